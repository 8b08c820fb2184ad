package com.selnovan.mobile;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdapterHolder;
import unnamed.Arrays2;
import unnamed.BitmapDefaults;
import unnamed.BitmapSource;
import unnamed.BoundedBitmapSource;
import unnamed.CachedBitmapSource;
import unnamed.Checks;
import unnamed.ConstructorMarker;
import unnamed.DecodingBitmapSource;
import unnamed.DescriptionAdapter;
import unnamed.ExtraValues;
import unnamed.ExtrasBuilder;
import unnamed.ImageExtras;
import unnamed.ImageLoaderImpl;
import unnamed.ImageRequestBuilder;
import unnamed.ImageTarget;
import unnamed.IntentChecks;
import unnamed.LargeIconCallback;
import unnamed.LoadRequest;
import unnamed.LoadedImage;
import unnamed.NotificationBuilder;
import unnamed.NotificationEvents;
import unnamed.PlayerControl;
import unnamed.PlayerNotifications;
import unnamed.PlayerSession;
import unnamed.PlayerSessionBuilder;
import unnamed.SharedImageLoader;
import unnamed.SizeLimits;
import unnamed.SizedBitmapSource;

/**
 * Keeps playback running with the app shell out of sight: a media-style notification
 * with playback controls. It holds a [PlayerSession] bound to the
 * same shared ExoPlayer (via [Playback]), and the [PlayerNotifications] mirrors that player's
 * state into a system media notification.
 */
public final class AudioService extends Service {
    private PlayerSession session;

    private PlayerNotifications notifications;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs once per service instance. The placeholder notification is promoted to the foreground
     * before any session or player work, because a service started with startForegroundService
     * must call startForeground promptly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        // The getClass() calls throughout act only as null checks; they throw NullPointerException
        // on null.
        application.getClass();
        final SelnovanMobileApp app = (SelnovanMobileApp) application;
        ExoPlayer player = app.getController().getPlayback().getPlayer();

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.getClass();
        // Creating a channel that already exists does not duplicate it, so this is repeated on
        // every create. Low importance posts the notification without sound.
        manager.createNotificationChannel(
                new NotificationChannel(
                        "selnovan-audio",
                        "Playing now",
                        NotificationManager.IMPORTANCE_LOW
                )
        );
        NotificationBuilder builder = new NotificationBuilder(this, "selnovan-audio");
        // This placeholder is shown only until PlayerNotifications posts the player notification
        // under the same id 4711 and channel "selnovan-audio". Keep both values equal in each place.
        builder.notification.icon = R.drawable.ic_launcher;
        builder.contentTitle = NotificationBuilder.limitLength("Selnovan");
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        Notification notification = builder.build();
        notification.getClass();
        // The three-argument startForeground, which takes a foreground service type, exists only
        // from Q on. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(4711, notification, 2);
        } else {
            startForeground(4711, notification);
        }

        // With SINGLE_TOP, tapping the notification reuses MainActivity if it is already on top
        // instead of stacking a new copy.
        Intent openIntent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same immutable intent serves as the session activity and as the notification content
        // intent.
        PendingIntent openPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        openIntent,
                        PendingIntent.FLAG_IMMUTABLE
                );
        PlayerSessionBuilder sessionBuilder = new PlayerSessionBuilder(this, player);
        sessionBuilder.id = "selnovan-audio";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S on, the session activity must be an activity PendingIntent, or checkArgument
            // throws.
            Checks.checkArgument(IntentChecks.isActivity(openPendingIntent));
        }
        openPendingIntent.getClass();
        sessionBuilder.sessionActivity = openPendingIntent;
        // A session builder may be built only once
        Checks.checkState(!sessionBuilder.built);
        sessionBuilder.built = true;
        // Artwork for the session is loaded no larger than the maximum bitmap size
        int maxBitmapSize = (Integer) BitmapDefaults.MAX_BITMAP_SIZE.get();
        Context context = sessionBuilder.context;
        // Before O_MR1, the artwork limit is raised to at least 320dp in pixels. For example, at
        // density 3.0 that is 960 pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            maxBitmapSize = Math.max(
                    maxBitmapSize,
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            320.0F,
                            context.getResources().getDisplayMetrics()
                    )
            );
        }
        BitmapSource bitmapSource = sessionBuilder.bitmapSource;
        if (bitmapSource == null) {
            SizedBitmapSource decoderSource = new SizedBitmapSource(context);
            // The decoder accepts just under twice the final limit. A maximum of 1024 gives a
            // decoder limit of 2047.
            decoderSource.sizeLimit = maxBitmapSize * 2 - 1;
            bitmapSource = sessionBuilder.bitmapSource = new DecodingBitmapSource(decoderSource);
        }
        // The bitmap source is layered as decoder, then size limit, then the bound on Q only, then
        // the cache. The cache wraps whichever source was built last.
        BitmapSource sizedSource = new SizedBitmapSource(bitmapSource, maxBitmapSize, (byte) 13);
        sessionBuilder.bitmapSource = sizedSource;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Limits derived from a sixth of the display size, computed once and shared
            AtomicReference cachedLimits = PlayerSessionBuilder.displayLimits;
            SizeLimits limits = (SizeLimits) cachedLimits.get();
            if (limits == null) {
                Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                Point realSize = new Point();
                display.getRealSize(realSize);
                int realY = realSize.y;
                int realX = realSize.x;
                // These swap the axes, keeping the inset the system bars take from each side. For
                // size 1080x2220 and real size 1080x2340, the rotated size is 2340x960 and the
                // sides are 370 and 390.
                int rotatedX = realY - (realX - size.x);
                int rotatedY = realX - (realY - size.y);
                Point rotatedSize = new Point(rotatedX, rotatedY);
                int[] sides = {
                        Math.max(size.x / 6, size.y / 6),
                        Math.max(rotatedSize.x / 6, rotatedSize.y / 6)
                };
                // The first value stored is reused for the life of the process. A later display
                // change does not recompute it.
                limits = new SizeLimits(sides, 2);
                cachedLimits.set(limits);
            }
            sizedSource = sessionBuilder.bitmapSource = new BoundedBitmapSource(sizedSource, limits, (byte) 28);
        }
        sessionBuilder.bitmapSource = new CachedBitmapSource(sizedSource, (byte) 4);
        session = new PlayerSession(
                context,
                sessionBuilder.id,
                sessionBuilder.player,
                sessionBuilder.sessionActivity,
                sessionBuilder.customLayout,
                sessionBuilder.buttonPreferences,
                sessionBuilder.itemButtons,
                sessionBuilder.callback,
                sessionBuilder.tokenExtras,
                sessionBuilder.sessionExtras,
                sessionBuilder.bitmapSource
        );

        AdapterHolder descriptor = new AdapterHolder(this);
        // Supplies text, tap intent and artwork for each update of the player notification.
        descriptor.adapter = new DescriptionAdapter() {
            @Override
            public PendingIntent createCurrentContentIntent(PlayerControl player) {
                player.getClass();
                PendingIntent intent = openPendingIntent;
                intent.getClass();
                return intent;
            }

            @Override
            public CharSequence getCurrentContentText(PlayerControl player) {
                player.getClass();
                return player.getMetadata().artist;
            }

            @Override
            public CharSequence getCurrentContentTitle(PlayerControl player) {
                player.getClass();
                CharSequence title = player.getMetadata().title;
                // A track with no title shows the app name.
                return title != null ? title : "Selnovan";
            }

            @Override
            public Bitmap getCurrentLargeIcon(PlayerControl player, final LargeIconCallback callback) {
                player.getClass();
                callback.getClass();
                Uri artworkUri = player.getMetadata().artworkUri;
                if (artworkUri == null) {
                    return null;
                }
                ImageRequestBuilder request = new ImageRequestBuilder(AudioService.this);
                request.data = artworkUri.toString();
                Object extras = request.extras;
                ExtrasBuilder extrasBuilder;
                // The request's extras are either still editable or frozen values. A frozen set is
                // copied into a builder so the hardware flag can be added.
                if (extras instanceof ExtrasBuilder) {
                    extrasBuilder = (ExtrasBuilder) extras;
                } else {
                    if (!(extras instanceof ExtraValues)) {
                        throw new AssertionError();
                    }
                    extrasBuilder = new ExtrasBuilder((ExtraValues) extras);
                    request.extras = extrasBuilder;
                }
                // Requests a software bitmap instead of a hardware one, so the result can be
                // handed to the notification.
                extrasBuilder.values.put(ImageExtras.allowHardware, Boolean.FALSE);
                request.target = new ImageTarget() {
                    // A failed load leaves the notification without artwork; nothing is retried.
                    @Override
                    public void onError(LoadedImage result) {
                    }

                    @Override
                    public void onStart(LoadedImage result) {
                    }

                    @Override
                    public void onSuccess(LoadedImage result) {
                        Resources resources = AudioService.this.getResources();
                        resources.getClass();
                        Drawable drawable = Arrays2.asDrawable(result, resources);
                        // Only bitmap drawables carry artwork; any other drawable type is dropped.
                        BitmapDrawable bitmap =
                                (drawable instanceof BitmapDrawable) ? (BitmapDrawable) drawable : null;
                        if (bitmap != null) {
                            Bitmap bitmap1 = bitmap.getBitmap();
                            if (bitmap1 != null) {
                                LargeIconCallback iconCallback = callback;
                                PlayerNotifications owner = iconCallback.notifications;
                                int tag = iconCallback.tag;
                                // Hands the bitmap to the notifications' handler with the
                                // callback's tag, so the update runs on that handler's thread.
                                owner.handler.obtainMessage(
                                                2,
                                                tag,
                                                -1,
                                                bitmap1
                                        )
                                        .sendToTarget();
                            }
                        }
                    }
                };
                LoadRequest imageRequest = request.build();
                ((ImageLoaderImpl) SharedImageLoader.get(AudioService.this)).enqueue(imageRequest);
                return null;
            }
        };
        NotificationEvents listener = new NotificationEvents() {
            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                // A user swipe also stops audio. Any other cancel only ends this service.
                if (dismissedByUser) {
                    app.getController().stopAudio();
                }
                stopSelf();
            }

            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                notification.getClass();
                // Each posted player notification is promoted again, replacing the placeholder
                // under the same id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(notificationId, notification, 2);
                } else {
                    startForeground(notificationId, notification);
                }
            }
        };
        DescriptionAdapter descriptorAdapter = (DescriptionAdapter) descriptor.adapter;
        // The channel and id match the placeholder above.
        PlayerNotifications builder1 =
                new PlayerNotifications(
                        this,
                        "selnovan-audio",
                        4711,
                        descriptorAdapter,
                        listener,
                        R.drawable.ic_launcher,
                        2131034164,
                        2131034163,
                        2131034168,
                        2131034166,
                        2131034161,
                        2131034165,
                        2131034162
                );
        // Each action is enabled only when it is off, so invalidate runs only when a flag actually
        // changes.
        if (!builder1.usePlayPauseActions) {
            builder1.usePlayPauseActions = true;
            builder1.invalidate();
        }
        if (!builder1.useFastForwardAction) {
            builder1.useFastForwardAction = true;
            builder1.invalidate();
        }
        if (!builder1.useRewindAction) {
            builder1.useRewindAction = true;
            builder1.invalidate();
        }
        if (!builder1.usePreviousInCompactView) {
            builder1.usePreviousInCompactView = true;
            builder1.invalidate();
        }
        if (!builder1.useNextInCompactView) {
            builder1.useNextInCompactView = true;
            builder1.invalidate();
        }
        if (!builder1.useStopAction) {
            builder1.useStopAction = true;
            builder1.invalidate();
        }
        // The player is attached last, after all actions are enabled.
        builder1.setPlayer(player);
        notifications = builder1;
    }

    @Override
    public void onDestroy() {
        // The notification is detached from the player before the session is released.
        PlayerNotifications notifications = this.notifications;
        if (notifications != null) {
            notifications.setPlayer(null);
        }
        this.notifications = null;
        PlayerSession session = this.session;
        if (session != null) {
            try {
                // The id is removed from the shared registry under its lock before release, so the
                // id no longer maps to this session.
                synchronized (PlayerSession.lock) {
                    PlayerSession.sessionsById.remove(session.impl.id);
                }
                session.impl.release();
            } catch (Exception exception) {
            }
        }
        this.session = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Application application = getApplication();
        application.getClass();
        Playback playback = ((SelnovanMobileApp) application).getController().getPlayback();
        // When the task is swiped away, the service stays only while audio is loaded and not
        // paused.
        if (playback.getAudio() == null || playback.getAudioPaused()) {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final void start(Context context) {
            context.getClass();
            // Requires AudioService.onCreate to call startForeground, which it does first.
            context.startForegroundService(new Intent(context, AudioService.class));
        }
    }

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers' static form of {@link Companion#start}. */
    public static void start(Context context) {
        Companion.start(context);
    }
    public static final int $stable = 8;
}

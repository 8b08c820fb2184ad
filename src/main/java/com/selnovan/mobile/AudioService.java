/*
 * Keeps audio from the app's shared ExoPlayer playing while the activity is gone, by running as a
 * foreground service with a media notification. Companion.start calls startForegroundService, so
 * onCreate first posts a plain placeholder through startForeground and only then builds the
 * MediaSession and the PlayerNotificationManager. The manager reads title, artist, artwork and the
 * tap intent from the description adapter and reports each posted or cancelled notification to the
 * listener. The listener re-promotes the service for each posted notification and stops it when
 * the notification goes away. onDestroy detaches the manager and releases the session, and
 * onTaskRemoved stops the service when nothing is playing.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;
import androidx.media3.ui.PlayerNotificationManager;
import coil3.Image;
import coil3.Image_androidKt;
import coil3.SingletonImageLoader;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import coil3.target.Target;
import unnamed.ConstructorMarker;

/**
 * Keeps playback running with the app shell out of sight: a media-style notification
 * with playback controls. It holds a [MediaSession] bound to the
 * same shared ExoPlayer (via [Playback]), and the [PlayerNotificationManager] mirrors that player's
 * state into a system media notification.
 */
public final class AudioService extends Service {
    /**
     * Built at the end of onCreate, released and set back to null in onDestroy, so it is null
     * before creation and after destruction.
     */
    private MediaSession session;

    /**
     * Bound to the shared player in onCreate; onDestroy detaches it from the player before
     * dropping the reference so no further notifications are posted for this service.
     */
    private PlayerNotificationManager notifications;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered: the service is only ever started, and callers talk to the player
        // through the app rather than through this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getClass() throws NullPointerException on a null application, and the cast below throws
        // ClassCastException unless the app class is SelnovanMobileApp.
        Application application = getApplication();
        application.getClass();
        final SelnovanMobileApp app = (SelnovanMobileApp) application;
        // This is the same player instance that the app's Playback drives, so the session and the
        // notification show and control it directly rather than a copy.
        ExoPlayer player = app.getController().getPlayback().getPlayer();

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.getClass();
        // Creating a channel whose id already exists does not fail, so this can run on every
        // onCreate; low importance keeps the notification silent.
        manager.createNotificationChannel(
                new NotificationChannel(
                        "selnovan-audio",
                        "Playing now",
                        NotificationManager.IMPORTANCE_LOW
                )
        );
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "selnovan-audio");
        // This placeholder is shown only until PlayerNotifications posts the player notification
        // under the same id 4711 and channel "selnovan-audio". Keep both values equal in each place.
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("Selnovan");
        builder.setOngoing(true);
        Notification notification = builder.build();
        notification.getClass();
        // On Q and newer the three-argument overload also passes a foreground service type, the
        // constant 2 used again in the listener below; older versions only have the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Must run soon after startForegroundService in Companion.start or Android stops the
            // app, which is why a bare placeholder is posted before any player metadata or artwork
            // is available.
            startForeground(4711, notification, 2);
        } else {
            startForeground(4711, notification);
        }

        // SINGLE_TOP brings back an existing MainActivity at the top of the stack instead of
        // opening a second one on each tap.
        Intent openIntent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // One immutable PendingIntent serves both as the session activity and as the
        // notification's content intent, so both open the app in the same way.
        PendingIntent openPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        openIntent,
                        PendingIntent.FLAG_IMMUTABLE
                );
        MediaSession.Builder sessionBuilder = new MediaSession.Builder(this, player);
        sessionBuilder.setId("selnovan-audio");
        openPendingIntent.getClass();
        sessionBuilder.setSessionActivity(openPendingIntent);
        session = sessionBuilder.build();

        // The notification manager calls these callbacks to fill each notification from the
        // player's current media metadata.
        PlayerNotificationManager.MediaDescriptionAdapter descriptorAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
            @Override
            public PendingIntent createCurrentContentIntent(Player player) {
                player.getClass();
                PendingIntent intent = openPendingIntent;
                intent.getClass();
                return intent;
            }

            @Override
            public CharSequence getCurrentContentText(Player player) {
                player.getClass();
                // A null artist is returned as it is, so the notification then has no text line
                // under the title.
                return player.getMediaMetadata().artist;
            }

            @Override
            public CharSequence getCurrentContentTitle(Player player) {
                player.getClass();
                CharSequence title = player.getMediaMetadata().title;
                // The app name is shown whenever the current item has no title.
                return title != null ? title : "Selnovan";
            }

            @Override
            public Bitmap getCurrentLargeIcon(Player player, final PlayerNotificationManager.BitmapCallback callback) {
                player.getClass();
                callback.getClass();
                // Returning null for the large icon is the synchronous answer; artwork, if any,
                // arrives later through the callback once the image loader finishes.
                Uri artworkUri = player.getMediaMetadata().artworkUri;
                if (artworkUri == null) {
                    return null;
                }
                ImageRequest.Builder request = new ImageRequest.Builder(AudioService.this);
                request.data(artworkUri.toString());
                // Hardware bitmaps live only on the GPU and cannot be drawn into a notification,
                // so software decoding is forced here.
                ImageRequests_androidKt.allowHardware(request, false);
                // Start and error need no handling: on failure the notification simply keeps no
                // large icon.
                request.target(new Target() {
                    @Override
                    public void onError(Image result) {
                    }

                    @Override
                    public void onStart(Image result) {
                    }

                    @Override
                    public void onSuccess(Image result) {
                        Resources resources = AudioService.this.getResources();
                        resources.getClass();
                        Drawable drawable = Image_androidKt.asDrawable(result, resources);
                        // Only results that come back as a BitmapDrawable can provide a Bitmap;
                        // any other drawable kind leaves the icon unset.
                        BitmapDrawable bitmap =
                                (drawable instanceof BitmapDrawable) ? (BitmapDrawable) drawable : null;
                        if (bitmap != null) {
                            Bitmap bitmap1 = bitmap.getBitmap();
                            if (bitmap1 != null) {
                                // Hands the bitmap to the notification manager, which updates the
                                // notification on its own thread.
                                callback.onBitmap(bitmap1);
                            }
                        }
                    }
                });
                ImageRequest imageRequest = request.build();
                // The request runs asynchronously; onSuccess above may fire after the track has
                // changed, and the manager then decides what to do with the late bitmap.
                SingletonImageLoader.get(AudioService.this).enqueue(imageRequest);
                return null;
            }
        };
        PlayerNotificationManager.NotificationListener listener = new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                // Only a swipe by the user stops the audio itself; any other cancellation leaves
                // playback state alone and just ends the service.
                if (dismissedByUser) {
                    app.getController().stopAudio();
                }
                // Runs in both cases, so the service does not outlive its notification.
                stopSelf();
            }

            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                notification.getClass();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Every post calls startForeground again with the manager's own id, which
                    // replaces the placeholder and keeps the service in the foreground as the
                    // notification changes.
                    startForeground(notificationId, notification, 2);
                } else {
                    startForeground(notificationId, notification);
                }
            }
        };
        // Uses the same id 4711 and channel as the placeholder so its notification takes the
        // placeholder's place instead of adding a second one; the action icons are given as raw
        // resource ids.
        PlayerNotificationManager builder1 =
                new PlayerNotificationManager.Builder(this, 4711, "selnovan-audio")
                        .setMediaDescriptionAdapter(descriptorAdapter)
                        .setNotificationListener(listener)
                        .setSmallIconResourceId(R.drawable.ic_launcher)
                        .setPlayActionIconResourceId(2131034164)
                        .setPauseActionIconResourceId(2131034163)
                        .setStopActionIconResourceId(2131034168)
                        .setRewindActionIconResourceId(2131034166)
                        .setFastForwardActionIconResourceId(2131034161)
                        .setPreviousActionIconResourceId(2131034165)
                        .setNextActionIconResourceId(2131034162)
                        .build();
        // All these options are set before the player is attached, so the first notification
        // posted for the player already has the full set of actions.
        builder1.setUsePlayPauseActions(true);
        builder1.setUseFastForwardAction(true);
        builder1.setUseRewindAction(true);
        builder1.setUsePreviousActionInCompactView(true);
        builder1.setUseNextActionInCompactView(true);
        builder1.setUseStopAction(true);
        // Attaching the player is what starts the manager posting notifications and calling the
        // listener above.
        builder1.setPlayer(player);
        notifications = builder1;
    }

    @Override
    public void onDestroy() {
        // The field is read into a local, detached, then cleared, so a second onDestroy or a later
        // access finds null instead of a stale manager.
        PlayerNotificationManager notifications = this.notifications;
        if (notifications != null) {
            notifications.setPlayer(null);
        }
        this.notifications = null;
        MediaSession session = this.session;
        if (session != null) {
            // Any exception from release is swallowed so that the field is still cleared and
            // super.onDestroy still runs.
            try {
                session.release();
            } catch (Exception exception) {
            }
        }
        this.session = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the constant 2 as the start mode; the intent carries no commands, so nothing is
        // read from it.
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when the user removes the app's task; the service stays only while there is audio
        // that is not paused, so playback survives closing the app.
        Application application = getApplication();
        application.getClass();
        Playback playback = ((SelnovanMobileApp) application).getController().getPlayback();
        if (playback.getAudio() == null || playback.getAudioPaused()) {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The ConstructorMarker argument only separates this public constructor from the private
         * one and is ignored; the static field below passes null.
         */
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        public final void start(Context context) {
            context.getClass();
            // Uses startForegroundService, which obliges AudioService.onCreate to call
            // startForeground promptly, as it does with its placeholder.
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

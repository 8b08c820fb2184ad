package com.selnovan.mobile;

import android.app.Application;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selnovan.mobile.ui.MobileRootKt;

import unnamed.BarStyle;
import unnamed.BarStyleLambda;
import unnamed.ComposableBlock;
import unnamed.ComposeHostView;
import unnamed.ComposeSlots;
import unnamed.ComposeSlotsImpl;
import unnamed.ContentDefaults;
import unnamed.ContentLambda;
import unnamed.HookLambda;
import unnamed.HostActivity;
import unnamed.LifecycleLookup;
import unnamed.LifecycleStage;
import unnamed.NoResult;
import unnamed.ObservedLifecycle;
import unnamed.RuntimeHelpers;
import unnamed.SavedStateLookup;
import unnamed.WindowSetup;
import unnamed.WindowSetupApi28;
import unnamed.WindowSetupApi29;
import unnamed.WindowSetupApi30;
import unnamed.WindowSetupApi35;
import unnamed.WindowSetupHolder;
import unnamed.WindowSetupTask;
import unnamed.WindowSetupView;

public final class MainActivity extends HostActivity {
    /**
     * Assumes the application object is SelnovanMobileApp; any other type throws ClassCastException.
     */
    private final MobileController getCtrl() {
        Application application = getApplication();
        return ((SelnovanMobileApp) application).getController();
    }

    /**
     * Any failure to set the parameters is swallowed, so picture-in-picture updates are best
     * effort and never crash the caller.
     */
    public final void updatePip(boolean enabled) {
        try {
            setPictureInPictureParams(pipParams(enabled));
        } catch (Throwable unused) {
        }
    }

    private final PictureInPictureParams pipParams(boolean autoEnter) {
        // The aspect ratio is always 16:9.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9));
        // Auto-enter exists only from API 31. On older releases autoEnter is ignored, and entry
        // relies on onUserLeaveHint.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(autoEnter);
        }
        PictureInPictureParams params = builder.build();
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarStyle statusBarStyle = new BarStyle(new BarStyleLambda((byte) 11));
        BarStyle navigationBarStyle = new BarStyle(new BarStyleLambda((byte) 11));
        WindowSetup cached = WindowSetupHolder.current;
        View windowDecor = getWindow().getDecorView();
        WindowSetup setup = WindowSetupHolder.current;
        // The version-specific setup is picked once per process and then reused from
        // WindowSetupHolder.current.
        if (setup == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                setup = new WindowSetupApi35();
            } else if (sdk >= 30) {
                setup = new WindowSetupApi30();
            } else if (sdk >= 29) {
                setup = new WindowSetupApi29();
            } else if (sdk >= 28) {
                setup = new WindowSetupApi28();
            } else {
                setup = new WindowSetup();
            }
            WindowSetupHolder.current = setup;
        }
        WindowSetupTask task = new WindowSetupTask(setup, statusBarStyle, navigationBarStyle, this, windowDecor);
        ViewGroup decorGroup = (ViewGroup) windowDecor;
        // Add a hidden view tagged with the setup unless the decor view already has one.
        int index = 0;
        while (true) {
            if (index >= decorGroup.getChildCount()) {
                Context context = decorGroup.getContext();
                View marker = new WindowSetupView(task, context);
                marker.setTag(setup);
                marker.setVisibility(8);
                marker.setWillNotDraw(true);
                decorGroup.addView(marker);
                break;
            }
            int next = index + 1;
            View child = decorGroup.getChildAt(index);
            // A null child within the reported count is treated as an out-of-range read.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof WindowSetup) {
                break;
            }
            index = next;
        }
        task.run();
        Window window = getWindow();
        setup.apply(window);
        // Each onCreate replaces the controller's hook with one bound to this activity instance.
        getCtrl().setPipHook(new HookLambda(this, (byte) 8));
        ContentLambda contentLambda = new ContentLambda(this, (byte) 15);
        ComposableBlock content = new ComposableBlock(336609521, true, contentLambda);
        ViewGroup.LayoutParams layoutParams = ContentDefaults.LAYOUT_PARAMS;
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView existing = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        // A compose host already in the content view is reused with the new content, which skips
        // the owner tags and setContentView below.
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(content);
            return;
        }
        ComposeHostView hostView = new ComposeHostView(this);
        hostView.setParentCompositionContext(null);
        hostView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Each owner tag is set only when absent, so owners already on the decor view are kept.
        // Views under the decor view resolve the lifecycle, view-model store and saved-state
        // owners through these tags.
        if (LifecycleLookup.find(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (RuntimeHelpers.findViewModelStoreOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateLookup.find(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(hostView, ContentDefaults.LAYOUT_PARAMS);
    }

    // Entry points used by the pip hook and content lambda objects.
    public static NoResult invokePipHook(MainActivity activity, boolean enabled) {
        return onCreate$lambda$0(activity, enabled);
    }

    public static NoResult invokeContent(MainActivity activity, ComposeSlots composeSlots, int changed) {
        return onCreate$lambda$1(activity, composeSlots, changed);
    }

    private static final NoResult onCreate$lambda$0(MainActivity mainActivity, boolean enabled) {
        mainActivity.updatePip(enabled);
        return NoResult.VALUE;
    }

    private static final NoResult onCreate$lambda$1(MainActivity mainActivity, ComposeSlots composeSlots, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        ComposeSlotsImpl slots = (ComposeSlotsImpl) composeSlots;
        // When shouldCompose declines, the group is skipped and MobileRoot is not called again.
        if (slots.shouldCompose(changed & 1, shouldRun)) {
            MobileRootKt.MobileRoot(mainActivity.getCtrl(), slots, MobileController.$stable);
        } else {
            slots.skipGroup();
        }
        return NoResult.VALUE;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration configuration) {
        super.onPictureInPictureModeChanged(inPip, configuration);
        getCtrl().setInPip(inPip);
        // Leaving picture-in-picture while the lifecycle is only CREATED means the activity is not
        // returning to the foreground, so the session is closed rather than resumed.
        if (!inPip && ((ObservedLifecycle) getLifecycle()).state == LifecycleStage.CREATED) {
            getCtrl().closeSession();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility follows start and stop rather than resume and pause, so a started activity in
        // picture-in-picture still counts as visible.
        getCtrl().onAppVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        getCtrl().onAppHidden();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Picture-in-picture is entered only when not already in it, a session exists and playback
        // is not Idle. Failures are ignored.
        if (!isInPictureInPictureMode() && getCtrl().getSession() != null && !(getCtrl().getPlayback().getStatus() instanceof PlayStatus.Idle)) {
            try {
                enterPictureInPictureMode(pipParams(true));
            } catch (Throwable unused) {
            }
        }
    }
}

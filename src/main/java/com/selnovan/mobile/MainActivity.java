/*
 * Single activity that hosts the Compose tree rooted at MobileRoot and drives it with the
 * controller held by the application object. It forwards start and stop as visible and hidden
 * events, and passes picture-in-picture mode changes to the controller. It also gives the
 * controller a hook that turns auto-enter on or off. onCreate installs that hook, bound to this
 * instance, and onDestroy removes it. Picture-in-picture is entered on user-leave only while a
 * session exists and playback is not idle.
 */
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

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainActivity extends ComponentActivity {
    /**
     * Assumes the application object is SelnovanMobileApp; any other type throws ClassCastException.
     */
    private final MobileController getCtrl() {
        Application application = getApplication();
        return ((SelnovanMobileApp) application).getController();
    }

    /**
     * Any Throwable from setting the params is swallowed, so if the platform rejects the call,
     * this method does nothing.
     */
    public final void updatePip(boolean enabled) {
        try {
            setPictureInPictureParams(pipParams(enabled));
        } catch (Throwable unused) {
        }
    }

    private final PictureInPictureParams pipParams(boolean autoEnter) {
        // The window is always requested at a 16:9 aspect ratio.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9));
        // Auto-enter exists only on API 31 and later. Below that the flag is ignored, and
        // picture-in-picture starts only from onUserLeaveHint.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(autoEnter);
        }
        PictureInPictureParams params = builder.build();
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge with androidx.activity's default system bar styles.
        EdgeToEdge.enable(this);
        // The controller calls back through this lambda, which reaches updatePip on this activity.
        getCtrl().setPipHook(enabled -> invokePipHook(this, enabled));
        Function2<Composer, Integer, Unit> contentLambda = (composer, changed) -> invokeContent(this, composer, changed);
        Function2 content = ComposableLambdaKt.composableLambdaInstance(336609521, true, contentLambda);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If the content frame's first child is already a ComposeView, it gets the new content
        // instead of a second host view being added.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(content);
            return;
        }
        ComposeView hostView = new ComposeView(this);
        hostView.setParentCompositionContext(null);
        hostView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Each view-tree owner is set on the decor view only when missing, so the ComposeView can
        // find a lifecycle, a ViewModel store and a saved-state registry. Owners that are already
        // present are kept.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        // The host view is attached with WRAP_CONTENT in both dimensions, built above.
        setContentView(hostView, layoutParams);
    }

    // Entry points used by the pip hook and content lambda objects.
    public static Unit invokePipHook(MainActivity activity, boolean enabled) {
        return onCreate$lambda$0(activity, enabled);
    }

    public static Unit invokeContent(MainActivity activity, Composer composer, int changed) {
        return onCreate$lambda$1(activity, composer, changed);
    }

    private static final Unit onCreate$lambda$0(MainActivity mainActivity, boolean enabled) {
        mainActivity.updatePip(enabled);
        return Unit.INSTANCE;
    }

    private static final Unit onCreate$lambda$1(MainActivity mainActivity, Composer slots, int changed) {
        // The low two bits of changed equal to 2 is the case where the group may be skipped.
        boolean shouldRun = (changed & 3) != 2;
        // When nothing changed and the composer is skipping, the group is skipped and MobileRoot is
        // not called again.
        if (shouldRun || !slots.getSkipping()) {
            MobileRootKt.MobileRoot(mainActivity.getCtrl(), slots, MobileController.$stable);
        } else {
            slots.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration configuration) {
        super.onPictureInPictureModeChanged(inPip, configuration);
        getCtrl().setInPip(inPip);
        // Leaving picture-in-picture while the lifecycle is only CREATED means the activity is
        // already stopped, so the session is closed. Returning to full screen in a started state
        // keeps it open.
        if (!inPip && getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            getCtrl().closeSession();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop map one-to-one onto the controller's visible and hidden
        // notifications.
        getCtrl().onAppVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        getCtrl().onAppHidden();
    }

    @Override
    public void onDestroy() {
        // Drop the hook bound to this instance; the next onCreate installs a new one.
        getCtrl().setPipHook(null);
        super.onDestroy();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // All three conditions must hold: not already in picture-in-picture, a session exists, and
        // the playback status is not Idle. Failures to enter are ignored.
        if (!isInPictureInPictureMode() && getCtrl().getSession() != null && !(getCtrl().getPlayback().getStatus() instanceof PlayStatus.Idle)) {
            try {
                enterPictureInPictureMode(pipParams(true));
            } catch (Throwable unused) {
            }
        }
    }
}

package com.selnovan.start

import android.app.Activity
import com.selnovan.mobile.MainActivity
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.MpegAudioDecoder
import com.selnovan.mobile.SelnovanMobileApp
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.MediaReplies
import standin.StandIns
import java.io.File

/** What the host does around the app's start: the stand-in servers, and the app's server setting pointed at them. */
object StartHooks {
    fun beforeApp(args: Array<String>) {
        // A system property, as Robolectric loads this object again for the app's side.
        if ("behind-licence" in args) System.setProperty("selnovan.start.behindLicence", "true")
        StandIns.start()
        System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        println("Stand-in Xtream provider: ${StandIns.xtreamUrl} (login in stubs/standin/data/xtream.json)")
        val login = MediaReplies.table(File(StandIns.data, "jellyfin-users.tsv").toPath()).first()
        println("Stand-in Jellyfin server: ${StandIns.jellyfinUrl} (login ${login["name"]} / ${login["password"]})")
    }

    /**
     * The device's part, then MainActivity started as the manifest names it: the device's decoder for the stand-ins'
     * MPEG audio, and frames at the looper's pace (the clock keeps to real time, not to frame requests).
     */
    fun startActivity(): ActivityController<MainActivity> {
        MpegAudioDecoder.register()
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * The device's Home key: the user-leave hint, then the activity leaves the foreground; in picture-in-picture
     * it stays paused and visible, and the system tells it so.
     */
    fun home(started: ActivityController<out Activity>) {
        val activity = started.userLeaving().get()
        if (activity.isInPictureInPictureMode) {
            started.pause()
            activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        } else {
            started.pause().stop()
        }
    }

    /**
     * With `behind-licence`, test-side only: once the app has started (and its own checks have run), the
     * install is seeded as one whose licence check has answered, so tries of the jobs behind it can begin.
     * The stand-in still refuses every code.
     */
    fun afterStart(activity: Activity, screen: Screen) {
        if (System.getProperty("selnovan.start.behindLicence") != "true") return
        seedBehindLicence(activity, screen)
        println("(behind the licence check: seeded test-side)")
    }

    /**
     * Test-side only: the install as one whose licence check has answered (the stand-in refuses every code). With
     * [household], as the sign-in leaves it: registered, then the app's own join of the household (its first sync).
     */
    fun seedBehindLicence(activity: Activity, screen: Screen, household: Boolean = true) {
        val ctrl = (activity.application as SelnovanMobileApp).controller
        ctrl.updateConfig { it.copy(registered = true, installId = it.installId.ifEmpty { "start-install" }) }
        if (household) {
            MobileController::class.java.getDeclaredMethod("joinHousehold").apply { isAccessible = true }.invoke(ctrl)
            val until = System.currentTimeMillis() + 20_000
            while ((ctrl.config.sync?.lastSyncMs ?: 0L) == 0L && System.currentTimeMillis() < until) screen.settle(200)
        }
        screen.settle()
    }
}

package com.selnovan.start

import android.app.Activity
import com.selnovan.mobile.SelnovanMobileApp
import standin.StandIns

/** What the host does around the app's start: the stand-in servers, and the app's server setting pointed at them. */
object StartHooks {
    fun beforeApp(args: Array<String>) {
        // A system property, as Robolectric loads this object again for the app's side.
        if ("behind-licence" in args) System.setProperty("selnovan.start.behindLicence", "true")
        StandIns.start()
        System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        println("Stand-in Xtream provider: ${StandIns.xtreamUrl} (login in stubs/standin/data/xtream.json)")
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

    /** Test-side only: the install as one whose licence check has answered (the stand-in refuses every code). */
    fun seedBehindLicence(activity: Activity, screen: Screen) {
        val ctrl = (activity.application as SelnovanMobileApp).controller
        ctrl.updateConfig { it.copy(registered = true, installId = it.installId.ifEmpty { "start-install" }) }
        screen.settle()
    }
}

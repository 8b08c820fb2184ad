package com.selnovan.start

import android.app.Activity
import standin.StandIns

/** What the host does around the app's start: the stand-in servers, and the app's server setting pointed at them. */
object StartHooks {
    fun beforeApp(args: Array<String>) {
        StandIns.start()
        System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        println("Stand-in Xtream provider: ${StandIns.xtreamUrl} (login in stubs/standin/data/xtream.json)")
    }

    @Suppress("UNUSED_PARAMETER")
    fun afterStart(activity: Activity, screen: Screen) {
    }
}

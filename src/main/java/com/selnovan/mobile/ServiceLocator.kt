package com.selnovan.mobile

import android.content.Context

/** Where the app's own server is (sign-in, sync, updates, trending). */
object ServiceLocator {
    /**
     * The system property `selnovan.serverUrl` when it is set, for example `http://localhost:8080` for a
     * server on this machine (blank: no server), else the public server.
     */
    fun envServerUrl(app: Context): String? = System.getProperty("selnovan.serverUrl", "https://sync-server.example")
}

/*
 * Registers this install with the engine Registry under a sign-in code, sending the server URL,
 * install id, version name and code, device model, SDK level, a fixed "mobile" string and the
 * device hash.
 */
package com.selnovan.mobile

import android.os.Build
import com.selnovan.engine.Registry

internal class SignInRegistration(private val controller: MobileController, private val code: String) {
    suspend fun register() = Registry.register(
        controller.serverUrl,
        code,
        controller.config.installId,
        controller.versionName,
        controller.versionCode,
        Build.MODEL,
        Build.VERSION.SDK_INT,
        "mobile",
        controller.deviceHash(),
    )
}

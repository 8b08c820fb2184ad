/*
 * Probes each saved login by copying the provider config with that login's credentials and asking
 * a fresh Xtream client for account info, yielding one LoginStatus per login in list order.
 */
package com.selnovan.mobile

import com.selnovan.engine.PoliteHttp
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.XtreamClient
import java.io.File

/**
 * Account snapshot for every saved login. Probe failures stay isolated to the failing login so
 * one wrong password cannot hide the state of the others.
 */
internal suspend fun MobileController.loginStatusFor(
    config: ProviderConfig,
): List<MobileController.LoginStatus> {
    val logins = config.allLogins
    return logins.mapIndexed { index, login ->
        var statusError: String?
        var playerAllowed: Boolean?
        try {
            val probe = config.copy(username = login.username, password = login.password)
            val info = XtreamClient(
                probe,
                PoliteHttp(minIntervalMs = 0),
                cacheRoot = File(app.cacheDir, "login-probe"),
            ).accountInfo()
            // A blank or "Active" status leaves no note, while for example "Expired" becomes
            // "Account expired".
            statusError = info.status
                .takeIf { it.isNotBlank() && it != "Active" }
                ?.let { "Account ${it.lowercase()}" }
            // A login counts as free while a connection slot remains, so 1 of 2 in use gives true
            // and 2 of 2 gives false.
            playerAllowed = info.activeConnections < info.maxConnections
        } catch (error: Exception) {
            // Only the first line of the friendly message is kept, and free stays null to mean
            // unknown rather than false.
            statusError = MobileController.friendly(error).lineSequence().first()
            playerAllowed = null
        }
        MobileController.LoginStatus(
            index = index,
            label = login.label,
            username = login.username,
            inUseHere = index == 0,
            note = statusError,
            free = playerAllowed,
        )
    }
}

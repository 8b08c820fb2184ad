/*
 * Coroutine body that runs askForNotifications only when ctrl.askNotifications is set.
 */
package com.selnovan.mobile.ui

import com.selnovan.mobile.MobileController
import kotlinx.coroutines.CoroutineScope

internal class HomeAskNotificationsTask(
    private val ctrl: MobileController,
    private val askForNotifications: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (!ctrl.askNotifications) return
        // The flag is cleared before asking, so a request that throws is still not repeated on the
        // next run.
        ctrl.askNotifications = false
        try {
            askForNotifications()
        } catch (e: Throwable) {
            // A failed permission request is ignored.
        }
    }
}

/*
 * Waits the given minutes, resets sleepAtMs to 0, then stops audio if any is loaded or else closes
 * the session, and shows a toast.
 */
package com.selnovan.mobile

import kotlinx.coroutines.delay

private class SleepTimerTask(private val minutes: Int, private val controller: MobileController) {
    suspend fun run() {
        // Multiplying by a Long gives Long milliseconds, e.g. 90 minutes becomes 5,400,000.
        delay(minutes * 60_000L)
        controller.sleepAtMs = 0L
        if (controller.playback.audio != null) controller.stopAudio() else controller.closeSession()
        controller.toast("Sleep timer: playback stopped")
    }
}

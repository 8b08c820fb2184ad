package com.selnovan.mobile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.selnovan.engine.AppConfig
import com.selnovan.engine.DeviceCount
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.Profile
import com.selnovan.engine.RecoveryEmail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ev0

class MobileController {

    /**
     * SupervisorJob keeps one failed child from cancelling the other loops, and Main.immediate
     * keeps the Compose state writes on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // ── Observable UI state ── held as Compose snapshot State, so reading any of it in a
    // @Composable makes that scope recompose on change.
    var config by mutableStateOf(AppConfig())
        private set
    var profile by mutableStateOf<Profile?>(null)
        private set
    var busy by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var syncing by mutableStateOf(false)
        private set
    var devices by mutableStateOf(DeviceCount(0))
        private set
    var blockedMessage by mutableStateOf<String?>(null)
        private set
    var needPassphrase by mutableStateOf(false)
        private set
    var joining by mutableStateOf(false)
        private set
    var toast by mutableStateOf<String?>(null)
        private set
    var updateUi by mutableStateOf<UpdateUi?>(null)
        private set
    var catalogState by mutableStateOf<CatalogState>(CatalogState.Loading)
        private set
    var session by mutableStateOf<Session>(Session.Boot)
        private set
    var nextCountdown by mutableIntStateOf(0)
        private set
    var lock by mutableStateOf<LockUi?>(null)
        private set
    var guideState by mutableStateOf<GuideState?>(null)
        private set
    var sleepAtMs by mutableStateOf(0L)
        private set
    var recoveryEmail by mutableStateOf<RecoveryEmail?>(null)
        private set
    var recoveryEmailKnown by mutableStateOf(false)
        private set

    private var syncDirty = false
    private var syncJob: Job? = null
    private var guideJob: Job? = null
    private var progressJob: Job? = null
    private var countdownJob: Job? = null
    private var leadJob: Job? = null

    // ── Foreground-only flags ────────────────────────────────────────────────
    private var stayHere = false                      // suppresses the next-episode countdown
    private var usageCarrySec = 0                     // un-flushed playback seconds

    private fun scheduleGuideRefresh() {
        guideJob?.cancel()
        guideJob = scope.launch {
            delay(20_000L)
            // Hold off while something is playing or connecting.
            while (playback.status is PlayStatus.Playing || playback.status is PlayStatus.Connecting) {
                delay(60_000L)
            }
            // Without a ready catalog the refresh ends here and is not rescheduled.
            val catalog = (catalogState as? CatalogState.Ready)?.catalog ?: return@launch
            if (guideProviders().isEmpty()) return@launch
            if (guideState !is GuideState.Ready) {
                val stores = withContext(Dispatchers.IO) { readGuideStores() }
                if (stores.isNotEmpty()) {
                    // The guide's timestamp is the newest writtenAtMs of the stores; the
                    // isNotEmpty check keeps maxOf from throwing.
                    guideState = GuideState.Ready(stores, stores.values.maxOf { it.writtenAtMs })
                }
            }
            refreshGuide(catalog, true)
        }
    }

    private fun scheduleSync() {
        // Cancelling first means repeated calls restart the 30 s wait, so only the last call
        // within the window syncs.
        syncJob?.cancel()
        syncJob = scope.launch {
            delay(30_000L)
            runSync(false)
        }
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = scope.launch {
            // Shows 5 down to 1, one second each, then clears to 0 and moves to the next episode.
            var i = 5
            while (i > 0) {
                nextCountdown = i
                delay(1_000L)
                i--
            }
            nextCountdown = 0
            nextEpisode()
        }
    }

    private fun startKidsTicker() {
        scope.launch {
            while (true) {
                delay(15_000L)
                val profile = profile
                // The ticker skips non-kids profiles and runs no usage check while a lock is
                // shown.
                if (profile != null && profile.isKids && lock == null) {
                    // Only time spent playing counts, in 15 s steps, so four playing ticks reach
                    // the 60 s flush threshold.
                    if (playback.status is PlayStatus.Playing) {
                        usageCarrySec += 15
                    }
                    val now = System.currentTimeMillis()
                    // The lock reason comes from the stored usage plus the unflushed carry, worked
                    // out before any flush.
                    val reason = KidsPolicy.lockReason(
                        KidsPolicy.addUsage(profile, usageCarrySec, now, zone),
                        now,
                        zone,
                    )
                    if (usageCarrySec >= 60) {
                        flushUsage()
                    }
                    if (reason != null) {
                        triggerLock(reason)
                    }
                }
            }
        }
    }

    private fun startLeadMonitor() {
        leadJob?.cancel()
        leadJob = scope.launch {
            while (true) {
                delay(1_000L)
                val leadSec = config.nextEpisodeLeadSec
                // Checking nextCountdown <= 0 stops the 1 s loop from restarting a countdown that
                // is already running.
                if (leadSec > 0 && !stayHere && nextCountdown <= 0) {
                    val watch = session as? Session.Watch
                    if (watch != null) {
                        val current = watch.targets.getOrNull(watch.index)
                        if (current?.kind == "episode") {
                            val next = watch.targets.getOrNull(watch.index + 1)
                            if (next?.kind == "episode" &&
                                playback.status is PlayStatus.Playing &&
                                (playback.player as ev0).u()
                            ) {
                                val duration = playback.duration()
                                // With leadSec = 30 the countdown starts once 30 000 ms or less
                                // remain; a duration of 0 or less never triggers it.
                                if (duration > 0L && duration - playback.position() <= leadSec * 1000L) {
                                    startCountdown()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startProgressTicker() {
        progressJob?.cancel()
        progressJob = scope.launch {
            var ticks = 0
            while (true) {
                delay(10_000L)
                saveProgressNow()
                ticks++
                // Every 12th tick, push pending changes.
                if (ticks % 12 == 0 && syncDirty) {
                    runSync(false)
                }
            }
        }
    }
}

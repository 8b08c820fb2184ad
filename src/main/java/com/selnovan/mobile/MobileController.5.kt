package com.selnovan.mobile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.selnovan.engine.AppConfig
import com.selnovan.engine.Profile
import com.selnovan.engine.SyncStatus
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

sealed class CatalogState {
    data object NeedSetup : CatalogState()
    data object UnlockVault : CatalogState()
    data object Idle : CatalogState()
    data object Loading : CatalogState()
    data class Error(val msg: String) : CatalogState()
}

class MobileController(val app: SelnovanMobileApp) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // ---------- state ----------
    var config by mutableStateOf(AppConfig())
        internal set
    var catalogState by mutableStateOf<CatalogState>(CatalogState.NeedSetup)
        private set
    var progress by mutableStateOf<ProgressSnapshot?>(null)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var needPassphrase by mutableStateOf(false)
        private set

    // Roku pairing
    val rokuDevices = mutableStateListOf<RokuDeviceItem>()
    var scanning by mutableStateOf(false)
        private set
    var pairCode by mutableStateOf<String?>(null)
        private set
    var pairName by mutableStateOf<String?>(null)
        private set

    var playing by mutableStateOf<NowPlaying?>(null)
    private val playback = Playback()

    private var lastSavedKey: String? = null
    private var lastSavedPos = 0L

    // Vault sync.
    var syncing by mutableStateOf(false)
        private set
    // A sync was asked for while one was running; run again when it finishes.
    private var syncAgain = false
    // Set when our profiles still need to go out with a sync.
    private var syncDirty = false
    // Passes in a row whose result came back after the config had changed.
    private var lateRetries = 0

    var profiles by mutableStateOf<List<Profile>>(emptyList())
        private set

    // ---------- sync ----------
    // Store the config with the key id of its sync key, then reload the catalog.
    fun commit(cfg: AppConfig, firstSync: Boolean) {
        val next = cfg.copy(sync = cfg.sync?.let { it.copy(keyId = Envelope.keyId(it.key)) })
        config = next
        app.saveConfig(next)
        catalogState = CatalogState.Loading
        app.refreshCatalog(next, firstSync)
    }

    // Drop the sync settings, the catalog and our profiles.
    fun removeFromVault() {
        val detached = config.copy(sync = null)
        config = detached
        app.saveConfig(detached)
        app.clearCatalog()
        profiles = emptyList()
        // A debounced upload still waiting then skips, and runSync would return early anyway
        // without sync settings.
        syncDirty = false
        error = null
        catalogState = CatalogState.NeedSetup
    }

    // Sign out of the vault and drop the saved sync base.
    fun resetVault() = run { removeFromVault(); app.clearSyncBase() }

    fun profilesDownload() { scope.launch { runSync(true) } }

    // Mark our profiles dirty and sync after a short delay, so a burst of edits
    // collapses into one pass.
    fun profilesUpload() {
        // Each call starts its own delayed job. For edits at 0, 0.5 and 1 s, the job at 1.5 s
        // syncs and the jobs at 2.0 and 2.5 s skip.
        syncDirty = true
        scope.launch {
            delay(1_500)
            if (syncDirty) runSync(false)
        }
    }

    fun profilesPull() { scope.launch { runSync(true) } }

    // ---------- sync ----------
    private suspend fun runSync(firstSync: Boolean) {
        val s = config.sync ?: return
        if (!s.ready) return
        // Flags are read and set on the main dispatcher only, so this check cannot race with
        // another pass.
        if (syncing) { syncAgain = true; return }
        syncing = true
        // Cleared before the first suspension, so debounced jobs from the same burst find it false
        // and skip.
        syncDirty = false
        if (firstSync) error = null
        try {
            // The config this pass started from.
            val connected = config
            // Last synced base, kept in app storage.
            val baseFile = File(app.filesDir, "sync-base.json")
            // The timeout covers only performSync. Saving the base afterwards is not limited.
            val result = withTimeout(SYNC_TIMEOUT_MS) {
                withContext(Dispatchers.IO) {
                    performSync(s, baseFile, connected)
                }
            }
            // Whether the config is still the one this pass started from.
            val stillConnected = config == connected
            val wrongPassphrase = result.status == SyncStatus.WRONG_PASSPHRASE
            if (wrongPassphrase) {
                // The cleared passphrase goes through commit, so the catalog is reloaded as well.
                commit(config.copy(sync = s.copy(passphrase = "", rejected = "yes")), false)
                error = "That passphrase does not match the one used on your TV."
                needPassphrase = true
            } else {
                // Take the merged config only if nothing changed it meanwhile.
                val merged = if (stillConnected) result.config else config
                if (stillConnected) {
                    val base = result.base
                    if (base != null) {
                        // A failed write of the base is ignored.
                        withContext(Dispatchers.IO) {
                            // After a failed write, the next pass starts from the previously saved
                            // base.
                            runCatching { base.save(baseFile) }
                        }
                    }
                }
                // If the config changed during three passes in a row, the third pass both stamps
                // lastSync and retries, and a fourth late pass stamps without retrying. The count
                // resets only when a pass finds the config unchanged.
                if (!stillConnected && lateRetries < MAX_LATE_RETRIES) {
                    lateRetries++
                    syncAgain = true
                } else if (stillConnected) {
                    lateRetries = 0
                }
                val synced = config.sync ?: s
                val stamped = if (stillConnected || lateRetries >= MAX_LATE_RETRIES) {
                    synced.copy(lastSync = System.currentTimeMillis())
                } else {
                    synced
                }
                commit(merged.copy(sync = stamped), false)
                error = null
                if (result.addedProviders > 0) catalogState = CatalogState.Idle
                // Providers whose login this device still needs.
                if (result.needLogin.isNotEmpty()) {
                    error = "Add your login on this device for: " + result.needLogin.joinToString(", ") + "."
                }
                loadDevices()
            }
        } catch (te: TimeoutCancellationException) {
            syncDirty = true
            error = "The sync took too long. Check the internet connection."
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            syncDirty = true
            error = syncError(e)
        } finally {
            syncing = false
            // A sync was asked for while this one ran; run it a second later.
            if (syncAgain) {
                syncAgain = false
                scope.launch {
                    delay(1_000)
                    runSync(false)
                }
            }
        }
    }

    // ---------- synced profiles ----------

    // Apply an edit to every profile in the bundle, then schedule an upload.
    fun updateProfile(fn: (Profile) -> Profile) {
        val s = config.sync ?: return
        if (!s.complete) return
        val next = app.catalogState().profiles.map(fn)
        // No upload is scheduled if writing the bundle failed.
        if (app.writeBundle(s.passphrase, next)) profilesUpload()
    }

    // Save the position of the current video. With force, a known duration is saved as the
    // position and the 2 s threshold is skipped.
    private fun saveProgressNow(force: Boolean = false) {
        val info = playback.vod ?: return
        val dur = playback.duration()
        // With force and a 90 000 ms duration, 90 000 is saved, marking the video as watched to
        // the end.
        val pos = if (force && dur > 0) dur else playback.position()
        if (pos <= 0 && dur <= 0) return
        // The last save was at 10 000 ms, so 11 500 is skipped and 12 000 is saved. Video and
        // audio share this key and position.
        val moved = force || info.key != lastSavedKey || kotlin.math.abs(pos - lastSavedPos) >= 2_000
        if (!moved) return
        lastSavedKey = info.key; lastSavedPos = pos
        updateProfile { p ->
            p.withProgress(info.toProgress(pos, dur, System.currentTimeMillis()))
        }
    }

    private fun saveAudioProgress() {
        val info = playback.audio ?: return
        if (!remembers(info.kind)) return
        val pos = playback.position()
        val dur = playback.duration()
        if (pos <= 0) return
        val moved = info.key != lastSavedKey || kotlin.math.abs(pos - lastSavedPos) >= 2_000
        if (!moved) return
        lastSavedKey = info.key; lastSavedPos = pos
        updateProfile { p ->
            p.withProgress(info.toProgress(pos, dur, System.currentTimeMillis()))
        }
    }

}

private const val SYNC_TOKEN = "sync-token"

private const val MAX_LATE_RETRIES = 3

private const val SYNC_TIMEOUT_MS = 60_000L

// A profiles sync that was refused.
class SyncException(msg: String) : Exception(msg)

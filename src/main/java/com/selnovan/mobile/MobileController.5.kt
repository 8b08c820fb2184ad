// Left out of the build: what stays of this part is another variant of MobileController (vault sync,
// Roku pairing, a profiles bundle) that nothing calls; its shared members now stand in MobileController.kt.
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
    // Set when our profiles still need to go out with a sync.
    private var syncDirty = false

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

    // ---------- synced profiles ----------

    // Apply an edit to every profile in the bundle, then schedule an upload.
    fun updateProfile(fn: (Profile) -> Profile) {
        val s = config.sync ?: return
        if (!s.complete) return
        val next = app.catalogState().profiles.map(fn)
        // No upload is scheduled if writing the bundle failed.
        if (app.writeBundle(s.passphrase, next)) profilesUpload()
    }
}

private const val SYNC_TOKEN = "sync-token"

// A profiles sync that was refused.
class SyncException(msg: String) : Exception(msg)

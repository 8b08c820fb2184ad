package com.selnovan.mobile

import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.RefreshPolicy
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MobileController {

    private val scope: CoroutineScope
    private val serverUrl: String
    private val playback: Playback
    private val playEndedAt: HashMap<String, Long>
    private val vodItemCache: LinkedHashMap<String, List<VodItem>>
    private var progressJob: Job? = null
    private var syncJob: Job? = null
    private var syncDirty = false
    private var countdownJob: Job? = null
    private var leadJob: Job? = null
    private var usageCarrySec = 0
    private var resumeUpdate: UpdateUi.Available? = null
    private var lastUpdateCheckMs = 0L
    internal var downloadCancelled = false
    fun checkLock(): Boolean {
        val profile = getProfile() ?: return false
        if (!profile.isKids) return false
        val now = System.currentTimeMillis()
        // Usage not yet stored (usageCarrySec) is added first, so time watched in the current
        // stretch counts toward the lock.
        val reason = KidsPolicy.lockReason(
            KidsPolicy.addUsage(profile, usageCarrySec, now, getZone()),
            now,
            getZone()
        )
        if (reason != null) { triggerLock(reason); return true }
        return false
    }
    fun cancelCountdown() {
        countdownJob?.cancel(); countdownJob = null; setNextCountdown(0)
    }
    fun closeSession() {
        cancelCountdown()
        leadJob?.cancel(); leadJob = null
        // Remember when playback of the held provider ended.
        playback.heldProviderId?.let { playEndedAt[it] = System.currentTimeMillis() }
        // Read before setSession(null) clears the session; it also decides whether progress is
        // saved before playback stops.
        val wasWatching = getSession() is Session.Watch
        if (wasWatching) saveProgressNow()
        progressJob?.cancel()
        playback.stop()
        setSession(null)
        // The sync waits 2 s and cancels any pending one, so closing sessions in quick succession
        // runs a single sync, and only after watching changed something.
        if (wasWatching && syncDirty) {
            getConfig().sync?.takeIf { it.auto }?.let {
                syncJob?.cancel()
                syncJob = scope.launch {
                    delay(2_000)
                    runSync(false)
                }
            }
        }
    }
    fun ensureCatalog(forceRefresh: Boolean) {
        // A load already in flight wins; a second call, even a forced refresh, is dropped rather
        // than starting a parallel load.
        if (getCatalogState() is CatalogState.Loading) return
        val config = getConfig()
        val providers = config.providers.filter { it.enabled }
        if (providers.isEmpty()) {
            setCatalogState(CatalogState.Error("No online source yet.")); return
        }
        setCatalogState(CatalogState.Loading(if (forceRefresh) "Refreshing the channel list..." else "Loading the channel list..."))
        val policy = if (forceRefresh) RefreshPolicy.FORCE else RefreshPolicy.IF_STALE
        scope.launch {
            try {
                val catalog = withContext(Dispatchers.IO) { loadCatalog(config, providers, policy) }
                setCatalogState(CatalogState.Ready(catalog))
                loadAccountLimits(providers)
                warmUpVod()
                scheduleGuideRefresh()
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) { setCatalogState(CatalogState.Error(friendly(e))) }
        }
    }

    fun ensureGuide() {
        val catalogState = getCatalogState()
        if (catalogState !is CatalogState.Ready) return
        val catalog = catalogState.catalog ?: return
        if (guideProviders().isEmpty()) {
            setGuideState(GuideState.Message("The guide needs a provider with an account login. Playlist links have no guide here.")); return
        }
        scope.launch {
            if (getGuideState() !is GuideState.Ready) {
                val stores = withContext(Dispatchers.IO) { loadGuideStores() }
                // maxOf throws on an empty map, hence the isNotEmpty guard; the Ready timestamp is
                // the newest writtenAtMs of all stores.
                if (stores.isNotEmpty()) setGuideState(GuideState.Ready(stores, stores.values.maxOf { it.writtenAtMs }))
            }
            refreshGuide(catalog, getGuideState() is GuideState.Ready)
        }
    }

    fun dismissUpdate() {
        // A forced update cannot be dismissed; otherwise it is snoozed for 24 h (86,400,000 ms)
        // from now.
        if (getUpdateUi() is UpdateUi.Available && (getUpdateUi() as UpdateUi.Available).forced) return
        downloadCancelled = true
        if (getUpdateUi() is UpdateUi.Available)
            commit(getConfig().copy(updateSnoozedUntil = System.currentTimeMillis() + 24 * 60 * 60 * 1000), false)
        setUpdateUi(null)
    }

    fun checkForUpdate(userInitiated: Boolean) {
        if (serverUrl.isBlank() || getConfig().installId.isEmpty()) return
        lastUpdateCheckMs = System.currentTimeMillis()
        scope.launch { doCheckForUpdate(userInitiated) }
    }

    fun clearUpdateMessage() {
        if (getUpdateUi() is UpdateUi.Message) {
            // Brings back the pending update that the message had replaced, if there was one.
            setUpdateUi(resumeUpdate); resumeUpdate = null
        }
    }
    /**
     * Entries are keyed by provider id and category key joined with "|".
     */
    fun cachedVodItems(category: VodCategory): List<VodItem>? = synchronized(vodItemCache) { vodItemCache[category.providerId + "|" + category.key] }
    fun deleteServerData(wipeSettings: Boolean) {
        if (serverUrl.isBlank() || !getConfig().registered) return
        scope.launch { doDeleteServerData(wipeSettings) }
    }


    /** Delete a profile, unless it is the only one. Deleting the active one switches to another afterwards. */
    fun deleteProfile(id: String) {
        if (getConfig().profiles.size <= 1) return
        // Checked before the commit, because once the profile is removed it can no longer match
        // the active one.
        val wasActive = getProfile()?.id == id
        commit(getConfig().withoutProfileForGood(id))
        if (wasActive) switchProfile()
    }


    fun emailMyCode() {
        scope.launch {
            try {
                val message = withContext(Dispatchers.IO) { fetchEmailCode() }
                toast(message)
            } catch (e: kotlinx.coroutines.CancellationException) { throw e
            } catch (e: Exception) { toast(syncError(e)) }
        }
    }
}

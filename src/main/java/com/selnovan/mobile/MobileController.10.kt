package com.selnovan.mobile

import android.Manifest
import android.os.Build
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.XtreamClient
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Application state for the phone shell.
 */
class MobileController {
    val app: SelnovanMobileApp
    private val scope: CoroutineScope
    private val playback = Playback()

    private var lastUpdateCheckMs = 0L

    private val vodCategoryCache: HashMap<VodKind, List<VodCategory>> = HashMap()

    // Access-ordered cache of loaded VOD item lists, keyed by "providerId|categoryKey".
    private val vodItemCache = object : LinkedHashMap<String, List<VodItem>>(32, 0.75f, true) {
        // Access order makes this evict the least recently read list. Over MAX_ENTRIES, or over
        // PRESSURED_ENTRIES when the heap is tight, each insert drops one eldest entry.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<VodItem>>) =
            size > VodItemCache.MAX_ENTRIES ||
                (VodItemCache.heapTight() && size > VodItemCache.PRESSURED_ENTRIES)
    }

    /** Loads a series' details from the provider it belongs to. */
    suspend fun loadSeriesDetails(item: VodItem) = withContext(Dispatchers.IO) {
        val lane = app.vodLane(VodKind.SERIES)
        // first throws NoSuchElementException if the provider was removed, unlike the message
        // loadVodItems gives.
        val provider = config.providers.first { it.id == item.providerId }
        lane.seriesDetails(provider, item.id, item.title)
    }

    suspend fun loadVodCategories(kind: VodKind): List<VodCategory> {
        vodCategoryCache[kind]?.let { return it }
        val loaded = withContext(Dispatchers.IO) {
            withRetry { fetchVodCategories(kind) }
        }
        // Only cache REAL items so a transient miss is re-fetched, not sticky.
        if (loaded.isNotEmpty()) vodCategoryCache[kind] = loaded
        return loaded
    }

    suspend fun loadVodItems(category: VodCategory): List<VodItem> {
        // Stamped before the cache check, so cached reads also count as activity.
        vodActivityMs[category.kind] = System.currentTimeMillis()
        cachedVodItems(category)?.let { return it }
        val items: List<VodItem> = withContext(Dispatchers.IO) {
            val provider = config.providers.firstOrNull { it.id == category.providerId }
            if (provider == null) {
                error("This provider is no longer set up. Pull the lists again from Settings > Online sources.")
            }
            val loaded = withRetry { fetchVodItems(category, provider) }
            if (loaded.isNotEmpty()) return@withContext loaded

            // Drop the cached category file and fetch once more after a short pause.
            runCatching {
                File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(provider))
                    .resolve("vod/${category.kind.tag}_${category.id.filter { it.isLetterOrDigit() }}.json").delete()
            }
            delay(1500)
            withRetry { fetchVodItemsRetry(category, provider) }
                .ifEmpty {
                    // If the second fetch is also empty, the file is deleted again so an empty
                    // list doesn't stick. Nothing is cached.
                    runCatching {
                        File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(provider))
                            .resolve("vod/${category.kind.tag}_${category.id.filter { it.isLetterOrDigit() }}.json").delete()
                    }
                    emptyList()
                }
        }
        if (items.isNotEmpty()) {
            // An access-ordered get also reorders the map, so reads of vodItemCache need this same
            // lock, not just writes.
            synchronized(vodItemCache) { vodItemCache["${category.providerId}|${category.key}"] = items }
        }
        return items
    }

    /** Fetches the provider's account status. */
    suspend fun loginStatus(provider: ProviderConfig) = withContext(Dispatchers.IO) {
        com.selnovan.engine.loginStatusFor(provider)
    }

    private var syncDirty = false

    private val vodActivityMs: HashMap<VodKind, Long> = HashMap()

    fun markLanguagesAsked() {
        if (!config.languagesAsked) {
            commit(config.copy(languagesAsked = true), false)
        }
    }

    fun makeDefaultProvider(s: String) {
        commit(config.withDefaultProvider(s))
        catalogState = CatalogState.Idle
        clearVodCaches()
    }

    private var audioTicker: Job? = null

    fun playAudio(queue: List<WatchTarget>, startIndex: Int, resumeMs: Long) {
        if (checkLock()) return
        closeSession()
        val item = queue.getOrNull(startIndex) ?: return
        // A positive resumeMs wins. For kinds that aren't remembered, resumeMs is used as given.
        // Otherwise the stored resumable position is used, or 0.
        val start = if (resumeMs > 0 || !remembers(item.kind)) resumeMs else {
            profile?.progressFor(item.key)?.takeIf { it.resumable }?.positionMs ?: 0
        }
        playback.startAudio(queue, startIndex, start)
        audioTicker?.cancel()
        audioTicker = scope.launch {
            var tick = 0
            while (true) {
                delay(10_000)
                saveAudioProgress()
                // Every ~2 min, push accumulated changes.
                if (++tick % 12 == 0 && syncDirty) runSync(false)
            }
        }

        // Zero is PERMISSION_GRANTED. This runtime permission exists only from API 33.
        val notificationsDenied = Build.VERSION.SDK_INT >= 33 &&
            !app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                .let { it == 0 }
        val prefs = app.getSharedPreferences("selnovan_mobile", 0)
        // The stored flag means the prompt is raised once per install.
        if (notificationsDenied && !prefs.getBoolean("asked_notifications", false)) {
            prefs.edit().putBoolean("asked_notifications", true).apply()
            askNotifications = true
        }
    }

    fun onAppHidden() {
        if (session is Session.Watch && !inPip) saveProgressNow()
        val s = config.sync
        if (s != null && syncDirty && s.ready && s.auto) {
            scope.launch { runSync(false) }
        }
    }

    fun onAppVisible() {
        if (config.registered && config.autoUpdate) {
            val now = System.currentTimeMillis()
            // 3,600,000 ms is one hour. A zero lastUpdateCheckMs never triggers a check here.
            if (now - lastUpdateCheckMs > 3_600_000 && lastUpdateCheckMs != 0L) {
                checkForUpdate(false)
            }
        }
        val s = config.sync
        if (s != null && s.ready && s.auto) {
            val since = System.currentTimeMillis() - s.lastSyncMs
            // 600,000 ms is ten minutes.
            if (since >= 600_000) {
                scope.launch { delay(1500); runSync(false) }
            }
        }
    }

}

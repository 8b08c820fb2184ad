package com.selnovan.mobile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.selnovan.engine.AccountInfo
import com.selnovan.engine.AppConfig
import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.NetAuth
import com.selnovan.engine.Profile
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodGroup
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.VodNames
import com.selnovan.engine.VodSearchIndex
import com.selnovan.engine.allowsVodCategory
import com.selnovan.engine.allowsVodItem
import com.selnovan.engine.vodLangKey
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the config and the active profile, persists every change, and routes
 * playback.
 */
class MobileController(internal val app: SelnovanMobileApp) {

    class TrendEntry(
        val title: String,
        val originalTitle: String,
        val year: Int?,
        val poster: String,
    )

    private var audioTicker: Job? = null
    private var countdownJob: Job? = null
    internal var downloadCancelled = false
    private var guideBusy = false
    private var guideJob: Job? = null
    private var lastUpdateCheckMs = 0L
    private var lateRetries = 0
    private var leadJob: Job? = null
    private var pipHook: ((Boolean) -> Unit)? = null
    private var progressJob: Job? = null
    private var resumeUpdate: UpdateUi.Available? = null
    private var sleepJob: Job? = null
    private var stayHere = false
    private var syncAgain = false
    private var syncDirty = false
    private var syncJob: Job? = null
    private var updateJob: Job? = null
    private var usageCarrySec = 0

    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs launched here;
     * Main.immediate runs them on the main thread without re-dispatching when already on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // ── state ──
    var config: AppConfig by mutableStateOf(app.store.load())
        private set
    var profile: Profile? by mutableStateOf(null)
        private set

    var busy by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    var syncing by mutableStateOf(false)
    var devices by mutableStateOf<List<DeviceSummary>?>(null)
    var blockedMessage by mutableStateOf<String?>(null)
    var needPassphrase by mutableStateOf(false)
    var joining by mutableStateOf(false)

    /** Server base URL for sign-in / sync calls. */
    val serverUrl: String = "https://sync-server.example"

    /** App version, shown in Settings. */
    val versionName: String = runCatching {
        app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }.getOrNull() ?: "?"
    internal val versionCode: Int = runCatching {
        app.packageManager.getPackageInfo(app.packageName, 0).versionCode
    }.getOrNull() ?: 0

    val playback = Playback(app, this)

    var tab by mutableStateOf(Tab.HOME)
    var liveMode by mutableStateOf(GroupMode.COUNTRY)
    var liveGroupKey by mutableStateOf<String?>(null)
    var liveChip by mutableStateOf<String?>(null)
    private val vodGroupKey = mutableStateMapOf<VodKind, String>()
    private val vodCategoryKey = mutableStateMapOf<VodKind, String>()
    var guideGroupKey by mutableStateOf<String?>(null)
    var inPip by mutableStateOf(false)
    var toast by mutableStateOf<String?>(null)

    init {
        NetAuth.set(config.localSources)
        playback.onAudioItemChanged = { target, positionMs -> audioItemChanged(target, positionMs) }
        // A non-positive refresh interval means the catalogs practically never expire.
        app.catalog.maxAgeMs = if (config.refreshHours <= 0) Long.MAX_VALUE / 4 else config.refreshHours * 3_600_000L
        app.movieCatalog.maxAgeMs = app.catalog.maxAgeMs
        app.seriesCatalog.maxAgeMs = app.catalog.maxAgeMs
        playback.onEnded = { episodeEnded() }
        scope.launch { startServerChecks() }
        startKidsTicker()
        // Auto sync only runs when sync is both ready and enabled, and waits 3 seconds so it does
        // not compete with startup work.
        if (config.sync?.ready == true && config.sync?.auto == true) {
            scope.launch {
                delay(3000L)
                runSync(false)
            }
        }
    }

    var updateUi by mutableStateOf<UpdateUi?>(null)
    var catalogState by mutableStateOf<CatalogState>(CatalogState.Idle)
    internal val accounts = HashMap<String, AccountInfo>()
    private val loginCheckedAt = HashMap<String, Long>()
    private val playEndedAt = HashMap<String, Long>()
    var session by mutableStateOf<PlayerSession?>(null)
    var nextCountdown by mutableIntStateOf(0)
    private var lastSavedKey = ""
    private var lastSavedPos = -1L
    var lock by mutableStateOf<LockPrompt?>(null)
    var vodDetail by mutableStateOf<VodDetail?>(null)

    // ── second-screen state (VOD) ──
    private val vodIndex = mutableStateMapOf<VodKind, VodSearchIndex>()
    internal val vodIndexJobs = HashSet<VodKind>()
    private val vodCategoryCache = HashMap<VodKind, List<VodCategory>>()
    private val vodItemCache = object : LinkedHashMap<String, List<VodItem>>() {}
    private val vodActivityMs = HashMap<VodKind, Long>()
    private val upNext = mutableStateMapOf<String, WatchTarget>()
    private val upNextBusy = HashSet<String>()
    private val trending = mutableStateMapOf<VodKind, List<VodItem>>()
    private val trendingKey = HashMap<VodKind, String>()
    private val trendingReal = mutableStateMapOf<VodKind, Boolean>()
    private val qualityWords = Regex("(?i)\\b(4k|uhd|fhd|hd|sd|2160p|1080p|720p|hdr|dv|remux|bluray|web-?dl|hevc|x26[45])\\b")
    private val vodLists = mutableStateMapOf<String, List<VodItem>>()
    private val vodListTried = HashMap<String, Long>()

    var guideState by mutableStateOf<GuideState>(GuideState.Idle)
    var page by mutableStateOf<Page?>(null)
    var askNotifications by mutableStateOf(false)
    var sleepAtMs by mutableStateOf(0L)
    var settingsOpen by mutableStateOf(false)
    var recoveryEmail by mutableStateOf<String?>(null)
    var recoveryEmailKnown by mutableStateOf(false)

    /**
     * A negative position means the item finished; progress is then stored with both values set to
     * the duration hint, at least 1 ms so a missing hint still yields a complete entry.
     */
    private fun audioItemChanged(target: WatchTarget?, positionMs: Long) {
        if (target != null && remembers(target.kind) && positionMs < 0L) {
            val durationMs = maxOf(target.durationHintMs, 1L)
            updateProfile { profile ->
                profile.withProgress(target.toProgress(durationMs, durationMs, System.currentTimeMillis()))
            }
        }
    }

    private fun clearVodCaches() {
        trending.clear()
        vodLists.clear()
        vodListTried.clear()
        trendingReal.clear()
        trendingKey.clear()
        vodCategoryCache.clear()
        // The item cache is locked on itself, so every reader and writer must take the same lock.
        synchronized(vodItemCache) {
            vodItemCache.clear()
        }
        vodIndex.clear()
    }

    /** Commit one complete config snapshot and persist it. With [touch], each
     *  profile that really changed gets a fresh `changedMs` (the sync-merge clock). */
    internal fun commit(config: AppConfig, touch: Boolean = true) {
        val previous = this.config
        // Without touch the snapshot is stored as given: no clocks change and no sync is marked or
        // scheduled.
        val updated = if (!touch) {
            config
        } else {
            config.copy(
                profiles = config.profiles.map { next ->
                    val old = previous.profiles.firstOrNull { it.id == next.id }
                    // Keep the old clock when nothing but the ignored fields changed.
                    val changedMs = if (old != null &&
                        old.copy(usageDay = null, usageSec = 0, changedMs = 0L) ==
                        next.copy(usageDay = null, usageSec = 0, changedMs = 0L)
                    ) {
                        old.changedMs
                    } else {
                        System.currentTimeMillis()
                    }
                    next.copy(changedMs = changedMs)
                },
            )
        }
        this.config = updated
        app.store.save(updated)
        NetAuth.set(updated.localSources)
        // Same mapping as at startup; for example 6 hours gives 21,600,000 ms.
        app.catalog.maxAgeMs = if (updated.refreshHours <= 0) Long.MAX_VALUE / 4 else updated.refreshHours * 3_600_000L
        app.movieCatalog.maxAgeMs = app.catalog.maxAgeMs
        app.seriesCatalog.maxAgeMs = app.catalog.maxAgeMs
        // The active profile is looked up again by id, so it becomes null if that profile was
        // removed.
        profile = profile?.let { current -> updated.profiles.firstOrNull { it.id == current.id } }
        // Only profile changes mark sync as pending; other config edits never do.
        if (touch && updated.profiles != previous.profiles) {
            syncDirty = true
        }
        // A sync is scheduled right away only when auto sync is on; otherwise the change waits in
        // syncDirty.
        if (touch && updated.profiles != previous.profiles && updated.sync?.auto == true) {
            scheduleSync()
        }
    }

    /** Builds the trending row for a kind: learned titles matched against the
     *  catalog when enough of them are found (second value true), otherwise
     *  recent, well-rated items from the allowed categories (second value false). */
    internal fun computeTrending(
        kind: VodKind,
        profile: Profile,
        categories: List<VodCategory>,
        index: VodSearchIndex,
        learned: List<TrendEntry>?,
    ): Pair<List<VodItem>, Boolean> {
        val allowed = categories.filter { allowsVodCategory(profile, it) }
        val languages = config.iptvLanguages
        // If no group matches the content languages or the profile's favourite languages, every
        // allowed group is kept.
        var groups: List<VodGroup> = VodNames.groups(allowed)
        if (languages.isNotEmpty()) {
            val wanted = groups.filter { group ->
                profile.vodFavLangs.contains(vodLangKey(kind, group.key.takeUnless { it == "-" })) ||
                    ContentLanguages.matchesCode(languages, group.key) ||
                    ContentLanguages.matchesName(languages, group.title)
            }
            if (wanted.isNotEmpty()) groups = wanted
        }
        // Ids are "providerId:categoryId" so categories from different providers never collide.
        val groupIds = groups.flatMap { it.categories }.map { "${it.providerId}:${it.id}" }.toSet()
        val now = System.currentTimeMillis() / 1000L
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)

        // An item without an added time counts as added at the epoch, so it looks decades old.
        fun daysOld(item: VodItem): Double = (now - (item.added ?: 0L)) / 86_400.0

        if (!learned.isNullOrEmpty()) {
            val allIds = allowed.map { "${it.providerId}:${it.id}" }.toSet()
            var matched = matchTrending(learned, index, { item: VodItem ->
                allowsVodItem(profile, item) && "${item.providerId}:${item.categoryId}" in groupIds
            })
            // Fewer than 5 matches inside the language groups widens the search to every allowed
            // category.
            if (matched.size < 5) {
                matched = matchTrending(learned, index, { item: VodItem ->
                    allowsVodItem(profile, item) && "${item.providerId}:${item.categoryId}" in allIds
                })
            }
            // Learned titles win only with at least 5 matches; otherwise the catalog fallback
            // below is used.
            if (matched.size >= 5) return matched to true
        }

        // Items without a poster are skipped, since the row shows posters.
        val candidates = index.inCategories(groupIds).filter { item ->
            allowsVodItem(profile, item) && !item.posterUrl.isNullOrBlank()
        }
        // Recent means added within a year or released this year or last year.
        val recent = candidates.filter { item -> daysOld(item) <= 365.0 || (item.year ?: 0) >= thisYear - 1 }
        val rated = recent.filter { (trustedRating(it) ?: 0.0) >= 5.5 }
            .sortedByDescending { item ->
                (trustedRating(item) ?: 0.0) - daysOld(item) / 365.0 + if (item.year == thisYear) 1.0 else 0.0
            }
        // Items with no rating count as 0.0 and land here, ordered newest first.
        val unrated = recent.filter { (trustedRating(it) ?: 0.0) < 5.5 }
            .sortedBy { daysOld(it) }
        val seen = HashSet<String>()
        // Duplicates share a normalised title and year, a missing year counting as 0; rated items
        // come first so they win, and at most 10 are kept.
        val picked = (rated + unrated).filter { seen.add("${norm(it.title)}|${it.year ?: 0}") }.take(10)
        return picked to false
    }
}

/*
 * Central state holder for the mobile app. It keeps the persisted AppConfig and the active Profile
 * as Compose state, and routes every config change through commit, which saves it, resets catalog
 * ages and may schedule a cloud sync. Playback sessions are started and stopped through Playback,
 * after checkLock and, for multi-login providers, a free-login check. Live catalog, TV guide, VOD
 * categories, item lists, search indexes, trending rows and up-next entries are loaded in
 * coroutines on one main-thread scope and published into observable state or caches. Several
 * long-running loops share mutable fields: the kids-usage ticker, the progress tickers, the
 * next-episode lead monitor and countdown, and runSync with its syncing, syncAgain and syncDirty
 * flags.
 */
package com.selnovan.mobile

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import com.selnovan.engine.Episode
import com.selnovan.engine.AccountInfo
import com.selnovan.engine.AppConfig
import com.selnovan.engine.Audiobook
import com.selnovan.engine.AuthFailedException
import com.selnovan.engine.BufferMode
import com.selnovan.engine.CloudAuthException
import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.DeviceCount
import com.selnovan.engine.EpgResult
import com.selnovan.engine.GuideStore
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.LoadStage
import com.selnovan.engine.LocalSource
import com.selnovan.engine.LockReason
import com.selnovan.engine.NetAuth
import com.selnovan.engine.Parents
import com.selnovan.engine.Podcast
import com.selnovan.engine.Profile
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderCoolingDownException
import com.selnovan.engine.ProviderRejectedException
import com.selnovan.engine.ProviderType
import com.selnovan.engine.RadioStation
import com.selnovan.engine.RecoveryEmail
import com.selnovan.engine.RefreshPolicy
import com.selnovan.engine.RegisterResult
import com.selnovan.engine.Registry
import com.selnovan.engine.ReleaseNotes
import com.selnovan.engine.SortedCatalog
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.StreamFormat
import com.selnovan.engine.SyncSettings
import com.selnovan.engine.SyncStatus
import com.selnovan.engine.UpdateManifest
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodGroup
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.VodNames
import com.selnovan.engine.VodSearchIndex
import com.selnovan.engine.WatchProgress
import com.selnovan.engine.rules
import com.selnovan.engine.XtreamClient
import com.selnovan.engine.allowsVodCategory
import com.selnovan.engine.allowsVodItem
import com.selnovan.engine.remapProviders
import com.selnovan.engine.vodLangKey
import com.selnovan.mobile.BrowseKt.narrowChannels
import com.selnovan.mobile.MobileControllerKt.trustedRating
import com.selnovan.mobile.PlaybackKt.episodeLabel
import com.selnovan.mobile.PlaybackKt.episodeName
import com.selnovan.mobile.PlaybackKt.key
import com.selnovan.mobile.PlaybackKt.toTarget
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject

/** How far the search index of one VOD kind is. */
sealed class VodIndexState {
    /**
     * Carries the progress text shown while the index is built; Ready holds the finished index
     * that trending, named lists and matching read from.
     */
    data class Building(val text: String) : VodIndexState()
    data class Ready(val search: VodSearchIndex) : VodIndexState()
    data class Failed(val message: String) : VodIndexState()
}

/** What the live catalog is doing, as the screens show it. */
sealed class CatalogState {
    /**
     * Idle means nothing is loaded yet or a reload was asked for; ensureCatalog starts from here,
     * and while Loading it refuses to start a second load.
     */
    data object Idle : CatalogState()
    data class Loading(val text: String) : CatalogState()
    data class Ready(val catalog: SortedCatalog) : CatalogState()
    data class Error(val message: String) : CatalogState()
}

/**
 * Holds the config and the active profile, persists every change, and routes
 * playback. Everything device-bound is reached through [app].
 */
class MobileController(internal val app: SelnovanMobileApp) {

    /**
     * One entry of a trend list, from the server or the day-long file cache. year is null when
     * unknown, and only the file name at the end of poster is compared when matching.
     */
    class TrendEntry(
        val title: String,
        val originalTitle: String,
        val year: Int?,
        val poster: String,
    )

    /** What the UI is showing. */
    sealed interface Page {
        data object Sources : Page
        data object NowPlaying : Page
        data object Archive : Page
        data object Podcasts : Page
        data object Books : Page
        data object Radio : Page
        data class Browse(val sourceId: String) : Page
        data class AddSource(val kind: String) : Page
    }

    /** What a login's account page makes of the account. */
    data class LoginStatus(
        val index: Int,
        val label: String,
        val username: String,
        /** `null` when it couldn't be asked. */
        val free: Boolean?,
        /** This login is in use on this device. */
        val inUseHere: Boolean,
        val note: String?,
    )

    /**
     * seriesKey is the "providerId|seriesId" key used in upNext. targets holds every episode of
     * the series in season and episode order, and index points at the next episode in it, so
     * watch(targets, index) continues there. sinceMs is the update time of the finished episode's
     * progress record.
     */
    data class UpNext(
        val seriesKey: String,
        val title: String,
        val label: String,
        val posterUrl: String?,
        val isNew: Boolean,
        val targets: List<WatchTarget>,
        val index: Int,
        val sinceMs: Long,
    )

    /** An app update as the UI shows it: what was found, its download, or a message about it. */
    sealed interface UpdateUi {
        /**
         * A forced offer cannot be closed through dismissUpdate.
         */
        data class Available(
            val m: UpdateManifest,
            val notes: List<ReleaseNotes>,
            val forced: Boolean,
        ) : UpdateUi

        /**
         * startUpdate publishes this with fraction 0 when the download begins.
         */
        data class Downloading(val m: UpdateManifest, val fraction: Float?) : UpdateUi

        /**
         * Also used to park an offer while the user is in system settings; clearUpdateMessage then
         * brings back the offer kept in resumeUpdate.
         */
        data class Message(val text: String) : UpdateUi
    }

    /**
     * Saves audio progress every 10 s; each playAudio replaces it and stopAudio cancels it.
     */
    private var audioTicker: Job? = null
    /**
     * The five-second next-episode countdown; cancelCountdown stops it and resets nextCountdown to
     * 0.
     */
    private var countdownJob: Job? = null
    // true once the update download is cancelled.
    internal var downloadCancelled = false
    /**
     * Lets only one refreshGuide pass run at a time; reset in that method's finally block, even on
     * an early return.
     */
    private var guideBusy = false
    private var guideJob: Job? = null
    /**
     * Set by every checkForUpdate call. It stays 0 until a first check has run in this process,
     * and onAppVisible skips its hourly check while it is 0.
     */
    private var lastUpdateCheckMs = 0L
    // Passes in a row whose result came back after the config had changed.
    private var lateRetries = 0
    private var leadJob: Job? = null
    /**
     * Set by the activity. The session setter calls it with true while a session exists and with
     * false when the session is cleared.
     */
    var pipHook: ((Boolean) -> Unit)? = null
    /**
     * The watch-session ticker started by _watch; it saves progress every 10 s and may push
     * pending changes.
     */
    private var progressJob: Job? = null
    // Set when the user has been sent to the unknown-sources settings toggle.
    private var resumeUpdate: UpdateUi.Available? = null
    /**
     * Fires when a sleep timer runs out; setSleepTimer and stopAudio cancel it.
     */
    private var sleepJob: Job? = null
    /**
     * Set by stayOnEpisode and cleared by watch, so it lasts until the next video starts.
     */
    private var stayHere = false                      // suppresses the next-episode countdown
    // A sync was asked for while one was running; run again when it finishes.
    private var syncAgain = false
    // Set when a change is waiting to be synced.
    private var syncDirty = false
    /**
     * The delayed sync started by scheduleSync or closeSession. Cancelling it before launching
     * again turns a burst of changes into one sync.
     */
    private var syncJob: Job? = null
    /**
     * The job of the update download started by startUpdate.
     */
    private var updateJob: Job? = null
    /**
     * Grows by 15 in startKidsTicker while a kids profile is playing, and flushUsage writes it
     * into the profile and sets it back to 0.
     */
    private var usageCarrySec = 0                     // un-flushed playback seconds

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others. Main.immediate
     * runs work on the main thread, so the fields here are only touched from there, apart from
     * blocks moved to IO or Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // ── Observable UI state ── held as Compose snapshot State, so reading any of it in a
    // @Composable makes that scope recompose on change.
    var config: AppConfig by mutableStateOf(app.store.load())
        private set
    /**
     * Null until enterProfile. commit swaps in the fresh copy with the same id, and switchProfile
     * clears it.
     */
    var profile: Profile? by mutableStateOf(null)
        private set
    /**
     * True while signIn runs; a second signIn call returns at once.
     */
    var busy by mutableStateOf(false)
    /**
     * Shown on the onboarding and sync screens; signIn, runSync, submitPassphrase and skipLogins
     * set or clear it.
     */
    var error by mutableStateOf<String?>(null)
    /**
     * True while runSync runs; a call arriving meanwhile only sets syncAgain.
     */
    var syncing by mutableStateOf(false)
    var devices by mutableStateOf<DeviceCount?>(null)
    var blockedMessage by mutableStateOf<String?>(null)
    /**
     * Set when the household shares logins behind a passphrase or the passphrase was wrong; step
     * shows the passphrase screen while it is true.
     */
    var needPassphrase by mutableStateOf(false)
    /**
     * True while joinHousehold or submitPassphrase is working; step reports JOINING meanwhile.
     */
    var joining by mutableStateOf(false)

    /**
     * Server base URL for sign-in / sync calls.
     * Empty when no server URL is configured; loadRecoveryEmail checks for this before calling the
     * server.
     */
    val serverUrl: String = ServiceLocator.envServerUrl(app) ?: ""

    /** App version, shown in Settings. */
    val versionName: String = runCatching {
        // Falls back to "?" when the package info cannot be read.
        app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }.getOrNull() ?: "?"
    /**
     * Sent with the registry status check in startServerChecks; 0 when the package info cannot be
     * read.
     */
    internal val versionCode: Int = runCatching {
        app.packageManager.getPackageInfo(app.packageName, 0).versionCode
    }.getOrNull() ?: 0

    /**
     * Created with this controller, so it can report item changes and the end of playback back
     * through the callbacks set in init.
     */
    val playback = Playback(app, this)

    /**
     * warmUpVod reads it to hold off building the index of the kind whose tab is open.
     */
    var tab by mutableStateOf(Tab.HOME)
    var liveMode by mutableStateOf(GroupMode.COUNTRY)
    var liveGroupKey by mutableStateOf<String?>(null)
    var liveChip by mutableStateOf<String?>(null)
    /**
     * Selected VOD group per kind; the screens keep their choice here across navigation.
     */
    val vodGroupKey = mutableStateMapOf<VodKind, String>()
    val vodCategoryKey = mutableStateMapOf<VodKind, String>()
    var guideGroupKey by mutableStateOf<String?>(null)
    var inPip by mutableStateOf(false)
    /**
     * Set through toast(text), which clears it again 2.5 s later.
     */
    var toast by mutableStateOf<String?>(null)

    /**
     * Hooks the playback callbacks, applies the catalog refresh age, starts the server check and
     * the kids ticker and, when sync is ready and automatic, a first sync 3 s after start.
     */
    init {
        NetAuth.INSTANCE.set(config.localSources)
        playback.onAudioItemChanged = { target, positionMs -> audioItemChanged(target, positionMs) }
        // A non-positive refresh interval means the catalogs practically never expire.
        app.catalog.maxAgeMs = if (config.refreshHours <= 0) Long.MAX_VALUE / 4 else config.refreshHours * 3_600_000L
        // The movie and series catalogs expire on the same schedule as the live catalog; commit
        // repeats these three assignments on every change.
        app.movieCatalog.maxAgeMs = app.catalog.maxAgeMs
        app.seriesCatalog.maxAgeMs = app.catalog.maxAgeMs
        // The end of a video goes to episodeEnded, which decides between the countdown and closing
        // the session.
        playback.onEnded = { episodeEnded() }
        scope.launch { startServerChecks() }
        startKidsTicker()
        // Both flags must be set; a configured but manual sync waits for syncNow.
        if (config.sync?.ready == true && config.sync?.auto == true) {
            scope.launch {
                delay(3000L)
                runSync(false)
            }
        }
    }

    var updateUi by mutableStateOf<UpdateUi?>(null)
    var catalogState by mutableStateOf<CatalogState>(CatalogState.Idle)
    // Account details per provider, keyed by provider id.
    internal val accounts = HashMap<String, AccountInfo>()
    /** providerId -> wall-clock ms of the last login check that found the current login free. */
    private val loginCheckedAt = HashMap<String, Long>()
    /** providerId -> wall-clock ms at which an episode last finished playing. */
    private val playEndedAt = HashMap<String, Long>()
    private var sessionState by mutableStateOf<Session?>(null)
    // The activity's picture-in-picture follows the player: auto-enter while a session is open.
    var session: Session?
        get() = sessionState
        set(value) { sessionState = value; pipHook?.invoke(value != null) }
    /**
     * Seconds left in the next-episode countdown. 0 means none is running, which startLeadMonitor
     * checks before starting one.
     */
    var nextCountdown by mutableIntStateOf(0)
    /**
     * Shared by video and audio saves: the key and position of the last write, used to skip writes
     * that moved less than 2 s on the same item.
     */
    private var lastSavedKey = ""
    private var lastSavedPos = -1L
    var lock by mutableStateOf<LockUi?>(null)
    var vodDetail by mutableStateOf<VodItem?>(null)

    // ── second-screen state (VOD) ──
    val vodIndex = mutableStateMapOf<VodKind, VodIndexState>()
    /**
     * Kinds whose index load has been launched; ensureVodIndex checks it so no kind gets two
     * loads, and rebuildVodLists clears it.
     */
    internal val vodIndexJobs = HashSet<VodKind>()
    /**
     * loadVodCategories stores only non-empty lists here.
     */
    private val vodCategoryCache = HashMap<VodKind, List<VodCategory>>()
    // Access-ordered cache of loaded VOD item lists, keyed by "providerId|categoryKey".
    private val vodItemCache = object : LinkedHashMap<String, List<VodItem>>(32, 0.75f, true) {
        // LinkedHashMap calls this after each insertion and removes at most one
        // least-recently-used entry then. Example: the 81st entry evicts one; with the heap tight
        // and 30 entries held, one entry goes per insertion until 20 are left.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<VodItem>>) =
            size > VodItemCache.MAX_ENTRIES ||
                (VodItemCache.heapTight() && size > VodItemCache.PRESSURED_ENTRIES)
    }
    /**
     * Set by loadVodItems; warmUpVod waits until 20 s have passed since this time before building
     * that kind's index.
     */
    private val vodActivityMs = HashMap<VodKind, Long>()
    // --- "Up next": series with a recently finished episode → the next episode ---
    /** Up-next entry per progress key. */
    val upNext = mutableStateMapOf<String, UpNext>()
    /**
     * Keys with a computeUpNext running, so each series gets at most one lookup at a time.
     */
    private val upNextBusy = HashSet<String>()
    /**
     * Trending row per kind, written by refreshTrending.
     */
    val trending = mutableStateMapOf<VodKind, List<VodItem>>()
    // Last trending build key per kind; the list is rebuilt only when the key changes
    private val trendingKey = HashMap<VodKind, String>()
    /**
     * True when the row came from matched trend titles, false when it is the fallback of recent,
     * well-rated items.
     */
    val trendingReal = mutableStateMapOf<VodKind, Boolean>()
    /**
     * Resolution, source and codec tags that norm removes before titles are compared; matched
     * without regard to case and only as whole words.
     */
    private val qualityWords = Regex("(?i)\\b(4k|uhd|fhd|hd|sd|2160p|1080p|720p|hdr|dv|remux|bluray|web-?dl|hevc|x26[45])\\b")
    /** vodListKey(kind, list) -> matched catalog items. */
    val vodLists = mutableStateMapOf<String, List<VodItem>>()
    /** When each list was last attempted, so a failed fetch is retried at most every 30 minutes. */
    private val vodListTried = HashMap<String, Long>()

    /**
     * Idle until ensureGuide or the scheduled refresh runs; Ready holds one GuideStore per
     * provider id and the newest write time.
     */
    var guideState by mutableStateOf<GuideState>(GuideState.Idle.INSTANCE)
    // setPage(Page?) below is the function the screens call; the setter keeps out of its way.
    @set:JvmName("assignPage")
    var page by mutableStateOf<Page?>(null)
    /**
     * Set once by playAudio when notifications are denied; the UI shows the permission request
     * from it.
     */
    var askNotifications by mutableStateOf(false)
    /** Deadline of an active sleep timer (ms epoch). */
    var sleepAtMs: Long by mutableStateOf(0L)
    var settingsOpen by mutableStateOf(false)
    /**
     * Null both when no email is set and before it is loaded; recoveryEmailKnown tells the two
     * apart.
     */
    var recoveryEmail: RecoveryEmail? by mutableStateOf(null)
        private set
    var recoveryEmailKnown: Boolean by mutableStateOf(false)
        private set

    /**
     * Called by playback when the audio item changes. For a remembered kind with a negative
     * position it saves progress with the position equal to the duration. durationHintMs is raised
     * to at least 1, so an item without a known length is saved as 1 ms of 1 ms.
     */
    private fun audioItemChanged(target: WatchTarget?, positionMs: Long) {
        if (target != null && remembers(target.kind) && positionMs < 0L) {
            val durationMs = maxOf(target.durationHintMs, 1L)
            updateProfile { profile ->
                profile.withProgress(target.toProgress(durationMs, durationMs, System.currentTimeMillis()))
            }
        }
    }

    /**
     * Drops all derived VOD state so the next screens rebuild it from the current providers. It is
     * called after changes to the provider set, the default provider or the combine setting.
     * vodIndexJobs is not cleared here, and the item cache is cleared under its lock like every
     * other access.
     */
    private fun clearVodCaches() {
        trending.clear()
        vodLists.clear()
        vodListTried.clear()
        trendingReal.clear()
        trendingKey.clear()
        vodCategoryCache.clear()
        synchronized(vodItemCache) {
            vodItemCache.clear()
        }
        vodIndex.clear()
    }

    /** Commit one complete config snapshot and persist it. With [touch], each
     *  profile that really changed gets a fresh `changedMs` (the sync-merge clock). */
    internal fun commit(config: AppConfig, touch: Boolean = true) {
        // The previous snapshot is kept so that the changed profiles, the dirty flag and the sync
        // trigger are judged against it.
        val previous = this.config
        val updated = if (!touch) {
            config
        } else {
            // Example: a profile whose only change is usageSec going from 300 to 360 keeps its old
            // changedMs, while a new favourite gets the current time. A profile with no match in
            // the previous config is new and is always stamped.
            config.copy(
                profiles = config.profiles.map { next ->
                    val old = previous.profiles.firstOrNull { it.id == next.id }
                    // Keep the old clock when nothing but the ignored fields changed.
                    val changedMs = if (old != null &&
                        old.copy(usageDate = null, usageSec = 0, changedMs = 0L) ==
                        next.copy(usageDate = null, usageSec = 0, changedMs = 0L)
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
        // Saved on every commit, touch=false included; those skip the clock and the sync trigger
        // but are still persisted.
        app.store.save(updated)
        // NetAuth gets the current local sources on every commit, so it never works from a stale
        // list.
        NetAuth.INSTANCE.set(updated.localSources)
        // Example: refreshHours 6 gives 6 * 3_600_000 = 21_600_000 ms; 0 or less gives a quarter
        // of Long.MAX_VALUE.
        app.catalog.maxAgeMs = if (updated.refreshHours <= 0) Long.MAX_VALUE / 4 else updated.refreshHours * 3_600_000L
        app.movieCatalog.maxAgeMs = app.catalog.maxAgeMs
        app.seriesCatalog.maxAgeMs = app.catalog.maxAgeMs
        // Keeps the active profile in step with the new snapshot; if its id is gone, profile
        // becomes null.
        profile = profile?.let { current -> updated.profiles.firstOrNull { it.id == current.id } }
        // Only touched commits that change some profile mark the config dirty and, with automatic
        // sync on, restart the 30 s sync delay; changes to providers or settings alone do neither.
        if (touch && updated.profiles != previous.profiles) {
            syncDirty = true
        }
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
        val allowed = categories.filter { profile.allowsVodCategory(it) }
        val languages = config.iptvLanguages
        var groups: List<VodGroup> = VodNames.INSTANCE.groups(allowed)
        // With configured languages, the groups are narrowed to those in the profile's favourite
        // VOD languages (a "-" key is looked up as null) or those matching a language by code or
        // title. The narrowing only applies when it leaves at least one group.
        if (languages.isNotEmpty()) {
            val wanted = groups.filter { group ->
                profile.vodFavLangs.contains(vodLangKey(kind, group.key.takeUnless { it == "-" })) ||
                    ContentLanguages.matchesCode(languages, group.key) ||
                    ContentLanguages.matchesName(languages, group.title)
            }
            if (wanted.isNotEmpty()) groups = wanted
        }
        // Category ids are joined with their provider as "providerId:categoryId", so equal ids at
        // different providers stay apart.
        val groupIds = groups.flatMap { it.categories }.map { "${it.providerId}:${it.id}" }.toSet()
        // now is in seconds, matching addedSec. The local daysOld counts a missing addedSec as 0,
        // which makes such items look very old.
        val now = System.currentTimeMillis() / 1000L
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)

        fun daysOld(item: VodItem): Double = (now - (item.addedSec ?: 0L)) / 86_400.0

        // Learned titles are first matched inside the language groups. Fewer than 5 hits retries
        // across all allowed categories, and 5 or more returns the matched row flagged true.
        if (!learned.isNullOrEmpty()) {
            val allIds = allowed.map { "${it.providerId}:${it.id}" }.toSet()
            var matched = matchTrending(learned, index, { item: VodItem ->
                profile.allowsVodItem(item) && "${item.providerId}:${item.categoryId}" in groupIds
            })
            if (matched.size < 5) {
                matched = matchTrending(learned, index, { item: VodItem ->
                    profile.allowsVodItem(item) && "${item.providerId}:${item.categoryId}" in allIds
                })
            }
            if (matched.size >= 5) return matched to true
        }

        // The fallback pool: indexed items in the language groups that the profile allows and that
        // have a poster.
        val candidates = index.inCategories(groupIds).filter { item ->
            profile.allowsVodItem(item) && !item.posterUrl.isNullOrBlank()
        }
        // Recent means added within a year or released this year or last year.
        val recent = candidates.filter { item -> daysOld(item) <= 365.0 || (item.year ?: 0) >= thisYear - 1 }
        // Items rated 5.5 or more are ordered by rating minus years since added, plus 1 for this
        // year's titles. Example: rating 7.0, added 73 days ago, released this year scores 7.0 -
        // 0.2 + 1.0 = 7.8, ahead of a 7.5 added today but released last year (7.5).
        val rated = recent.filter { (trustedRating(it) ?: 0.0) >= 5.5 }
            .sortedByDescending { item ->
                (trustedRating(item) ?: 0.0) - daysOld(item) / 365.0 + if (item.year == thisYear) 1.0 else 0.0
            }
        // Everything below 5.5, unrated items included, follows newest first.
        val unrated = recent.filter { (trustedRating(it) ?: 0.0) < 5.5 }
            .sortedBy { daysOld(it) }
        // Deduplicated by normalised title and year, so the same film listed twice, by two
        // providers or in two qualities, shows once; at most 10 are kept.
        val seen = HashSet<String>()
        val picked = (rated + unrated).filter { seen.add("${norm(it.title)}|${it.year ?: 0}") }.take(10)
        return picked to false
    }

    /** A series' [episodes] as watch targets, each with its own picture or else [poster]. */
    internal fun episodeTargets(episodes: List<Episode>, poster: String?, providerId: String, seriesId: String, title: String) =
        episodes.map { ep ->
            WatchTarget(
                WatchTarget.episodeKey(providerId, ep.id),
                title,
                "${episodeLabel(ep.season, ep.number)}  -  ${episodeName(ep.title, ep.number)}",
                ep.imageUrl ?: poster,
                "episode",
                providerId,
                ep.id,
                ep.ext,
                seriesId,
                ep.season,
                ep.number,
                1000L * (ep.durationSecs ?: 0),
            )
        }

    /** Age of an item in days (365 when unknown), never negative. */
    private fun daysOld(now: Long, item: VodItem): Double {
        // Zero and negative addedSec count as unknown. Example: added 30 days ago gives 30.0; an
        // addedSec in the future gives 0.0.
        val added = item.addedSec?.takeIf { it > 0L }
        val days = if (added != null) (now - added) / 86400.0 else 365.0
        return if (days < 0.0) 0.0 else days
    }

    /** Trending score: recency within 60 days, a bonus for this or last year's titles, plus the rating. */
    private fun score(thisYear: Int, now: Long, item: VodItem): Double {
        // Recency gives 3 points for an item added today, falling linearly to 0 at 60 days.
        // Example: 15 days old, released last year, rating 6.0 scores (60 - 15) / 60 * 3 = 2.25,
        // plus 0.7, plus 6.0 = 8.95.
        val recency = (60.0 - minOf(daysOld(now, item), 60.0)) / 60.0 * 3.0
        val year = item.year ?: 0
        val yearBonus = if (year == thisYear) 1.5 else if (year == thisYear - 1) 0.7 else 0.0
        return (trustedRating(item) ?: 0.0) + recency + yearBonus
    }

    /**
     * Finds the episode after rec in the series' full episode list and stores it in upNext under
     * key, or removes the entry when there is none. Returns without a change when the provider is
     * no longer configured.
     */
    private suspend fun computeUpNext(key: String, rec: WatchProgress) {
        val provider = config.providers.firstOrNull { it.id == rec.providerId } ?: return
        val details = withContext(Dispatchers.IO) {
            try {
                // The path follows the provider's VOD cache folder; only letters and digits of the
                // series id are kept for the file name.
                val dir = File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(provider))
                val safeId = rec.seriesId.filter { it.isLetterOrDigit() }
                val cached = File(dir, "vod/series_info_$safeId.json")
                // Cached series info older than 6 hours is dropped so it gets refetched.
                if (cached.exists() && System.currentTimeMillis() - cached.lastModified() > 21_600_000L) {
                    cached.delete()
                }
            } catch (_: Throwable) {}
            app.vodLane(VodKind.SERIES).seriesDetails(provider, rec.seriesId, rec.title)
        }
        // Flattened by season number, then episode number, so index + 1 is the next episode even
        // across a season boundary.
        val episodes = details.seasons.sortedBy { it.number }
            .flatMap { season -> season.episodes.sortedBy { it.number } }
        val idx = episodes.indexOfFirst { it.id == rec.id }
        // Unknown episode: continue with the first one after the recorded season/episode.
        val nextIdx = if (idx < 0) {
            episodes.indexOfFirst {
                it.season > rec.season || it.season == rec.season && it.number > rec.episode
            }
        } else idx + 1
        val next = episodes.getOrNull(nextIdx)
        // nextIdx is -1 when no later episode exists, and getOrNull(-1) is also null; either way
        // the entry is removed below.
        if (next != null && nextIdx >= 0) {
            val targets = episodeTargets(episodes, details.posterUrl ?: rec.posterUrl, rec.providerId, rec.seriesId, rec.title)
            // The first 10 characters of the air date are parsed as an ISO date; a missing or
            // unparsable date counts as not fresh. Example: aired 10 days ago is fresh, 20 days
            // ago is not.
            val aired = runCatching { LocalDate.parse(next.airDate.orEmpty().take(10)) }.getOrNull()
            // Aired within the last two weeks (or later).
            val fresh = aired != null && !aired.isBefore(LocalDate.now().minusDays(14L))
            upNext[key] = UpNext(
                key,
                rec.title,
                episodeLabel(next.season, next.number),
                next.imageUrl ?: details.posterUrl ?: rec.posterUrl,
                fresh,
                targets,
                nextIdx,
                rec.updatedMs,
            )
            return
        }
        upNext.remove(key)
    }

    /**
     * Deletes this kind's index file, its keys file and an unfinished full-list download from the
     * provider's VOD folder. Each deletion is tried on its own, so one failure does not skip the
     * others.
     */
    internal fun deleteVodIndexFiles(config: ProviderConfig, kind: VodKind) {
        val dir = vodFolder(config)
        for (name in listOf("${kind.tag}_index.tsv", "${kind.tag}_index.tsv.keys", "${kind.tag}_all.json.download")) {
            try {
                File(dir, name).delete()
            } catch (_: Throwable) {}
        }
    }

    /** SHA-256 of the salted ANDROID_ID as 32 hex chars; empty when unavailable. */
    internal fun deviceHash(): String {
        // ANDROID_ID is prefixed with a fixed tag before hashing, and the 32 hex characters are
        // the first 16 bytes of the 32-byte digest. A blank id or any exception gives an empty
        // string.
        return try {
            val id = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
            if (id.isNullOrBlank()) ""
            else {
                val d = MessageDigest.getInstance("SHA-256")
                val bytes = d.digest("selnovan|$id".toByteArray(Charsets.UTF_8))
                bytes.joinToString("") { "%02x".format(it) }.take(32)
            }
        } catch (_: Throwable) { "" }
    }

    /** For multi-login Xtream providers, switches to a free login when the current one is busy. */
    private suspend fun ensureFreeLogin(providerId: String): Boolean {
        // Returns false only when every login is busy. Unknown, non-XTREAM and single-login
        // providers pass. So does a provider held by playback, one within 25 s of an episode
        // ending on it, and one checked free in the last 15 s, so quick zaps do not query the
        // account page each time.
        val provider = config.providers.firstOrNull { it.id == providerId } ?: return true
        if (provider.type != ProviderType.XTREAM || provider.allLogins.size <= 1) return true
        val now = System.currentTimeMillis()
        if (playback.heldProviderId == providerId) return true
        if (now - (playEndedAt[providerId] ?: 0L) < 25_000L) return true
        if (now - (loginCheckedAt[providerId] ?: 0L) < 15_000L) return true
        // The first status is treated as the current login; free == null, a login that could not
        // be asked, counts as free.
        val statuses = loginStatus(provider)
        val current = statuses.first()
        if (current.free != false) {
            loginCheckedAt[providerId] = now
            return true
        }
        // Looks for the first other login reported free; logins that could not be asked are
        // skipped.
        val free = statuses.drop(1).firstOrNull { it.free == true }
        if (free == null) {
            toast(
                "Every login is in use right now (" + statuses.joinToString(", ") { it.label } +
                    "). Stop one of your TVs to watch here."
            )
            return false
        }
        // The switch stops playback and clears the session; after true is returned, the caller's
        // action runs with the new login.
        useProviderLogin(providerId, free.index)
        toast("Using the ${free.label} login (${current.label} is in use)")
        loginCheckedAt[providerId] = System.currentTimeMillis()
        return true
    }

    /**
     * Called when a video ends. With an episode queued next, it records the end time for the
     * provider, saves the finished position and starts the 5 s countdown; otherwise nextEpisode
     * saves and closes the session.
     */
    private fun episodeEnded() {
        val watch = session as? Session.Watch ?: return
        val next = watch.targets.getOrNull(watch.index + 1)
        if (next != null && next.kind == "episode") {
            watch.targets.getOrNull(watch.index)?.providerId?.let {
                playEndedAt[it] = System.currentTimeMillis()
            }
            saveProgressNow(true)
            startCountdown()
            return
        }
        nextEpisode()
    }

    /** Trend list from a one-day file cache, else from the server (refreshing the cache), else a stale cache. */
    private suspend fun fetchTrendEntries(kind: VodKind, list: String = "trending"): List<TrendEntry>? =
        withContext(Dispatchers.IO) {
            // One cache file per list and kind in the app's files. A file under a day old with at
            // least one readable entry is returned without a network call.
            val file = File(app.filesDir, "${if (list == "trending") "trending" else list}-${kind.tag}.json")
            if (file.exists() && System.currentTimeMillis() - file.lastModified() < 86_400_000L) {
                parseTrend(file.readText())?.takeIf { it.isNotEmpty() }?.let { return@withContext it }
            }
            // The network is asked only when the cache is missing, a day old or more, empty or
            // unreadable.
            val fetched = fromSelnovanServer(kind, list)
            if (!fetched.isNullOrEmpty()) {
                try {
                    // Written in the short t/o/y/p form that parseTrend reads back; a failed write
                    // still returns the fetched list.
                    val array = JSONArray()
                    for (entry in fetched) {
                        array.put(
                            JSONObject().put("t", entry.title).put("o", entry.originalTitle)
                                .put("y", entry.year ?: 0).put("p", entry.poster)
                        )
                    }
                    file.writeText(array.toString())
                } catch (_: Throwable) {}
                return@withContext fetched
            }
            // When the server gave nothing, an expired cache is still used; null when there is no
            // file or it cannot be parsed.
            if (file.exists()) parseTrend(file.readText()) else null
        }

    private val zone: ZoneId
        get() = ZoneId.systemDefault()

    /**
     * Moves the carried seconds into the kids profile's usage through KidsPolicy and commits with
     * touch, so it takes the normal save and sync path. With no profile, a non-kids profile or no
     * carry, nothing happens.
     */
    private fun flushUsage() {
        val profile = profile
        if (profile != null && usageCarrySec > 0 && profile.isKids) {
            val updated = KidsPolicy.addUsage(profile, usageCarrySec, System.currentTimeMillis(), zone)
            usageCarrySec = 0
            commit(config.withProfile(updated))
        }
    }

    /**
     * Asks the server's trending endpoint, sending kind MOVIE as "movie" and every other kind as
     * "tv". Gives null without a server URL, on any HTTP failure, or for a malformed body; years
     * of 0 or missing become null.
     */
    private fun fromSelnovanServer(kind: VodKind, list: String): List<TrendEntry>? {
        if (serverUrl.isBlank()) return null
        val body = httpGet(
            serverUrl.trimEnd('/') + "/v1/trending?kind=" + (if (kind == VodKind.MOVIE) "movie" else "tv") +
                "&list=" + list,
            config.installId,
        ) ?: return null
        return runCatching {
            val json = JSONObject(body)
            // The server answers a list it does not know with "trending"; only accept that when it was asked for.
            if (list != "trending" && json.optString("list") != list) return null
            val items = json.getJSONArray("items")
            (0 until items.length()).map { i ->
                val item = items.getJSONObject(i)
                TrendEntry(
                    item.optString("title"),
                    item.optString("original_title"),
                    item.optInt("year", 0).takeIf { it > 0 },
                    item.optString("poster"),
                )
            }
        }.getOrNull()
    }

    /**
     * Only enabled XTREAM providers take part in the guide; playlists are left out.
     */
    private fun guideProviders(): List<ProviderConfig> =
        config.providers.filter { it.enabled && it.type == ProviderType.XTREAM }

    /** Guide ids wanted per provider: every profile's narrowed channels plus its favourites. */
    private suspend fun guideWanted(raw: SortedCatalog): Map<String, Set<String>> = withContext(Dispatchers.Default) {
        val iptvLanguages = config.iptvLanguages
        val wanted = HashMap<String, HashSet<String>>()
        val profiles = config.profiles
        // A LinkedHashSet, so a channel wanted by several profiles is counted once.
        val channels = LinkedHashSet<SortedChannel>()
        for (profile in profiles) {
            channels.addAll(narrowChannels(raw.channels, profile, iptvLanguages))
        }
        for (profile in profiles) {
            // Favourite channels and channels of favourite countries are added even when a
            // profile's narrowing leaves them out.
            raw.channels.filterTo(channels) { channel ->
                key(channel) in profile.favorites ||
                    channel.country?.code?.let { it in profile.favoriteCountries } == true
            }
        }
        // Without profiles nothing is narrowed, so every channel's guide is wanted.
        if (profiles.isEmpty()) {
            channels.addAll(raw.channels)
        }
        for (channel in channels) {
            val epgId = channel.epgId
            // Channels without a guide id add nothing; ids are grouped per provider because each
            // provider has its own guide file.
            if (epgId != null && !epgId.isBlank()) {
                wanted.getOrPut(channel.providerId) { HashSet() }.add(epgId)
            }
        }
        wanted
    }

    /**
     * A plain GET with 8 s connect and 12 s read timeouts. Only status 200 returns the body,
     * decoded as UTF-8; other statuses, network errors and malformed URLs all give null, and the
     * connection is closed in every case.
     */
    private fun httpGet(url: String, installId: String?): String? = try {
        val connection = URI(url).toURL().openConnection() as HttpURLConnection
        connection.connectTimeout = 8000
        connection.readTimeout = 12000
        connection.setRequestProperty("User-Agent", "Selnovan/1.0")
        if (installId != null) {
            // The install id goes in an "Install" authorization header.
            connection.setRequestProperty("Authorization", "Install $installId")
        }
        try {
            if (connection.responseCode != 200) {
                null
            } else {
                connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
            }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Peeks at the household on IO and replaces the sync setting with one for the "selnovan" cloud
     * and the logins answer, without touching profile clocks. "no" (no household, or no shared
     * logins) and "auto" sync straight away, while "yes" waits for submitPassphrase. Device counts
     * load alongside.
     */
    private fun joinHousehold() {
        joining = true
        scope.launch {
            try {
                val peek = withContext(Dispatchers.IO) { peekHousehold() }
                // "auto" joins straight away, "yes" needs the household passphrase first.
                val shares = if (peek != null && peek.exists && peek.sharesLogins) {
                    if (peek.withoutPassphrase) "auto" else "yes"
                } else {
                    "no"
                }
                // A whole new SyncSettings replaces any previous one, so fields not given here
                // take their defaults.
                commit(config.copy(sync = SyncSettings(cloud = "selnovan", logins = shares)), false)
                if (shares == "yes") {
                    needPassphrase = true
                } else {
                    runSync(false)
                }
            } finally {
                joining = false
            }
        }
        loadDevices()
    }

    private fun withStreamFormat(providerId: String, format: StreamFormat, config: AppConfig): AppConfig =
        config.copy(streamFormatByProvider = config.streamFormatByProvider + (providerId to format))

    /**
     * Fire-and-forget on IO; the caller does not wait for the limits.
     */
    private fun loadAccountLimits(providers: List<ProviderConfig>) {
        scope.launch(Dispatchers.IO) {
            fetchAccountLimits(providers)
        }
    }

    /**
     * A null count keeps the previous value, so a failed fetch does not blank the device count.
     */
    private fun loadDevices() {
        scope.launch {
            val count = withContext(Dispatchers.IO) { fetchDevices() }
            devices = count ?: devices
        }
    }

    /**
     * Matches trend entries to catalog items in entry order and stops at limit distinct items.
     * Both titles of an entry are searched with up to 25 filtered results each, and one candidate
     * is picked by the order in the comment below.
     */
    internal fun matchTrending(
        entries: List<TrendEntry>,
        index: VodSearchIndex,
        filter: (VodItem) -> Boolean,
        limit: Int = 10,
    ): List<VodItem> {
        val matched = LinkedHashMap<String, VodItem>()
        for (entry in entries) {
            val titles = listOf(entry.title, entry.originalTitle).filter { !it.isBlank() }.distinct()
            val candidates = titles
                .flatMap { title -> index.search(title, 25) { filter(it) } }
                .distinctBy { it.key }
            // Only the file name of the poster is compared, so the same image from different hosts
            // still matches.
            val posterFile = entry.poster.takeUnless { it.isBlank() }?.substringAfterLast('/')
            val wanted = titles.map { norm(it) }.filter { it.isNotEmpty() }.toSet()
            // Example: entry "Dune" with year 2021, and two catalog items named "Dune" from 1984
            // and 2021: the year rule picks the 2021 one. With no year and both present,
            // singleOrNull gives null and the entry is skipped.
            val sameTitle = candidates.filter { norm(it.title) in wanted }
            // Prefer the same poster file, then a title match within a year, then a lone title match.
            val match = posterFile?.let { file ->
                candidates.firstOrNull { it.posterUrl?.substringAfterLast('/') == file }
            }
                ?: entry.year?.let { year ->
                    sameTitle.firstOrNull { item -> item.year?.let { abs(it - year) <= 1 } == true }
                }
                ?: sameTitle.singleOrNull()
            if (match != null) {
                // putIfAbsent keeps the first entry's match when two entries lead to the same
                // item.
                matched.putIfAbsent(match.key, match)
            }
            if (matched.size >= limit) break
        }
        return matched.values.toList()
    }

    /**
     * The forced save records the ending video at its full duration before moving on. A following
     * episode plays with fromChannel set; anything else closes the session.
     */
    private fun nextEpisode() {
        val session = session as? Session.Watch ?: return
        val ending = session.targets.getOrNull(session.index)
        ending?.providerId?.let { playEndedAt[it] = System.currentTimeMillis() }
        saveProgressNow(true)
        val nextIndex = session.index + 1
        if (session.targets.getOrNull(nextIndex)?.kind == "episode") {
            watch(session.targets, nextIndex, true)
        } else {
            closeSession()
        }
    }

    // Strips the quality words, lower-cases and collapses every run of non letters/digits into one space.
    private fun norm(s: String): String {
        // Example: "The Matrix 1080p HD" loses both tags and is lowercased to "the matrix" plus
        // spaces; runs of other characters become one space and trimming leaves "the matrix".
        val lowered = qualityWords.replace(s, " ").lowercase(Locale.ROOT)
        val cleaned = Pattern.compile("[^\\p{L}\\p{N}]+").matcher(lowered).replaceAll(" ")
        return cleaned.trim()
    }

    /**
     * Progress callback of the catalog load. Example: 3_000_000 of 12_000_000 done shows
     * "Downloading channels - 25%"; a total of 0 shows no percentage. DONE changes nothing, and
     * events after Loading has become Ready or Error are ignored.
     */
    fun onLoadEvent(stage: LoadStage, done: Long, total: Long) {
        val text = when (stage) {
            LoadStage.DOWNLOADING_CATEGORIES -> "Downloading the categories..."
            LoadStage.DOWNLOADING_CHANNELS -> if (total > 0) {
                "Downloading channels - %.0f%%".format(done * 100.0 / total)
            } else {
                "Downloading channels..."
            }
            LoadStage.READING -> "Reading the channels..."
            LoadStage.SORTING -> "Sorting the channels..."
            LoadStage.DONE -> return
        }
        if (catalogState is CatalogState.Loading) {
            catalogState = CatalogState.Loading(text)
        }
    }

    /**
     * Opens each guide provider's stored guide file; providers whose file cannot be opened are
     * left out of the map.
     */
    fun openGuideStores(): Map<String, GuideStore> {
        val result = HashMap<String, GuideStore>()
        for (config in guideProviders()) {
            val client = app.catalog.xtreamClient(config)
            GuideStore.open(client.getGuideFile())?.let { result[config.id] = it }
        }
        return result
    }

    // Returns null when the text is not a valid trend list.
    private fun parseTrend(s: String): List<TrendEntry>? =
        runCatching {
            val array = JSONArray(s)
            (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                TrendEntry(
                    item.optString("t"),
                    item.optString("o"),
                    item.optInt("y", 0).takeIf { it > 0 },
                    item.optString("p"),
                )
            }
        }.getOrNull()

    /**
     * Refreshes each provider's stored guide when it is old or too incomplete, and publishes Ready
     * after each provider so the screen fills in as they arrive. With forceAll the loading and
     * error messages are skipped, so a background pass never puts an error over a shown guide.
     */
    private suspend fun refreshGuide(catalog: SortedCatalog, forceAll: Boolean) {
        if (guideBusy) return
        guideBusy = true
        try {
            val wanted = guideWanted(catalog)
            // The same age limit as the catalogs.
            val maxAgeMs = if (config.refreshHours <= 0) Long.MAX_VALUE / 4 else config.refreshHours * 3_600_000L
            // Starts from the stores already on screen, so a provider that is skipped or fails
            // keeps its old guide.
            val merged = HashMap((guideState as? GuideState.Ready)?.stores ?: emptyMap())

            for (config in guideProviders()) {
                val client = app.catalog.xtreamClient(config)
                val guideFile = client.getGuideFile()
                val wantedIds = wanted[config.id] ?: emptySet()
                if (wantedIds.isEmpty()) continue

                // Reuses an open store when there is one; otherwise the file is opened on IO.
                val have = merged[config.id] ?: withContext(Dispatchers.IO) { GuideStore.open(guideFile) }
                val age = if (have == null) Long.MAX_VALUE else System.currentTimeMillis() - have.writtenAtMs
                val missing = if (have == null) wantedIds.size else wantedIds.count { !have.has(it) }
                // A stored guide is kept while it is young enough and nearly complete, or only just written.
                val fresh = have != null && age < maxAgeMs &&
                    (missing <= maxOf(20, wantedIds.size / 10) || age <= 30 * 60_000L)
                // Example: 300 wanted ids allow max(20, 300 / 10) = 30 missing; 50 wanted ids
                // allow 20. A store written within 30 minutes is kept however many are missing,
                // and a store at or past maxAgeMs is always refreshed.
                if (fresh) {
                    if (have != null) merged[config.id] = have
                    continue
                }

                if (!forceAll && have == null) {
                    guideState = GuideState.Loading("Preparing the guide")
                }
                try {
                    withContext(Dispatchers.IO) {
                        // refreshStore also gets the wanted ids, forceAll and the existing store.
                        refreshStore(client, guideFile, wantedIds, forceAll, have)
                    }
                    GuideStore.open(guideFile)?.let { merged[config.id] = it }
                } catch (e: Exception) {
                    // On failure an existing store is kept; with no store and forceAll set, the
                    // provider is skipped without a message.
                    if (have != null) {
                        merged[config.id] = have
                    } else if (!forceAll) {
                        guideState = GuideState.Message("The guide could not be loaded right now.\n" + friendly(e))
                        return
                    }
                }
                if (merged.isNotEmpty()) {
                    guideState = GuideState.Ready(
                        HashMap(merged),
                        merged.values.maxOf { it.writtenAtMs },
                    )
                }
            }

            if (merged.isNotEmpty()) {
                guideState = GuideState.Ready(
                    HashMap(merged),
                    merged.values.maxOf { it.writtenAtMs },
                )
            } else if (guideState !is GuideState.Message) {
                guideState = GuideState.Message("No guide is available from your provider.")
            }
        } finally {
            guideBusy = false
        }
    }

    /**
     * Kinds whose listening position is saved and resumed; radio and other kinds start from the
     * beginning.
     */
    private fun remembers(s: String): Boolean =
        s == "podcast" || s == "audiobook" || s == "archiveaudio" || s == "localaudio"

    // ---------- sync ----------
    private suspend fun runSync(firstSync: Boolean) {
        // Merges the local config with the cloud copy on IO within 60 s. Only one pass runs at a
        // time, and a call during a pass only sets syncAgain. firstSync clears the visible error
        // before starting.
        val s = config.sync ?: return
        if (!s.ready) return
        if (syncing) { syncAgain = true; return }
        syncing = true
        // Cleared at the start; a timeout or error sets it again, and so does any profile change
        // committed during the pass, so a later tick retries.
        syncDirty = false
        if (firstSync) error = null
        try {
            // The config this pass started from.
            val connected = config
            // Last synced base, kept in app storage.
            val baseFile = File(app.filesDir, "sync-base.json")
            val result = withTimeout(SYNC_TIMEOUT_MS) {
                withContext(Dispatchers.IO) {
                    performSync(s, baseFile, connected)
                }
            }
            // Whether the config is still the one this pass started from.
            val stillConnected = config == connected
            val wrongPassphrase = result.status == SyncStatus.WRONG_PASSPHRASE
            if (wrongPassphrase) {
                // A wrong passphrase wipes the stored one, sets logins to "yes" and asks again;
                // the merged result is dropped.
                commit(config.copy(sync = s.copy(passphrase = "", logins = "yes")), false)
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
                            runCatching { base.save(baseFile) }
                        }
                    }
                }
                // If the config changed while the pass ran, its result is discarded and another
                // pass is queued, up to 3 times in a row. After that the current config is kept
                // and stamped as synced anyway.
                if (!stillConnected && lateRetries < MAX_LATE_RETRIES) {
                    lateRetries++
                    syncAgain = true
                } else if (stillConnected) {
                    lateRetries = 0
                }
                // Reads the sync setting again in case it changed during the pass, falling back to
                // the one the pass started with.
                val synced = config.sync ?: s
                val stamped = if (stillConnected || lateRetries >= MAX_LATE_RETRIES) {
                    synced.copy(lastSyncMs = System.currentTimeMillis())
                } else {
                    synced
                }
                commit(merged.copy(sync = stamped), false)
                error = null
                // Providers came in from the cloud, so the live catalog is reloaded the next time
                // ensureCatalog runs.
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

    // Save the position of the current video. With force, a known duration is saved as the
    // position and the 2 s threshold is skipped.
    private fun saveProgressNow(force: Boolean = false) {
        // Example: with force and a 45-minute duration, 2_700_000 ms is saved as the position;
        // without force, a position 1.5 s from the last save of the same key is skipped.
        val info = playback.vod ?: return
        val dur = playback.duration()
        val pos = if (force && dur > 0) dur else playback.position()
        if (pos <= 0 && dur <= 0) return
        val moved = force || info.key != lastSavedKey || kotlin.math.abs(pos - lastSavedPos) >= 2_000
        if (!moved) return
        lastSavedKey = info.key; lastSavedPos = pos
        updateProfile { p ->
            p.withProgress(info.toProgress(pos, dur, System.currentTimeMillis()))
        }
    }

    /**
     * Works like saveProgressNow without force: only remembered kinds, only a positive position,
     * and only after 2 s of movement or a new item.
     */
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

    /**
     * Each call restarts a 20 s delay. The refresh then waits in 60 s steps while playing or
     * connecting, needs a ready catalog and a guide provider, shows stored guides if none are on
     * screen, and refreshes with forceAll so nothing is replaced by an error.
     */
    private fun scheduleGuideRefresh() {
        guideJob?.cancel()
        guideJob = scope.launch {
            delay(20_000L)
            // Hold off while something is playing or connecting.
            while (playback.status is PlayStatus.Playing || playback.status is PlayStatus.Connecting) {
                delay(60_000L)
            }
            val catalog = (catalogState as? CatalogState.Ready)?.catalog ?: return@launch
            if (guideProviders().isEmpty()) return@launch
            if (guideState !is GuideState.Ready) {
                val stores = withContext(Dispatchers.IO) { loadGuideStores() }
                if (stores.isNotEmpty()) {
                    guideState = GuideState.Ready(stores, stores.values.maxOf { it.writtenAtMs })
                }
            }
            refreshGuide(catalog, true)
        }
    }

    /**
     * Each call cancels the pending sync, so it runs 30 s after the last change.
     */
    private fun scheduleSync() {
        syncJob?.cancel()
        syncJob = scope.launch {
            delay(30_000L)
            runSync(false)
        }
    }

    /**
     * Counts nextCountdown 5, 4, 3, 2, 1 a second apart, then sets 0 and moves to the next
     * episode; cancelling in between stops it without advancing.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = scope.launch {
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

    /**
     * Runs for the controller's lifetime. Every 15 s, with a kids profile active and unlocked, it
     * adds 15 s if playing and checks the lock with the carry added but not saved. It flushes once
     * 60 s have built up, after four playing ticks, then locks if a reason was found.
     */
    private fun startKidsTicker() {
        scope.launch {
            while (true) {
                delay(15_000L)
                val profile = profile
                if (profile != null && profile.isKids && lock == null) {
                    if (playback.status is PlayStatus.Playing) {
                        usageCarrySec += 15
                    }
                    val now = System.currentTimeMillis()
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

    /**
     * Example: with a 30 s lead and a 2_700_000 ms episode, a position of 2_671_000 leaves 29_000
     * ms, which is within 30_000, so the countdown starts.
     */
    private fun startLeadMonitor() {
        leadJob?.cancel()
        leadJob = scope.launch {
            while (true) {
                delay(1_000L)
                val leadSec = config.nextEpisodeLeadSec
                // Skipped while the user chose to stay, while a countdown already runs, or when
                // the lead is 0.
                if (leadSec > 0 && !stayHere && nextCountdown <= 0) {
                    val watch = session as? Session.Watch
                    if (watch != null) {
                        val current = watch.targets.getOrNull(watch.index)
                        if (current?.kind == "episode") {
                            val next = watch.targets.getOrNull(watch.index + 1)
                            // A paused player (playWhenReady false) does not start a countdown.
                            if (next?.kind == "episode" &&
                                playback.status is PlayStatus.Playing &&
                                playback.getPlayer().playWhenReady
                            ) {
                                val duration = playback.duration()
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

    /**
     * 12 ticks of 10 s put 2 minutes between sync attempts.
     */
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

    /**
     * Runs only for a registered install with an id and a server. A status that is not allowed
     * sets blockedMessage, which makes step BLOCKED; a failed status call is ignored and the
     * update check still runs.
     */
    private suspend fun startServerChecks() {
        if (serverUrl.isBlank() || !config.registered || config.installId.isEmpty()) return
        val status = withContext(Dispatchers.IO) {
            runCatching { Registry.status(serverUrl, config.installId, versionCode, Build.MODEL) }.getOrNull()
        }
        if (status != null && !status.allowed) {
            blockedMessage = status.message ?: "This copy of Selnovan is no longer active."
            return
        }
        if (config.autoUpdate) checkForUpdate(false)
    }

    /**
     * Server messages starting with one of the three known phrases are shown as they are; other IO
     * errors become a general connection message.
     */
    private fun syncError(e: Throwable): String {
        if (e is CloudAuthException)
            return "The Selnovan server no longer allows this device. The invite code may have been switched off."
        if (e is IOException) {
            val msg = e.message
            if (msg != null && (msg.startsWith("The Selnovan") || msg.startsWith("There is") || msg.startsWith("Too many")))
                return msg
            return "Could not reach the Selnovan server. Check the internet connection."
        }
        return "Sync did not work: ${e.message ?: e::class.simpleName}"
    }

    /**
     * Saves the carried usage, ends playback and shows the lock with the profile's name and, when
     * it has a quiet-time end, that time as text.
     */
    private fun triggerLock(reason: LockReason) {
        flushUsage()
        closeSession()
        lock = LockUi(
            reason,
            profile?.name ?: "",
            profile?.quietToMin?.let { KidsPolicy.timeText(it.toInt()) },
        )
    }

    // ─── VOD catalog ──────────────────────────────────────────────────────────

    internal fun vodFolder(p: ProviderConfig): File =
        File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(p))

    /** Loads each kind's VOD categories, then builds its index once the user is idle on the home screen. */
    private fun warmUpVod() {
        // Example: 240 tries 5 s apart wait up to 20 minutes for an idle moment; if none comes,
        // the loop gives up without building the index.
        if (vodProviders().isEmpty()) return
        for (kind in VodKind.values()) {
            scope.launch {
                // Categories first; a failure here is ignored.
                runCatching { loadVodCategories(kind) }
                if (vodIndex.get(kind) is VodIndexState.Ready) return@launch
                // Then the library index, put off while this kind is being browsed or something is playing.
                for (attempt in 0 until 240) {
                    val viewing = tab == Tab.MOVIES && kind == VodKind.MOVIE ||
                        tab == Tab.SERIES && kind == VodKind.SERIES
                    val recentlyUsed =
                        System.currentTimeMillis() - (vodActivityMs[kind] ?: 0L) < 20_000
                    // Idle means the home step, no session, not on this kind's tab, and no item
                    // list opened for this kind in the last 20 s.
                    if (!viewing && !recentlyUsed && step == Step.HOME && session == null) {
                        ensureVodIndex(kind)
                        return@launch
                    }
                    delay(5_000)
                }
            }
        }
    }

    // ─── Free logins ──────────────────────────────────────────────────────────

    /** Runs `then()` once an Xtream provider with several logins has a free login; otherwise runs it at once. */
    private fun whenLoginReady(providerId: String, then: () -> Unit) {
        // The check suspends on network calls, so it runs in the scope and the action runs later
        // on the main thread, or not at all when every login is busy.
        val p = config.providers.firstOrNull { it.id == providerId }
        if (p == null || p.type != ProviderType.XTREAM || p.allLogins.size <= 1) {
            then()
            return
        }
        scope.launch {
            if (ensureFreeLogin(providerId)) then()
        }
    }

    /** Runs [attempt], retrying once after an IOException; provider rejections and cool-downs are rethrown. */
    private suspend fun <T> withRetry(attempt: suspend () -> T): T {
        // Only one extra attempt, after 1.5 s; an error from the second attempt, or any error
        // other than IOException, reaches the caller.
        try {
            return attempt()
        } catch (e: ProviderRejectedException) {
            throw e
        } catch (e: ProviderCoolingDownException) {
            throw e
        } catch (e: IOException) {
            kotlinx.coroutines.delay(1_500)
        }
        return attempt()
    }

    // ─── Local sources ────────────────────────────────────────────────────────

    fun addLocalSource(source: LocalSource) {
        // Saved without touching profile clocks or starting a sync.
        commit(config.withLocalSource(source), false)
    }

    // ─── Profiles ──────────────────────────────────────────────────────────────

    fun addProfile(name: String, pin: String): Boolean {
        // The id takes the first 8 characters of a random UUID, and colors cycle through 6.
        // Example: with 7 profiles the new one gets color 7 % 6 = 1.
        if (!config.canAddProfile) return false
        val newProfile = Profile(
            id = "profile-${java.util.UUID.randomUUID().toString().take(8)}",
            name = name.trim().ifEmpty { "Profile" },
            colorIndex = config.profiles.size % 6,
        )
        // A blank PIN leaves the profile unprotected.
        commit(config.withProfile(if (pin.isBlank()) newProfile else newProfile.withPin(pin)))
        return true
    }

    /**
     * A non-blank m3uUrl makes a playlist provider, otherwise an XTREAM one. An empty name falls
     * back to "Playlist" or the portal URL.
     */
    fun addProvider(name: String, portalUrl: String, username: String, password: String, m3uUrl: String, onResult: (String?) -> Unit) {
        val isM3u = m3uUrl.isNotBlank()
        val candidate = ProviderConfig(
            id = "provider-${java.util.UUID.randomUUID().toString().take(8)}",
            name = name.trim().ifEmpty { if (isM3u) "Playlist" else portalUrl.trim() },
            type = if (isM3u) ProviderType.M3U else ProviderType.XTREAM,
            host = portalUrl.trim(),
            username = username.trim(),
            password = password,
            m3uUrl = m3uUrl.trim(),
        )
        scope.launch {
            // providerFailure checks the candidate off the main thread and gives null when it
            // works, or a message to show.
            val failure = withContext(Dispatchers.IO) { providerFailure(candidate) }
            // Only a working provider is saved; the catalog goes Idle so the next ensureCatalog
            // includes it.
            if (failure == null) { commit(config.withProvider(candidate)); catalogState = CatalogState.Idle; onResult(null) } else onResult(failure)
        }
    }

    fun cachedVodCategories(kind: VodKind): List<VodCategory>? = vodCategoryCache[kind]

    /**
     * Returns true and locks when the active kids profile has reached a limit, counting the
     * unsaved carry; every playback start calls it first.
     */
    fun checkLock(): Boolean {
        val profile = profile ?: return false
        if (!profile.isKids) return false
        val now = System.currentTimeMillis()
        val reason = KidsPolicy.lockReason(
            KidsPolicy.addUsage(profile, usageCarrySec, now, zone),
            now,
            zone
        )
        if (reason != null) { triggerLock(reason); return true }
        return false
    }

    fun cancelCountdown() {
        countdownJob?.cancel(); countdownJob = null; nextCountdown = 0
    }

    /**
     * Stops the countdown and the lead monitor before anything else, so neither can start a new
     * episode while the session closes.
     */
    fun closeSession() {
        cancelCountdown()
        leadJob?.cancel(); leadJob = null
        // Remember when playback of the held provider ended.
        playback.heldProviderId?.let { playEndedAt[it] = System.currentTimeMillis() }
        // Read before session = null clears the session; it also decides whether progress is
        // saved before playback stops.
        val wasWatching = session is Session.Watch
        if (wasWatching) saveProgressNow()
        progressJob?.cancel()
        playback.stop()
        session = null
        // Only a closed watch session with pending changes and automatic sync starts a sync, 2 s
        // later, replacing any pending one.
        if (wasWatching && syncDirty) {
            config.sync?.takeIf { it.auto }?.let {
                syncJob?.cancel()
                syncJob = scope.launch {
                    delay(2_000)
                    runSync(false)
                }
            }
        }
    }

    /**
     * forceRefresh asks for a fresh download; otherwise a cached catalog is used while it is
     * younger than maxAgeMs.
     */
    fun ensureCatalog(forceRefresh: Boolean = false) {
        if (catalogState is CatalogState.Loading) return
        // A snapshot, so the whole load works from one config even if it changes meanwhile.
        val config = config
        val providers = config.providers.filter { it.enabled }
        if (providers.isEmpty()) {
            catalogState = CatalogState.Error("No online source yet."); return
        }
        catalogState = CatalogState.Loading(if (forceRefresh) "Refreshing the channel list..." else "Loading the channel list...")
        val policy = if (forceRefresh) RefreshPolicy.FORCE else RefreshPolicy.IF_STALE
        scope.launch {
            try {
                val catalog = withContext(Dispatchers.IO) { loadCatalog(config, providers, policy) }
                catalogState = CatalogState.Ready(catalog)
                // After a successful load come account limits, VOD warm-up and a delayed guide
                // refresh.
                loadAccountLimits(providers)
                warmUpVod()
                scheduleGuideRefresh()
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) { catalogState = CatalogState.Error(friendly(e)) }
        }
    }

    /**
     * Shows stored guides at once when none are on screen, then refreshes. forceAll is true only
     * when a guide is already shown, so errors do not replace it.
     */
    fun ensureGuide() {
        val catalogState = catalogState
        if (catalogState !is CatalogState.Ready) return
        val catalog = catalogState.catalog ?: return
        if (guideProviders().isEmpty()) {
            guideState = GuideState.Message("The guide needs a provider with an account login. Playlist links have no guide here."); return
        }
        scope.launch {
            if (guideState !is GuideState.Ready) {
                val stores = withContext(Dispatchers.IO) { loadGuideStores() }
                if (stores.isNotEmpty()) guideState = GuideState.Ready(stores, stores.values.maxOf { it.writtenAtMs })
            }
            refreshGuide(catalog, guideState is GuideState.Ready)
        }
    }

    /**
     * Dismissing an offer snoozes offers for 24 * 60 * 60 * 1000 = 86_400_000 ms.
     * downloadCancelled is set as well, so a running download that then fails shows no message.
     */
    fun dismissUpdate() {
        if (updateUi is UpdateUi.Available && (updateUi as UpdateUi.Available).forced) return
        downloadCancelled = true
        if (updateUi is UpdateUi.Available)
            commit(config.copy(updateSnoozeUntilMs = System.currentTimeMillis() + 24 * 60 * 60 * 1000), false)
        updateUi = null
    }

    /**
     * Each call, the one in startServerChecks included, stamps lastUpdateCheckMs before the check
     * runs.
     */
    fun checkForUpdate(userInitiated: Boolean) {
        if (serverUrl.isBlank() || config.installId.isEmpty()) return
        lastUpdateCheckMs = System.currentTimeMillis()
        scope.launch { doCheckForUpdate(userInitiated) }
    }

    /**
     * Brings back the offer parked when the user was sent to the install permission setting.
     */
    fun clearUpdateMessage() {
        if (updateUi is UpdateUi.Message) {
            updateUi = resumeUpdate; resumeUpdate = null
        }
    }

    /**
     * An access-ordered LinkedHashMap reorders itself on get, so even reads take the lock.
     */
    fun cachedVodItems(category: VodCategory): List<VodItem>? = synchronized(vodItemCache) { vodItemCache[category.providerId + "|" + category.key] }

    /**
     * Needs a server and a registered install; the work is done in doDeleteServerData.
     */
    fun deleteServerData(wipeSettings: Boolean) {
        if (serverUrl.isBlank() || !config.registered) return
        scope.launch { doDeleteServerData(wipeSettings) }
    }

    /** Delete a profile, unless it is the only one. Deleting the active one switches to another afterwards. */
    fun deleteProfile(id: String) {
        // The active state is read before commit, because commit already sets profile to null when
        // it disappears.
        if (config.profiles.size <= 1) return
        val wasActive = profile?.id == id
        // switchProfile then closes the session and clears the lock and the open VOD detail.
        commit(config.withoutProfileForGood(id))
        if (wasActive) switchProfile()
    }

    /**
     * Cancellation is passed on; any other failure is shown as a sync-style message.
     */
    fun emailMyCode() {
        scope.launch {
            try {
                val message = withContext(Dispatchers.IO) { fetchEmailCode() }
                toast(message)
            } catch (e: kotlinx.coroutines.CancellationException) { throw e
            } catch (e: Exception) { toast(syncError(e)) }
        }
    }

    /** Which onboarding or main screen to show. */
    val step: Step
        get() {
            // Checked in order: blocked, not registered, waiting for a passphrase, then joining.
            // Example: registered, not joining, no profiles and a sync running gives JOINING; once
            // the sync ends with still no profiles it gives PROFILES.
            if (blockedMessage != null) return Step.BLOCKED
            if (!config.registered) return Step.SIGN_IN
            if (needPassphrase) return Step.PASSPHRASE
            if (!joining && (config.profiles.isNotEmpty() || !syncing)) {
                return if (profile == null) Step.PROFILES else Step.HOME
            }
            return Step.JOINING
        }

    /**
     * Builds a named VOD list once per kind, list name and profile. It needs a ready index, tries
     * at most every 30 minutes (stamped before the fetch, so failures wait too), and keeps a
     * result only with at least 3 matches.
     */
    fun ensureList(kind: VodKind, group: String) {
        val profile = profile ?: return
        val index = vodIndex[kind] as? VodIndexState.Ready ?: return
        val groupKey = vodListKey(kind, group)
        if (groupKey in vodLists) return
        val now = System.currentTimeMillis()
        if (now - (vodListTried[groupKey] ?: 0L) < 30 * 60_000L) return
        vodListTried[groupKey] = now
        scope.launch {
            val entries = runCatching { fetchTrendEntries(kind, group) }.getOrNull() ?: return@launch
            val categories = runCatching { loadVodCategories(kind) }.getOrDefault(emptyList())
            val matched = withContext(Dispatchers.Default) {
                matchedEntries(categories, entries, index, profile)
            }
            if (matched.size < 3) return@launch
            vodLists[groupKey] = matched
        }
    }

    /** Index the VOD catalog for this kind once. No-op once loading or ready. */
    fun ensureVodIndex(kind: VodKind) {
        // The job set is filled before launching, so a second call in the same frame returns.
        if (kind in vodIndexJobs || vodIndex[kind] is VodIndexState.Ready) return
        val providers = vodProviders()
        if (providers.isEmpty()) return
        vodIndexJobs += kind
        scope.launch { loadVodIndexFor(providers, kind) }
    }

    /**
     * A wrong PIN returns false and changes nothing; entering resets the tab, the lock and the
     * usage carry.
     */
    fun enterProfile(profile: Profile, pinAttempt: String?): Boolean {
        if (profile.hasPin && !profile.checkPin(pinAttempt.orEmpty())) return false
        this.profile = profile
        tab = Tab.HOME
        lock = null
        usageCarrySec = 0
        return true
    }

    /** First-run Welcome is done — stamp the flag so it does not show again. */
    fun finishWelcome() {
        // Saved only the first time, without touching profile clocks.
        if (!config.welcomed) commit(config.copy(welcomed = true), false)
    }

    /**
     * Any parent PIN among the profiles is accepted. Usage is flushed first, so the profile handed
     * to grantExtension already holds the carried seconds.
     */
    fun grantExtension(pin: String, minutes: Int): Boolean {
        if (!Parents.verify(config.profiles, pin)) return false
        flushUsage()
        val p = profile ?: return false
        commit(config.withProfile(KidsPolicy.grantExtension(p, minutes, System.currentTimeMillis())))
        lock = null
        return true
    }

    /** Remember the stream format for a provider, unless it is already stored. */
    fun learnStreamFormat(providerId: String, format: StreamFormat) {
        // Skipping an unchanged format avoids a commit and with it a profile-clock check.
        if (config.streamFormatByProvider[providerId] == format) return
        updateConfig { it.copy(streamFormatByProvider = it.streamFormatByProvider + (providerId to format)) }
    }

    /** Load one channel's schedule; [EpgResult.NoData] when its provider is not configured. */
    suspend fun loadEpg(channel: SortedChannel): EpgResult = withContext(Dispatchers.IO) {
        // Passes the provider's account timezone when the account details are known.
        val provider = config.providers.firstOrNull { it.id == channel.providerId } ?: return@withContext EpgResult.NoData
        app.catalog.epg(provider, channel, accounts[provider.id]?.timezone)
    }

    /** Fetch a movie's full record from its provider. */
    suspend fun loadMovieDetails(item: VodItem) = withContext(Dispatchers.IO) {
        // first throws NoSuchElementException when no provider has the item's provider id.
        val service = app.vodLane(VodKind.MOVIE)
        val provider = config.providers.first { it.id == item.providerId }
        service.movieDetails(provider, item.id)
    }

    fun loadRecoveryEmail() {
        // Only for the "selnovan" cloud with a server address. On failure recoveryEmailKnown
        // becomes false, so the UI can tell an unknown email from none.
        if (config.sync?.cloud != "selnovan" || serverUrl.isBlank()) return
        scope.launch {
            try {
                val email = withContext(Dispatchers.IO) { recoveryEmailFromServer() }
                recoveryEmail = email
                recoveryEmailKnown = true
            } catch (current: CancellationException) {
                throw current
            } catch (e: Exception) {
                recoveryEmailKnown = false
            }
        }
    }

    /** Loads a series' details from the provider it belongs to. */
    suspend fun loadSeriesDetails(item: VodItem) = withContext(Dispatchers.IO) {
        val lane = app.vodLane(VodKind.SERIES)
        val provider = config.providers.first { it.id == item.providerId }
        lane.seriesDetails(provider, item.id, item.title)
    }

    /**
     * withRetry gives one more attempt after an IO error.
     */
    suspend fun loadVodCategories(kind: VodKind): List<VodCategory> {
        vodCategoryCache[kind]?.let { return it }
        val loaded = withContext(Dispatchers.IO) {
            withRetry { fetchVodCategories(kind) }
        }
        // Only cache REAL items so a transient miss is re-fetched, not sticky.
        if (loaded.isNotEmpty()) vodCategoryCache[kind] = loaded
        return loaded
    }

    /**
     * Records the activity time first, so warmUpVod holds off indexing this kind while its lists
     * are browsed.
     */
    suspend fun loadVodItems(category: VodCategory): List<VodItem> {
        vodActivityMs[category.kind] = System.currentTimeMillis()
        cachedVodItems(category)?.let { return it }
        val items: List<VodItem> = withContext(Dispatchers.IO) {
            val provider = config.providers.firstOrNull { it.id == category.providerId }
            if (provider == null) {
                // error() throws IllegalStateException with this message.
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
            withRetry { fetchVodItems(category, provider) }
                .ifEmpty {
                    runCatching {
                        File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(provider))
                            .resolve("vod/${category.kind.tag}_${category.id.filter { it.isLetterOrDigit() }}.json").delete()
                    }
                    emptyList()
                }
        }
        if (items.isNotEmpty()) {
            synchronized(vodItemCache) { vodItemCache["${category.providerId}|${category.key}"] = items }
        }
        return items
    }

    /** Fetches the provider's account status. */
    suspend fun loginStatus(provider: ProviderConfig) = withContext(Dispatchers.IO) {
        // ensureFreeLogin reads the first element of this list as the current login.
        loginStatusFor(provider)
    }

    fun markLanguagesAsked() {
        if (!config.languagesAsked) {
            commit(config.copy(languagesAsked = true), false)
        }
    }

    /**
     * The default decides vodProviders when providers are not combined, so VOD caches are dropped
     * and the catalog reloads.
     */
    fun makeDefaultProvider(s: String) {
        commit(config.withDefaultProvider(s))
        catalogState = CatalogState.Idle
        clearVodCaches()
    }

    fun playAudio(queue: List<WatchTarget>, startIndex: Int, resumeMs: Long = 0L) {
        if (checkLock()) return
        closeSession()
        val item = queue.getOrNull(startIndex) ?: return
        // A given resumeMs wins; otherwise remembered kinds resume from their saved position if it
        // is resumable, and others start at 0.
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

        // POST_NOTIFICATIONS is a runtime permission only from API 33, and 0 is
        // PERMISSION_GRANTED. The asked flag is kept in shared preferences, so the prompt is
        // raised at most once.
        val notificationsDenied = Build.VERSION.SDK_INT >= 33 &&
            !app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                .let { it == 0 }
        val prefs = app.getSharedPreferences("selnovan_mobile", 0)
        if (notificationsDenied && !prefs.getBoolean("asked_notifications", false)) {
            prefs.edit().putBoolean("asked_notifications", true).apply()
            askNotifications = true
        }
    }

    /**
     * In picture-in-picture the video keeps playing, so progress is only saved when the app is
     * fully hidden.
     */
    fun onAppHidden() {
        if (session is Session.Watch && !inPip) saveProgressNow()
        val s = config.sync
        if (s != null && syncDirty && s.ready && s.auto) {
            scope.launch { runSync(false) }
        }
    }

    /**
     * Checks for updates at most hourly and only after a first check ran in this process. Syncs
     * 1.5 s later when the last sync is 600_000 ms (10 minutes) old or more; a lastSyncMs of 0
     * always qualifies.
     */
    fun onAppVisible() {
        if (config.registered && config.autoUpdate) {
            val now = System.currentTimeMillis()
            if (now - lastUpdateCheckMs > 3_600_000 && lastUpdateCheckMs != 0L) {
                checkForUpdate(false)
            }
        }
        val s = config.sync
        if (s != null && s.ready && s.auto) {
            val since = System.currentTimeMillis() - s.lastSyncMs
            if (since >= 600_000) {
                scope.launch { delay(1500); runSync(false) }
            }
        }
    }

    /** Plays [channel] among the loaded catalog's channels that the profile's rules allow, so zap steps through them. */
    fun play(channel: SortedChannel) {
        // The channel list is the ready catalog with the profile's rules applied; a channel
        // outside it plays as a one-item list.
        val all = (catalogState as? CatalogState.Ready)?.catalog?.let { profile?.rules()?.apply(it) ?: it }?.channels.orEmpty()
        if (channel in all) playLive(all, all.indexOf(channel)) else playLive(listOf(channel), 0)
    }

    /**
     * The login check may suspend, so the live session only starts once a free login is ensured.
     */
    fun playLive(list: List<SortedChannel>, index: Int) {
        if (checkLock()) return
        val channel = list.getOrNull(index) ?: return
        whenLoginReady(channel.providerId) { playLiveChannel(list, index, channel) }
    }

    /**
     * During a countdown this goes to nextEpisode, which saves the ending video as finished;
     * otherwise the current position is saved and the next item in the queue plays, whatever its
     * kind.
     */
    fun playNextNow() {
        val wasCountdown = nextCountdown > 0
        cancelCountdown()
        if (wasCountdown) { nextEpisode(); return }
        val w = session as? Session.Watch ?: return
        val ni = w.index + 1
        if (ni >= w.targets.size) return
        saveProgressNow()
        watch(w.targets, ni, fromChannel = true)
    }

    /** Previous episode in the queue immediately. */
    fun previousEpisode() {
        // Does nothing at the first item of the queue.
        val w = session as? Session.Watch ?: return
        if (w.index <= 0) return
        cancelCountdown()
        saveProgressNow()
        watch(w.targets, w.index - 1, fromChannel = true)
    }

    /**
     * Falls back to the id itself for an unknown provider.
     */
    fun providerName(id: String) = config.providers.firstOrNull { it.id == id }?.name ?: id

    /** Clears the VOD caches and reloads the categories of every kind. */
    fun rebuildVodLists() {
        // rebuildVodListsSuspend runs on IO before the in-memory caches are cleared; then each
        // kind's index is started again and its categories reloaded.
        scope.launch {
            withContext(Dispatchers.IO) {
                rebuildVodListsSuspend()
            }
            // In-memory caches too
            clearVodCaches()
            vodIndexJobs.clear()
            toast("Rebuilding the movie and series lists... (about a minute)")
            for (kind in VodKind.values()) {
                ensureVodIndex(kind)
                // Failure is tolerable — the rebuild continues with the next kind.
                try { loadVodCategories(kind) } catch (_: Throwable) { }
            }
        }
    }

    /** Build the trending list for [kind] (≤ 1 time per profile, languages, catalog state and 6-hour window). */
    fun refreshTrending(kind: VodKind) {
        // The key changes with the profile, the sorted languages, the profile kind, the identity
        // of the index object and a 6-hour bucket (currentTimeMillis / 21_600_000), so a new index
        // or window rebuilds the row. It is stored before the work runs, so a failed build is not
        // retried within the same window.
        val p = profile ?: return
        val index = vodIndex[kind] as? VodIndexState.Ready ?: return
        val key = "${p.id}|${config.iptvLanguages.sorted().joinToString(",")}|${p.kind}|${System.identityHashCode(index)}|${System.currentTimeMillis() / 21_600_000L}"
        if (trendingKey[kind] == key) return
        trendingKey[kind] = key

        scope.launch {
            val catalog = runCatching { loadVodCategories(kind) }.getOrDefault(emptyList())
            val tmdb = runCatching { fetchTrendEntries(kind) }.getOrNull()
            // The trending plan runs on the Default dispatcher, off the calling thread.
            val result = withContext(Dispatchers.Default) {
                refreshTrendingResult(kind, p, catalog, index, tmdb)
            }
            trending.put(kind, result.first)
            trendingReal.put(kind, result.second)
        }
    }

    /** Keep the next episode for every series that has an episode finished recently. Purely based on
     *  the per-profile [WatchProgress]. Prunes entries whose series is no longer among the recent ones;
     *  only the per-series lookup runs in the background. */
    fun refreshUpNext() {
        // The latest progress record per series (groupBy never makes an empty group, so
        // maxByOrNull always finds one), newest first, limited to 8 series.
        val p = profile ?: return
        // Latest episode per series, newest first.
        val recent = p.progress
            .filter { it.kind == "episode" && it.seriesId.isNotBlank() }
            .groupBy { "${it.providerId}|${it.seriesId}" }
            .mapValues { (_, eps) -> eps.maxByOrNull { ep -> ep.updatedMs }!! }
            .values
            .sortedByDescending { ep -> ep.updatedMs }
            .take(8)

        // Prune first: series no longer among the recent ones are removed.
        val liveKeys = recent.map { "${it.providerId}|${it.seriesId}" }.toSet()
        // Entries of series that dropped out of the recent 8 are removed before any lookup starts.
        upNext.keys.filter { it !in liveKeys }.forEach { upNext.remove(it) }

        for (ep in recent) {
            val key = "${ep.providerId}|${ep.seriesId}"
            // When the newest episode of a series is still in progress, the series shows no
            // up-next entry.
            if (!ep.finished) {
                upNext.remove(key)
                continue
            }
            // One background lookup per series at a time
            if (upNextBusy.add(key)) {
                scope.launch {
                    try { computeUpNext(key, ep) } catch (ce: CancellationException) { throw ce } catch (_: Exception) {} finally { upNextBusy.remove(key) }
                }
            }
        }
    }

    /**
     * Saved without touching profile clocks or starting a sync.
     */
    fun rememberSeriesTrack(seriesId: String, languagePrefix: String?, trackId: String?) = commit(
        config.withSeriesTracks(seriesId, languagePrefix, trackId), touch = false
    )

    /**
     * Leaves the browse page of that source if it is open.
     */
    fun removeLocalSource(sourceId: String) {
        commit(config.withoutLocalSource(sourceId), touch = false)
        if ((page as? Page.Browse)?.sourceId == sourceId) setPage(null)
    }

    /**
     * Goes through updateProfile, so the change is committed with touch and may start a sync.
     */
    fun removeProgress(key: String) {
        updateProfile { it.copy(progress = it.progress.filterNot { x -> x.key == key }.toMutableList()) }
    }

    /**
     * page's own setter is renamed for the JVM, so this is the setter the screens call.
     */
    fun setPage(p: Page?) {
        page = p
    }

    /**
     * Stops playback first. Profile references to the removed provider are remapped, giving null
     * for its id and keeping every other id. A non-empty service key moves from the restored set
     * to the removed set, then the catalog client is forgotten and every catalog cache reset.
     */
    fun removeProvider(id: String) {
        val removed = config.providers.find { it.id == id }
        playback.stop()
        var nextConfig = config.withoutProvider(id)
        nextConfig = nextConfig.copy(profiles = nextConfig.profiles.map { it.remapProviders { key -> key.takeIf { old -> old != id } } })
        val key = removed?.serviceKey.orEmpty()
        if (key.isNotEmpty()) {
            nextConfig = nextConfig.copy(
                removedServiceKeys = nextConfig.removedServiceKeys + key,
                restoredServiceKeys = nextConfig.restoredServiceKeys - key
            )
        }
        commit(nextConfig)
        app.catalog.forget(id)
        catalogState = CatalogState.Idle
        clearVodCaches()
    }

    /**
     * Example: 30 minutes sets sleepAtMs to now + 1_800_000 and stops playback after that delay; 0
     * or less only cancels the timer.
     */
    fun setSleepTimer(minutes: Int) {
        sleepJob?.cancel()
        if (minutes <= 0) {
            sleepAtMs = 0L
            return
        }
        sleepAtMs = System.currentTimeMillis() + minutes * 60_000L
        sleepJob = scope.launch {
            delay(minutes * 60_000L)
            playback.stop()
            stopAudio()
            sleepAtMs = 0L
            toast("Sleep timer — stopped")
        }
    }

    /**
     * Restarts the current session at the same index; a watch retry resumes from the saved
     * position.
     */
    fun retryPlayback() {
        when (val s = session) {
            is Session.Live -> playLive(s.channels, s.index)
            is Session.Watch -> watch(s.targets, s.index)
            null -> Unit
        }
    }

    /**
     * A blank email removes it; onDone gets null on success or the message to show.
     */
    fun saveRecoveryEmail(email: String, onDone: (message: String?) -> Unit) {
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) { updateRecoveryEmail(email) }
                recoveryEmail = result
                recoveryEmailKnown = true
                toast(if (email.isBlank()) "Recovery email removed" else "Recovery email saved")
                onDone(null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onDone(syncError(e))
            }
        }
    }

    /**
     * Combining changes the live catalog and vodProviders, so both are rebuilt.
     */
    fun setCombine(v: Boolean) {
        commit(config.copy(combineProviders = v))
        catalogState = CatalogState.Idle
        clearVodCaches()
    }

    fun setArchive(v: Boolean) {
        commit(config.copy(archive = v), false)
    }

    fun setLanguages(langs: Set<String>) {
        setLanguagesEverywhere(langs)
    }

    // Stores one language set and switches on all the related language flags.
    fun setLanguagesEverywhere(langs: Set<String>) {
        // Invalid codes are dropped by ContentLanguages.valid; saved without touching profile
        // clocks.
        commit(
            config.copy(
                languages = ContentLanguages.valid(langs),
                languagesRadio = true,
                languagesPodcasts = true,
                languagesIptv = true,
                languagesBooks = true,
                languagesAsked = true
            ),
            false
        )
    }

    /**
     * A disabled provider stops being the default, and turning it on again does not restore that.
     */
    fun setProviderEnabled(id: String, on: Boolean) {
        val provider = config.providers.find { it.id == id } ?: return
        commit(config.withProvider(provider.copy(isDefault = provider.isDefault && on, enabled = on)))
        catalogState = CatalogState.Idle
        clearVodCaches()
    }

    fun setAudiobooks(v: Boolean) {
        commit(config.copy(audiobooks = v), false)
    }

    fun setRadio(v: Boolean) {
        // Turning radio off also stops a radio stream that is playing.
        if (!v && playback.audio?.kind == "radio") stopAudio()
        commit(config.copy(radio = v), false)
    }

    /**
     * Committed with touch, unlike the other setting toggles here.
     */
    fun setBufferMode(m: BufferMode) {
        commit(config.copy(bufferMode = m))
        // Rebuild playback so the new mode takes effect.
        playback.rebuild()
    }

    fun setPodcasts(v: Boolean) {
        commit(config.copy(podcasts = v), false)
    }

    /**
     * Returns without a change when sync has never been set up.
     */
    fun setAutoSync(on: Boolean) {
        val s = config.sync ?: return
        commit(config.copy(sync = s.copy(auto = on)), false)
    }

    /**
     * Trims the code, refuses empty codes and parallel calls, and needs a server address in this
     * build.
     */
    fun signIn(serviceKey: String) {
        val code = serviceKey.trim()
        if (busy || code.isEmpty()) return
        if (serverUrl.isBlank()) {
            error = "This build has no Selnovan server address."
            return
        }
        busy = true
        error = null
        scope.launch {
            try {
                // Mint an install id the first time this device signs in.
                if (config.installId.isEmpty()) {
                    commit(config.copy(installId = UUID.randomUUID().toString()), false)
                }
                // Registration runs on IO; Ok marks the install registered and starts joining the
                // household, and a refusal shows the server's message.
                when (val result = withContext(Dispatchers.IO) { SignInRegistration(this@MobileController, code).register() }) {
                    RegisterResult.Ok -> {
                        commit(config.copy(registered = true), false)
                        joinHousehold()
                    }
                    is RegisterResult.Refused -> error = result.message
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error = e.message ?: "Could not reach the Selnovan server."
            } finally {
                busy = false
            }
        }
    }

    /** Clears the sync passphrase, records the choice as "no" and starts a sync. */
    fun skipLogins() {
        // Stores an empty passphrase with logins "no", so the sync runs without shared logins.
        val current = config.sync ?: return
        commit(config.copy(sync = current.copy(passphrase = "", logins = "no")), false)
        needPassphrase = false
        error = null
        scope.launch { runSync(false) }
    }

    /** Downloads the offered update and opens the system installer on it. */
    fun startUpdate() {
        // Without the install permission the user is sent to system settings and the offer is
        // parked in resumeUpdate; the download only starts once the permission is granted.
        val available = updateUi as? UpdateUi.Available ?: return
        val m = available.m
        if (!app.packageManager.canRequestPackageInstalls()) {
            // Send the user to the settings toggle and say why.
            runCatching {
                app.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + app.packageName),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
            resumeUpdate = available
            updateUi = UpdateUi.Message(
                "Allow Selnovan to install updates on the next screen, then come back " +
                    "and tap Update again."
            )
            return
        }
        // Cleared before each download, so an earlier cancel does not hide a new error.
        downloadCancelled = false
        updateUi = UpdateUi.Downloading(m, 0f)
        updateJob = scope.launch {
            try {
                val apk = withContext(Dispatchers.IO) { UpdateDownloader(this@MobileController, m).run() }
                val uri = FileProvider.getUriForFile(
                    app, app.packageName + ".updates", apk,
                )
                // The installer reads the APK through a content URI from the app's ".updates"
                // FileProvider authority, with a read grant.
                app.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
                updateUi = UpdateUi.Message(
                    "The installer is open. Follow its steps; Selnovan opens again when it is done."
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A cancel is the user's choice, not a failure to report.
                updateUi = if (downloadCancelled) null
                else UpdateUi.Message(e.message ?: "The update could not be installed.")
            }
        }
    }

    /**
     * Keeps the current episode; the lead monitor does not start a new countdown until another
     * video is started.
     */
    fun stayOnEpisode() {
        cancelCountdown()
        stayHere = true
    }

    /**
     * Saves the audio position before stopping, ends any sleep timer and leaves the now-playing
     * page.
     */
    fun stopAudio() {
        saveAudioProgress()
        audioTicker?.cancel()
        playback.stop()
        sleepJob?.cancel()
        sleepAtMs = 0L
        if (page == Page.NowPlaying) {
            page = null
        }
        if (syncDirty) {
            val sync = config.sync
            if (sync != null && sync.auto) {
                scope.launch { delay(2000); runSync(false) }
            }
        }
    }

    /**
     * A channel's own URL wins. Otherwise the provider's client builds one using the format
     * learned for that provider, falling back to the global stream format; null when the provider
     * is gone.
     */
    fun streamUrl(channel: SortedChannel): String? {
        channel.directUrl?.let { return it }
        val provider = config.providers.firstOrNull { it.id == channel.providerId } ?: return null
        val client = app.catalog.xtreamClient(provider)
        val format = config.streamFormatByProvider[channel.providerId]
        return client.liveStreamUrl(channel.streamId, (format ?: config.streamFormat).ext)
    }

    /**
     * Saves the trimmed passphrase with logins "yes" and runs a first sync, whose start clears the
     * error.
     */
    fun submitPassphrase(passphrase: String) {
        val sync = config.sync ?: return
        if (passphrase.isBlank()) {
            error = "Type the passphrase you chose on your TV."
            return
        }
        error = null
        commit(
            config.copy(sync = sync.copy(passphrase = passphrase.trim(), logins = "yes")),
            false,
        )
        needPassphrase = false
        joining = true
        scope.launch {
            try {
                runSync(true)
            } finally {
                joining = false
            }
        }
    }

    /**
     * Usage is flushed while the profile is still set, and playback is stopped before the profile
     * is cleared.
     */
    fun switchProfile() {
        flushUsage()
        closeSession()
        playback.stop()
        profile = null
        vodDetail = null
        lock = null
    }

    /**
     * A manual sync counts as a first sync, so it clears the shown error.
     */
    fun syncNow() {
        scope.launch { runSync(true) }
    }

    /** Shows [text] as a toast and clears it after a short while. */
    fun toast(text: String) {
        // Example: toast "A", then toast "B" a second later: A's timer finds "B" and leaves it,
        // and B clears itself 2.5 s after it was shown.
        toast = text
        scope.launch {
            delay(2500)
            if (toast == text) toast = null
        }
    }

    fun toggleBook(audiobook: Audiobook) {
        commit(config.toggleBook(audiobook), false)
    }

    /**
     * Toggles the channel's key in the active profile's favourites and commits with touch.
     */
    fun toggleFavorite(channel: SortedChannel) {
        val profile = profile ?: return
        val key = key(channel)
        val favorites = if (key in profile.favorites) profile.favorites - key
        else profile.favorites + key
        commit(config.withProfile(profile.copy(favorites = favorites)))
        if (key in favorites) {
            toast("Added to favourites: " + channel.name)
        } else {
            toast("Removed from favourites: " + channel.name)
        }
    }

    fun toggleFavoriteCountry(country: String) {
        updateProfile { it.copy(favoriteCountries = with(it) { favoriteCountries.toggleIn(country) }) }
    }

    fun toggleRadioFavorite(station: RadioStation) {
        commit(config.toggleRadioFavorite(station), false)
    }

    fun toggleSubscription(podcast: Podcast) {
        commit(config.toggleSubscription(podcast), false)
    }

    fun toggleVodFavorite(item: VodItem) {
        // Read before the change to pick the message.
        val wasFavorite = profile?.isVodFavorite(item.key) == true
        updateProfile { it.toggleVodFavorite(item) }
        if (!wasFavorite) {
            toast("Added \"" + item.title + "\" to favourites")
        } else {
            toast("Removed \"" + item.title + "\" from favourites")
        }
    }

    /**
     * Every config change passed here is committed with touch.
     */
    fun updateConfig(change: (AppConfig) -> AppConfig) {
        commit(change(config))
    }

    /** Apply a profile change and commit. */
    fun updateProfile(change: (Profile) -> Profile) {
        // Does nothing without an active profile.
        val profile = profile ?: return
        commit(config.withProfile(change(profile)))
    }

    /** Switches [providerId] to its [login]th saved login (1-based). */
    fun useProviderLogin(providerId: String, login: Int) {
        // Example: login 2 selects index 1 of the provider's logins. Playback stops first, and the
        // cached account details and the last free-login check are dropped so the new login is
        // queried afresh.
        val provider = config.providers.firstOrNull { it.id == providerId } ?: return
        if (login <= 0) return
        playback.stop()
        session = null
        commit(config.withProvider(provider.usingLogin(login - 1)))
        accounts.remove(providerId)
        loadAccountLimits(config.providers.filter { it.id == providerId })
        loginCheckedAt.remove(providerId)
    }

    /**
     * Builds "tag:category:profileId", with an empty profile id when no profile is active.
     */
    fun vodListKey(kind: VodKind, category: String): String {
        return kind.tag + ":" + category + ":" + (profile?.id ?: "")
    }

    /**
     * Combining uses every enabled XTREAM provider; otherwise the default when it is XTREAM, else
     * the first enabled XTREAM provider, or none.
     */
    fun vodProviders(): List<ProviderConfig> {
        val xtream = config.providers.filter { it.enabled && it.type == ProviderType.XTREAM }
        if (config.combineProviders) return xtream
        val defaultProvider = config.defaultProvider
        if (defaultProvider != null && defaultProvider.type == ProviderType.XTREAM) {
            return listOf(defaultProvider)
        }
        return xtream.take(1)
    }

    /**
     * Any countdown stops and the stay flag clears before the lock and login checks.
     */
    fun watch(list: List<WatchTarget>, index: Int, fromChannel: Boolean = false) {
        cancelCountdown()
        stayHere = false
        if (checkLock()) return
        val target = list.getOrNull(index) ?: return
        whenLoginReady(target.providerId) {
            _watch(list, index, fromChannel)
        }
    }

    /** Plays [list] from [index] as the watch session, from the saved position. */
    private fun _watch(list: List<WatchTarget>, index: Int, fromChannel: Boolean) {
        // No address shows a toast and starts nothing. Otherwise it resumes from the profile's
        // resumable position and starts both tickers.
        val target = list[index]
        val url = watchUrl(target) ?: return toast("This video has no address.")
        val resumeMs = profile?.progressFor(target.key)?.takeIf { it.resumable }?.positionMs ?: 0L
        session = Session.Watch(list, index)
        playback.startWatch(target, url, resumeMs)
        startProgressTicker()
        startLeadMonitor()
    }

    /**
     * The channel goes to the profile's recent list, which commits and may start a sync; live
     * sessions save no position.
     */
    private fun playLiveChannel(list: List<SortedChannel>, index: Int, channel: SortedChannel) {
        session = Session.Live(list, index)
        updateProfile { it.withRecentChannel(key(channel)) }
        playback.start(channel)
    }

    /**
     * Resumes a saved position. Audio goes to the audio player; an episode is queued together with
     * the rest of its series when that can be loaded, otherwise it plays on its own.
     */
    fun watchContinue(progress: WatchProgress) {
        // Audio kinds go to the audio player at the saved position; anything but an episode with a
        // series, or an episode whose provider is gone, plays on its own.
        val single = toTarget(progress)
        if (progress.kind == "podcast" || progress.kind == "audiobook" ||
            progress.kind == "archiveaudio" || progress.kind == "localaudio"
        ) {
            playAudio(listOf(single), 0, progress.positionMs)
            return
        }
        if (progress.kind != "episode" || progress.seriesId.isBlank()) {
            watch(listOf(single), 0)
            return
        }
        val provider = config.providers.firstOrNull { it.id == progress.providerId }
        if (provider == null) {
            watch(listOf(single), 0)
            return
        }
        scope.launch {
            val list = withContext(Dispatchers.IO) {
                // The series list loads on IO; a failure, or a list without this episode, falls
                // back to playing it alone.
                runCatching { WatchContinueList(this@MobileController, provider, progress, single).load() }.getOrNull()
            }
            val index = list?.indexOfFirst { it.key == single.key } ?: -1
            if (list != null && index >= 0) {
                watch(list, index)
            } else {
                watch(listOf(single), 0)
            }
        }
    }

    /** The stream address for a target: its own, or one built by its provider's client. */
    fun watchUrl(target: WatchTarget): String? {
        // A blank extension falls back to "mp4"; null when the provider is no longer configured.
        if (!target.url.isBlank()) return target.url
        val provider = config.providers.firstOrNull { it.id == target.providerId } ?: return null
        val client = app.catalog.xtreamClient(provider)
        if (target.kind == "episode") {
            val ext = target.ext
            return client.episodeUrl(target.id, if (!ext.isBlank()) ext else "mp4")
        }
        val ext = target.ext
        return client.movieUrl(target.id, if (!ext.isBlank()) ext else "mp4")
    }

    /** Steps through the live channels by [delta], wrapping around at either end. */
    fun zap(delta: Int) {
        // Example: index 0, delta -1, 10 channels: (-1).mod(10) is 9, so it wraps to the last
        // channel.
        val live = session as? Session.Live ?: return
        if (live.channels.isEmpty()) return
        playLive(live.channels, (live.index + delta).mod(live.channels.size))
    }

    companion object {
        /**
         * Consecutive passes allowed to be discarded because the config changed meanwhile.
         */
        private const val MAX_LATE_RETRIES = 3
        private const val SYNC_TIMEOUT_MS = 60_000L

        /** Turns an error into words for the user. */
        fun friendly(e: Throwable): String {
            // Provider-specific exceptions are checked before the general IOException text rules.
            if (e is AuthFailedException) {
                return "The provider didn't accept the username or password.\nCheck the login. The account may have expired."
            }
            if (e is ProviderRejectedException) {
                return "The provider refused the connection (error ${e.httpCode}).\nThe login may be rejected or blocked."
            }
            if (e is ProviderCoolingDownException) {
                // Whole seconds, rounded down: retryAfterMs 30_500 shows 30 seconds.
                return "The provider is asking us to wait.\nTry again in ${e.retryAfterMs / 1000L} seconds."
            }
            if (e is IOException) {
                // Walks at most 10 causes and searches their messages too, since a wrapped cause
                // can hold the reason.
                val causes = generateSequence<Throwable>(e) { it.cause }.take(10).toList()
                val text = causes.joinToString(" ") { it.message ?: "" }
                if (causes.any { it is UnknownHostException } ||
                    text.contains("Unable to resolve host", ignoreCase = true)
                ) {
                    return "The provider's address couldn't be found.\nCheck the server address, or your internet connection."
                }
                if (causes.any { it is ConnectException || it is SocketTimeoutException } ||
                    text.contains("failed to connect", ignoreCase = true) ||
                    text.contains("timed out", ignoreCase = true)
                ) {
                    return "The provider's server isn't answering.\nIt may be down. Try again later."
                }
                if (text.contains("No space left", ignoreCase = true)) {
                    return "This device is out of storage space.\nFree some space and try again."
                }
                return "The connection to the provider was interrupted.\nTry again in a moment."
            }
            return "Something went wrong: " + (e.message ?: e.javaClass.simpleName)
        }
    }

    /** Limits of [vodItemCache]: its size, and a smaller size while the heap is tight. */
    private object VodItemCache {
        /**
         * heapTight example: maxMemory 512 MB, totalMemory 400 MB, freeMemory 100 MB leaves 512 -
         * 400 + 100 = 212 MB, above a quarter (128 MB), so the full 80 entries are allowed.
         */
        const val MAX_ENTRIES = 80
        const val PRESSURED_ENTRIES = 20

        /** Less than a quarter of the largest heap is left. */
        fun heapTight(): Boolean = Runtime.getRuntime().let { it.maxMemory() - it.totalMemory() + it.freeMemory() < it.maxMemory() / 4 }
    }
}

package com.selnovan.mobile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.selnovan.engine.AccountInfo
import com.selnovan.engine.AppConfig
import com.selnovan.engine.DeviceCount
import com.selnovan.engine.EpgResult
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.Parents
import com.selnovan.engine.Profile
import com.selnovan.engine.RecoveryEmail
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.StreamFormat
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class MobileController(val app: SelnovanMobileApp) {
  private var usageCarrySec = 0
  private val scope = MainScope()

  var config: AppConfig by mutableStateOf(AppConfig())
    private set
  var profile: Profile? by mutableStateOf(null)
    private set
  var busy: Boolean by mutableStateOf(false)
  var error: String? by mutableStateOf(null)
  var syncing: Boolean by mutableStateOf(false)
  var devices: DeviceCount by mutableStateOf(DeviceCount())
  var blockedMessage: String? by mutableStateOf(null)
  /**
   * Empty when no server URL is configured; loadRecoveryEmail checks for this before calling the
   * server.
   */
  val serverUrl: String = ServiceLocator.envServerUrl(app) ?: ""
  val versionName: String = app.packageManager.getPackageInfo(app.packageName, 0).versionName
  val playback: Playback = Playback(app)

  // ---- UI state ----

  var tab: Tab by mutableStateOf(Tab.HOME)
  var liveMode: GroupMode by mutableStateOf(GroupMode.entries.first())
  var liveGroupKey: String by mutableStateOf("")
  var liveChip: String by mutableStateOf("")
  val vodGroupKey = mutableStateMapOf<VodKind, String>()
  val vodCategoryKey = mutableStateMapOf<VodKind, String>()
  var guideGroupKey: String by mutableStateOf("")
  var inPip: Boolean by mutableStateOf(false)
  var toast: String? by mutableStateOf(null)
  var updateUi: UpdateUi? by mutableStateOf(null)
  var catalogState: CatalogState by mutableStateOf(CatalogState())

  /** providerId -> probed account. */
  val accounts = HashMap<String, AccountInfo>()

  var session: Session by mutableStateOf(Session())
  var nextCountdown: Int by mutableIntStateOf(0)
  var lock: LockUi? by mutableStateOf(null)
    private set
  var vodDetail: VodItem? by mutableStateOf(null)
  val vodIndex = mutableStateMapOf<VodKind, VodIndexState>()
  private val vodIndexJobs = HashSet<VodKind>()

  /** The "Up next" rail. */
  val upNext = mutableStateMapOf<VodKind, List<UpNextEntry>>()

  /** Trending picks per kind (id only). */
  val trending = mutableStateMapOf<VodKind, List<String>>()

  /** The same trending picks, as full items. */
  val trendingReal = mutableStateMapOf<VodKind, List<VodItem>>()

  /** vodListKey(kind, list) -> matched catalog items. */
  val vodLists = mutableStateMapOf<String, List<VodItem>>()

  /** When each list was last attempted, so a failed fetch is retried at most every 30 minutes. */
  private val vodListTried = HashMap<String, Long>()

  var guideState: GuideState by mutableStateOf(GuideState())
  var page: Page? by mutableStateOf(null)
  var askNotifications: Boolean by mutableStateOf(false)

  /** Deadline of an active sleep timer (ms epoch). */
  var sleepAtMs: Long by mutableStateOf(0L)
  var settingsOpen: Boolean by mutableStateOf(false)
  var pipHook: ((Boolean) -> Unit)? = null
  var recoveryEmail: RecoveryEmail? by mutableStateOf(null)
    private set
  var recoveryEmailKnown: Boolean by mutableStateOf(false)
    private set

  /** Which onboarding or main screen to show. */
  val step: Step
    get() {
      if (blockedMessage != null) return Step.BLOCKED
      if (!config.registered) return Step.SIGN_IN
      if (needPassphrase) return Step.PASSPHRASE
      // Show JOINING while a join runs, or while a first sync is still pending with no profiles
      // yet; a BLOCKED message takes priority over every other step.
      if (!joining && (config.profiles.isNotEmpty() || !syncing)) {
        return if (profile == null) Step.PROFILES else Step.HOME
      }
      return Step.JOINING
    }

  fun ensureList(kind: VodKind, group: String) {
    val profile = profile ?: return
    val index = vodIndex[kind] as? VodIndexState.Ready ?: return
    val groupKey = vodListKey(kind, group)
    if (groupKey in vodLists) return
    val now = System.currentTimeMillis()
    // Stamp the attempt before launching so that repeat calls within 30 minutes (1,800,000 ms) are
    // skipped, whether or not the fetch succeeds.
    if (now - (vodListTried[groupKey] ?: 0L) < 30 * 60_000L) return
    vodListTried[groupKey] = now
    scope.launch {
      val entries = runCatching { fetchTrendEntries(kind, group) }.getOrNull() ?: return@launch
      val categories = runCatching { loadVodCategories(kind) }.getOrDefault(emptyList())
      val matched = withContext(Dispatchers.Default) {
        SocialTrending.matchedEntries(categories, entries, index, profile)
      }
      // Fewer than three matches are not stored, so the list stays absent and is tried again once
      // the window passes.
      if (matched.size < 3) return@launch
      vodLists[groupKey] = matched
    }
  }

  /** Index the VOD catalog for this kind once. No-op once loading or ready. */
  fun ensureVodIndex(kind: VodKind) {
    if (kind in vodIndexJobs || vodIndex[kind] is VodIndexState.Ready) return
    val providers = vodProviders()
    if (providers.isEmpty()) return
    // Mark the kind before launching so that repeat calls cannot start a second load while this
    // one is in flight.
    vodIndexJobs += kind
    scope.launch { loadVodIndexFor(providers, kind) }
  }

  fun enterProfile(profile: Profile, pinAttempt: String?): Boolean {
    // A missing PIN attempt is checked as an empty string; profiles without a PIN skip the check.
    if (profile.hasPin && !profile.checkPin(pinAttempt.orEmpty())) return false
    this.profile = profile
    tab = Tab.HOME
    lock = null
    // Reset carried-over seconds so that time left over from the previous profile is not charged
    // to this one.
    usageCarrySec = 0
    return true
  }

  /** First-run Welcome is done — stamp the flag so it does not show again. */
  fun finishWelcome() {
    if (!config.welcomed) commit(config.copy(welcomed = true), false)
  }

  fun grantExtension(pin: String, minutes: Int): Boolean {
    if (!Parents.verify(config.profiles, pin)) return false
    // Usage is flushed before the profile is read, so the grant applies to the profile as it
    // stands after the flush.
    flushUsage()
    val p = profile ?: return false
    commit(config.withProfile(KidsPolicy.grantExtension(p, minutes, System.currentTimeMillis())))
    lock = null
    return true
  }

  /** Remember the stream format for a provider, unless it is already stored. */
  fun learnStreamFormat(providerId: String, format: StreamFormat) {
    // Skip the write when the stored format already matches, to avoid a needless config update.
    if (config.streamFormatByProvider[providerId] == format) return
    updateConfig { it.copy(streamFormatByProvider = it.streamFormatByProvider + (providerId to format)) }
  }

  /** Load one channel's schedule; [EpgResult.NoData] when its provider is not configured. */
  suspend fun loadEpg(channel: SortedChannel): EpgResult = withContext(Dispatchers.IO) {
    val provider = config.providers.firstOrNull { it.id == channel.providerId } ?: return@withContext EpgResult.NoData
    // The timezone is null when no account has been probed for this provider.
    app.catalog.epg(provider, channel, accounts[provider.id]?.timezone)
  }

  /** Fetch a movie's full record from its provider. */
  suspend fun loadMovieDetails(item: VodItem) = withContext(Dispatchers.IO) {
    val service = app.vodLane(VodKind.MOVIE)
    // Throws if the item's provider is no longer configured, unlike loadEpg, which returns NoData.
    val provider = config.providers.first { it.id == item.providerId }
    service.movieDetails(provider, item.id)
  }

  fun loadRecoveryEmail() {
    if (config.sync?.cloud != "selnovan" || serverUrl.isBlank()) return
    scope.launch {
      try {
        val email = withContext(Dispatchers.IO) { recoveryEmailFromServer() }
        recoveryEmail = email
        recoveryEmailKnown = true
      } catch (current: CancellationException) {
        throw current
      } catch (e: Exception) {
        // On failure the last known email is left in place, and it is only marked as unknown.
        recoveryEmailKnown = false
      }
    }
  }

}

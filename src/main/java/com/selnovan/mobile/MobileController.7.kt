package com.selnovan.mobile

import android.os.Build
import com.selnovan.engine.CloudAuthException
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.LocalSource
import com.selnovan.engine.LockReason
import com.selnovan.engine.Profile
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderCoolingDownException
import com.selnovan.engine.ProviderRejectedException
import com.selnovan.engine.ProviderType
import com.selnovan.engine.Registry
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodKind
import com.selnovan.engine.XtreamClient
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This excerpt is one part of the MobileController class. It covers server start-up checks,
// the syncing error text, locking, VOD warm-up, login readiness, retries, local sources,
// profiles and providers.
// Members used here and declared elsewhere in the class:
//   fun commit(config: AppConfig, z: Boolean = false)
//   suspend fun ensureFreeLogin(providerId: String): Boolean
//   fun flushUsage()
//   var blockedMessage (private setter)
//   var catalogState (private setter)
//   var lock (private setter)
//   fun checkForUpdate(z: Boolean)
//   fun closeSession()
//   fun ensureVodIndex(kind: VodKind)
//   val config: AppConfig
//   val profile: Profile?
//   val session: Session?
//   val step: Step
//   val tab: Tab
//   val vodIndex: VodIndex
//   suspend fun loadVodCategories(kind: VodKind): List<VodCategory>
//   fun vodProviders(): List<ProviderConfig>
class MobileController(
    val app: SelnovanMobileApp,
    private val scope: CoroutineScope,
    val serverUrl: String,
    private val versionCode: Int,
    private val playback: Playback,
) {
    private val vodCategoryCache = HashMap<VodKind, List<VodCategory>>()
    private val vodActivityMs = HashMap<VodKind, Long>()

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

    private fun triggerLock(reason: LockReason) {
        flushUsage()
        closeSession()
        lock = LockUi(
            reason = reason,
            profileName = profile?.displayName ?: "",
            untilText = profile?.quietToMin?.let { KidsPolicy.timeText(it.toInt()) },
        )
    }

    // ─── VOD catalog ──────────────────────────────────────────────────────────

    internal fun vodFolder(p: ProviderConfig): File =
        File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(p))

    /** Loads each kind's VOD categories, then builds its index once the user is idle on the home screen. */
    private fun warmUpVod() {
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
        commit(config.withLocalSource(source.copy(lastCheckedLabel = "")).copy(localSourcesEnabled = true), false)
    }

    // ─── Profiles ──────────────────────────────────────────────────────────────

    fun addProfile(name: String, pin: String): Boolean {
        if (!config.canAddProfile) return false
        val newProfile = Profile(
            id = "profile-${java.util.UUID.randomUUID().toString().take(8)}",
            displayName = name.trim().ifEmpty { "Profile" },
            gradientIndex = config.profiles.size % 6,
            pinHash = pin,
        )
        commit(config.withProfile(newProfile))
        return true
    }

    fun addProvider(name: String, portalUrl: String, username: String, password: String, m3uUrl: String, onResult: (String?) -> Unit) {
        val isM3u = m3uUrl.isNotBlank()
        val candidate = ProviderConfig(
            id = "provider-${java.util.UUID.randomUUID().toString().take(8)}",
            name = name.trim().ifEmpty { if (isM3u) "Playlist" else portalUrl.trim() },
            type = if (isM3u) ProviderType.M3U else ProviderType.XTREAM,
            portalUrl = portalUrl.trim(),
            username = username.trim(),
            password = password,
            m3uUrl = m3uUrl.trim(),
        )
        scope.launch {
            val failure = withContext(Dispatchers.IO) { providerFailure(candidate, this@MobileController) }
            if (failure == null) { commit(config.withProvider(candidate)); catalogState = CatalogState.Idle; onResult(null) } else onResult(failure)
        }
    }

    fun cachedVodCategories(kind: VodKind): List<VodCategory>? = vodCategoryCache[kind]
}

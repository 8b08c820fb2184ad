package com.selnovan.mobile

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.content.FileProvider

import com.selnovan.engine.AccountInfo
import com.selnovan.engine.Audiobook
import com.selnovan.engine.Podcast
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderType
import com.selnovan.engine.RadioStation
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind

import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The phone app's state. Everything device-bound is reached through [app].
 */
class MobileController(internal val app: SelnovanMobileApp) {

    /**
     * Immediate main dispatch means a launch from the main thread runs at once up to its first
     * suspension, and all state here is touched on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    // Account details per provider, keyed by provider id.
    internal val accounts = HashMap<String, AccountInfo>()

    // When each provider's login was last checked, keyed by provider id.
    private val loginCheckedAt = HashMap<String, Long>()

    private val playback = Playback(this)

    private var stayHere = false

    // Set when a change is waiting to be synced.
    private var syncDirty = false
    private var audioTicker: Job? = null
    private var sleepJob: Job? = null

    private var updateJob: Job? = null
    // true once the update download is cancelled.
    internal var downloadCancelled = false
    // Set when the user has been sent to the unknown-sources settings toggle.
    private var resumeUpdate: UpdateUi.Available? = null

    /** Downloads the offered update and opens the system installer on it. */
    fun startUpdate() {
        val available = updateUi as? UpdateUi.Available ?: return
        val m = available.m
        // Without install permission, the offer is kept in resumeUpdate and the user is sent to
        // the settings toggle instead of downloading.
        if (!app.packageManager.canRequestPackageInstalls()) {
            // Send the user to the settings toggle and say why.
            runCatching {
                // runCatching keeps the message below showing even if no screen handles the
                // settings intent.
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
        // Reset before each download so an earlier cancel doesn't hide this download's errors.
        downloadCancelled = false
        updateUi = UpdateUi.Downloading(m, 0f)
        updateJob = scope.launch {
            try {
                // The download runs on the IO pool so the main thread never blocks on it.
                val apk = withContext(Dispatchers.IO) { updater.download(m) }
                // The authority must match the one declared for this FileProvider, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    app, app.packageName + ".updates", apk,
                )
                // The read grant lets the installer open the content URI without access to app
                // storage.
                app.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
                updateUi = UpdateUi.Message(
                    "The installer is open. Follow its steps; Selnovan opens again when it is done."
                )
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of showing as an install
                // failure.
                throw e
            } catch (e: Exception) {
                // A cancel is the user's choice, not a failure to report.
                updateUi = if (downloadCancelled) null
                else UpdateUi.Message(e.message ?: "The update could not be installed.")
            }
        }
    }

    fun stayOnEpisode() {
        cancelCountdown()
        stayHere = true
    }

    fun stopAudio() {
        // Progress is saved before the ticker is cancelled so the last position is kept.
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
                // A pending change is synced 2 s after stopping, and only when auto-sync is on.
                scope.launch { delay(2000); runSync(false) }
            }
        }
    }

    fun streamUrl(channel: SortedChannel): String? {
        // A direct URL wins; otherwise the URL is built from the provider, and null is returned if
        // that provider no longer exists.
        channel.directUrl?.let { return it }
        val provider = config.providers.firstOrNull { it.id == channel.providerId } ?: return null
        val client = app.catalog.xtreamClient(provider)
        // A per-provider format overrides the global streamFormat.
        val format = config.streamFormatByProvider[channel.providerId]
        return client.liveStreamUrl(channel.streamId, (format ?: config.streamFormat).ext)
    }

    fun submitPassphrase(passphrase: String) {
        val sync = config.sync ?: return
        // The blank check comes before trim; the trimmed passphrase is what gets stored.
        if (passphrase.isBlank()) {
            error = "Type the passphrase you chose on your TV."
            return
        }
        error = null
        commit(
            config.copy(sync = sync.copy(passphrase = passphrase.trim(), joined = "yes")),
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

    fun switchProfile() {
        flushUsage()
        closeSession()
        playback.stop()
        profile = null
        vodDetail = null
        lock = null
    }

    fun syncNow() {
        scope.launch { runSync(true) }
    }

    /** Shows [text] as a toast and clears it after a short while. */
    fun toast(text: String) {
        toast = text
        scope.launch {
            delay(2500)
            // Clears only its own text, so an older timer never cuts short a newer toast.
            if (toast == text) toast = null
        }
    }

    fun toggleBook(audiobook: Audiobook) {
        commit(config.toggleBook(audiobook), false)
    }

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
        updateProfile { it.toggleFavoriteCountry(country) }
    }

    fun toggleRadioFavorite(station: RadioStation) {
        commit(config.toggleRadioFavorite(station), false)
    }

    fun toggleSubscription(podcast: Podcast) {
        commit(config.toggleSubscription(podcast), false)
    }

    fun toggleVodFavorite(item: VodItem) {
        // Read before the toggle, which flips it.
        val wasFavorite = profile?.isVodFavorite(item.key) == true
        updateProfile { it.toggleVodFavorite(item) }
        if (!wasFavorite) {
            toast("Added \"" + item.title + "\" to favourites")
        } else {
            toast("Removed \"" + item.title + "\" from favourites")
        }
    }

    fun updateConfig(change: (AppConfig) -> AppConfig) {
        commit(change(config))
    }

    /** Apply a profile change and commit. */
    fun updateProfile(change: (Profile) -> Profile) {
        val profile = profile ?: return
        commit(config.withProfile(change(profile)))
    }

    /** Switches [providerId] to its [login]th saved login (1-based). */
    fun useProviderLogin(providerId: String, login: Int) {
        val provider = config.providers.firstOrNull { it.id == providerId } ?: return
        // 1-based: login 2 selects index 1; zero or negative is ignored.
        if (login <= 0) return
        // Playback and session are dropped before the switch, and the cached account is reloaded
        // for the new login.
        playback.stop()
        session = null
        commit(config.withProvider(provider.usingLogin(login - 1)))
        accounts.remove(providerId)
        loadAccountLimits(config.providers.filter { it.id == providerId })
        loginCheckedAt.remove(providerId)
    }

    fun vodListKey(kind: VodKind, category: String): String {
        // The profile id keeps lists apart per profile; with no profile it ends in an empty
        // segment.
        return kind.tag + ":" + category + ":" + (profile?.id ?: "")
    }

    fun vodProviders(): List<ProviderConfig> {
        val xtream = config.providers.filter { it.enabled && it.type == ProviderType.XTREAM }
        // Combined mode uses every enabled Xtream provider; otherwise the default if it is Xtream,
        // else the first enabled one, or an empty list.
        if (config.combineProviders) return xtream
        val defaultProvider = config.defaultProvider
        if (defaultProvider != null && defaultProvider.type == ProviderType.XTREAM) {
            return listOf(defaultProvider)
        }
        return xtream.take(1)
    }

    fun watch(list: List<WatchTarget>, index: Int, resuming: Boolean) {
        cancelCountdown()
        stayHere = false
        if (checkLock()) return
        val target = list.getOrNull(index) ?: return
        whenLoginReady(target.providerId) {
            // A live, non-archive target on the current session's provider just re-prepares the
            // existing player.
            if (target.live && !target.archive && target.providerId == session?.providerId) {
                playback.player.prepare()
            } else {
                _watch(list, index, resuming)
            }
        }
    }
}

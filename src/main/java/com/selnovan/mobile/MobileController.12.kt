package com.selnovan.mobile

import androidx.compose.runtime.mutableStateOf
import com.selnovan.engine.BufferMode
import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.RegisterResult
import com.selnovan.engine.VodItem
import com.selnovan.engine.remapProviders
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MobileController(
    val app: SelnovanMobileApp,
    private val scope: CoroutineScope,
    private val serverUrl: String,
    private val playback: Playback
) {
    var pipHook: ((Boolean) -> Unit)? = null

    private val inPipState = mutableStateOf(false)
    private val settingsOpenState = mutableStateOf(false)
    private val askNotificationsState = mutableStateOf(false)
    private val tabState = mutableStateOf(Tab.Live)
    private val liveModeState = mutableStateOf(GroupMode.CATEGORY)
    private val liveGroupKeyState = mutableStateOf<String?>(null)
    private val liveChipState = mutableStateOf<String?>(null)
    private val guideGroupKeyState = mutableStateOf<String?>(null)
    private val vodDetailState = mutableStateOf<VodItem?>(null)
    private val pageState = mutableStateOf<Page?>(null)

    fun setVodDetail(v: VodItem?) {
        vodDetailState.value = v
    }

    fun setPage(p: Page?) {
        pageState.value = p
    }

    fun removeProvider(id: String) {
        val removed = config.providers.find { it.id == id }
        // Stops whatever is playing first, since it may come from the provider being removed.
        playback.stop()
        var nextConfig = config.withoutProvider(id)
        // The lambda returns null for the removed id and keeps every other provider key as it is.
        nextConfig = nextConfig.copy(profiles = nextConfig.profiles.map { it.remapProviders { key -> key.takeIf { old -> old != id } } })
        // A missing provider or an empty service key skips the removed/restored bookkeeping.
        val key = removed?.serviceKey.orEmpty()
        if (key.isNotEmpty()) {
            // Moves the key from the restored set into the removed set, so it never sits in both.
            nextConfig = nextConfig.copy(
                removedServiceKeys = nextConfig.removedServiceKeys + key,
                restoredServiceKeys = nextConfig.restoredServiceKeys - key
            )
        }
        commit(nextConfig)
        // Runs after the commit, so the catalog is dropped only once the new config is stored.
        app.catalog.forget(id)
        setCatalogState(CatalogState.Idle)
        clearVodCaches()
    }

    fun setLiveMode(m: GroupMode) {
        liveModeState.value = m
    }

    fun setLiveGroupKey(key: String?) {
        liveGroupKeyState.value = key
    }

    fun setLiveChip(c: String?) {
        liveChipState.value = c
    }

    fun setGuideGroupKey(key: String?) {
        guideGroupKeyState.value = key
    }

    fun setAskNotifications(v: Boolean) {
        askNotificationsState.value = v
    }

    fun setSettingsOpen(v: Boolean) {
        settingsOpenState.value = v
    }

    fun setInPip(v: Boolean) {
        inPipState.value = v
    }

    private var sleepJob: Job? = null
    fun setSleepTimer(minutes: Int) {
        // Cancels any earlier timer so only one pending stop can fire.
        sleepJob?.cancel()
        // Zero or a negative value just clears the deadline and starts no timer.
        if (minutes <= 0) {
            setSleepAtMs(0L)
            return
        }
        // Int times Long gives a Long, so the product cannot overflow Int; 30 minutes gives
        // 1,800,000 ms.
        setSleepAtMs(System.currentTimeMillis() + minutes * 60_000L)
        sleepJob = scope.launch {
            delay(minutes * 60_000L)
            playback.stop()
            stopAudio()
            setSleepAtMs(0L)
            toast("Sleep timer — stopped")
        }
    }

    fun setTab(t: Tab) {
        tabState.value = t
    }

    fun retryPlayback() {
        when (val s = session) {
            is Session.Live -> playLive(s.channels, s.index)
            is Session.Watch -> watch(s.targets, s.index)
            // With no session there is nothing to retry.
            null -> Unit
        }
    }

    fun saveRecoveryEmail(email: String, onDone: (message: String?) -> Unit) {
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) { updateRecoveryEmail(email) }
                setRecoveryEmail(result)
                setRecoveryEmailKnown(true)
                // A blank address counts as a removal for the message shown.
                toast(if (email.isBlank()) "Recovery email removed" else "Recovery email saved")
                onDone(null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onDone(syncError(e))
            }
        }
    }

    fun setCombine(v: Boolean) {
        commit(config.copy(combineSources = v))
        setCatalogState(CatalogState.Idle)
        clearVodCaches()
    }

    fun setArchive(v: Boolean) {
        commit(config.copy(archiveEnabled = v), false)
    }

    fun setLanguages(langs: Set<String>) {
        setLanguagesEverywhere(langs)
    }

    // Stores one language set and switches on all the related language flags.
    fun setLanguagesEverywhere(langs: Set<String>) {
        commit(
            config.copy(
                languages = ContentLanguages.valid(langs),
                followEpisodeLanguage = true,
                followMovieLanguage = true,
                followLiveLanguage = true,
                liveLanguagesEnabled = true,
                languagesEverywhere = true
            ),
            false
        )
    }

    fun setProviderEnabled(id: String, on: Boolean) {
        val provider = config.providers.find { it.id == id } ?: return
        // Disabling a provider also clears its default flag; enabling keeps whatever isDefault
        // was.
        commit(config.withProvider(provider.copy(isDefault = provider.isDefault && on, enabled = on)))
        setCatalogState(CatalogState.Idle)
        clearVodCaches()
    }

    fun setAudiobooks(v: Boolean) {
        commit(config.copy(audiobooks = v), false)
    }

    fun setRadio(v: Boolean) {
        // Only stops audio when the current audio is radio; other audio keeps playing.
        if (!v && playback.audio?.kind == "radio") stopAudio()
        commit(config.copy(radio = v), false)
    }

    fun setBufferMode(m: BufferMode) {
        commit(config.copy(bufferMode = m))
        // Rebuild playback so the new mode takes effect.
        playback.rebuild()
    }

    fun setPodcasts(v: Boolean) {
        commit(config.copy(podcasts = v), false)
    }

    fun setAutoSync(on: Boolean) {
        val s = config.sync ?: return
        commit(config.copy(sync = s.copy(autoSync = on)), false)
    }

    fun signIn(serviceKey: String) {
        val code = serviceKey.trim()
        // The busy flag blocks a second sign-in while one is running, and a blank code is ignored.
        if (busy || code.isEmpty()) return
        if (serverUrl.isBlank()) {
            setError("This build has no Selnovan server address.")
            return
        }
        setBusy(true)
        setError(null)
        scope.launch {
            try {
                // Mint an install id the first time this device signs in.
                if (config.installId.isEmpty()) {
                    commit(config.copy(installId = UUID.randomUUID().toString()), false)
                }
                // Registration runs on the IO dispatcher; the result handling resumes on the
                // caller's scope.
                when (val result = withContext(Dispatchers.IO) { register(code) }) {
                    RegisterResult.Ok -> {
                        commit(config.copy(onboarded = true), false)
                        joinHousehold()
                    }
                    is RegisterResult.Refused -> setError(result.message)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Falls back to a fixed message when the exception has none.
                setError(e.message ?: "Could not reach the Selnovan server.")
            } finally {
                // Clears busy on every outcome, including refusal, failure and cancellation.
                setBusy(false)
            }
        }
    }

    /** Clears the sync passphrase, records the choice as "no" and starts a sync. */
    fun skipLogins() {
        val current = config.sync ?: return
        commit(config.copy(sync = current.copy(passphrase = "", passphraseChoice = "no")), false)
        setNeedPassphrase(false)
        setError(null)
        scope.launch { runSync(false) }
    }
}

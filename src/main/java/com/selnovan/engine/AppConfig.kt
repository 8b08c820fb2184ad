package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * Application configuration — immutable and serializable.
 */
@Serializable
data class AppConfig(
    val providers: List<ProviderConfig> = emptyList(),
    val profiles: List<Profile> = emptyList(),
    val combineProviders: Boolean = false,
    val previewEnabled: Boolean = true,
    val previewSound: Boolean = true,
    val startScreen: StartScreen = StartScreen.HOME,
    val browseStart: BrowseStart = BrowseStart.COUNTRY,
    val clock24: Boolean = true,
    val navSounds: Boolean = true,
    /** Navigation sound level. */
    val navSoundVolume: Int = 1,
    val decoder: DecoderMode = DecoderMode.HARDWARE,
    val streamFormat: StreamFormat = StreamFormat.HLS,
    /** Per-provider streaming format override, keyed by provider id. */
    val streamFormatByProvider: Map<String, StreamFormat> = emptyMap(),
    val bufferMode: BufferMode = BufferMode.BALANCED,
    val previewDelayMs: Int = 1500,
    val guideEnabled: Boolean = true,
    val refreshHours: Int = 72,
    val refreshMigrated: Boolean = false,
    /** Local playlist sources. */
    val localSources: List<LocalSource> = emptyList(),
    /** Sync settings; null when unset. */
    val sync: SyncSettings? = null,
    val welcomed: Boolean = false,
    val radio: Boolean = false,
    val radioFavorites: List<RadioStation> = emptyList(),
    val podcasts: Boolean = false,
    val podcastSubs: List<Podcast> = emptyList(),
    /** Content languages shared by the per-service language filters. */
    val languages: Set<String> = emptySet(),
    /** Per-service language filter: when on, the service uses the shared
     *  [languages]; when off, no language filter applies. */
    val languagesRadio: Boolean = true,
    val languagesPodcasts: Boolean = false,
    val languagesIptv: Boolean = false,
    val languagesBooks: Boolean = false,
    /** Whether the Audiobooks service is enabled at all. */
    val audiobooks: Boolean = false,
    val archive: Boolean = false,
    /** Idle minutes before the screensaver starts. */
    val screensaverMin: Int = 0,
    val screensaverSource: String = "both",
    /** Saved audiobooks. */
    val books: List<Audiobook> = emptyList(),
    /** Whether the one-time language prompt has been shown. */
    val languagesAsked: Boolean = false,
    /** Keys of services the user removed. */
    val removedServiceKeys: Set<String> = emptySet(),
    /** Keys of services the user re-added after removing them. */
    val restoredServiceKeys: Set<String> = emptySet(),
    /** Ids of profiles removed for good (see [withoutProfileForGood]). */
    val removedProfileIds: Set<String> = emptySet(),
    /** Salt and hash of the adult-content PIN; null when no PIN is set. */
    val adultPinSalt: String? = null,
    val adultPinHash: String? = null,
    /** Per-install id; empty until one is assigned. */
    val installId: String = "",
    /** Whether this install has registered. */
    val registered: Boolean = false,
    /** Whether to check for updates automatically. */
    val autoUpdate: Boolean = true,
    /** When the last update check ran (epoch ms). */
    val lastUpdateCheckMs: Long = 0,
    /** Subtitle text scale. */
    val subtitleSize: Int = 1,
    /** Subtitle text color. */
    val subtitleColor: String = "white",
    /** Subtitle background style. */
    val subtitleBg: String = "box",
    /** Lead time in seconds for next-episode cueing. */
    val nextEpisodeLeadSec: Int = 0,
    /** Default subtitle language; empty when unset. */
    val subtitleLang: String = "",
    /** Whether subtitles are picked automatically for live, movies and
     *  series. */
    val subtitlesLive: Boolean = true,
    val subtitlesMovies: Boolean = true,
    val subtitlesSeries: Boolean = true,
    /** Default audio language; empty when unset. */
    val audioLang: String = "",
    /** Per-series "audio|subtitle" track choice; at most 200 entries
     *  (see [withSeriesTracks]). */
    val seriesTracks: Map<String, String> = emptyMap(),
    /** Time until which update prompts are snoozed (epoch ms). */
    val updateSnoozeUntilMs: Long = 0,
) {
    // Another profile is allowed while there are fewer than five. withProfile does not consult
    // this.
    val canAddProfile: Boolean get() = profiles.size < 5

    // An empty set means no language filter, whether the service's switch is off or none of the
    // shared languages pass ContentLanguages.valid.
    val bookLanguages: Set<String>
        get() = if (languagesBooks) ContentLanguages.valid(languages) else emptySet()
    val iptvLanguages: Set<String>
        get() = if (languagesIptv) ContentLanguages.valid(languages) else emptySet()
    val podcastLanguages: Set<String>
        get() = if (languagesPodcasts) ContentLanguages.valid(languages) else emptySet()
    val radioLanguages: Set<String>
        get() = if (languagesRadio) ContentLanguages.valid(languages) else emptySet()

    fun toggleBook(audiobook: Audiobook): AppConfig {
        // Any entry with a matching id is removed, and a new one goes to the front, so the newest
        // comes first.
        val updated = if (books.any { it.id == audiobook.id }) {
            books.filterNot { it.id == audiobook.id }
        } else {
            listOf(audiobook) + books
        }
        return copy(books = updated)
    }

    fun toggleRadioFavorite(station: RadioStation): AppConfig {
        // This toggles by id in the same way as toggleBook, newest first.
        val updated = if (radioFavorites.any { it.id == station.id }) {
            radioFavorites.filterNot { it.id == station.id }
        } else {
            listOf(station) + radioFavorites
        }
        return copy(radioFavorites = updated)
    }

    fun toggleSubscription(podcast: Podcast): AppConfig {
        // This toggles by id in the same way as toggleBook, newest first.
        val updated = if (podcastSubs.any { it.id == podcast.id }) {
            podcastSubs.filterNot { it.id == podcast.id }
        } else {
            listOf(podcast) + podcastSubs
        }
        return copy(podcastSubs = updated)
    }

    // An enabled default comes first, then any enabled provider. The result is null when no
    // provider is enabled.
    val defaultProvider: ProviderConfig?
        get() = providers.firstOrNull { it.isDefault && it.enabled }
            ?: providers.firstOrNull { it.enabled }

    /** Make one provider the default. */
    fun withDefaultProvider(id: String): AppConfig =
        copy(providers = providers.map { it.copy(isDefault = it.id == id) })

    /** Add or replace a local source (by id). */
    fun withLocalSource(source: LocalSource): AppConfig =
        copy(localSources = localSources.filterNot { it.id == source.id } + source)

    /** Add or update a profile (by id). */
    fun withProfile(profile: Profile): AppConfig {
        // A replaced profile keeps its position, and a new one is appended.
        val updated = if (profiles.any { it.id == profile.id }) {
            profiles.map { if (it.id == profile.id) profile else it }
        } else {
            profiles + profile
        }
        return copy(profiles = updated)
    }

    /** Add or update a provider (by id). */
    fun withProvider(config: ProviderConfig): AppConfig {
        // The incoming provider becomes the default if it asks to, or if no provider is the
        // default yet. In that case every other provider is cleared first, so there is at most one
        // default.
        val makeDefault = config.isDefault || providers.none { it.isDefault }
        val base = if (makeDefault) providers.map { it.copy(isDefault = false) } else providers
        // A replaced provider moves to the end of the list instead of keeping its place.
        val updated = base.filterNot { it.id == config.id } +
            config.copy(isDefault = makeDefault)
        return copy(providers = updated)
    }

    /**
     * Remember a series' track choice (null leaves that half unchanged),
     * keeping the store bounded: most recently touched last, oldest
     * evicted past 200 entries.
     */
    fun withSeriesTracks(key: String, audio: String?, sub: String?): AppConfig {
        val prior = seriesTracks[key]?.split('|')
        // A null half keeps the stored value, or becomes empty if there is none. For example,
        // stored "en|fr" with audio null and sub "de" gives "en|de", and an unknown key with audio
        // null gives "|de".
        val a = audio ?: prior?.getOrNull(0).orEmpty()
        val s = sub ?: prior?.getOrNull(1).orEmpty()
        val merged = seriesTracks.toMutableMap()
        merged.remove(key)
        merged[key] = "$a|$s"
        // toMutableMap keeps insertion order, and the key was removed and re-added, so it now sits
        // last and keys.first() is the entry touched longest ago. Without the remove, an update
        // would keep the key's old place and it could be evicted early.
        while (merged.size > 200) merged.remove(merged.keys.first())
        return copy(seriesTracks = merged)
    }

    /** Remove a local source by id. */
    fun withoutLocalSource(id: String): AppConfig =
        copy(localSources = localSources.filterNot { it.id == id })

    /** Remove a profile by id. */
    fun withoutProfile(id: String): AppConfig =
        copy(profiles = profiles.filterNot { it.id == id })

    /** Remove a profile for good: the id is also recorded in
     *  [removedProfileIds]. */
    fun withoutProfileForGood(id: String): AppConfig =
        withoutProfile(id).copy(removedProfileIds = removedProfileIds + id)

    /** Remove a provider by id, keeping a default if one remains. */
    fun withoutProvider(id: String): AppConfig {
        val updated = providers.filterNot { it.id == id }
        // The first remaining provider is promoted only when none is left marked default, and an
        // empty list stays empty. Its enabled flag is not checked here.
        val withDefault = if (updated.isNotEmpty() && updated.none { it.isDefault }) {
            updated.mapIndexed { i, p -> if (i == 0) p.copy(isDefault = true) else p }
        } else {
            updated
        }
        return copy(providers = withDefault)
    }
}

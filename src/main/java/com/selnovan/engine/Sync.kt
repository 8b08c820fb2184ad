package com.selnovan.engine

/** A provider's stable cross-device identity, built from its service key. */
fun portableId(cfg: ProviderConfig): String = "svc-${cfg.serviceKey}"

/** Provider-scoped keys look like "<providerId>:<stableId>"; "local" keys are
 *  device-independent and kept as-is. Keys whose provider can't be resolved
 *  are dropped. */
private fun remapKey(idOf: (String) -> String?, key: String): String? {
    val provider = key.substringBefore(':')
    if (provider == "local") return key
    return idOf(provider)?.let { "$it:${key.substringAfter(':')}" }
}

private fun remapKeys(idOf: (String) -> String?, keys: Set<String>): Set<String> =
    keys.mapNotNull { remapKey(idOf, it) }.toSet()

/**
 * Translate a profile's provider ids through [idOf]. Entries whose provider
 * has no counterpart (null from [idOf]) are dropped.
 */
fun Profile.remapProviders(idOf: (String) -> String?): Profile {
    return copy(
        favorites = remapKeys(idOf, favorites),
        recentChannels = recentChannels.mapNotNull { remapKey(idOf, it) },
        favoriteCategories = remapKeys(idOf, favoriteCategories),
        vodFavCats = remapKeys(idOf, vodFavCats),
        vodBlockedItems = remapKeys(idOf, vodBlockedItems),
        vodFavorites = vodFavorites.mapNotNull { vf ->
            idOf(vf.providerId)?.let { id ->
                vf.copy(providerId = id, key = "$id:${vf.key.substringAfter(':')}")
            }
        },
        blocks = blocks.copy(
            blockedCategories = blocks.blockedCategories.mapNotNull { ck ->
                idOf(ck.providerId)?.let { ck.copy(providerId = it) }
            }.toSet(),
            blockedChannels = remapKeys(idOf, blocks.blockedChannels),
        ),
        progress = progress.mapNotNull { wp ->
            if (wp.providerId.isEmpty()) wp // device-local items keep their key
            else idOf(wp.providerId)?.let { id ->
                wp.copy(providerId = id, key = "$id:${wp.key.substringAfter(':')}")
            }
        },
    )
}

/** The shared preferences as a flat string map. */
fun AppConfig.sharedPrefs(): Map<String, String> = mapOf(
    "clock24" to clock24.toString(),
    "navSounds" to navSounds.toString(),
    "navSoundVolume" to navSoundVolume.toString(),
    "subtitleSize" to subtitleSize.toString(),
    "subtitleColor" to subtitleColor,
    "subtitleBg" to subtitleBg,
    "nextEpisodeLeadSec" to nextEpisodeLeadSec.toString(),
    "subtitleLang" to subtitleLang,
    "subtitlesLive" to subtitlesLive.toString(),
    "subtitlesMovies" to subtitlesMovies.toString(),
    "subtitlesSeries" to subtitlesSeries.toString(),
    "audioLang" to audioLang,
)

/** Apply shared prefs onto this config; missing or unparsable values keep
 *  the current ones, all other fields stay unchanged. */
fun AppConfig.withSharedPrefs(p: Map<String, String>): AppConfig = copy(
    clock24 = p["clock24"]?.toBooleanStrictOrNull() ?: clock24,
    navSounds = p["navSounds"]?.toBooleanStrictOrNull() ?: navSounds,
    navSoundVolume = p["navSoundVolume"]?.toIntOrNull() ?: navSoundVolume,
    subtitleSize = p["subtitleSize"]?.toIntOrNull() ?: subtitleSize,
    subtitleColor = p["subtitleColor"] ?: subtitleColor,
    subtitleBg = p["subtitleBg"] ?: subtitleBg,
    nextEpisodeLeadSec = p["nextEpisodeLeadSec"]?.toIntOrNull() ?: nextEpisodeLeadSec,
    subtitleLang = p["subtitleLang"] ?: subtitleLang,
    subtitlesLive = p["subtitlesLive"]?.toBooleanStrictOrNull() ?: subtitlesLive,
    subtitlesMovies = p["subtitlesMovies"]?.toBooleanStrictOrNull() ?: subtitlesMovies,
    subtitlesSeries = p["subtitlesSeries"]?.toBooleanStrictOrNull() ?: subtitlesSeries,
    audioLang = p["audioLang"] ?: audioLang,
)

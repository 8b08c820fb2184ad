package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * A named profile with its own favorites, resume positions and block rules.
 */
@Serializable
data class Profile(
    val id: String,
    val name: String,
    val colorIndex: Int = 0,
    val blocks: BlockRules = BlockRules(),
    val favorites: Set<String> = emptySet(),
    /** Optional PIN, salted and hashed via [PinLock]; null = no PIN required. */
    val pinSalt: String? = null,
    val pinHash: String? = null,
    /** Favorite countries. */
    val favoriteCountries: Set<String> = emptySet(),
    /** Favorite categories. */
    val favoriteCategories: Set<String> = emptySet(),
    /** ADULT (default) or KIDS. */
    val kind: ProfileKind = ProfileKind.ADULT,
    /** Preset for KIDS profiles; defaults to [KidsPreset.KIDS]. */
    val kidsPreset: KidsPreset = KidsPreset.KIDS,
    // -- Parental controls -------------------------------------------------
    /** Daily watch budget in minutes; null = unlimited. */
    val dailyLimitMin: Int? = null,
    /** Quiet window bounds (minutes since midnight); null = off. */
    val quietFromMin: Int? = null,
    val quietToMin: Int? = null,
    /** Usage tracking: the day counted and the seconds used on it. */
    val usageDate: String? = null,
    val usageSec: Int = 0,
    /** Override end time (epoch ms); 0 = none. */
    val overrideUntilMs: Long = 0,
    val progress: List<WatchProgress> = emptyList(),
    /** Saved / favorited VOD. */
    val vodFavorites: List<VodFavorite> = emptyList(),
    /** Auto-favorites filter: language codes. */
    val vodFavLangs: Set<String> = emptySet(),
    /** Auto-favorites filter: category names. */
    val vodFavCats: Set<String> = emptySet(),
    /** Blocked VOD languages. */
    val vodBlockedLangs: Set<String> = emptySet(),
    /** Blocked VOD titles, by key. */
    val vodBlockedItems: Set<String> = emptySet(),
    /** Last modification time (epoch ms); 0 = untouched. */
    val changedMs: Long = 0,
    /** Recently watched channel keys, newest first. */
    val recentChannels: List<String> = emptyList(),
    /** Profile avatar token; empty by default. */
    val avatar: String = "",
) {
    val isKids: Boolean get() = kind == ProfileKind.KIDS
    /** Has this profile a PIN set? */
    val hasPin: Boolean get() = pinHash != null && pinSalt != null

    /** Check a PIN against this profile (no PIN ⇒ always true). */
    fun checkPin(pin: String): Boolean {
        // A missing salt or a missing hash both mean no PIN, which matches hasPin requiring both.
        val salt = pinSalt ?: return true
        val hash = pinHash ?: return true
        // The stored salt must be reused here, since the hash depends on it.
        return PinLock.hash(pin, salt) == hash
    }

    /** Upsert [p], newest first, capped at 200 entries. */
    fun withProgress(p: WatchProgress): Profile =
        copy(progress = (listOf(p) + progress.filterNot { it.key == p.key })
            .sortedByDescending { it.updatedMs }.take(200))

    /** Set a salted PIN. */
    fun withPin(pin: String): Profile {
        // A fresh salt on every set means the same PIN gives a different stored hash each time.
        val salt = PinLock.newSalt()
        return copy(pinSalt = salt, pinHash = PinLock.hash(pin, salt))
    }

    /** Remove the PIN. */
    fun withoutPin(): Profile = copy(pinSalt = null, pinHash = null)

    /** Drop the progress entry for [key]. */
    fun withoutProgress(key: String): Profile = copy(progress = progress.filterNot { it.key == key })

    // ---- VOD favorites --------------------------------------------------
    fun isVodFavorite(key: String) = vodFavorites.any { it.key == key }
    /**
     * A new favorite goes to the front, and toggling the same key twice removes it again.
     */
    fun toggleVodFavorite(item: VodItem): Profile =
        if (isVodFavorite(item.key)) copy(vodFavorites = vodFavorites.filterNot { it.key == item.key })
        else copy(vodFavorites = listOf(VodFavorite.of(item)) + vodFavorites)

    /** Trimmed name with its first letter upper-cased. */
    val displayName: String get() = name.trim().replaceFirstChar { it.uppercase() }

    // ---- Resume ---------------------------------------------------------

    /** In-progress "continue watching" entries; for episodes only the most
     *  recently updated one per show is kept. */
    fun continueWatching(): List<WatchProgress> {
        // Episodes are grouped by provider and series, so one seriesId under two providers counts
        // as two shows. If a show's episodes were updated at 100 and 200, only the one at 200 is
        // kept.
        val newestEpByShow = progress
            .filter { it.kind == "episode" && it.seriesId.isNotEmpty() }
            .groupBy { "${it.providerId}|${it.seriesId}" }
            .mapValues { (_, eps) -> eps.maxBy { it.updatedMs }.key }
        // The newest episode is picked before the resumable check. So if a show's newest episode
        // is not resumable, that show drops out entirely instead of falling back to an older
        // episode. Non-episodes and episodes with no seriesId pass on resumable alone.
        return progress.filter { w ->
            w.resumable && (w.kind != "episode" || w.seriesId.isEmpty()
                || newestEpByShow[w.providerId + "|" + w.seriesId] == w.key)
        }
    }

    /** No personal data yet: the default name with no content, no PIN,
     *  the ADULT kind and no customized filters or block rules. */
    val isUntouchedDefault: Boolean
        get() = name == "Me" && progress.isEmpty() && favorites.isEmpty() &&
            recentChannels.isEmpty() && vodFavorites.isEmpty() && !hasPin &&
            kind == ProfileKind.ADULT &&
            favoriteCountries.isEmpty() && favoriteCategories.isEmpty() && blocks == BlockRules()

    // ---- Channel lookup & filter toggles -------------------------------

    /** The in-progress entry for a key, if any. */
    fun progressFor(key: String): WatchProgress? = progress.firstOrNull { it.key == key }

    /**
     * Move a channel key to the front of the recents list (newest first),
     * deduped, capped at 12. No-op when it's already most-recent.
     */
    fun withRecentChannel(channelKey: String): Profile {
        // Returning this keeps the same instance, so no copy is made.
        if (recentChannels.firstOrNull() == channelKey) return this
        // For example, recents [a, b, c] plus b become [b, a, c]. With 12 entries, a new key drops
        // the oldest.
        val next = (listOf(channelKey) + recentChannels.filterNot { it == channelKey }).take(12)
        return copy(recentChannels = next)
    }

    /**
     * Remove [key] from this set if present, otherwise add it.
     */
    fun Set<String>.toggleIn(key: String): Set<String> =
        if (key in this) (this - key) else (this + key)
}

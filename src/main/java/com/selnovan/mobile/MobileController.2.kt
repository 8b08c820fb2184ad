package com.selnovan.mobile

import android.provider.Settings
import androidx.compose.runtime.mutableStateMapOf
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderType
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.WatchProgress
import com.selnovan.engine.XtreamClient
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class MobileController(internal val app: SelnovanMobileApp) {

    private val playback = Playback(app)

    /** providerId -> wall-clock ms of the last login check that found the current login free. */
    private val loginCheckedAt = HashMap<String, Long>()

    /** providerId -> wall-clock ms at which an episode last finished playing. */
    private val playEndedAt = HashMap<String, Long>()

    /** Up-next entry per progress key. */
    private val upNext = mutableStateMapOf<String, UpNext>()

    class TrendEntry(
        val title: String,
        val originalTitle: String,
        val year: Int?,
        val poster: String,
    )

    /** Age of an item in days (365 when unknown), never negative. */
    private fun daysOld(now: Long, item: VodItem): Double {
        val added = item.addedSec?.takeIf { it > 0L }
        // now must be in epoch seconds like addedSec; a missing or zero date counts as 365 days.
        val days = if (added != null) (now - added) / 86400.0 else 365.0
        return if (days < 0.0) 0.0 else days
    }

    /** Trending score: recency within 60 days, a bonus for this or last year's titles, plus the rating. */
    private fun score(thisYear: Int, now: Long, item: VodItem): Double {
        // Example: added today gives 3.0, 30 days ago 1.5, 60 or more days (or unknown) 0.
        val recency = (60.0 - minOf(daysOld(now, item), 60.0)) / 60.0 * 3.0
        val year = item.year ?: 0
        // A title from this year gets 1.5 and one from last year 0.7; an unknown year gets none.
        val yearBonus = if (year == thisYear) 1.5 else if (year == thisYear - 1) 0.7 else 0.0
        return (trustedRating(item) ?: 0.0) + recency + yearBonus
    }

    private suspend fun computeUpNext(key: String, rec: WatchProgress) {
        val provider = config.providers.firstOrNull { it.id == rec.providerId } ?: return
        val details = withContext(Dispatchers.IO) {
            try {
                val dir = File(File(app.filesDir, "cache"), XtreamClient.sharedFolder(provider))
                // Only letters and digits are kept so the id forms the same cache file name.
                val safeId = rec.seriesId.filter { it.isLetterOrDigit() }
                val cached = File(dir, "vod/series_info_$safeId.json")
                // Cached series info older than 6 hours is dropped so it gets refetched.
                if (cached.exists() && System.currentTimeMillis() - cached.lastModified() > 21_600_000L) {
                    cached.delete()
                }
            } catch (_: Throwable) {}
            app.vodLane(VodKind.SERIES).seriesDetails(provider, rec.seriesId, rec.title)
        }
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
        if (next != null && nextIdx >= 0) {
            val targets = episodes.map { ep ->
                WatchTarget(
                    WatchTarget.episodeKey(rec.providerId, ep.id),
                    rec.title,
                    "${episodeLabel(ep.season, ep.number)}  -  ${episodeName(ep.title, ep.number)}",
                    ep.imageUrl ?: details.posterUrl ?: rec.posterUrl,
                    "episode",
                    rec.providerId,
                    ep.id,
                    ep.ext,
                    rec.seriesId,
                    ep.season,
                    ep.number,
                    1000L * (ep.durationSecs ?: 0),
                )
            }
            // Only the leading yyyy-MM-dd part is parsed; a missing or bad date is never fresh.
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

    internal fun deleteVodIndexFiles(config: ProviderConfig, kind: VodKind) {
        val dir = vodFolder(config)
        // Each kind has these three files; a file that is missing is skipped without error.
        for (name in listOf("${kind.tag}_index.tsv", "${kind.tag}_index.tsv.keys", "${kind.tag}_all.json.download")) {
            try {
                File(dir, name).delete()
            } catch (_: Throwable) {}
        }
    }

    /** SHA-256 of the salted ANDROID_ID as 32 hex chars; empty when unavailable. */
    internal fun deviceHash(): String {
        return try {
            val id = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
            if (id.isNullOrBlank()) ""
            else {
                val d = MessageDigest.getInstance("SHA-256")
                val bytes = d.digest("selnovan|$id".toByteArray(Charsets.UTF_8))
                // 32 hex chars are the first 16 bytes of the digest. Changing the salt prefix
                // changes every device's hash.
                bytes.joinToString("") { "%02x".format(it) }.take(32)
            }
        } catch (_: Throwable) { "" }
    }

    /** For multi-login Xtream providers, switches to a free login when the current one is busy. */
    private suspend fun ensureFreeLogin(providerId: String): Boolean {
        val provider = config.providers.firstOrNull { it.id == providerId } ?: return true
        if (provider.type != ProviderType.XTREAM || provider.allLogins.size <= 1) return true
        val now = System.currentTimeMillis()
        // While this provider's stream is held, no check runs and the current login is kept.
        if (playback.heldProviderId == providerId) return true
        // Within 25 s of an episode finishing on this provider (set by episodeEnded), the check is
        // skipped so the next episode starts on the same login.
        if (now - (playEndedAt[providerId] ?: 0L) < 25_000L) return true
        // A login found free is trusted for 15 s before asking the server again.
        if (now - (loginCheckedAt[providerId] ?: 0L) < 15_000L) return true
        val statuses = loginStatus(provider)
        val current = statuses.first()
        // Only an explicit false counts as busy; an unknown (null) status is treated as free.
        if (current.free != false) {
            loginCheckedAt[providerId] = now
            return true
        }
        // Only the other logins are candidates, and only those reported free for certain.
        val free = statuses.drop(1).firstOrNull { it.free == true }
        if (free == null) {
            toast(
                "Every login is in use right now (" + statuses.joinToString(", ") { it.label } +
                    "). Stop one of your TVs to watch here."
            )
            return false
        }
        useProviderLogin(providerId, free.index)
        toast("Using the ${free.label} login (${current.label} is in use)")
        // Stamped after the switch so the 15 s window starts from the new login.
        loginCheckedAt[providerId] = System.currentTimeMillis()
        return true
    }

    private fun episodeEnded() {
        val watch = session as? Session.Watch ?: return
        // The countdown runs only when the next target is an episode; otherwise playback advances
        // at once.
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
    private suspend fun fetchTrendEntries(kind: VodKind, list: String): List<TrendEntry>? =
        withContext(Dispatchers.IO) {
            val file = File(app.filesDir, "${if (list == "trending") "trending" else list}-${kind.tag}.json")
            if (file.exists() && System.currentTimeMillis() - file.lastModified() < 86_400_000L) {
                // An empty or unreadable fresh cache falls through to the server.
                parseTrend(file.readText())?.takeIf { it.isNotEmpty() }?.let { return@withContext it }
            }
            val fetched = fromSelnovanServer(kind, list)
            if (!fetched.isNullOrEmpty()) {
                try {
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
            // The stale cache is used only when the server returns nothing; null when no file
            // exists.
            if (file.exists()) parseTrend(file.readText()) else null
        }
}

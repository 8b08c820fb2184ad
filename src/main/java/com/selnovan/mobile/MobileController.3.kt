package com.selnovan.mobile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.selnovan.engine.AppConfig
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderType
import com.selnovan.engine.SortedCatalog
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.StreamFormat
import com.selnovan.engine.SyncSettings
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.VodSearchIndex
import java.net.HttpURLConnection
import java.net.URI
import java.time.ZoneId
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Owns the phone playback app's mutable state.
 */
class MobileController(
    private val scope: CoroutineScope,
    private val serverUrl: String,
) {
    private var usageCarrySec = 0
    private var needPassphrase by mutableStateOf(false)
    private var joining by mutableStateOf(false)

    class TrendEntry(
        val title: String,
        val originalTitle: String,
        val year: Int?,
        val poster: String,
    )

    /**
     * The zone is read on every use, so a change of device time zone applies to the next flush.
     */
    private val zone: ZoneId
        get() = ZoneId.systemDefault()

    private fun flushUsage() {
        val profile = profile
        if (profile != null && usageCarrySec > 0 && profile.isKids) {
            val updated = KidsPolicy.addUsage(profile, usageCarrySec, System.currentTimeMillis(), zone)
            // The carry is cleared before committing so the same seconds are never added twice.
            // For non-kids profiles the seconds stay carried.
            usageCarrySec = 0
            commit(config.withProfile(updated))
        }
    }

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

    private fun guideProviders(): List<ProviderConfig> =
        config.providers.filter { it.enabled && it.type == ProviderType.XTREAM }

    /** Guide ids wanted per provider: every profile's narrowed channels plus its favourites. */
    private suspend fun guideWanted(raw: SortedCatalog): Map<String, Set<String>> = withContext(Dispatchers.Default) {
        val iptvLanguages = config.iptvLanguages
        val wanted = HashMap<String, HashSet<String>>()
        val profiles = config.profiles
        // The set drops channels reached through several profiles or favourites, keeping
        // first-seen order.
        val channels = LinkedHashSet<SortedChannel>()
        for (profile in profiles) {
            channels.addAll(narrowChannels(raw.channels, profile, iptvLanguages))
        }
        for (profile in profiles) {
            raw.channels.filterTo(channels) { channel ->
                key(channel) in profile.favorites ||
                    channel.country?.code?.let { it in profile.favoriteCountries } == true
            }
        }
        // With no profiles, every channel's guide is wanted.
        if (profiles.isEmpty()) {
            channels.addAll(raw.channels)
        }
        for (channel in channels) {
            val epgId = channel.epgId
            if (epgId != null && !epgId.isBlank()) {
                wanted.getOrPut(channel.providerId) { HashSet() }.add(epgId)
            }
        }
        wanted
    }

    private fun httpGet(url: String, installId: String?): String? = try {
        val connection = URI(url).toURL().openConnection() as HttpURLConnection
        connection.connectTimeout = 8000
        connection.readTimeout = 12000
        connection.setRequestProperty("User-Agent", "Selnovan/1.0")
        if (installId != null) {
            connection.setRequestProperty("Authorization", "Install $installId")
        }
        try {
            // Non-200 answers and any exception both give null, so callers cannot tell failures
            // apart.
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
                commit(config.copy(sync = SyncSettings(backend = "selnovan", shareLogins = shares)), false)
                if (shares == "yes") {
                    needPassphrase = true
                } else {
                    runSync(false)
                }
            } finally {
                // joining is cleared even when the peek or the commit throws.
                joining = false
            }
        }
        // This runs alongside the join coroutine, not after it.
        loadDevices()
    }

    private fun withStreamFormat(providerId: String, format: StreamFormat, config: AppConfig): AppConfig =
        config.copy(streamFormatByProvider = config.streamFormatByProvider + (providerId to format))

    private fun loadAccountLimits(providers: List<ProviderConfig>) {
        scope.launch(Dispatchers.IO) {
            fetchAccountLimits(providers)
        }
    }

    private fun loadDevices() {
        scope.launch {
            val count = withContext(Dispatchers.IO) { fetchDevices() }
            // A failed fetch keeps the previous device count.
            devices = count ?: devices
        }
    }

    internal fun matchTrending(
        entries: List<TrendEntry>,
        index: VodSearchIndex,
        filter: (VodItem) -> Boolean,
        limit: Int,
    ): List<VodItem> {
        val matched = LinkedHashMap<String, VodItem>()
        for (entry in entries) {
            // distinct avoids searching twice when the original title equals the title.
            val titles = listOf(entry.title, entry.originalTitle).filter { !it.isBlank() }.distinct()
            val candidates = titles
                .flatMap { title -> index.search(title, 25) { filter(it) } }
                .distinctBy { it.key }
            // Posters are compared by file name only, so ".../w500/abc.jpg" and
            // ".../original/abc.jpg" both match on "abc.jpg".
            val posterFile = entry.poster.takeUnless { it.isBlank() }?.substringAfterLast('/')
            val wanted = titles.map { norm(it) }.filter { it.isNotEmpty() }.toSet()
            // The year check below accepts a one-year gap, so an entry from 2019 matches items
            // from 2018 to 2020. singleOrNull leaves a title with two or more candidates
            // unmatched.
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
                // putIfAbsent keeps the first entry's position, so two trend entries resolving to
                // the same item count once, at the earlier rank.
                matched.putIfAbsent(match.key, match)
            }
            // At most one item is added per entry, so the result never exceeds limit.
            if (matched.size >= limit) break
        }
        return matched.values.toList()
    }
}

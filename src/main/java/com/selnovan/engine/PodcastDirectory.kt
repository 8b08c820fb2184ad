package com.selnovan.engine

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Document
import org.w3c.dom.Element

import unnamed.UiMessages
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json

/**
 * Podcast source built on Apple's public endpoints:
 *
 *  - iTunes Search API - search podcasts by name.
 *  - iTunes Lookup API - resolve a batch of show ids to show metadata in one call.
 *  - Apple's podcast chart feed - the top shows for a genre in a country storefront.
 *
 * Each search/chart result carries the show's RSS "feedUrl"; opening a show parses that feed for
 * its episodes. Everything returns [Podcast] / [PodcastEpisode]. Network calls block.
 */
object PodcastDirectory {

    /** Apple's podcast genres for the top-show charts: name -> genre id. */
    val categories: List<Pair<String, Int>> = listOf(
        "Arts" to 1301, "Business" to 1321, "Comedy" to 1303, "Education" to 1304, "Fiction" to 1483,
        "History" to 1487, "Health & Fitness" to 1512, "Kids & Family" to 1305, "Leisure" to 1502,
        "Music" to 1310, "News" to 1489, "Religion & Spirituality" to 1314, "Science" to 1533,
        "Society & Culture" to 1324, "Sports" to 1545, "Technology" to 1318, "True Crime" to 1488,
        "TV & Film" to 1309,
    )

    /** Apple's country storefronts for region charts. */
    val countries: List<Pair<String, String>> = listOf(
        "" to "Albania", "" to "Argentina", "" to "Australia", "" to "Austria",
        "" to "", "" to "Bosnia and Herzegovina", "" to "Brazil", "" to "Bulgaria",
        "" to "Canada", "" to "Chile", "" to "China", "" to "Colombia",
        "" to "Croatia", "" to "Czechia", "" to "Denmark", "" to "Egypt",
        "" to "Finland", "" to "France", "" to "Germany", "" to "Greece",
        "" to "Hungary", "" to "India", "" to "Indonesia", "" to "Ireland",
        "" to "", "" to "Italy", "" to "Japan", "" to "Macedonia",
        "" to "Mexico", "" to "Morocco", "" to "Netherlands", "" to "New Zealand",
        "" to "Nigeria", "" to "Norway", "" to "Pakistan", "" to "Poland",
        "" to "Portugal", "" to "Romania", "" to "Russia", "" to "Saudi Arabia",
        "" to "Serbia", "" to "Slovakia", "" to "Slovenia", "" to "South Africa",
        "" to "South Korea", "" to "Spain", "" to "Sweden", "" to "Switzerland",
        "" to "Thailand", "" to "Turkey", "" to "Ukraine", "" to "United Arab Emirates",
        "" to "United Kingdom", "" to "United States", "" to "Vietnam",
    )

    /**
     * GET a public endpoint, reading at most [maxBytes]; any I/O failure is reported as one
     * IOException with a user-facing message.
     */
    private fun fetch(uri: String, maxBytes: Int = 8_000_000): ByteArray {
        try {
            fun open(address: String) = (URI(address).toURL().openConnection() as HttpURLConnection).apply {
                connectTimeout = 8_000; readTimeout = 15_000; instanceFollowRedirects = true
                setRequestProperty("User-Agent", "Selnovan/1.0")
            }
            var connection = open(uri)
            var code = connection.responseCode
            // Redirects are followed within one scheme only: a feed on http that has moved to https is followed here.
            val moved = connection.getHeaderField("Location")
            if (code in 300..399 && moved != null && moved.startsWith("https://", ignoreCase = true)) {
                connection.disconnect(); connection = open(moved); code = connection.responseCode
            }
            if (code != HttpURLConnection.HTTP_OK) { connection.disconnect(); throw IOException("HTTP $code") }
            return connection.inputStream.use { input ->
                val out = java.io.ByteArrayOutputStream()
                val buf = ByteArray(16 * 1024)
                while (out.size() < maxBytes) {
                    val n = input.read(buf, 0, (maxBytes - out.size()).coerceAtMost(buf.size))
                    if (n < 0) break; out.write(buf, 0, n)
                }
                out.toByteArray()
            }
        } catch (cause: IOException) {
            throw IOException("Could not reach the podcast service. Check the internet connection.", cause)
        }
    }

    // ---- podcast search: iTunes ----
    // Show id is the string iTunes collectionId; feedUrl is the RSS feed episodes are read from.
    /** Build the iTunes Search API URL for a show-name query (no network, unit-testable). */
    fun searchUrl(query: String, limit: Int = 40): String {
        val encoded = URLEncoder.encode(query.trim(), "UTF-8")
        return "https://itunes.apple.com/search?media=podcast&entity=podcast&limit=${limit.coerceIn(1, 100)}&term=$encoded"
    }

    /** Parse an iTunes Search API JSON body into podcasts (no network, unit-testable). */
    fun parsePodcasts(body: String): List<Podcast> {
        val root = runCatching { json.parseToJsonElement(body) }.getOrNull() as? JsonObject ?: return emptyList()
        val results = root["results"] as? JsonArray ?: return emptyList()
        return results.mapNotNull { parsePodcast(it as? JsonObject ?: return@mapNotNull null) }.distinctBy { it.id }
    }

    private fun parsePodcast(result: JsonObject): Podcast? {
        val feed = str(result, "feedUrl")?.takeIf { RadioBrowser.isPlayableUrl(it) } ?: return null
        val id = str(result, "collectionId") ?: return null
        val title = str(result, "collectionName") ?: str(result, "trackName") ?: return null
        return Podcast(
            id,
            title,
            str(result, "artistName").orEmpty(),
            (str(result, "artworkUrl600") ?: str(result, "artworkUrl100") ?: str(result, "artworkUrl60"))
                ?.takeIf { RadioBrowser.isPlayableUrl(it) },
            feed,
        )
    }

    // A primitive JSON value as trimmed text; null for JSON null, a missing key, a non-primitive or blank text.
    private fun str(obj: JsonObject, key: String): String? =
        (obj[key] as? JsonPrimitive)?.let { if (it is JsonNull) null else it.content }?.trim()?.takeIf { it.isNotEmpty() }
    /** Search shows by name; blocking - call off the main thread. */
    fun search(query: String): List<Podcast> =
        parsePodcasts(String(fetch(searchUrl(query), maxBytes = 2_000_000), Charsets.UTF_8))

    // ---- top shows: Apple chart feed ----
    /** Build an Apple top-podcast chart URL (no network): JSON top shows for a country storefront,
     * optionally scoped to a known genre, limit 1..200. A country that isn't two letters is left out. */
    fun chartUrl(country: String, limit: Int = 200, genre: Int? = null): String {
        val cc = country.lowercase().let { if (it.length == 2 && it.all { c -> c in 'a'..'z' }) it else "" }
        val genreSeg = genre?.takeIf { g -> categories.any { it.second == g } }?.let { "/genre=$it" }.orEmpty()
        return "https://itunes.apple.com/$cc/rss/toppodcasts/limit=${limit.coerceIn(1, 200)}$genreSeg/json"
    }

    /** Extract the show ids from an Apple top-podcast-feed JSON response, in chart order
     * (no network, unit-testable). */
    fun parseChartIds(body: String): List<String> {
        val root = runCatching { json.parseToJsonElement(body) }.getOrNull() as? JsonObject
        val feed = root?.get("feed") as? JsonObject ?: return emptyList()
        val entries = feed["entry"] as? JsonArray ?: return emptyList()
        return entries.mapNotNull { node ->
            val attrs = ((node as? JsonObject)?.get("id") as? JsonObject)?.get("attributes") as? JsonObject ?: return@mapNotNull null
            str(attrs, "im:id")?.takeIf { it.all(Char::isDigit) }
        }
    }

    /** The live top shows for one Apple storefront (optionally one genre). The chart carries ids
     * only, so they resolve to full shows in ONE batched [podcastsFor] lookup. Blocking - call
     * off the main thread; a failed fetch throws. */
    private fun top1(country: String, genre: Int?): List<Podcast> {
        val ids = parseChartIds(String(fetch(chartUrl(country, limit = 100, genre = genre), maxBytes = 2_000_000), Charsets.UTF_8))
        if (ids.isEmpty()) return emptyList()
        return podcastsFor(ids)
    }

    /** The live top shows for a storefront, falling back to the global chart when that one yields
     * nothing. Blocking - call off the main thread. */
    fun top(country: String, genre: Int? = null): List<Podcast> {
        val ids = runCatching { parseChartIds(String(fetch(chartUrl(country, genre = genre), maxBytes = 2_000_000), Charsets.UTF_8)) }
            .getOrDefault(emptyList())
            .ifEmpty { parseChartIds(String(fetch(chartUrl("", genre = genre), maxBytes = 2_000_000), Charsets.UTF_8)) }
        if (ids.isEmpty()) return emptyList()
        return podcastsFor(ids)
    }

    /** Live top shows per country interleaved so the first positions are each region's #1.
     * Countries load one after another and a failed storefront is skipped. Blocking - call off
     * the main thread. Falls back to the global chart when no country yields anything. */
    fun topCountries(countryCodes: Collection<String>, genre: Int? = null): List<Podcast> {
        val perCountry = countryCodes.distinct().take(6)
            .map { runCatching { top1(it, genre) }.getOrDefault(emptyList()) }
        val interleaved = buildList {
            for (i in 0 until (perCountry.maxOfOrNull { it.size } ?: 0)) for (list in perCountry) if (i < list.size) add(list[i])
        }.distinctBy { it.id }.take(300)
        return interleaved.ifEmpty { top("", genre) }
    }

    /**
     * Build the iTunes Lookup API URL for a batch of show ids; ids that aren't all digits are
     * dropped (no network, unit-testable).
     */
    fun lookupUrl(ids: List<String>): String =
        "https://itunes.apple.com/lookup?entity=podcast&id=" + ids.filter { it.all(Char::isDigit) }.joinToString(",")

    private fun podcastsFor(ids: List<String>): List<Podcast> {
        val resolved = parsePodcasts(String(fetch(lookupUrl(ids), maxBytes = 4_000_000), Charsets.UTF_8))
        // Preserve the chart's order, dropping ids the lookup couldn't resolve.
        val byId = resolved.associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }

    // ---- episodes: the show's RSS feed ----
    /**
     * Open a feed by its address: adds the https scheme when missing, fetches and parses it.
     * Not a web address, no channel or no playable episode -> a message and null. */
    fun fromFeedUrl(raw: String): Podcast? {
        val url = raw.trim().let { if (it.startsWith("http", ignoreCase = true)) it else "https://$it" }
        if (!RadioBrowser.isPlayableUrl(url)) { UiMessages.show("This is not a web address."); return null }
        val feedBytes = fetch(url)
        val podcast = parseChannel(feedBytes, url)
        if (podcast == null) { UiMessages.show("This address is not a podcast feed."); return null }
        if (parseEpisodes(feedBytes).isEmpty()) {
            UiMessages.show("This feed has no episodes that can be played."); return null
        }
        return podcast
    }

    /** Parse a podcast RSS 2.0 feed's channel metadata into a [Podcast] (no network, unit-testable).
     * The id is a synthetic `link` + hash of the feed URL. Null when the document has no channel
     * or no title. */
    fun parseChannel(body: ByteArray, feedUrl: String): Podcast? {
        val doc = parseDocument(body) ?: return null
        val channel = doc.getElementsByTagName("channel").item(0) as? Element ?: return null
        val title = parseChannelChild(channel, "title")?.textContent?.trim()
            ?.replace(Regex("\\s+"), " ")?.ifEmpty { null } ?: return null
        val author = parseChannelChild(channel, "author")?.textContent?.trim().orEmpty()
        val artwork = parseChannelChild(channel, "image")?.let { image ->
            image.getAttribute("href").ifBlank {
                image.getElementsByTagName("url").item(0)?.textContent?.trim().orEmpty()
            }
        }?.takeIf { RadioBrowser.isPlayableUrl(it) }
        return Podcast(
            "link" + Integer.toHexString(feedUrl.hashCode()),
            title,
            author,
            artwork,
            feedUrl,
        )
    }

    /**
     * Parse a podcast RSS 2.0 feed body into episodes in feed order, at most 200, duplicates by id
     * dropped (no network, unit-testable). Duration and date are 0 when absent; items without a
     * playable audio or video `enclosure` are skipped.
     */
    fun parseEpisodes(body: ByteArray): List<PodcastEpisode> {
        val doc = parseDocument(body) ?: return emptyList()
        val items = doc.getElementsByTagName("item")
        val episodes = mutableListOf<PodcastEpisode>()
        for (i in 0 until items.length) {
            val item = items.item(i) as? Element ?: continue
            parseEpisode(item)?.let { episodes.add(it); if (episodes.size >= 200) break }
        }
        return episodes.distinctBy { it.id }
    }

    /**
     * The newest episodes of the first 20 followed shows, most recent first. Shows fetch
     * concurrently on a pool of 4 threads. Shows whose feed fails simply contribute nothing.
     * Blocking - call off the main thread.
     */
    fun latest(shows: List<Podcast>, perShow: Int = 3, max: Int = 40): List<Pair<Podcast, PodcastEpisode>> {
        val pool = java.util.concurrent.Executors.newFixedThreadPool(4)
        try {
            val futures = shows.take(20).map { show ->
                pool.submit(java.util.concurrent.Callable {
                    runCatching {
                        parseEpisodes(fetch(show.feedUrl)).take(perShow)
                            .map { episode -> show to episode }
                    }.getOrDefault(emptyList())
                })
            }
            val all = mutableListOf<Pair<Podcast, PodcastEpisode>>()
            for (future in futures) all.addAll(future.get())
            return all.sortedByDescending { it.second.publishedMs }.take(max)
        } finally {
            pool.shutdown()
        }
    }

    /** The episodes of a show: a podcast's RSS feed, or for an `archive:` show the audio files of
     * that Archive.org item ([ArchiveOrg.files]), each mapped straight to a [PodcastEpisode].
     * A feed with no playable episode shows a message and yields null. Blocking - call off the
     * main thread. */
    fun episodes(show: Podcast): List<PodcastEpisode>? = if (show.feedUrl.startsWith("archive:")) {
        ArchiveOrg.files(ArchiveItem(show.feedUrl.removePrefix("archive:"), show.title, "", "audio", ""))
            .map { f -> PodcastEpisode(Integer.toHexString(f.name.hashCode()), f.title, f.url, f.durationSecs, "", "", 0L) }
    } else {
        parseEpisodes(fetch(show.feedUrl)).ifEmpty {
            UiMessages.show("This podcast has no episodes that can be played."); null
        }
    }

    private fun parseEpisode(item: Element): PodcastEpisode? {
        val enclosure = parseEpisodeChild(item, "enclosure") ?: return null
        val url = enclosure.getAttribute("url")?.trim().orEmpty()
        if (!RadioBrowser.isPlayableUrl(url)) return null
        // Audio or video by declared MIME; an enclosure without a type is kept.
        val mime = enclosure.getAttribute("type").lowercase()
        if (mime.isNotEmpty() && !mime.startsWith("audio") && !mime.startsWith("video")) return null
        val title = childText(item, "title")?.trim()?.replace(Regex("\\s+"), " ")?.ifEmpty { null } ?: return null
        val id = childText(item, "guid")?.trim()?.ifEmpty { null } ?: url
        return PodcastEpisode(
            Integer.toHexString(id.hashCode()),
            title,
            url,
            parseDuration(childText(item, "duration")),
            childText(item, "pubDate")?.trim()?.split(' ')?.take(4)?.joinToString(" ").orEmpty(),
            childText(item, "description")
                ?.replace(Regex("<[^>]*>"), " ")?.replace(Regex("\\s+"), " ")?.trim()
                ?.take(400).orEmpty(),
            parseDate(childText(item, "pubDate")),
        )
    }

    // Child lookups by local name, so namespaced tags match as well as bare ones.
    private fun childText(item: Element, localName: String): String? = parseEpisodeChild(item, localName)?.textContent
    private fun parseChannelChild(channel: Element, localName: String): Element? {
        val children = channel.childNodes
        for (i in 0 until children.length) {
            val node = children.item(i) as? Element ?: continue
            if ((node.localName ?: node.tagName.substringAfter(':')) == localName) return node
        }
        return null
    }
    private fun parseEpisodeChild(item: Element, localName: String): Element? {
        val children = item.childNodes
        for (i in 0 until children.length) {
            val node = children.item(i) as? Element ?: continue
            if ((node.localName ?: node.tagName.substringAfter(':')) == localName) return node
        }
        return null
    }

    /** Parse an RSS date with the known formats; 0 when absent or unparseable. */
    fun parseDate(raw: String?): Long {
        if (raw == null) return 0L
        val text = raw.trim().ifEmpty { return 0L }
        for (pattern in listOf("EEE, dd MMM yyyy HH:mm:ss Z", "", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z")) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = true }
            runCatching { format.parse(text) }.getOrNull()?.let { return it.time }
        }
        return 0L
    }

    /** Parse a duration of up to three base-60 parts into seconds; 0 when unparseable. */
    fun parseDuration(raw: String?): Long {
        if (raw == null) return 0L
        val parts = raw.trim().split(':').ifEmpty { return 0L }
        if (parts.size > 3 || parts.any { it.toDoubleOrNull() == null }) return 0L
        return parts.fold(0.0) { acc, part -> acc * 60 + part.toDouble() }.toLong()
    }

    /**
     * Parse an untrusted feed body with DOCTYPEs, external entities and XInclude disabled;
     * null when it doesn't parse.
     */
    private fun parseDocument(body: ByteArray): Document? = try {
        val factory = DocumentBuilderFactory.newInstance().apply {
            isNamespaceAware = true
            runCatching { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            runCatching { isXIncludeAware = false }
            runCatching { isExpandEntityReferences = false }
        }
        factory.newDocumentBuilder().parse(ByteArrayInputStream(body))
    } catch (e: Throwable) { null } // a malformed or hostile RSS body must not take the worker down

    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

}

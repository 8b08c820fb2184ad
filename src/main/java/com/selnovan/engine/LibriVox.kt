/*
 * Finds LibriVox audiobooks and turns them into Audiobook records whose feed url the podcast
 * player can open. Requests go through fetch, which retries once and turns failures into readable
 * messages. The JSON is parsed leniently, and any answer with the wrong shape gives an empty list
 * instead of an error. English or unfiltered lists come from the LibriVox feed API and are parsed
 * by parseBooks. Other languages and the popular list come from archive.org advancedsearch and are
 * parsed by parseArchiveBooks, which gives each book an `archive:<id>` feed.
 */
package com.selnovan.engine

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/** LibriVox audiobooks. Every book is a podcast RSS feed, so chapters play in
 * the regular podcast player. */
object LibriVox {
    /**
     * Lenient so loosely formatted JSON still parses; unknown keys are ignored.
     */
    private val json = Json { isLenient = true; ignoreUnknownKeys = true }

    /**
     * Makes at most two tries, 800 ms apart; the first 200 response is returned as UTF-8 text.
     */
    private fun fetch(url: String): String {
        var last: IOException? = null
        // The lambda is inline, so the return below leaves fetch itself on success.
        repeat(2) { attempt ->
            try {
                val conn = (URI(url).toURL().openConnection() as HttpURLConnection).apply {
                    connectTimeout = 8_000; readTimeout = 25_000
                    setRequestProperty("User-Agent", "Selnovan/1.0")
                }
                try {
                    // A non-200 status becomes an IOException carrying "HTTP <code>", so it is
                    // retried like a network error and its code can be read back after the last
                    // try.
                    if (conn.responseCode != 200) throw IOException("HTTP ${conn.responseCode}")
                    return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                } finally {
                    // Runs whether the body was read or an exception was thrown, so each try
                    // releases its connection.
                    conn.errorStream?.close()
                    conn.disconnect()
                }
            } catch (e: IOException) { last = e }
            // Waits only between the two tries, never after the last one.
            if (attempt == 0) Thread.sleep(800)
        }
        // Recovers the status code from the last failure's message to choose between the
        // server-error and connection-error messages; the original exception is kept as the cause.
        val code = Regex("HTTP (\\d+)").find(last?.message.orEmpty())?.groupValues?.get(1)
        throw IOException(
            if (code != null) "The audiobook library answered with an error (HTTP $code). Try again in a moment."
            else "Could not reach the audiobook library. Check the internet connection.", last)
    }

    /**
     * Any parse error gives null, which callers treat as "no results".
     */
    private fun parseJson(text: String): JsonElement? = runCatching { json.parseToJsonElement(text) }.getOrNull()

    /** Archive.org thumbnail URL of a book's cover.
     * @param zipUrl LibriVox's zip-download url; the item id follows `/compress/`
     * @param iarchiveUrl archive.org item url; its last path segment is the item id */
    fun coverFrom(zipUrl: String?, iarchiveUrl: String?): String? {
        // Item id from the zip url; without one, from the archive link.
        val itemId = zipUrl?.substringAfter("/compress/", "")
            ?.substringBefore('/')?.takeIf { it.isNotEmpty() }
            ?: iarchiveUrl?.trimEnd('/')?.let { it.substringAfterLast('/', it) }
                ?.takeIf { it.isNotEmpty() && !it.contains(' ') }
        // The id goes into a URL path, so only letters, digits, `_`, `-` and `.` are accepted. For
        // example, `.../compress/Some_Book_1234/...` gives `Some_Book_1234`; an id with `?` gives
        // null.
        if (itemId != null && itemId.all { it.isLetterOrDigit() || it in "_-." }) {
            return "https://archive.org/services/img/$itemId"
        }
        return null
    }

    /** Keeps books in one of the chosen languages, plus multilingual ones.
     * No valid language → no filter. */
    fun inLanguages(list: List<Audiobook>, tags: Set<String>): List<Audiobook> {
        // If no tag is valid, the list comes back unchanged and unfiltered.
        val valid = ContentLanguages.valid(tags)
        if (valid.isEmpty()) return list
        // The language match ignores case. The "Multilingual" check is a case-sensitive substring
        // test, so it keeps any language string that contains that word.
        return list.filter { it.language.lowercase() in valid || "Multilingual" in it.language }
    }

    /** ISO 639-2 codes that archive.org uses in its `language` field, keyed
     * by content-language name. */
    private val archiveCodes = mapOf(
        "english" to listOf("eng"),
        "german" to listOf("ger", "deu"),
        "french" to listOf("fre", "fra"),
        "spanish" to listOf("spa"),
        "dutch" to listOf("dut", "nld"),
        "portuguese" to listOf("por"),
        "russian" to listOf("rus"),
        "polish" to listOf("pol"),
        "italian" to listOf("ita"),
        "swedish" to listOf("swe"),
        "finnish" to listOf("fin"),
        "greek" to listOf("gre", "ell"),
        "romanian" to listOf("rum", "ron"),
        "hungarian" to listOf("hun"),
        "czech" to listOf("cze", "ces"),
        "slovak" to listOf("slo", "slk"),
        "croatian" to listOf("hrv", "scr"),
        "serbian" to listOf("srp", "scc"),
        "bulgarian" to listOf("bul"),
        "macedonian" to listOf("mac", "mkd"),
        "bosnian" to listOf("bos"),
        "albanian" to listOf("alb", "sqi"),
        "turkish" to listOf("tur"),
        "norwegian" to listOf("nor"),
        "danish" to listOf("dan"),
        "estonian" to listOf("est"),
        "latvian" to listOf("lav"),
        "lithuanian" to listOf("lit"),
        "slovenian" to listOf("slv"),
        "ukrainian" to listOf("ukr"),
        "chinese" to listOf("chi", "zho"),
        "hindi" to listOf("hin"),
        "bengali" to listOf("ben"),
        "urdu" to listOf("urd"),
        "arabic" to listOf("ara"),
        "persian" to listOf("per", "fas"),
        "hebrew" to listOf("heb"),
        "thai" to listOf("tha"),
        "indonesian" to listOf("ind"),
        "catalan" to listOf("cat"),
        "japanese" to listOf("jpn"),
        "korean" to listOf("kor"),
        "vietnamese" to listOf("vie"),
        "azerbaijani" to listOf("aze"),
        "georgian" to listOf("geo", "kat"),
        "armenian" to listOf("arm", "hye"),
    )

    /** URL for archive.org advancedsearch. Filters on collection
     * `librivoxaudio` and optionally on a `language:…` clause in ISO codes. */
    fun archiveUrl(tags: Set<String>, sort: String, limit: Int = 150): String {
        // Tags pass through the same validation as inLanguages, so both filters agree on which
        // tags count.
        val valid = ContentLanguages.valid(tags)
        // Names that have no entry in archiveCodes add no codes. When no name maps, the search
        // keeps only the collection filter.
        val codes = valid.flatMap { archiveCodes[it] ?: emptyList() }
        // For example, german and french give `language:(ger OR deu OR fre OR fra)`, since both
        // old and new ISO codes are searched.
        val lockdowns = if (codes.isEmpty())
            "collection:librivoxaudio"
        else
            "collection:librivoxaudio AND language:(${codes.joinToString(" OR ")})"
        // Only "new" sorts by date added; any other value sorts by download count. The `+` stays
        // literal, so the server reads it as a space.
        val sortParam = if (sort == "new") "addeddate+desc" else "downloads+desc"
        // Only the query clause is URL-encoded. The fixed parameters below are written
        // pre-encoded, with `%5B%5D` standing for `[]`.
        val q = URLEncoder.encode(lockdowns, "UTF-8")
        // The row count is clamped to 1..300, so zero or negative limits still ask for one row.
        val n = limit.coerceIn(1, 300)
        return "https://archive.org/advancedsearch.php?q=$q" +
            "&fl%5B%5D=identifier&fl%5B%5D=title&fl%5B%5D=creator&fl%5B%5D=language" +
            "&rows=$n&sort%5B%5D=$sortParam&output=json"
    }

    /**
     * Turns archive.org language codes back into display names. A code missing here is only
     * capitalized by parseArchiveBooks, so "hun" would show as "Hun".
     */
    private val isoNames = mapOf(
        "eng" to "English", "deu" to "German", "ger" to "German", "fra" to "French",
        "fre" to "French", "spa" to "Spanish", "ita" to "Italian", "nld" to "Dutch",
        "dut" to "Dutch", "por" to "Portuguese", "rus" to "Russian", "pol" to "Polish",
        "mkd" to "Macedonian", "mac" to "Macedonian", "srp" to "Serbian",
        "hrv" to "Croatian", "sqi" to "Albanian", "alb" to "Albanian",
        "swe" to "Swedish", "fin" to "Finnish", "lat" to "Latin",
    )

    /** Parses archive.org advancedsearch results. Archive items have no RSS
     * feed; their feed url is `archive:<id>`. */
    fun parseArchiveBooks(text: String): List<Audiobook> {
        // Expects `response.docs`. A missing level or wrong type at any step gives an empty list.
        val docs = ((parseJson(text) as? JsonObject)
            ?.get("response") as? JsonObject)?.get("docs") as? JsonArray ?: return emptyList()
        return docs.mapNotNull { rawDoc ->
            val doc = rawDoc as? JsonObject ?: return@mapNotNull null
            // Ids that are missing or contain other characters drop the document, since the id is
            // built into the feed and cover URLs.
            val id = firstString(doc, "identifier")
                ?.takeIf { it.all { ch -> ch.isLetterOrDigit() || ch in "._-" } }
                ?: return@mapNotNull null
            val lang = firstString(doc, "language").orEmpty()
            // A document with no title is dropped; runs of whitespace collapse to one space.
            val title = (firstString(doc, "title") ?: return@mapNotNull null).replace(Regex("\\s+"), " ")
            val author = firstString(doc, "creator").orEmpty()
            // Archive results carry no duration (0) and no description.
            return@mapNotNull Audiobook(
                id,
                title,
                author,
                isoNames[lang.lowercase()] ?: lang.replaceFirstChar { it.uppercase() }, 0L, "",
                "archive:$id",
                "https://archive.org/services/img/$id",
            )
        }.distinctBy { it.id }
    }

    /**
     * Only non-null primitives count, so numbers come back as their text. Values are trimmed, and
     * blank values give null.
     */
    private fun str(o: JsonObject, key: String): String? =
        o[key]?.let { it as? JsonPrimitive }?.takeIf { it !is JsonNull }
            ?.content?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Archive fields may be arrays or single values: uses the first array element, else the plain
     * value. A blank first element falls back to str, which gives null for an array.
     */
    private fun firstString(doc: JsonObject, key: String): String? =
        (doc[key] as? JsonArray)?.firstOrNull()?.let { it as? JsonPrimitive }
            ?.takeIf { it !is JsonNull }?.content?.trim()?.takeIf { it.isNotEmpty() }
            ?: str(doc, key)

    /**
     * Parses the LibriVox feed API's `books` array. Books missing an id, a title or a playable RSS
     * url are left out.
     */
    fun parseBooks(text: String): List<Audiobook> {
        // The same shape rule as parseArchiveBooks applies: a missing or mistyped `books` gives an
        // empty list.
        val books = (parseJson(text) as? JsonObject)?.get("books") as? JsonArray ?: return emptyList()
        return books.mapNotNull { item ->
            val b = item as? JsonObject ?: return@mapNotNull null
            // We need an RSS feed for podcast-player chapter playback — without
            // one we skip the book.
            val feed = str(b, "url_rss")?.takeIf(RadioBrowser::isPlayableUrl)
                ?: return@mapNotNull null
            // Each author is "first last", with either part allowed to be missing. Only the first
            // two are kept in the joined author line.
            val authors = (b["authors"] as? JsonArray)?.mapNotNull { a ->
                val o = a as? JsonObject ?: return@mapNotNull null
                listOfNotNull(str(o, "first_name"), str(o, "last_name")).joinToString(" ")
                    .takeIf { it.isNotEmpty() }
            }.orEmpty()
            // Argument order follows the Audiobook constructor: id, title, author, language,
            // seconds, description, feed, cover.
            Audiobook(
                str(b, "id") ?: return@mapNotNull null,
                (str(b, "title") ?: return@mapNotNull null).replace(Regex("\\s+"), " "),
                authors.take(2).joinToString(", "),
                str(b, "language").orEmpty(),
                (b["totaltimesecs"] as? JsonPrimitive)?.longOrNull ?: 0,
                str(b, "description")?.replace(Regex("<[^>]*>"), " ")
                    ?.replace(Regex("\\s+"), " ")?.trim()?.take(500).orEmpty(),
                feed,
                coverFrom(str(b, "url_zip_file"), str(b, "url_iarchive")),
            )
        }.distinctBy { it.id }
    }

    /** `since` is in epoch seconds. */
    fun newestUrl(sinceEpoch: Long, limit: Int): String =
        "https://librivox.org/api/feed/audiobooks?format=json&limit=${limit.coerceIn(1, 500)}&since=$sinceEpoch"

    /**
     * `since` defaults to the current time in epoch seconds.
     */
    fun newest(tags: Set<String>, since: Long = System.currentTimeMillis() / 1000): List<Audiobook> {
        // With no valid tags, the LibriVox feed is used, unfiltered.
        val valid = ContentLanguages.valid(tags)
        // Non-English is fetched straight from archive.org (see `archiveCodes`).
        if (valid.isNotEmpty() && "english" !in valid)
            // Only a choice without English goes to archive.org. English mixed with other
            // languages stays on the LibriVox feed and is filtered locally.
            return parseArchiveBooks(fetch(archiveUrl(valid, "new")))
        // Books of the last 400 days, sorted by numeric id (newest first), top 200.
        val fetched = parseBooks(fetch(newestUrl(since - 400 * 86_400L, 400))).let { inLanguages(it, tags) }
        // Ids that are not numbers count as 0 and sort last.
        return fetched.sortedByDescending { it.id.toLongOrNull() ?: 0L }.take(200)
    }

    /** The most downloaded LibriVox books on archive.org, in the chosen languages (all when none maps). */
    fun popular(tags: Set<String>): List<Audiobook> = parseArchiveBooks(fetch(archiveUrl(tags, "popular")))

    /** Title search; the trimmed query is prefixed with `^`. */
    fun titleUrl(query: String, limit: Int = 60): String =
        "https://librivox.org/api/feed/audiobooks?format=json&limit=${limit.coerceIn(1, 500)}&title=" +
            URLEncoder.encode("^" + query.trim(), "UTF-8")

    /** Author search. */
    fun authorUrl(query: String, limit: Int = 60): String =
        "https://librivox.org/api/feed/audiobooks?format=json&limit=${limit.coerceIn(1, 500)}&author=" +
            URLEncoder.encode(query.trim(), "UTF-8")

    /** Searches titles and authors separately and merges both result lists.
     * Fails only when both searches fail. */
    fun search(query: String): List<Audiobook> {
        // Both searches always run, one after the other. A failure in one is held, not thrown, so
        // the other can still supply results.
        val title = runCatching { parseBooks(fetch(titleUrl(query))) }
        val author = runCatching { parseBooks(fetch(authorUrl(query))) }
        // When both fail, the title search's error is the one rethrown.
        if (title.isFailure && author.isFailure) throw title.exceptionOrNull() ?: IOException("Search failed.")
        // Title matches come first, and an author match with the same id is dropped.
        return (title.getOrDefault(emptyList()) + author.getOrDefault(emptyList())).distinctBy { it.id }
    }

    /** Chapters of a book, read from its podcast RSS feed. */
    fun chapters(book: Audiobook): List<PodcastEpisode> = PodcastDirectory.episodes(book.asFeed()).orEmpty()
}

/*
 * Fetches and filters listings from the Internet Archive over HTTP. Browsing goes through list or
 * search: these build an advancedsearch URL with searchUrl, download it with fetch, and turn the
 * JSON into items with parseItems. Choosing an item then goes through files, which downloads that
 * item's metadata and lets parseFiles pick its playable files and build their download links. Both
 * parsers return an empty list on malformed JSON instead of throwing, while fetch turns every
 * network failure into one IOException with a readable message. The object holds no mutable state,
 * only constant sections, a regex and a JSON parser.
 */
package com.selnovan.engine

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * Browsing and search over the Internet Archive's public JSON APIs.
 */
object ArchiveOrg {
    /**
     * Each query pins a collection, a media type and a playable format. list passes a section's
     * query unchanged to searchUrl, so editing a query here changes what that section shows. The
     * last argument is true only for the two audio sections.
     */
    val sections: List<ArchiveSection> = listOf(
        ArchiveSection(
            "films",
            "Classic films",
            "Feature films from the public domain",
            "collection:feature_films AND mediatype:movies AND format:(\"h.264\")",
            false,
        ),
        ArchiveSection(
            "tv",
            "Classic TV",
            "Old television shows",
            "collection:classic_tv AND mediatype:movies AND format:(\"h.264\")",
            false,
        ),
        ArchiveSection(
            "cartoons",
            "Cartoons",
            "Animation and old cartoons",
            "collection:animationandcartoons AND mediatype:movies AND format:(\"h.264\")",
            false,
        ),
        ArchiveSection(
            "silent",
            "Silent films",
            "The first movies",
            "collection:silent_films AND mediatype:movies AND format:(\"h.264\")",
            false,
        ),
        ArchiveSection(
            "radio",
            "Old-time radio",
            "Radio plays and shows from the 1930s to 1960s",
            "collection:oldtimeradio AND mediatype:audio AND (format:(\"VBR MP3\") OR format:(\"MP3\"))",
            true,
        ),
        ArchiveSection(
            "concerts",
            "Live concerts",
            "Concert recordings shared by fans",
            "collection:etree AND mediatype:etree AND (format:(\"VBR MP3\") OR format:(\"MP3\"))",
            true,
        ),
    )

    // Words that mark a title or creator as not family safe.
    private val crude = Regex(
        "\\b(sex\\w*|porn\\w*|nude\\w*|naked|erotic\\w*|xxx|strip\\s?tease|striptease|adult|nympho\\w*|orgy|fetish|hentai|lust)\\b",
        RegexOption.IGNORE_CASE,
    )

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Throws IllegalStateException when parseFiles finds nothing playable, and IOException from
     * fetch when the request fails. The identifier is URL-encoded before being appended to
     * METADATA.
     */
    fun files(item: ArchiveItem): List<ArchiveFile> {
        val parsed = parseFiles(item.id, fetch(METADATA + URLEncoder.encode(item.id, "UTF-8")))
        if (parsed.isNotEmpty()) return parsed
        error("This item has no file that can be played here.")
    }

    /**
     * Asks for 80 results per page; searchUrl raises page values below 1 to 1.
     */
    fun list(section: ArchiveSection, page: Int = 1): List<ArchiveItem> =
        parseItems(fetch(searchUrl(section.query, 80, page)))

    /**
     * Title and creator are joined with a space and matched as whole words, ignoring case. "Sexy
     * Girls" is rejected by the sex prefix, while "Essex" passes because a word boundary must come
     * right before the s.
     */
    fun looksFamilySafe(title: String, creator: String): Boolean = !crude.containsMatchIn("$title $creator")

    /**
     * Picks the playable files of an item from its metadata JSON: the MP4 video files
     * when there are any, else the files of the first MP3 format present.
     */
    fun parseFiles(id: String, raw: String): List<ArchiveFile> {
        // Holds one raw metadata entry while the video and audio candidates are chosen.
        data class F(val name: String, val format: String, val title: String, val secs: Long)

        // Unparseable text, or a top-level value that is not an object, yields an empty list,
        // which files then reports as an error.
        val doc = runCatching { json.parseToJsonElement(raw) }.getOrNull() as? JsonObject ?: return emptyList()
        val arr = doc["files"] as? JsonArray ?: return emptyList()
        // Entries that are not objects or lack a name are dropped. Names starting with __ia_,
        // containing _thumb, or containing sample in any case are removed before any format is
        // chosen.
        val all = arr.mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            F(
                name = o.str("name") ?: return@mapNotNull null,
                format = o.str("format").orEmpty(),
                title = o.str("title").orEmpty(),
                secs = PodcastDirectory.parseDuration(o.str("length")),
            )
        }.filterNot { it.name.startsWith("__ia_") || "_thumb" in it.name || it.name.contains("sample", ignoreCase = true) }

        // Video needs both the exact format h.264 and an .mp4 name; as soon as one such file
        // exists, all audio is ignored.
        val video = all.filter { it.format == "h.264" && it.name.endsWith(".mp4", ignoreCase = true) }
        // Formats are tried in this order and only the first with any file is kept. An item with
        // both VBR MP3 and 64Kbps MP3 copies therefore yields only the VBR MP3 files, never a mix.
        val audio = listOf("VBR MP3", "MP3", "128Kbps MP3", "64Kbps MP3")
            .firstNotNullOfOrNull { f -> all.filter { it.format == f }.takeIf(List<*>::isNotEmpty) }
            ?: emptyList()
        val highQuality = video.isNotEmpty()
        val pick = if (highQuality) video else audio

        // Sorting by lowercase name puts Part2.mp3 before part3.mp3 regardless of case. A blank
        // title falls back to the name without its extension, with underscores turned into spaces:
        // reel_01.mp4 becomes reel 01.
        return pick.sortedBy { it.name.lowercase() }.map {
            ArchiveFile(
                it.name,
                it.title.ifBlank { it.name.substringBeforeLast('.').replace('_', ' ') },
                "https://archive.org/download/$id/${encPath(it.name)}",
                it.secs,
                highQuality,
            )
        }
    }

    /**
     * Reads search results, keeping items with a safe identifier and a title that pass
     * [looksFamilySafe], once per identifier.
     */
    fun parseItems(raw: String): List<ArchiveItem> {
        val doc = runCatching { json.parseToJsonElement(raw) }.getOrNull() as? JsonObject ?: return emptyList()
        val docs = (doc["response"] as? JsonObject)?.get("docs") as? JsonArray ?: return emptyList()
        // distinctBy keeps the first occurrence of an identifier, so the downloads-descending
        // order of the search survives.
        return docs.mapNotNull { el ->
            val d = el as? JsonObject ?: return@mapNotNull null
            // Only letters, digits, dot, underscore and hyphen are accepted. An identifier
            // containing a space or a slash drops that whole result.
            val id = d.str("identifier")?.takeIf { it.all { c -> c.isLetterOrDigit() || c in "._-" } }
                ?: return@mapNotNull null
            // Results without a title are dropped, and runs of whitespace collapse so that
            // multi-line titles show as one line.
            val title = (d.str("title") ?: return@mapNotNull null).replace("\\s+".toRegex(), " ")
            ArchiveItem(
                id,
                title,
                d.str("year").orEmpty(),
                d.str("mediatype") ?: "movies",
                d.str("creator").orEmpty(),
            )
        }.filter { looksFamilySafe(it.title, it.creator) }.distinctBy { it.id }
    }

    fun search(query: String): List<ArchiveItem> = parseItems(fetch(searchUrl(textQuery(query))))

    fun searchUrl(q: String, rows: Int = 80, page: Int = 1): String {
        val enc = URLEncoder.encode(q, "UTF-8")
        // Rows are clamped to 1..200 and page to at least 1, so rows 500 becomes 200 and page 0
        // becomes 1. fl%5B%5D is the percent-encoded fl[] parameter, repeated once for each
        // returned field.
        val pp = rows.coerceIn(1, 200)
        val p = if (page < 1) 1 else page
        val sb = StringBuilder()
        sb.append("https://archive.org/advancedsearch.php?q=").append(enc)
        sb.append("&fl%5B%5D=identifier&fl%5B%5D=title&fl%5B%5D=year&fl%5B%5D=mediatype&fl%5B%5D=creator")
        sb.append("&rows=").append(pp).append("&page=").append(p)
        sb.append("&sort%5B%5D=downloads+desc&output=json")
        return sb.toString()
    }

    /**
     * Builds a title query from free text, stripped of query syntax and limited to
     * playable video and MP3 audio.
     */
    fun textQuery(raw: String): String {
        // Every character that is not a letter, digit or space becomes a space, and runs of spaces
        // collapse. "Night of the Living-Dead!" becomes title:(Night of the Living Dead), with no
        // quotes, colons or parentheses left to change the query's structure.
        val t = raw.replace("[^\\p{L}\\p{N} ]".toRegex(), " ").trim().replace("\\s+".toRegex(), " ")
        val t1 = "title:($t)"
        val t2 = "(mediatype:movies AND format:(\"h.264\")) OR (mediatype:audio AND (format:(\"VBR MP3\") OR format:(\"MP3\")))"
        return "$t1 AND ($t2)"
    }

    // A non-blank string value of the key, or the first element when the value is an array.
    private fun JsonObject.str(key: String): String? {
        (this[key] as? JsonPrimitive)?.let { if (it is JsonNull) null else it.content }?.trim()?.takeIf(String::isNotEmpty)?.let { return it }
        // Falls back to the first array element; values of type JsonNull count as absent, as do blank
        // strings.
        return ((this[key] as? JsonArray)?.firstOrNull() as? JsonPrimitive)?.let { if (it is JsonNull) null else it.content }?.trim()?.takeIf(String::isNotEmpty)
    }

    /**
     * Any IOException, including the one thrown here for a non-200 status, is rewrapped with a
     * user-facing message and the original kept as its cause. The connection waits 8 s to connect
     * and 25 s for each read.
     */
    private fun fetch(url: String): String = try {
        val conn = (URI(url).toURL().openConnection() as HttpURLConnection).apply {
            connectTimeout = 8_000
            readTimeout = 25_000
            setRequestProperty("User-Agent", "Selnovan/1.0")
        }
        val code = conn.responseCode
        if (code != 200) { conn.disconnect(); throw IOException("HTTP $code") }
        conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: IOException) {
        throw IOException("Could not reach the Internet Archive. Check the internet connection.", e)
    }

    // Percent-encodes each path segment, keeping the slashes between them.
    private fun encPath(name: String): String = name.split('/').joinToString("/") {
        // Example: My Film/part 1.mp4 becomes My%20Film/part%201.mp4, with the slash left intact.
        URLEncoder.encode(it, "UTF-8") // URLEncoder writes spaces as "+"
            .replace("+", "%20")
    }

    /**
     * The encoded identifier is appended directly to this prefix, so the trailing slash is
     * required.
     */
    private const val METADATA = "https://archive.org/metadata/"
}

/*
 * Fetches radio country lists, genre lists and station lists from a public radio directory over
 * HTTPS, and turns the JSON replies into RadioGroup and RadioStation lists. Every request goes
 * through get, which tries each host in turn and returns the first successful body. The parse
 * functions take raw text and return an empty list on unreadable input, so they work apart from
 * the network. searchPath builds the query that search sends, and searchLanguages merges several
 * searches.
 */
package com.selnovan.engine

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int

object RadioBrowser {
    /**
     * get tries these hosts in this order, and a failure on one falls through to the next.
     */
    private val servers = listOf(
        "de1.api.radio-browser.info",
        "fi1.api.radio-browser.info",
        "nl1.api.radio-browser.info",
    )

    // JSON parser for the directory feed
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Falls back to the code, then to an empty string. A leading "The " is dropped, and "And",
     * "Of" or "The" later in the name is lowered, so "Bosnia And Herzegovina" becomes "Bosnia and
     * Herzegovina".
     */
    private fun cleanCountry(country: String?, code: String?): String =
        (country ?: code ?: "").trim()
            .removePrefix("The ")
            .replace("North Macedonia", "Macedonia")
            .split(" ")
            .joinToString(" ") { word ->
                // small connecting words stay lower case
                if (word.lowercase() in setOf("and", "of", "the")) word.lowercase() else word
            }

    /**
     * Returns the body from the first host that answers 200. A non-200 reply throws inside the
     * try, so the same catch moves on to the next host. Once all hosts fail, error throws an
     * IllegalStateException.
     */
    private fun get(path: String): String {
        var last: Exception? = null
        for (server in servers) {
            try {
                val connection = (URI("https://$server$path").toURL().openConnection() as HttpURLConnection)
                    .apply {
                        connectTimeout = 8000
                        readTimeout = 15000
                        setRequestProperty("User-Agent", "Selnovan/1.0")
                    }
                // Reading responseCode is what sends the request.
                val code = connection.responseCode
                if (code != 200) {
                    connection.errorStream?.close()
                    connection.disconnect()
                    throw IOException("HTTP $code")
                }
                return connection.inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                last = e
            }
        }
        // Only the last host's failure is reported, for example "(HTTP 503)".
        error("Could not reach the radio directory. Check the internet connection." + last?.message?.let { " ($it)" }.orEmpty())
    }

    fun countries(): List<RadioGroup> = parseCountries(get("/json/countries?hidebroken=true"))

    fun genres(): List<RadioGroup> = parseTags(
        get("/json/tags?hidebroken=true&order=stationcount&reverse=true&limit=200"),
    )

    fun isPlayableUrl(url: String): Boolean =
        url.trim().lowercase().let { (it.startsWith("http://") || it.startsWith("https://")) && ' ' !in it }

    /**
     * Yields null for a missing key, a JSON null, a non-primitive value, or text that is blank
     * after trimming.
     */
    private fun str(o: JsonObject, key: String): String? =
        (o[key] as? JsonPrimitive)?.let { if (it is JsonNull) null else it.content }?.trim()?.takeIf { it.isNotEmpty() }

    fun parseCountries(body: String): List<RadioGroup> {
        // A body that does not parse, or is not a JsonArray, yields an empty list instead of an error.
        val result = runCatching { json.parseToJsonElement(body) }.getOrNull() as? JsonArray ?: return emptyList()
        return result
            .mapNotNull { (it as? JsonObject)?.let { o ->
                val code = str(o, "iso_3166_1")?.uppercase() ?: return@let null
                val count = (o["stationcount"] as? JsonPrimitive)?.let { p -> p.int } ?: 0
                // Entries with no stations or with a code that is not two letters are dropped
                // before the merge.
                if (count <= 0 || code.length != 2) null else RadioGroup(code, cleanCountry(str(o, "name"), code), count)
            } }
            .groupBy { it.key }
            .map { (_, items) -> RadioGroup(items.first().key, items.first().label, items.sumOf { it.count }) }
            .sortedBy { it.label.lowercase() }
    }

    fun parseStations(body: String): List<RadioStation> {
        val result = runCatching { json.parseToJsonElement(body) }.getOrNull() as? JsonArray ?: return emptyList()
        // Removes duplicates by URL first, then by id, and keeps the first occurrence each time.
        return result.mapNotNull { stationOf(it) }.distinctBy { it.url }.distinctBy { it.id }
    }

    /**
     * Keeps tags with at least minCount stations and at most 24 characters, using only letters,
     * digits, spaces and hyphens. The lower-case key merges "Jazz" and "jazz" into one group.
     */
    fun parseTags(body: String, minCount: Int = 300, limit: Int = 40): List<RadioGroup> {
        val result = runCatching { json.parseToJsonElement(body) }.getOrNull() as? JsonArray ?: return emptyList()
        return result
            .mapNotNull { (it as? JsonObject)?.let { o ->
                val name = str(o, "name") ?: return@let null
                val count = (o["stationcount"] as? JsonPrimitive)?.let { p -> p.int } ?: 0
                if (count < minCount || name.length > 24 || name.any { c -> !c.isLetterOrDigit() && c != ' ' && c != '-' })
                    null
                else RadioGroup(name.lowercase(), name.replaceFirstChar { it.uppercase() }, count)
            } }
            .groupBy { it.key }
            .map { (_, items) -> RadioGroup(items.first().key, items.first().label, items.sumOf { it.count }) }
            .sortedByDescending { it.count }
            .take(limit)
            .sortedBy { it.label }
    }

    fun search(
        name: String = "",
        countryCode: String = "",
        tag: String = "",
        limit: Int = 100,
        offset: Int = 0,
        order: String = "clickcount",
        language: String = "",
    ): List<RadioStation> = parseStations(get(searchPath(name, countryCode, tag, limit, offset, order, language)))

    fun searchLanguages(languages: Set<String>, tag: String = "", limit: Int = 60): List<RadioStation> {
        // Runs one search per language in sorted order and holds each failure in its Result
        // instead of throwing.
        val groups = languages.sorted().map { runCatching { search(tag = tag, limit = limit, language = it) } }
        val ok = groups.mapNotNull { it.getOrNull() }
        // Throws only when every search failed, using the first failure in sorted order. With an
        // empty language set, the IOException is thrown.
        if (ok.isEmpty()) throw groups.firstOrNull()?.exceptionOrNull() ?: IOException("Could not load the stations.")
        // weave in the station lists round-robin
        val merged = buildList {
            var i = 0
            // Takes the i-th station of each list in turn, so [a1, a2] and [b1] give a1, b1, a2.
            while (ok.any { i < it.size }) {
                ok.forEach { group -> if (i < group.size) add(group[i]) }
                i++
            }
        }
        return merged.distinctBy { it.id }
    }

    fun searchPath(
        name: String = "",
        countryCode: String = "",
        tag: String = "",
        limit: Int = 100,
        offset: Int = 0,
        order: String = "clickcount",
        language: String = "",
    ): String = buildList {
        if (name.isNotBlank()) add("name=" + enc(name))
        if (countryCode.isNotBlank()) add("countrycode=" + enc(countryCode.uppercase()))
        if (language.isNotBlank()) add("language=" + enc(language.lowercase()) + "&languageExact=true")
        if (tag.isNotBlank()) add("tag=" + enc(tag.lowercase()) + "&tagExact=true")
        add("hidebroken=true")
        // An unknown order falls back to clickcount. limit is clamped to 1..500 (0 becomes 1), and
        // a negative offset becomes 0.
        add("order=" + (if (order in setOf("clickcount", "votes", "name")) order else "clickcount"))
        add("reverse=true")
        add("limit=" + limit.coerceIn(1, 500))
        add("offset=" + offset.coerceAtLeast(0))
    }.joinToString("&", prefix = "/json/stations/search?")

    /**
     * Trims, then form-encodes as UTF-8, so a space becomes "+".
     */
    private fun enc(value: String) = URLEncoder.encode(value.trim(), "UTF-8")

    private fun stationOf(element: JsonElement): RadioStation? {
        val o = element as? JsonObject ?: return null
        // url_resolved is preferred over url.
        val url = str(o, "url_resolved") ?: str(o, "url") ?: return null
        if (!isPlayableUrl(url)) return null
        val name = str(o, "name")?.replace(Regex("\\s+"), " ") ?: return null
        return RadioStation(
            str(o, "stationuuid") ?: Integer.toHexString(url.hashCode()),
            name,
            url,
            str(o, "favicon")?.takeIf { isPlayableUrl(it) },
            str(o, "countrycode")?.uppercase().orEmpty(),
            cleanCountry(str(o, "country"), str(o, "countrycode")),
            str(o, "tags")?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }?.take(4).orEmpty(),
            (o["bitrate"] as? JsonPrimitive)?.let { it.int } ?: 0,
            str(o, "codec").orEmpty(),
        )
    }
}

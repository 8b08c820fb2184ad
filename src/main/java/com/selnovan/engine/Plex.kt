/*
 * Talks to Plex over HTTP: it links an account through a PIN exchange, finds the account's servers
 * on the home network, and turns a server's libraries into LocalEntry and LocalListing values.
 * Every network call goes through request, which sets timeouts and turns HTTP statuses and
 * connection failures into IOException messages meant for the user. obj and str then reduce the
 * response to a JSON object and non-empty strings. Linking runs in order: startPin, then pollPin
 * repeatedly until it yields a token, then servers with that token. Browsing uses the source's
 * password field as the Plex token.
 */
package com.selnovan.engine

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URLEncoder

object Plex {
    /**
     * Unknown keys are ignored, so extra fields in Plex's answers do not break parsing, and
     * lenient mode accepts loosely formatted JSON.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    private fun base(source: LocalSource): String {
        val raw = source.host.trim().trimEnd('/')
        // error always throws, so this return never completes; an address with no host part is
        // refused before any request is made.
        HomeNetwork.requirePrivateHost(URI(raw).host ?: return error("This is not a valid address."))
        return raw
    }

    private fun headers(id: String, token: String? = null): Map<String, String> {
        val h = linkedMapOf(
            "Accept" to "application/json",
            "X-Plex-Client-Identifier" to id,
            "X-Plex-Product" to "Selnovan",
            "X-Plex-Version" to "1.0",
            "X-Plex-Device" to "Selnovan TV",
        )
        // The token header is sent only when a token exists, so PIN calls made before linking
        // carry none.
        token?.let { h["X-Plex-Token"] = it }
        return h
    }

    private fun request(
        url: String,
        method: String = "GET",
        headers: Map<String, String>,
    ): String =
        with(URI(url).toURL().openConnection() as HttpURLConnection) {
            try {
                requestMethod = method
                // Timeouts are in milliseconds: 7 s to connect and 20 s to read.
                connectTimeout = 7000
                readTimeout = 20000
                headers.forEach { (k, v) -> setRequestProperty(k, v) }
                // Opening and closing the output stream at once sends a POST with an empty body.
                if (method == "POST") { doOutput = true; outputStream.use {} }
                // Reading responseCode is what sends the request; only 2xx bodies are returned,
                // and they are decoded as UTF-8.
                when (responseCode) {
                    in 200..299 -> inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                    401, 403 -> throw IOException("Plex did not accept this sign-in. Link the TV again.")
                    404 -> throw IOException("This code is no longer valid.")
                    else -> throw IOException("Plex answered with an error (HTTP $responseCode).")
                }
            } catch (e: ConnectException) {
                // Only connect and timeout failures are reworded here; the IOExceptions thrown
                // inside the when, and other I/O errors, pass through unchanged.
                throw IOException("Could not reach Plex. Check the internet connection and the server.")
            } catch (e: SocketTimeoutException) {
                throw IOException("Plex did not answer in time.")
            } finally {
                // The connection is released on every path, including thrown errors.
                disconnect()
            }
        }

    /**
     * A parse failure or a non-object top level both raise the same error, so obj never returns
     * null despite the nullable calls that follow it.
     */
    private fun obj(text: String) = runCatching { json.parseToJsonElement(text) as? JsonObject }
        .getOrNull() ?: error("Plex's answer was not understood.")

    /**
     * A missing key, a non-primitive value, JSON null and an empty string all come back as null.
     */
    private fun str(o: JsonObject?, key: String) =
        (o?.get(key) as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotEmpty() }

    // ---- Account linking -------------------------------------------------------------------

    /** Opens a sign-in request and returns its id and the code the user types in. */
    fun startPin(clientId: String, host: String = "https://plex.tv"): PlexPin? {
        val o = obj(request("$host/api/v2/pins?strong=false", "POST", headers(clientId)))
        val id = (o?.get("id") as? JsonPrimitive)?.longOrNull
        val code = str(o, "code")
        // A missing id or code throws instead of returning null.
        if (id == null || code == null) error("Plex gave no code.")
        return PlexPin(id, code)
    }

    /** The token once the user has linked, or null while they have not. */
    fun pollPin(pin: PlexPin, clientId: String, host: String = "https://plex.tv"): String? {
        val o = obj(request("$host/api/v2/pins/${pin.id}", headers = headers(clientId)))
        // This stays null until the user finishes linking, so callers repeat the poll.
        return str(o, "authToken")
    }

    /** The user's home servers, with the address to actually use for each. */
    fun servers(token: String, clientId: String, host: String = "https://plex.tv") =
        parseServers(
            request(
                "$host/api/v2/resources?includeHttps=0&includeRelay=0",
                headers = headers(clientId, token)
            )
        )

    /**
     * Unlike obj, an unreadable body or a non-array answer yields an empty list instead of an
     * error.
     */
    fun parseServers(body: String): List<PlexServer> {
        val array = runCatching { json.parseToJsonElement(body) as? JsonArray }
            .getOrNull() ?: return emptyList()
        return array.mapNotNull { resource ->
            val r = resource as? JsonObject ?: return@mapNotNull null
            // provides is matched as a substring, so a value such as "client,server" qualifies.
            if (!(str(r, "provides")?.contains("server") ?: false)) return@mapNotNull null
            val name = str(r, "name") ?: return@mapNotNull null
            // Only local connections on a private address are kept.
            val uri = (r["connections"] as? JsonArray)?.mapNotNull { c ->
                val connection = c as? JsonObject ?: return@mapNotNull null
                val local = (connection["local"] as? JsonPrimitive)?.booleanOrNull == true
                val address = str(connection, "address") ?: return@mapNotNull null
                // If a connection has no port, 32400 is used.
                val port = (connection["port"] as? JsonPrimitive)?.intOrNull ?: 32400
                if (!local || !HomeNetwork.isPrivateHost(address)) return@mapNotNull null
                "http://$address:$port"
            }?.firstOrNull() ?: return@mapNotNull null
            PlexServer(name, uri)
        }.distinctBy { it.uri }
    }

    /** The token linked to a saved Plex source. */
    fun tokenFor(url: String, sources: List<LocalSource>): String? {
        val source = sources.firstOrNull {
            it.kind == "plex" && it.host.isNotBlank() && url.startsWith(it.host.trim().trimEnd('/') + "/")
        }
        return source?.password?.takeIf { it.isNotEmpty() }
    }

    // ---- Browsing ---------------------------------------------------------------------------

    private fun get(source: LocalSource, path: String): JsonObject? =
        obj(
            request(
                "${base(source)}$path",
                headers = headers("selnovan-${source.id}", source.password)
            )
        )
            ?.get("MediaContainer") as? JsonObject
            ?: error("Plex's answer was not understood.")

    /**
     * This is form encoding, so a space becomes "+".
     */
    private fun enc(id: String) = URLEncoder.encode(id, "UTF-8")

    /** Lists a folder: "0" for the libraries, "s:" for a library section, "m:" for an item's children. */
    fun browse(source: LocalSource, uri: String): LocalListing? {
        // base also applies the private-host check before the path is chosen.
        val raw = base(source)
        val path = when {
            uri == "0" -> "/library/sections"
            // For example, "s:2" becomes "/library/sections/2/all" and "m:77" becomes
            // "/library/metadata/77/children".
            uri.startsWith("s:") -> "/library/sections/${enc(uri.removePrefix("s:"))}/all"
            uri.startsWith("m:") -> "/library/metadata/${enc(uri.removePrefix("m:"))}/children"
            else -> return error("This folder is not known.")
        }
        val container = get(source, path)
        val items = if (uri == "0") {
            (container?.get("Directory") as? JsonArray).orEmpty().mapNotNull { el ->
                val o = el as? JsonObject ?: return@mapNotNull null
                val key = str(o, "key") ?: return@mapNotNull null
                // Each library becomes a folder whose id carries the "s:" prefix, so opening it
                // routes back through browse.
                LocalEntry("s:$key", str(o, "title") ?: return@mapNotNull null, true, null, null, null, null, null, "other", null)
            }
        } else {
            (container?.get("Metadata") as? JsonArray).orEmpty()
                .mapNotNull { entryOf(raw, source.password, it as? JsonObject ?: return@mapNotNull null) }
        }
        // If totalSize is missing, the number of parsed entries is used.
        val total = (container?.get("totalSize") as? JsonPrimitive)?.intOrNull ?: items.size
        return LocalListing(items, total)
    }

    internal fun entryOf(raw: String, token: String, o: JsonObject): LocalEntry? {
        val key = str(o, "ratingKey") ?: return null
        val type = str(o, "type").orEmpty()
        val title = str(o, "title") ?: return null
        // The poster URL carries the token as a query parameter, so it can be loaded without
        // headers.
        val poster = str(o, "thumb")?.let { "$raw$it?X-Plex-Token=${enc(token)}" }

        // Container types become folders with "m:" ids that browse opens through their children.
        // The count prefers leafCount over childCount.
        if (type in setOf("show", "season", "artist", "album", "collection")) {
            val count = (o["leafCount"] as? JsonPrimitive)?.intOrNull
                ?: (o["childCount"] as? JsonPrimitive)?.intOrNull
            return LocalEntry("m:$key", title, true, null, null, null, null, poster, "other", count)
        }

        val label = when (type) {
            "episode" -> {
                val season = (o["parentIndex"] as? JsonPrimitive)?.intOrNull
                val episode = (o["index"] as? JsonPrimitive)?.intOrNull
                // For season 1, episode 3 titled "Pilot", this gives "S01E03  Pilot" with two
                // spaces. If either number is missing, only the title is used.
                if (season != null && episode != null) "S%02dE%02d  %s".format(season, episode, title) else title
            }
            "track" -> (o["index"] as? JsonPrimitive)?.intOrNull?.let { "%02d  %s".format(it, title) } ?: title
            else -> title
        }
        // A movie with year 1979 reads "Alien (1979)".
        val line = if (type == "movie") {
            (o["year"] as? JsonPrimitive)?.intOrNull?.let { "$label ($it)" } ?: label
        } else label

        // Only the first Part of the first Media is used, and a playable item without one is
        // dropped.
        val part = (o["Media"] as? JsonArray)?.firstOrNull()
            ?.let { (it as? JsonObject)?.get("Part") as? JsonArray }?.firstOrNull() as? JsonObject
            ?: return null
        val partKey = str(part, "key") ?: return null
        // Any type other than track or photo, including a missing type, is treated as video.
        val kind = when (type) {
            "track" -> "audio"
            "photo" -> "image"
            else -> "video"
        }
        // The stream URL is the server base plus the part key. Duration arrives in milliseconds
        // and is truncated to seconds, so 5400500 becomes 5400.
        return LocalEntry(
            "m:$key",
            line,
            false,
            "$raw$partKey", null,
            (part["size"] as? JsonPrimitive)?.longOrNull,
            (o["duration"] as? JsonPrimitive)?.longOrNull?.let { (it / 1000).toInt() },
            poster,
            kind, null,
        )
    }
}

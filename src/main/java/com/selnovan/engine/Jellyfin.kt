package com.selnovan.engine

import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Talks to a Jellyfin or Emby server directly and reads its answers.
 */
object Jellyfin {

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Each server remembers who we are with a token. We keep one per source so
     * we do not log in again and again.
     */
    private val sessions = ConcurrentHashMap<String, Session>()

    class Session(val token: String, val userId: String)

    /** Says who we are to the server. */
    private fun authHeader(source: LocalSource) =
        """MediaBrowser Client="Selnovan", Device="Selnovan TV", DeviceId="selnovan-${source.id}", Version="1.0""""

    /** The source's normalized address; only hosts on the home network are allowed. */
    private fun base(source: LocalSource): String {
        val base = normalize(source.host)
        // base is rebuilt on every request, so the host check applies to retries and logins too.
        HomeNetwork.requirePrivateHost(URI(base).host)
        return base
    }

    private fun enc(value: String): String =
        URLEncoder.encode(value, "UTF-8")

    /** Returns an answer fetched from the server, logging in again if the old token was refused. */
    private fun get(source: LocalSource, path: String): String {
        val s = session(source)
        return try {
            request(base(source) + path, headers = mapOf("X-Emby-Token" to s.token))
        } catch (e: IOException) {
            // The token was refused: forget it, log in once more and retry.
            if (e.message?.contains("did not accept") == true) {
                // Removed before login() so a failed login leaves no refused token cached.
                sessions.remove(source.id)
                val fresh = login(source)
                request(base(source) + path, headers = mapOf("X-Emby-Token" to fresh.token))
            } else throw e
        }
    }

    /** Who we are with the server: username and password change for a token (AccessToken). */
    private fun login(source: LocalSource): Session {
        val base = base(source)
        // JsonPrimitive quotes and escapes the text, so a password containing quotes still gives
        // valid JSON.
        val body = """{"Username":${JsonPrimitive(source.username)},"Pw":${JsonPrimitive(source.password)}}"""
        val text = request(
            "$base/Users/AuthenticateByName", "POST", body,
            headers = mapOf("X-Emby-Authorization" to authHeader(source)),
        )
        val o = obj(text)
        val token = str(o, "AccessToken")
            ?: error("The server did not give a login. Is this a Jellyfin or Emby server?")
        val user = (o["User"] as? JsonObject)?.let { str(it, "Id") }
            ?: error("The server did not tell who logged in.")
        return Session(token, user).also { sessions[source.id] = it }
    }

    private fun session(source: LocalSource): Session =
        sessions[source.id] ?: login(source)

    /**
     * A parse failure and a non-object answer both end in the same error.
     */
    private fun obj(text: String): JsonObject =
        runCatching { json.parseToJsonElement(text) as? JsonObject }.getOrNull()
            ?: error("The server's answer was not understood. Is this a Jellyfin or Emby server?")

    /** A non-empty text value of the object, or null. */
    private fun str(o: JsonObject, key: String): String? {
        val value = (o[key] as? JsonPrimitive)?.contentOrNull
        // Empty strings count as missing, so ids, tokens and names are never "".
        return if (value != null && value.length > 0) value else null
    }

    /** Sends one request and returns the answer's text; network failures become readable messages. */
    private fun request(
        url: String,
        method: String = "GET",
        body: String? = null,
        headers: Map<String, String> = emptyMap(),
    ): String {
        val connection = URI(url).toURL().openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 6000
            connection.readTimeout = 20000
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("User-Agent", "Selnovan/1.0")
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // Writing the body sends the request, so this must come after every header is set
                // and before responseCode is read.
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            // Checked before the general range test, so a refused token gets the distinct message
            // that get() looks for.
            if (code == 401 || code == 403) {
                throw IOException("The server did not accept this username and password.")
            }
            if (code < 200 || code >= 300) {
                throw IOException("The server answered with an error (HTTP $code).")
            }
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: ConnectException) {
            throw IOException("Could not reach the server. Check the address, and that it is switched on.")
        } catch (e: SocketTimeoutException) {
            throw IOException("The server did not answer in time.")
        } finally {
            // Runs on success and on every failure, including the rethrows above.
            connection.disconnect()
        }
    }

    fun browse(source: LocalSource, folder: String): LocalListing {
        val s = session(source)
        val base = base(source)

        // Folder "0" stands for the top level and lists the user's views. Other folders list at
        // most 500 children, so the total can be larger than the number of items.
        val path = when (folder) {
            "0" -> "/Users/${s.userId}/Views"
            else ->
                "/Users/${s.userId}/Items?ParentId=${enc(folder)}" +
                    "&SortBy=ParentIndexNumber,IndexNumber,SortName&SortOrder=Ascending" +
                    "&Limit=500&Fields=MediaSources"
        }
        val listing = obj(get(source, path))
        val tally = listing["Items"] as? JsonArray ?: JsonArray(emptyList())

        val items = tally.mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            entryOf(base, o)
        }

        // The server's total count, or the number of entries read when it gives none.
        val total = (listing["TotalRecordCount"] as? JsonPrimitive)?.intOrNull ?: items.size
        return LocalListing(items, total)
    }

    /** Turns an item in the server into an entry we can show. */
    internal fun entryOf(base: String, o: JsonObject): LocalEntry? {
        val id = str(o, "Id") ?: return null
        val type = str(o, "Type").orEmpty()
        // Items without an Id or Name return null, and browse() drops them.
        val rawName = str(o, "Name") ?: return null

        // Episodes read better as "S01E04  Title"
        val name = when (type) {
            "Episode" -> {
                val season = (o["ParentIndexNumber"] as? JsonPrimitive)?.intOrNull
                val episode = (o["IndexNumber"] as? JsonPrimitive)?.intOrNull
                if (season != null && episode != null) "S%02dE%02d  %s".format(season, episode, rawName) else rawName
            }
            "Audio" -> (o["IndexNumber"] as? JsonPrimitive)?.intOrNull?.let { "%02d  %s".format(it, rawName) } ?: rawName
            else -> rawName
        }.let { title ->
            val year = (o["ProductionYear"] as? JsonPrimitive)?.intOrNull
            // The year is added after any episode or track prefix, and only for movies and series.
            if (year != null && (type == "Movie" || type == "Series")) "$title ($year)" else title
        }

        val poster = if ((o["ImageTags"] as? JsonObject)?.containsKey("Primary") == true)
            "$base/Items/${enc(id)}/Images/Primary?maxHeight=360" else null

        val folder = (o["IsFolder"] as? JsonPrimitive)?.booleanOrNull == true
        // Folders return early, with no url, kind or duration.
        if (folder) {
            return LocalEntry(id, name, true, null, null, null, null, poster, "other",
                (o["ChildCount"] as? JsonPrimitive)?.intOrNull)
        }

        val kind = when {
            // Type is checked before MediaType, and audio and photo are checked before video, so
            // the first matching kind wins.
            type == "Audio" || str(o, "MediaType") == "Audio" -> "audio"
            type == "Photo" || str(o, "MediaType") == "Photo" -> "image"
            str(o, "MediaType") == "Video" || type in arrayOf("Movie", "Episode", "Video", "MusicVideo") -> "video"
            else -> "other"
        }

        // Direct address of the file for each kind.
        val url = when (kind) {
            "video" -> "$base/Videos/${enc(id)}/stream?static=true"
            "audio" -> "$base/Audio/${enc(id)}/stream?static=true"
            "image" -> "$base/Items/${enc(id)}/Images/Primary"
            else -> null
        }

        return LocalEntry(
            id, name, false,
            url, null, null,
            ((o["RunTimeTicks"] as? JsonPrimitive)?.longOrNull)?.let { (it / 10_000_000).toInt() },
            poster, kind, null,
        )
    }

    /** Turns a typed address into scheme://host[:port][/path], with http and port 8096 as defaults. */
    fun normalize(raw: String): String {
        val trimmed = raw.trim().trimEnd('/')
        val withScheme = if (trimmed.startsWith("http://", true) || trimmed.startsWith("https://", true))
            trimmed else "http://$trimmed"
        val uri = runCatching { java.net.URI(withScheme) }.getOrNull()
        val host = uri?.host
        if (uri == null || host == null) error("This is not a valid address.")
        val port = when {
            uri.port > 0 -> uri.port
            withScheme.startsWith("https", true) -> 443
            else -> 8096
        }
        val showPort = !withScheme.startsWith("https", true) || port != 443
        val scheme = uri.scheme.lowercase()
        val path = uri.path?.trimEnd('/').orEmpty()
        return buildString {
            append(scheme).append("://").append(host)
            if (showPort) append(":").append(port)
            append(path)
        }
    }

    /** The server's name, or null if this address does not answer as a server. */
    fun serverName(address: String): String? = runCatching {
        val base = normalize(address)
        // Only hosts on the home network are asked.
        HomeNetwork.requirePrivateHost(java.net.URI(base).host)
        val info = obj(request("$base/System/Info/Public"))
        // Every failure above yields null: a bad address, a rejected host, a network error or an
        // unreadable answer.
        str(info, "ServerName")
    }.getOrNull()

    /** A source for the server at [address], named after the server, once it has accepted this login. */
    fun addServer(address: String, username: String, password: String): LocalSource {
        val base = normalize(address)
        HomeNetwork.requirePrivateHost(URI(base).host)
        val source = LocalSource(
            "jellyfin" + Integer.toHexString(base.hashCode()), serverName(base) ?: URI(base).host,
            kind = "jellyfin", host = base, username = username, password = password,
        )
        login(source)
        return source
    }

    /** The token of the Jellyfin source whose address this URL starts with, if there is one. */
    fun tokenFor(url: String, sources: List<LocalSource>): String? {
        val source = sources.firstOrNull {
            // A source whose host cannot be normalized gets a NUL prefix, which no ordinary URL
            // starts with, so it never matches.
            it.kind == "jellyfin" && runCatching { normalize(it.host) }.getOrDefault("\u0000").let { b ->
                url == b || url.startsWith("$b/") || url.startsWith("$b?")
            }
        } ?: return null
        // May log in over the network. Any failure there gives null instead of throwing.
        return runCatching { session(source).token }.getOrNull()
    }
}

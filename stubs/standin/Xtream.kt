// Stand-in for an Xtream Codes IPTV provider (a provider's host, a setting): player_api.php (account,
// live/VOD/series categories and lists, get_vod_info, get_series_info, get_short_epg), xmltv.php,
// get.php (M3U playlist) and the /live|movie|series/<user>/<pass>/<id>.<ext> streams (HLS playlists
// and their segments, MPEG-TS), and each channel's logo and each film's, series' and season's poster
// (/images/<name>.png: data/cover.png), all computed from data/xtream.json. Started by StandIns.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream
import kotlinx.serialization.json.*

class Xtream(data: File) : HttpHandler {
    private class Category(val id: String, val name: String)
    private class Channel(val id: Int, val name: String, val epg: String?, val category: Category, val shows: List<Pair<String, Int>>)
    private class Item(val id: Int, val category: Category, val info: JsonObject, val episodes: List<Episode> = emptyList()) {
        val name = info.text("name")
        val seconds = (info.text("minutes").toIntOrNull() ?: 0) * 60
    }
    private class Episode(val id: Int, val season: Int, val number: Int, val title: String, val seconds: Int)
    private class Programme(val title: String, val start: Long, val stop: Long)

    private val root = Json.parseToJsonElement(File(data, "xtream.json").readText()).jsonObject
    private val cover = File(data, "cover.png").toPath()
    private val user = root.text("username")
    private val pass = root.text("password")
    private val zone = ZoneId.of(root.text("timezone"))
    private val started = Instant.now().toEpochMilli()
    private val streaming = AtomicInteger()

    private val live = ArrayList<Channel>()
    private val movies = ArrayList<Item>()
    private val series = ArrayList<Item>()
    private val categories = HashMap<String, List<Category>>()

    init {
        fun groups(key: String, firstId: Int) =
            root.getValue(key).jsonArray.mapIndexed { i, g -> Category("${firstId + i}", g.jsonObject.text("category")) to g.jsonObject }
        val liveGroups = groups("live", 1)
        for ((category, group) in liveGroups) for (c in group.getValue("channels").jsonArray) {
            val o = c.jsonObject
            live += Channel(1001 + live.size, o.text("name"), o.text("epg").ifEmpty { null }, category,
                o.getValue("shows").jsonObject.map { (title, minutes) -> title to minutes.jsonPrimitive.int })
        }
        val movieGroups = groups("movies", 101)
        for ((category, group) in movieGroups) for (m in group.getValue("items").jsonArray) {
            movies += Item(2001 + movies.size, category, m.jsonObject)
        }
        val seriesGroups = groups("series", 201)
        var episodeId = 5001
        for ((category, group) in seriesGroups) for (s in group.getValue("items").jsonArray) {
            val o = s.jsonObject
            val minutes = o.text("minutes").toInt()
            val episodes = o.getValue("seasons").jsonArray.flatMapIndexed { season, titles ->
                titles.jsonArray.mapIndexed { n, title -> Episode(episodeId++, season + 1, n + 1, title.jsonPrimitive.content, minutes * 60) }
            }
            series += Item(3001 + series.size, category, o, episodes)
        }
        categories["live"] = liveGroups.map { it.first }
        categories["vod"] = movieGroups.map { it.first }
        categories["series"] = seriesGroups.map { it.first }
    }

    override fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            StandIns.xtreamPaths.add(path)
            val q = query(ex.requestURI.rawQuery)
            val parts = path.trim('/').split('/')
            when {
                path == "/player_api.php" -> playerApi(ex, q)
                path == "/xmltv.php" -> if (authorized(q)) xmltv(ex) else send(ex, 401, "text/plain", "Unauthorized")
                path == "/get.php" -> if (authorized(q)) playlist(ex, q) else send(ex, 401, "text/plain", "Unauthorized")
                parts.size in 4..5 && parts[0] in setOf("live", "movie", "series") -> stream(ex, parts)
                parts.size == 2 && parts[0] == "images" && parts[1].endsWith(".png") -> MediaReplies.sendFile(ex, cover)
                else -> send(ex, 404, "text/plain", "Not found")
            }
        } catch (e: IOException) {
            // The client went away.
        } finally {
            ex.close()
        }
    }

    private fun authorized(q: Map<String, String>) = q["username"] == user && q["password"] == pass

    // ---- player_api.php ----

    private fun playerApi(ex: HttpExchange, q: Map<String, String>) {
        // A wrong login gets the refusal an Xtream panel gives: status 200 with auth 0.
        if (!authorized(q)) return json(ex, buildJsonObject { putJsonObject("user_info") { put("auth", 0) } })
        val category = q["category_id"]
        val images = base(ex) + "/images"
        val answer: JsonElement = when (q["action"]) {
            null, "" -> account(ex)
            "get_live_categories" -> categoryList("live")
            "get_vod_categories" -> categoryList("vod")
            "get_series_categories" -> categoryList("series")
            "get_live_streams" -> JsonArray(live.filter { category.isNullOrEmpty() || it.category.id == category }.map { liveJson(it, images) })
            "get_vod_streams" -> JsonArray(movies.filter { category.isNullOrEmpty() || it.category.id == category }.map { movieJson(it, images) })
            "get_series" -> JsonArray(series.filter { category.isNullOrEmpty() || it.category.id == category }.map { seriesJson(it, images) })
            "get_vod_info" -> movies.find { "${it.id}" == q["vod_id"] }?.let { movieInfo(it, images) }
                ?: buildJsonObject { putJsonArray("info") {}; putJsonArray("movie_data") {} }
            "get_series_info" -> series.find { "${it.id}" == q["series_id"] }?.let { seriesInfo(it, images) } ?: JsonArray(emptyList())
            "get_short_epg" -> shortEpg(q["stream_id"], q["limit"]?.toIntOrNull() ?: 4)
            else -> JsonArray(emptyList())
        }
        json(ex, answer)
    }

    private fun account(ex: HttpExchange): JsonObject {
        val now = Instant.now()
        val expires = LocalDate.parse(root.text("expires")).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        val host = ex.requestHeaders.getFirst("Host").orEmpty()
        return buildJsonObject {
            putJsonObject("user_info") {
                put("username", user); put("password", pass); put("message", ""); put("auth", 1)
                put("status", if (now.epochSecond < expires) "Active" else "Expired")
                put("exp_date", "$expires"); put("is_trial", "0"); put("active_cons", "${streaming.get()}")
                put("created_at", "${started / 1000}"); put("max_connections", root.text("maxConnections"))
                putJsonArray("allowed_output_formats") { add("m3u8"); add("ts") }
            }
            putJsonObject("server_info") {
                put("url", host.substringBefore(':')); put("port", host.substringAfter(':', "80"))
                put("server_protocol", "http"); put("timezone", zone.id); put("timestamp_now", now.epochSecond)
                put("time_now", TIME.format(now.atZone(zone)))
            }
        }
    }

    private fun categoryList(kind: String) = JsonArray(categories.getValue(kind).map {
        buildJsonObject { put("category_id", it.id); put("category_name", it.name); put("parent_id", 0) }
    })

    private fun liveJson(c: Channel, images: String) = buildJsonObject {
        put("num", live.indexOf(c) + 1); put("name", c.name); put("stream_type", "live"); put("stream_id", c.id)
        put("stream_icon", "$images/logo-${c.id}.png"); put("epg_channel_id", c.epg); put("added", "${started / 1000}"); put("is_adult", "0")
        put("category_id", c.category.id); put("custom_sid", ""); put("tv_archive", 0); put("direct_source", "")
        put("tv_archive_duration", 0)
    }

    private fun movieJson(m: Item, images: String) = buildJsonObject {
        put("num", movies.indexOf(m) + 1); put("name", m.name); put("stream_type", "movie"); put("stream_id", m.id)
        put("stream_icon", "$images/poster-${m.id}.png"); put("rating", m.info.text("rating")); put("added", "${started / 1000}")
        put("is_adult", "0"); put("category_id", m.category.id); put("container_extension", "mp4")
        put("custom_sid", ""); put("direct_source", "")
    }

    private fun seriesJson(s: Item, images: String) = buildJsonObject {
        put("num", series.indexOf(s) + 1); put("name", s.name); put("series_id", s.id); put("cover", "$images/cover-${s.id}.png")
        put("plot", s.info.text("plot")); put("cast", s.info.text("cast")); put("director", s.info.text("director"))
        put("genre", s.info.text("genre")); put("releaseDate", "${s.info.text("year")}-01-01")
        put("last_modified", "${started / 1000}"); put("rating", s.info.text("rating"))
        putJsonArray("backdrop_path") {}; put("episode_run_time", s.info.text("minutes")); put("category_id", s.category.id)
    }

    private fun movieInfo(m: Item, images: String) = buildJsonObject {
        putJsonObject("info") {
            put("name", m.name); put("movie_image", "$images/poster-${m.id}.png"); put("plot", m.info.text("plot")); put("genre", m.info.text("genre"))
            put("cast", m.info.text("cast")); put("director", m.info.text("director"))
            put("releasedate", "${Regex("""\((\d{4})\)""").find(m.name)?.groupValues?.get(1) ?: ""}-01-01")
            put("duration_secs", m.seconds); put("duration", "%02d:%02d:00".format(m.seconds / 3600, m.seconds / 60 % 60))
            put("rating", m.info.text("rating")); putJsonArray("backdrop_path") {}
            // What the stream really carries: mono MPEG audio (MpegTs).
            putJsonObject("audio") { put("codec_name", "mp3"); put("channels", 1); put("sample_rate", "32000") }
            put("bitrate", 32)
        }
        putJsonObject("movie_data") {
            put("stream_id", m.id); put("name", m.name); put("added", "${started / 1000}")
            put("category_id", m.category.id); put("container_extension", "mp4"); put("custom_sid", ""); put("direct_source", "")
        }
    }

    private fun seriesInfo(s: Item, images: String) = buildJsonObject {
        val bySeason = s.episodes.groupBy { it.season }
        putJsonArray("seasons") {
            for ((season, eps) in bySeason) addJsonObject {
                put("season_number", season); put("name", "Season $season"); put("episode_count", eps.size); put("cover", "$images/cover-${s.id}-$season.png")
            }
        }
        putJsonObject("info") {
            put("name", s.name); put("cover", "$images/cover-${s.id}.png"); put("plot", s.info.text("plot")); put("cast", s.info.text("cast"))
            put("director", s.info.text("director")); put("genre", s.info.text("genre"))
            put("releaseDate", "${s.info.text("year")}-01-01"); put("rating", s.info.text("rating"))
            putJsonArray("backdrop_path") {}; put("category_id", s.category.id)
        }
        putJsonObject("episodes") {
            for ((season, eps) in bySeason) putJsonArray("$season") {
                for (e in eps) addJsonObject {
                    put("id", "${e.id}"); put("episode_num", e.number)
                    put("title", "%s - S%02dE%02d - %s".format(s.name, e.season, e.number, e.title))
                    put("container_extension", "mp4"); put("season", e.season); put("custom_sid", ""); put("added", "${started / 1000}")
                    putJsonObject("info") { put("duration_secs", e.seconds); put("plot", ""); put("movie_image", "") }
                }
            }
        }
    }

    // ---- guide ----

    /** The programmes of [c] overlapping [from, to) (epoch seconds): its shows repeat from 1970 on. */
    private fun programmes(c: Channel, from: Long, to: Long): List<Programme> {
        val cycle = c.shows.sumOf { it.second } * 60L
        if (c.epg == null || cycle == 0L) return emptyList()
        val out = ArrayList<Programme>()
        var start = from / cycle * cycle
        while (start < to) {
            for ((title, minutes) in c.shows) {
                val stop = start + minutes * 60L
                if (stop > from && start < to) out += Programme(title, start, stop)
                start = stop
            }
        }
        return out
    }

    private fun shortEpg(streamId: String?, limit: Int): JsonObject {
        val c = live.find { "${it.id}" == streamId }
        val now = Instant.now().epochSecond
        val list = if (c == null) emptyList() else programmes(c, now, now + 2 * 86400).take(limit)
        val b64 = Base64.getEncoder()
        return buildJsonObject {
            putJsonArray("epg_listings") {
                for (p in list) addJsonObject {
                    put("id", "${p.start}"); put("epg_id", c!!.epg); put("title", b64.encodeToString(p.title.toByteArray()))
                    put("lang", "en"); put("start", TIME.format(Instant.ofEpochSecond(p.start).atZone(zone)))
                    put("end", TIME.format(Instant.ofEpochSecond(p.stop).atZone(zone)))
                    put("description", b64.encodeToString("${p.title} on ${c.name}.".toByteArray()))
                    put("channel_id", c.epg); put("start_timestamp", "${p.start}"); put("stop_timestamp", "${p.stop}")
                }
            }
        }
    }

    private fun xmltv(ex: HttpExchange) {
        val now = Instant.now().epochSecond
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"standin\">\n")
        for (c in live) if (c.epg != null) xml.append("<channel id=\"${esc(c.epg)}\"><display-name>${esc(c.name)}</display-name></channel>\n")
        for (c in live) for (p in programmes(c, now - 12 * 3600, now + 36 * 3600)) {
            xml.append("<programme start=\"${XMLTV.format(Instant.ofEpochSecond(p.start))}\" stop=\"${XMLTV.format(Instant.ofEpochSecond(p.stop))}\" channel=\"${esc(c.epg!!)}\">")
                .append("<title lang=\"en\">${esc(p.title)}</title><desc lang=\"en\">${esc("${p.title} on ${c.name}.")}</desc></programme>\n")
        }
        xml.append("</tv>\n")
        val bytes = xml.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/xml; charset=utf-8")
        if (ex.requestHeaders.getFirst("Accept-Encoding")?.contains("gzip") == true) {
            ex.responseHeaders.set("Content-Encoding", "gzip")
            ex.sendResponseHeaders(200, 0)
            GZIPOutputStream(ex.responseBody).use { it.write(bytes) }
        } else {
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    // ---- M3U playlist ----

    /** This stand-in's own address, as the app asked for it. */
    private fun base(ex: HttpExchange) = "http://" + ex.requestHeaders.getFirst("Host")

    private fun playlist(ex: HttpExchange, q: Map<String, String>) {
        val base = base(ex)
        val ext = if (q["output"] == "m3u8" || q["output"] == "hls") "m3u8" else "ts"
        val plus = q["type"] != "m3u"
        val text = StringBuilder("#EXTM3U\n")
        for (c in live) {
            if (plus) text.append("#EXTINF:-1 tvg-id=\"${c.epg ?: ""}\" tvg-name=\"${c.name}\" tvg-logo=\"$base/images/logo-${c.id}.png\" group-title=\"${c.category.name}\",${c.name}\n")
            else text.append("#EXTINF:-1,${c.name}\n")
            text.append("$base/live/$user/$pass/${c.id}.$ext\n")
        }
        for (m in movies) {
            if (plus) text.append("#EXTINF:-1 tvg-id=\"\" tvg-name=\"${m.name}\" tvg-logo=\"$base/images/poster-${m.id}.png\" group-title=\"${m.category.name}\",${m.name}\n")
            else text.append("#EXTINF:-1,${m.name}\n")
            text.append("$base/movie/$user/$pass/${m.id}.mp4\n")
        }
        send(ex, 200, "audio/x-mpegurl", text.toString())
    }

    // ---- streams ----

    private fun stream(ex: HttpExchange, parts: List<String>) {
        if (parts[1] != user || parts[2] != pass) return send(ex, 401, "text/plain", "Unauthorized")
        val id = parts[3].substringBefore('.')
        val seconds = when (parts[0]) {
            "live" -> live.find { "${it.id}" == id }?.let { -1 }
            "movie" -> movies.find { "${it.id}" == id }?.seconds
            else -> series.flatMap { it.episodes }.find { "${it.id}" == id }?.seconds
        } ?: return send(ex, 404, "text/plain", "Not found")
        val file = parts.last()
        when {
            // A segment of the HLS playlist: /kind/user/pass/<id>/<sequence>.ts
            parts.size == 5 -> segment(ex, file.substringBefore('.').toLongOrNull() ?: -1, seconds)
            file.endsWith(".m3u8") -> hlsPlaylist(ex, id, seconds)
            seconds < 0 && file.endsWith(".ts") -> liveTs(ex)
            seconds < 0 -> send(ex, 404, "text/plain", "Not found")
            else -> progressive(ex, MpegTs.groups(seconds) * MpegTs.GROUP_BYTES)
        }
    }

    /** The live group (0.9 s) being made now; the channel started a minute before the server. */
    private fun liveGroup() = (Instant.now().toEpochMilli() - started) / MpegTs.GROUP_MS + 67

    private fun hlsPlaylist(ex: HttpExchange, id: String, seconds: Int) {
        val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n")
        val segments = if (seconds < 0) {
            val last = liveGroup() / SEGMENT
            (last - 5 until last)
        } else {
            text.append("#EXT-X-PLAYLIST-TYPE:VOD\n")
            (0 until (MpegTs.groups(seconds) + SEGMENT - 1) / SEGMENT)
        }
        text.append("#EXT-X-MEDIA-SEQUENCE:${segments.first}\n")
        val total = if (seconds < 0) Long.MAX_VALUE else MpegTs.groups(seconds)
        for (s in segments) {
            val groups = minOf(SEGMENT, total - s * SEGMENT)
            text.append("#EXTINF:%.3f,\n%s/%d.ts\n".format(java.util.Locale.ROOT, groups * MpegTs.GROUP_MS / 1000.0, id, s))
        }
        if (seconds >= 0) text.append("#EXT-X-ENDLIST\n")
        send(ex, 200, "application/vnd.apple.mpegurl", text.toString())
    }

    private fun segment(ex: HttpExchange, s: Long, seconds: Int) {
        val groups = if (seconds < 0) liveGroup() else MpegTs.groups(seconds)
        val count = minOf(SEGMENT, groups - s * SEGMENT)
        if (s < 0 || count <= 0) return send(ex, 404, "text/plain", "Not found")
        ex.responseHeaders.set("Content-Type", "video/mp2t")
        ex.sendResponseHeaders(200, count * MpegTs.GROUP_BYTES)
        MpegTs.write(ex.responseBody, s * SEGMENT, 0, count * MpegTs.GROUP_BYTES)
    }

    /** An endless live stream at play speed, after a burst of the last ten seconds. */
    private fun liveTs(ex: HttpExchange) {
        ex.responseHeaders.set("Content-Type", "video/mp2t")
        ex.sendResponseHeaders(200, 0)
        // Live and progressive streams are counted for active_cons, but none is refused once
        // max_connections is reached, as a panel would refuse it.
        streaming.incrementAndGet()
        try {
            var group = liveGroup() - 11
            while (true) {
                val wait = started + (group - 66) * MpegTs.GROUP_MS - Instant.now().toEpochMilli()
                if (wait > 0) Thread.sleep(wait)
                MpegTs.write(ex.responseBody, group++, 0, MpegTs.GROUP_BYTES.toLong())
                ex.responseBody.flush()
            }
        } finally {
            streaming.decrementAndGet()
        }
    }

    /** A film or episode as one file, with byte ranges for seeking. */
    private fun progressive(ex: HttpExchange, length: Long) {
        // Only the forms bytes=N- and bytes=N-M match. A suffix range such as bytes=-500 gets the
        // whole file with 200 here, not its last 500 bytes as HTTP ranges define.
        val range = Regex("""bytes=(\d+)-(\d*)""").find(ex.requestHeaders.getFirst("Range").orEmpty())
        val from = range?.groupValues?.get(1)?.toLong() ?: 0L
        val to = range?.groupValues?.get(2)?.toLongOrNull()?.let { minOf(it + 1, length) } ?: length
        if (from >= length) {
            ex.responseHeaders.set("Content-Range", "bytes */$length")
            return send(ex, 416, "text/plain", "")
        }
        // The bytes sent are MPEG-TS, typed video/mp2t, although the listings give these films and
        // episodes the extension mp4. A provider serves the MP4 file itself.
        ex.responseHeaders.set("Content-Type", "video/mp2t")
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        if (range != null) ex.responseHeaders.set("Content-Range", "bytes $from-${to - 1}/$length")
        ex.sendResponseHeaders(if (range != null) 206 else 200, to - from)
        streaming.incrementAndGet()
        try {
            MpegTs.write(ex.responseBody, 0, from, to)
        } finally {
            streaming.decrementAndGet()
        }
    }

    private fun json(ex: HttpExchange, body: JsonElement) = send(ex, 200, "application/json", body.toString())

    private companion object {
        const val SEGMENT = 4L // groups per HLS segment: 3.6 s
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val XMLTV: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)

        fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content.orEmpty()

        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        fun send(ex: HttpExchange, code: Int, type: String, body: String) {
            val bytes = body.toByteArray()
            ex.responseHeaders.set("Content-Type", type)
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
        }
    }
}

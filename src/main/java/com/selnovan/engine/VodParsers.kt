package com.selnovan.engine

import java.io.InputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.*

internal val vodJson = Json {
    isLenient = true
    ignoreUnknownKeys = true
    coerceInputValues = true
}

/**
 * Turns the provider's VOD JSON into the app's own categories, items and details. Every used VOD field
 * is decoded and type-checked in one place.
 *
 * Movie and series lists are decoded with `decodeToSequence`, so kotlinx.serialization reads one element
 * at a time through a streaming cursor instead of building the whole document as an object tree.
 */
internal object VodParsers {

    fun parseCategories(sessionId: String, kind: VodKind, stream: InputStream): List<VodCategory> =
        // A category with no id is dropped; a missing name becomes an empty one.
        vodJson.decodeFromStream(ListSerializer(XVodCategory.`$serializer`.INSTANCE as KSerializer<XVodCategory>), stream).mapNotNull {
            // Ids are trimmed, so " 7 " and "7" give the same category; a blank id counts as
            // missing.
            val id = it.categoryId?.trim().orEmpty()
            if (id.isEmpty()) {
                null
            } else {
                VodNames.INSTANCE.category(sessionId, id, kind, it.categoryName?.trim().orEmpty())
            }
        }

    // The sequence is lazy and single-use; toList drains it while the stream is still open.
    // Entries without a stream id are dropped.
    fun parseMovies(sessionId: String, stream: InputStream): List<VodItem> =
        vodJson.decodeToSequence(stream, XVod.`$serializer`.INSTANCE as KSerializer<XVod>).mapNotNull { it.toMovieItem(sessionId) }.toList()

    fun parseSeriesList(sessionId: String, stream: InputStream): List<VodItem> =
        vodJson.decodeToSequence(stream, XSeries.`$serializer`.INSTANCE as KSerializer<XSeries>).mapNotNull { it.toSeriesItem(sessionId) }.toList()

    /** When set, receives a description of the raw season layout the provider returned; otherwise off. */
    @Volatile
    var seasonsDebug: ((String) -> Unit)? = null

    fun parseMovieDetails(stream: InputStream): MovieDetails {
        // The response is read fully into memory as UTF-8 and parsed as a tree, unlike the
        // streamed lists. A root that is not an object gives details with every field null and no
        // backdrops.
        val root = vodJson.parseToJsonElement(stream.readBytes().toString(Charsets.UTF_8)).obj()
        val info = root?.get("info").obj()
        val video = info?.get("video").obj()
        val audio = info?.get("audio").obj()
        return MovieDetails(
            (info?.get("plot") ?: info?.get("description")).text(),
            info?.get("genre").text(),
            (info?.get("cast") ?: info?.get("actors")).text(),
            info?.get("director").text(),
            (info?.get("releasedate") ?: info?.get("release_date")).text(),
            info?.get("duration_secs").int(),
            info?.get("rating").double(),
            info?.get("backdrop_path").strings(),
            (info?.get("movie_image") ?: info?.get("cover_big")).text(),
            video?.get("width").int(),
            video?.get("height").int(),
            audio?.get("channels").int(),
            video?.get("codec_name").text(),
        )
    }

    fun parseSeriesDetails(sessionId: String, stream: InputStream): SeriesDetails {
        val root = vodJson.parseToJsonElement(stream.readBytes().toString(Charsets.UTF_8)).obj()
        val info = root?.get("info").obj()

        // Season *names* live in "seasons": [{season_number,name}]. Episodes live in "episodes", usually
        // keyed by season number ({"1":[...]}).
        // The season's own episode **count** is kept here to verify a positional match of names: if the
        // catalog numbers in a different order than the listing, positional names would label the wrong
        // blocks, and a count mismatch stops that.
        data class Meta(val number: Int, val name: String?, val count: Int?)
        val seasonName = HashMap<Int, String>()
        val metas = ArrayList<Meta>()
        root?.get("seasons").arr().forEach { el ->
            val o = el.obj() ?: return@forEach
            val n = o["season_number"].int() ?: return@forEach
            // For a repeated season_number the last name wins here, while metas keeps every entry.
            o["name"].text()?.let { seasonName[n] = it }
            metas.add(Meta(n, o["name"].text(), o["episode_count"].int()))
        }

        // The per-season map, filled from either shape (list of episodes or map keyed by season number).
        val bySeason = sortedMapOf<Int, MutableList<Episode>>()
        fun addEpisode(obj: JsonObject, groupSeason: Int? = null) {
            // An episode without an id is skipped entirely.
            val id = obj["id"].text() ?: return
            val epInfo = obj["info"].obj()
            // A missing episode number becomes 0, which also makes the fallback title "Episode 0".
            // A missing season falls back to the group key, then to season 1.
            val number = obj["episode_num"].int() ?: 0
            val season = obj["season"].int() ?: groupSeason ?: 1
            val title = obj["title"].text()?.let(VodNames.INSTANCE::episodeTitle) ?: "Episode $number"
            bySeason.getOrPut(season) { mutableListOf() }.add(
                Episode(
                    id,
                    season,
                    number,
                    title,
                    obj["container_extension"].text() ?: "mp4",
                    epInfo?.get("duration_secs").int(),
                    epInfo?.get("plot").text(),
                    epInfo?.get("movie_image").text(),
                    (epInfo?.get("air_date") ?: epInfo?.get("releasedate")).text(),
                )
            )
        }

        // An episode's own "season" field places it in its block; without it the group key is used, then season 1.
        val episodesEl = root?.get("episodes")
        // Diagnostic of the season layout the provider returns: what comes from "seasons" (names +
        // episode count) and what from "episodes" (keys, count per key and the season field inside the items).
        seasonsDebug?.invoke(buildString {
            // The safe call on seasonsDebug skips evaluating this whole argument when no listener
            // is set.
            append("seasons from the provider: [")
            root?.get("seasons").arr().joinTo(this, "; ") { describeSeasonEntry(it) }
            append("] | episodes: [")
            when (episodesEl) {
                is JsonObject -> episodesEl.entries.joinTo(this, "; ") { describeEpisodeGroup(it) }
                else -> append("episodes is not a keyed list")
            }
            append("]")
        })
        // Object keys are passed as the fallback season; an episode's own field still wins in
        // addEpisode.
        when (episodesEl) {
            is JsonObject -> episodesEl.entries.forEach { (key, v) -> v.arr().forEach { ep -> ep.obj()?.let { addEpisode(it, key.trim().toIntOrNull()) } } }
            is JsonArray -> episodesEl.forEach { ep -> ep.obj()?.let { addEpisode(it) } }
            else -> Unit
        }

        // Block numbers in ascending order, taken before any renaming, for the positional check
        // below.
        val numbered = bySeason.toList()
        // sortedBy is stable, so episodes with equal numbers keep their input order.
        var seasons = bySeason.map { (n, eps) -> Season(n, seasonName[n] ?: "Season $n", eps.sortedBy { it.number }) }
        // Alignment runs only when "seasons" has entries, each with a positive episode count, and
        // its numbers do not already equal the sorted block numbers in the same order. A missing
        // count reads as 0, so the `!!` below never meets null. With "seasons" numbers [1,2]
        // against blocks [1,2], the names already set by number stay. With [0,1,2] against [1,2],
        // the sizes differ and alignment runs.
        if (metas.isNotEmpty()
            && metas.none { (it.count ?: 0) <= 0 }
            && !(metas.size == numbered.size && metas.indices.all { metas[it].number == numbered[it].first })
        ) {
            // `bySeason` sorts numerically, so a listing that numbers its blocks in a different order pairs
            // names with the wrong ones. The alignment works on the **sorted set** and may give up (null).
            seasons = alignSeasonNames(
                metas.map { Triple(it.number, it.name, it.count!!) },
                seasons,
            ) ?: seasons.map { s ->
                // Fallback by **number**: a season keeps its name only when "seasons" lists it with a
                // matching episode count.
                val meta = metas.firstOrNull { it.number == s.number }
                // Example: "seasons" gives season 2 a count of 10 but only 8 episodes were parsed,
                // so that block is renamed "Season 2".
                if (meta?.count == s.episodes.size) s else s.copy(name = "Season ${s.number}")
            }
        }

        // Without a name in "info", the title falls back to the sessionId.
        return SeriesDetails(
            info?.get("name").text()?.let { VodNames.INSTANCE.item(it).title } ?: sessionId,
            info?.get("plot").text(),
            info?.get("genre").text(),
            info?.get("cast").text(),
            info?.get("director").text(),
            (info?.get("releaseDate") ?: info?.get("release_date")).text(),
            info?.get("rating").double(),
            info?.get("cover").text(),
            info?.get("backdrop_path").strings(),
            seasons,
        )
    }

    /** One movie of a list as an item; null without a stream id. */
    @JvmStatic
    fun toMovieItem(sessionId: String, vod: XVod): VodItem? = vod.toMovieItem(sessionId)

    /** One series of a list as an item; null without a series id. */
    @JvmStatic
    fun toSeriesItem(sessionId: String, series: XSeries): VodItem? = series.toSeriesItem(sessionId)

    private fun XVod.toMovieItem(sessionId: String): VodItem? {
        val id = streamId?.trim().orEmpty()
        // Movies without a stream id are dropped. A blank extension falls back to "mp4", and only
        // "1" marks an item adult.
        if (id.isEmpty()) return null
        val parsed = VodNames.INSTANCE.item(name.orEmpty())
        return VodItem(
            sessionId,
            id,
            VodKind.MOVIE,
            name.orEmpty(),
            parsed.title,
            parsed.year,
            parsed.lang,
            streamIcon?.takeIf { it.isNotBlank() },
            rating?.trim()?.toDoubleOrNull()?.takeIf { it > 0 },
            added?.trim()?.toLongOrNull(),
            categoryId?.trim()?.ifEmpty { null },
            ext?.trim()?.ifEmpty { null } ?: "mp4",
            isAdult?.trim() == "1",
            null,
            null,
        )
    }

    private fun XSeries.toSeriesItem(sessionId: String): VodItem? {
        val id = seriesId?.trim().orEmpty()
        if (id.isEmpty()) return null
        val parsed = VodNames.INSTANCE.item(name.orEmpty())
        // releaseDate wins whenever it is non-null, even if blank; a blank value then yields no
        // fallback year.
        val releaseDate = (releaseDate ?: releaseDate2)?.trim()
        return VodItem(
            sessionId,
            id,
            VodKind.SERIES,
            name.orEmpty(),
            parsed.title,
            // No name suffix → fall back to the start of releaseDate ("2021-03-04" → 2021).
            parsed.year ?: releaseDate?.take(4)?.toIntOrNull(),
            parsed.lang,
            cover?.takeIf { it.isNotBlank() },
            rating?.trim()?.toDoubleOrNull()?.takeIf { it > 0 },
            lastModified?.trim()?.toLongOrNull(),
            categoryId?.trim()?.ifEmpty { null },
            "",
            false,
            plot?.takeIf { it.isNotBlank() },
            genre?.takeIf { it.isNotBlank() },
        )
    }

    private fun JsonElement?.obj(): JsonObject? = this as? JsonObject

    private fun JsonElement?.arr(): JsonArray = this as? JsonArray ?: JsonArray(emptyList())

    /** Scalar → trimmed text; a JSON null, an empty or "null" text and anything not a scalar → null. */
    private fun JsonElement?.text(): String? =
        when (this) {
            // Numbers and booleans keep their literal text, e.g. true gives "true".
            null -> null
            is JsonPrimitive -> if (isString || content != "null") content.trim().takeIf { it.isNotEmpty() && it != "null" } else null
            else -> null
        }

    /** An array → the texts of its items; otherwise a single text as a one-item list, or an empty list. */
    private fun JsonElement?.strings(): List<String> =
        when (this) {
            is JsonArray -> mapNotNull { it.text() }.ifEmpty { text()?.let { listOf(it) } ?: emptyList() }
            else -> text()?.let { listOf(it) } ?: emptyList()
        }

    // Goes through Double, so "12.0" and 12.5 both give 12; the fraction is cut off, not rounded.
    private fun JsonElement?.int(): Int? = text()?.toDoubleOrNull()?.toInt()

    // Zero and negative values become null, so a rating of "0" reads as no rating.
    private fun JsonElement?.double(): Double? = text()?.toDoubleOrNull()?.takeIf { it > 0 }

    /** One season block from "seasons" as the parser sees it — number, name and episode count. */
    private fun describeSeasonEntry(element: JsonElement): String {
        val obj = element.obj()
        return "number=${obj?.get("season_number").int()} " +
            "name=${obj?.get("name").text()} episode_count=${obj?.get("episode_count").text()}"
    }

    /** One group from "episodes": key, how many episodes and which seasons they claim inside it. */
    private fun describeEpisodeGroup(entry: Map.Entry<String, JsonElement>): String {
        // A group whose value is not an array is reported as 0 episodes.
        val list = entry.value as? JsonArray ?: JsonArray(emptyList())
        val seasons = list.mapNotNull { it.obj()?.get("season").int() }.distinct()
        return "group ${entry.key}: ${list.size} episodes, season field $seasons, " +
            "first title ${list.firstOrNull()?.obj()?.get("title").text()}"
    }
}

/**
 * Splits the actual seasons into groups whose episode counts match the expected headers
 * (number, name, episode count) and renames them. Returns null when they don't line up.
 */
fun alignSeasonNames(
        headers: List<Triple<Int, String?, Int>>,
        actual: List<Season>
): List<Season>? {
    val out = ArrayList<Season>()
    var i = 0
    for (h in headers) {
        val num = h.first
        val name = h.second
        val exp = h.third
        var acc = 0
        val group = ArrayList<Season>()
        // Takes whole seasons until the expected count is reached; expecting 10 with seasons of 4
        // and 6 gives "X (1/2)" and "X (2/2)".
        while (i < actual.size && acc < exp) {
            group.add(actual[i])
            acc += actual[i].episodes.size
            i++
        }
        // An overshoot, or a header expecting zero episodes, fails the whole alignment.
        if (acc != exp || group.isEmpty()) return null
        val nm = name ?: "Season $num"
        group.forEachIndexed { j, s ->
            val named =
                    if (group.size > 1) "$nm (${j + 1}/${group.size})"
                    else nm
            out.add(s.copy(name = named))
        }
    }
    // Seasons left over after the last header also fail.
    return if (i == actual.size) out else null
}

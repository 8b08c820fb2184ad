package com.selnovan.engine

import java.io.InputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/** One programme of a channel's short guide. Times are Unix seconds. */
data class EpgProgram(
    val title: String,
    val description: String,
    val startSec: Long,
    val endSec: Long,
)

/** What [CatalogService.epg] found for one channel. */
sealed class EpgResult {
    data class Found(val data: NowNext) : EpgResult()
    data object NoData : EpgResult()
    data class Failed(val message: String) : EpgResult()
    data object Unsupported : EpgResult()
    data object Disabled : EpgResult()
}

/** Reads the provider's short EPG (`get_short_epg`: `{"epg_listings": [...]}`) into now and next. */
object EpgParser {
    private val localTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * The programme running at [nowSec] and the first one after it; null when the answer lists
     * neither. Times come from the timestamps, else from the local times in [zone]; titles and
     * descriptions arrive Base64-encoded.
     */
    fun parse(input: InputStream, nowSec: Long, zone: ZoneId): NowNext? {
        val json = XtreamParsersKt.lenientJson
        val root = json.parseToJsonElement(input.readBytes().toString(Charsets.UTF_8)) as? JsonObject ?: return null
        val listings = root["epg_listings"] as? JsonArray ?: return null
        val programs = listings.mapNotNull { element ->
            val item = runCatching { json.decodeFromJsonElement(XEpgItem.Serializer.INSTANCE, element) as XEpgItem }.getOrNull()
                ?: return@mapNotNull null
            val start = item.startTimestamp?.trim()?.toLongOrNull() ?: seconds(item.start, zone) ?: return@mapNotNull null
            val end = item.stopTimestamp?.trim()?.toLongOrNull() ?: seconds(item.end, zone) ?: return@mapNotNull null
            if (end <= start) null else EpgProgram(text(item.title), text(item.description), start, end)
        }.sortedBy { it.startSec }
        val now = programs.firstOrNull { nowSec >= it.startSec && nowSec < it.endSec }
        val next = programs.firstOrNull { it.startSec >= (now?.endSec ?: nowSec) }
        return if (now == null && next == null) null else NowNext(now, next)
    }

    private fun seconds(local: String?, zone: ZoneId): Long? =
        runCatching { LocalDateTime.parse(local!!.trim(), localTime).atZone(zone).toEpochSecond() }.getOrNull()

    private fun text(value: String?): String {
        val raw = value?.trim().orEmpty()
        return runCatching { String(Base64.getDecoder().decode(raw), Charsets.UTF_8) }.getOrDefault(raw).trim()
    }
}

package com.selnovan.engine

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

private val xmltvTime = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

/**
 * An XMLTV time ("20240101203000 +0100") as Unix seconds; without an offset it is UTC. Null when it
 * does not parse.
 */
fun parseXmltvTime(text: String): Long? = runCatching {
    val t = text.trim()
    val local = LocalDateTime.parse(t.take(14), xmltvTime)
    val offset = t.drop(14).trim()
    local.toEpochSecond(if (offset.isEmpty()) ZoneOffset.UTC else ZoneOffset.of(offset))
}.getOrNull()

/**
 * A channel's programmes in start order, without empty ones and without those that start before the
 * previous one has ended (repeats and overlapping listings): the first listed wins.
 */
fun tidyPrograms(programs: List<GuideProgram>): List<GuideProgram> {
    val out = ArrayList<GuideProgram>(programs.size)
    for (p in programs.sortedBy { it.startSec }) {
        if (p.endSec <= p.startSec) continue
        if (out.isNotEmpty() && p.startSec < out.last().endSec) continue
        out.add(p)
    }
    return out
}

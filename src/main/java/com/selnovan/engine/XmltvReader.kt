package com.selnovan.engine

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Streaming XMLTV reader (platform/XML-free). Parses the feed sequentially through a char
 * buffer and extracts ONLY what we surface per program: channel id, start/stop
 * (YYYYMMDDHHMMSS ± offset) and the first <title> plus a short <desc>. Program bodies for
 * windows that don't match are skipped without capturing their text, so a
 * multi-megabyte multi-day guide never builds a DOM.
 *
 * Assumes the canonical XMLTV element order (title, desc, …, then </programme>).
 */
object XmltvReader {

    /**
     * @param isWanted true if this channel id should be surfaced
     * @param windowStart/windowEnd UTC epoch-ms bounds to keep
     * @param maxPerChannel safety cap on the number of emitted programmes
     * @param onTick invoked every 1500 programme headers
     * @param onProgram invoked for each matching programme
     * @return number of programmes emitted
     */
    fun read(
        input: InputStream,
        isWanted: (String) -> Boolean,
        windowStart: Long,
        windowEnd: Long,
        maxPerChannel: Int = 100_000,
        onTick: () -> Unit = {},
        onProgram: (channelId: String, program: GuideProgram) -> Unit,
    ): Int {
        val reader = BufferedReader(InputStreamReader(input, Charsets.UTF_8), 8192)
        val buf = CharArray(64 * 1024)
        var len = 0
        var pos = 0

        fun fill(): Boolean {
            len = reader.read(buf, 0, buf.size)
            pos = 0
            return len > 0
        }

        fun readUntil(stop: Char, capture: Boolean, cap: Int = 4000): String? {
            val sb: StringBuilder? = if (capture) StringBuilder() else null
            while (true) {
                if (pos >= len) { if (!fill()) return sb?.toString() }
                // scan for stop char inside buffer
                var end = pos
                while (end < len && buf[end] != stop) end++
                if (sb != null && sb.length < cap) {
                    // Text beyond cap is dropped, but scanning still runs to the stop char, so the
                    // input stays aligned after truncation.
                    val take = minOf(end - pos, cap - sb.length)
                    sb.append(buf, pos, take)
                }
                // The stop char is consumed. At end of stream the result is null when not
                // capturing, or the partial text when capturing.
                if (end < len) { pos = end + 1; return sb?.toString() ?: "" }
                pos = len
            }
        }

        var emitted = 0
        var since = 0
        while (true) {
            // find next '<' that starts a <programme
            var found = false
            var lt = 0
            while (!found) {
                if (pos >= len) { if (!fill()) return emitted }
                val ch = buf[pos]; pos++
                when {
                    // Counts how much of "<programme" has matched; a stray '<' restarts at 1 so
                    // "<<programme" still matches, and lt reaching 10 means the whole tag name was
                    // seen.
                    ch == "<programme"[lt] -> { lt++; if (lt == 10) found = true }
                    ch == '<' -> lt = 1
                    else -> lt = 0
                }
            }
            // lt==10 => matched "<programme"
            val head = readUntil('>', capture = true, cap = 600) ?: return emitted
            since++
            if (since % 1500 == 0) {
                onTick()
            }

            val channelId = attr(head, "channel") ?: continue
            // A programme without a channel or a parseable time is dropped; the outer scan passes
            // over its body while looking for the next "<programme".
            val start = parseXmltvTime(attr(head, "start") ?: "") ?: continue
            val stop = parseXmltvTime(attr(head, "stop") ?: "") ?: continue

            // Keeps any programme that overlaps the window, e.g. 09:00–10:00 is kept for a window
            // starting 09:30. isWanted runs only for in-window programmes.
            val wanted = stop > windowStart && start < windowEnd && isWanted(channelId)
            var title = ""
            var desc = ""
            // The head is captured without its '>', so "/>" leaves a trailing '/'.
            val selfClosing = head.endsWith("/")

            if (!selfClosing) {
                while (true) {
                    readUntil('<', capture = false) ?: return emitted // skip to next '<'
                    val child = readUntil('>', capture = true, cap = 80) ?: return emitted
                    // The text after '<' is captured, so the closing tag reads "/programme".
                    if (child == "/programme") break
                    if (child.endsWith("/")) continue
                    val isTitle = child.startsWith("title")
                    val isDesc = child.startsWith("desc")
                    if (isTitle || isDesc) {
                        // The body runs up to the closing tag's '<'; the readUntil('>') below then
                        // consumes the rest of that tag.
                        val body = readUntil('<', capture = wanted, cap = if (isTitle) 300 else 320)
                            ?: return emitted
                        if (wanted) {
                            if (isTitle && title.isEmpty()) title = decodeEntities(body).trim()
                            else if (isDesc && desc.isEmpty()) desc = decodeEntities(body).trim().take(160)
                        }
                        // consume the rest of this child tag (attrs + '>')
                        readUntil('>', capture = false)
                    }
                }
            }

            // One counter covers every channel, so this caps the total emitted.
            if (wanted && title.isNotEmpty() && emitted < maxPerChannel) {
                onProgram(channelId, GuideProgram(title, desc, start, stop))
                emitted++
            }
        }
    }

    // Unescape the five XML entities plus numeric refs (&#NN; / &#xHH;). Without this
    // titles/descriptions show raw tokens like "&amp;". Single pass; we return the input
    // untouched when no '&' is present.
    internal fun decodeEntities(s: String): String {
        if (s.indexOf('&') < 0) return s
        val sb = StringBuilder(s.length)
        var i = 0
        while (i < s.length) {
            val c = s[i]
            if (c == '&') {
                val semi = s.indexOf(';', i)
                // Only entities of 1 to 8 chars count, e.g. "&amp;" has ';' at i + 4; otherwise
                // the '&' is copied literally.
                if (semi in (i + 2)..(i + 9)) {
                    val ent = s.substring(i + 1, semi)
                    val rep = when (ent) {
                        "amp" -> "&"; "lt" -> "<"; "gt" -> ">"
                        "quot" -> "\""; "apos" -> "'"
                        else -> when {
                            ent.startsWith("#x") || ent.startsWith("#X") ->
                                ent.substring(2).toIntOrNull(16)?.takeIf { Character.isValidCodePoint(it) }
                                    ?.let { String(Character.toChars(it)) }
                            ent.startsWith("#") ->
                                ent.substring(1).toIntOrNull(10)?.takeIf { Character.isValidCodePoint(it) }
                                    ?.let { String(Character.toChars(it)) }
                            else -> null
                        }
                    }
                    if (rep != null) { sb.append(rep); i = semi + 1; continue }
                }
            }
            sb.append(c); i++
        }
        return sb.toString()
    }

    private fun attr(tag: String, name: String): String? {
        // Only double-quoted values match.
        val key = "$name=\""
        val s = tag.indexOf(key)
        if (s < 0) return null
        val e = tag.indexOf('"', s + key.length)
        if (e < 0) return null
        return decodeEntities(tag.substring(s + key.length, e))
    }
}

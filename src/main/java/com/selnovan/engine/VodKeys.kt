package com.selnovan.engine

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Kompakte Schluessel-Felder eines indexierten VOD-Kataloges: der normalisierte Titel
 * plus Jahr, Rating und Kategorie-Code — als flache ByteArray/IntArray statt
 * [VodItem]-Objekte.
 *
 * Titel liegen in EINEM normalisierten Byte-Block (Startpositionen in [normStarts]) —
 * verglichen wird direkt auf Bytes.
 */
class VodKeys(
    /** Start pro Eintrag (N+1 Eintraege). */
    val starts: IntArray,
    private val norm: ByteArray,
    /** Start N + Ende N (N+1 Eintraege): normalisierter Titel N ist norm[normStarts[N]..normStarts[N+1]). */
    private val normStarts: IntArray,
    /** Jahr pro Eintrag (0 = unbekannt). */
    val years: IntArray,
    /** Rating pro Eintrag (abgeschnitten; 0 = unbekannt). */
    val ratings: IntArray,
    /** Kategorie-Code pro Eintrag (Index in [catNames]; -1 = unbekannt). */
    val catOf: IntArray,
    /** Kategorie-Code -> "providerId:categoryId". */
    val catNames: Array<String>,
) {
    /**
     * Entry count comes from years; starts and normStarts each hold one value more than this.
     */
    val size: Int get() = years.size

    /** Hat Eintrag [i] die normalisierte [pattern] irgendwo im Titel? Mit [boundary] nur am Wortanfang (nach Leerzeichen). */
    fun has(i: Int, pattern: ByteArray, boundary: Boolean = false): Boolean {
        val a = normStarts[i]
        val b = normStarts[i + 1]
        var p = a
        // last is the final start position where the whole pattern still fits before b; if the
        // pattern is longer than the title, the loop never runs.
        val last = b - pattern.size
        while (p <= last) {
            if (norm[p] == pattern[0]) {
                // A boundary match must begin at the title's first byte or right after a space
                // byte. For example, "ring" matches "the ring" but not "during".
                if (!boundary || p == a || norm[p - 1] == ' '.code.toByte()) {
                    var k = 1
                    while (k < pattern.size && norm[p + k] == pattern[k]) k++
                    if (k == pattern.size) return true
                }
            }
            p++
        }
        return false
    }

    /** Beginnt der normalisierte Titel von Eintrag [i] mit [pattern]? — Byte-Vergleich. */
    fun startsWith(i: Int, pattern: ByteArray): Boolean {
        val a = normStarts[i]
        // A title shorter than the pattern cannot start with it, and this check also keeps norm[a
        // + k] inside that title.
        if (normStarts[i + 1] - a < pattern.size) return false
        for (k in pattern.indices) if (norm[a + k] != pattern[k]) return false
        return true
    }

    fun title(i: Int): String = String(norm, normStarts[i], titleLength(i), Charsets.UTF_8)

    @Throws(IOException::class)
    fun save(file: File) {
        val tmp = File(file.path + ".tmp")
        // Data goes to a sibling .tmp file first and is moved over the target only after the
        // stream closes.
        DataOutputStream(BufferedOutputStream(FileOutputStream(tmp), 65536)).use { o ->
            o.writeInt(MAGIC_KEYS)
            o.writeInt(size)
            for (v in starts) o.writeInt(v)
            for (v in normStarts) o.writeInt(v)
            // Per-entry fields are interleaved as year, rating, category, and load reads them back
            // in this exact order.
            for (i in 0 until size) { o.writeInt(years[i]); o.writeInt(ratings[i]); o.writeInt(catOf[i]) }
            o.writeInt(norm.size); o.write(norm)
            o.writeInt(catNames.size); for (name in catNames) o.writeUTF(name)
        }
        if (file.exists()) file.delete()
        tmp.renameTo(file)
    }

    fun titleLength(i: Int) = normStarts[i + 1] - normStarts[i]

    companion object {
        private const val MAGIC_KEYS = 0x564B5931 // "VKY1"

        /** Baut die Schluessel direkt aus dem Katalog. */
        fun of(list: List<VodItem>): VodKeys {
            val n = list.size
            val out = ByteArrayOutputStream()
            val starts = IntArray(n + 1)
            val years = IntArray(n)
            val ratings = IntArray(n)
            val catOf = IntArray(n)
            val catCode = HashMap<String, Int>()
            val names = ArrayList<String>()
            for (i in 0 until n) {
                val v = list[i]
                starts[i] = out.size()
                // Titles are stored normalized, so callers of has and startsWith must normalize
                // their patterns the same way.
                out.write(SearchIndex.normalize(v.title).toByteArray(Charsets.UTF_8))
                years[i] = v.year ?: 0
                // toInt truncates toward zero; for example, 7.9 becomes 7.
                ratings[i] = (v.rating ?: 0.0).toInt()
                catOf[i] = v.categoryId?.let { cat ->
                    val key = "${v.providerId}:$cat"
                    // The first occurrence of a provider:category pair takes the next free code,
                    // so codes are dense indices into names.
                    catCode.getOrPut(key) { names.add(key); names.size - 1 }
                } ?: -1
            }
            starts[n] = out.size()
            return VodKeys(IntArray(n + 1), out.toByteArray(), starts, years, ratings, catOf, names.toTypedArray())
        }

        @Throws(IOException::class)
        fun load(file: File): VodKeys = DataInputStream(BufferedInputStream(FileInputStream(file), 65536)).use { i ->
            require(i.readInt() == MAGIC_KEYS)
            val n = i.readInt()
            val starts = IntArray(n + 1) { i.readInt() }
            val normStarts = IntArray(n + 1) { i.readInt() }
            val years = IntArray(n); val ratings = IntArray(n); val catOf = IntArray(n)
            for (j in 0 until n) { years[j] = i.readInt(); ratings[j] = i.readInt(); catOf[j] = i.readInt() }
            val norm = ByteArray(i.readInt()); i.readFully(norm)
            val cn = i.readInt(); val names = Array(cn) { i.readUTF() }
            VodKeys(starts, norm, normStarts, years, ratings, catOf, names)
        }
    }
}

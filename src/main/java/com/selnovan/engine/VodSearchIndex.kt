/*
 * Holds VOD items from several lists, each paired with its VodKeys, and answers category filters
 * and ranked text searches over them. An item is addressed by list index L and position i. Search
 * turns that pair into one global index and packs it with ranking fields into a sortable long.
 * After sorting, it decodes each long back to an item, drops repeats by title and year, applies
 * the caller's filter and stops at the limit.
 */
package com.selnovan.engine

class VodSearchIndex
private constructor(private val lists: List<List<VodItem>>, private val keys: List<VodKeys>) {

    private val items: List<VodItem> = JoinedList(lists)

    fun inCategories(catNames: Set<String>): List<VodItem> {
        val out = ArrayList<VodItem>()
        for (L in keys.indices) {
            val k = keys[L]
            // Maps each category slot of this list to whether its name was requested; a catOf
            // value below zero means the item has no category and is skipped.
            val keep = BooleanArray(k.catNames.size) { j -> k.catNames[j] in catNames }
            for (i in 0 until k.size) {
                val c = k.catOf[i]
                if (c >= 0 && keep[c]) out.add(lists[L][i])
            }
        }
        return out
    }

    fun search(query: String, limit: Int, where: (VodItem) -> Boolean): List<VodItem> {
        val norm = SearchIndex.normalize(query)
        if (norm.length < 2) return emptyList()
        val terms = norm.split(' ').filter { it.isNotEmpty() }
        if (terms.isEmpty()) return emptyList()

        val phrase = norm.toByteArray(Charsets.UTF_8)
        val termBytes = terms.map { it.toByteArray(Charsets.UTF_8) }
        val firstTerm = termBytes.first()
        // A purely numeric term may match the item's year instead of its text
        val termYears: List<Int?> =
                terms.map { t -> if (t.all { it.isDigit() }) t.toIntOrNull() else null }

        // Prefix sums of list sizes: with sizes 3 and 5, starts is [0, 3, 8], so list 1's item 2
        // gets global index 5.
        val starts = LongArray(keys.size + 1)
        for (L in keys.indices) starts[L + 1] = starts[L] + keys[L].size
        var packed = LongArray(256)
        var n = 0
        for (L in keys.indices) {
            val K = keys[L]
            for (i in 0 until K.size) {
                val yr = K.years[i]

                var okYear = true
                for (ti in terms.indices) {
                    if (!K.has(i, termBytes[ti])) {
                        // A term missing from the text still passes when it equals the item's
                        // nonzero year, so "1999" matches a 1999 item.
                        if (yr == 0 || termYears[ti] != yr) {
                            okYear = false
                            break
                        }
                    }
                }
                if (!okYear) continue

                val tier = when {
                    K.startsWith(i, phrase) -> 0L
                    K.has(i, firstTerm, true) -> 1L
                    else -> 2L
                }
                // Inverting the clamped rating makes higher-rated items sort earlier under the
                // ascending sort.
                val popInv = 255L - K.ratings[i].coerceIn(0, 255)
                val len = K.titleLength(i).coerceAtMost(0xFFFF).toLong()
                val g = starts[L] + i

                // Sort key: tier, inverted rating, title length, then list and item index
                val key = (tier shl 58) or (popInv shl 50) or (len shl 34) or
                        // The global index fills the low 34 bits, length bits 34–49, inverted
                        // rating bits 50–57 and tier from bit 58.
                        g
                if (n == packed.size) packed = packed.copyOf(n * 2)
                packed[n++] = key
            }
        }
        packed = packed.copyOf(n)
        if (packed.size > 1) packed.sort()

        val out = ArrayList<VodItem>()
        val seen = HashSet<String>()
        for (p in packed) {
            // Masking 34 bits recovers the global index, and walking starts finds the list whose
            // range holds it.
            val g = p and 0x3FFFFFFFFL
            var L = 0
            while (g >= starts[L + 1]) L++
            val i = (g - starts[L]).toInt()
            val K = keys[L]

            val dedupKey = "${K.title(i)}|${K.years[i]}"
            if (dedupKey in seen) continue
            val item = lists[L][i]
            if (where(item)) {
                // Only items that pass the filter are marked seen, so a later duplicate of a
                // rejected item is still tried.
                seen.add(dedupKey)
                out.add(item)
            }
            if (out.size >= limit) break
        }
        return out
    }

    companion object {

        /**
         * Reuses keys a CompactVodList already carries and builds them otherwise.
         */
        fun of(lists: List<List<VodItem>>): VodSearchIndex =
                VodSearchIndex(lists, lists.map { (it as? CompactVodList)?.keys ?: VodKeys.of(it) })
    }
}

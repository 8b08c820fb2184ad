package com.selnovan.engine

import unnamed.JsonBuilder
import unnamed.JsonSupport
import unnamed.Trio

internal val vodJson = JsonSupport.build { configureVodJson(it) }

private fun configureVodJson(jk: JsonBuilder) {
    jk.d = true
    jk.c = true
    jk.g = true
}

/**
 * Splits the actual seasons into groups whose episode counts match the expected headers
 * (number, name, episode count) and renames them. Returns null when they don't line up.
 */
fun alignSeasonNames(
        headers: List<Trio<Int, String?, Int>>,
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

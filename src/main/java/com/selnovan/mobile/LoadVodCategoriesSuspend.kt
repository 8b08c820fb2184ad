/*
 * Collects categories of one kind from all VOD providers, sorted by ProviderOrder, dropping
 * repeats.
 */
package com.selnovan.mobile

import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodKind

internal suspend fun MobileController.fetchVodCategories(kind: VodKind): List<VodCategory> {
    val ordered = vodProviders().sortedWith(ProviderOrder())
    val all = mutableListOf<VodCategory>()
    for (p in ordered) all += app.vodLane(kind).vodCategories(p, kind)
    val seen = HashSet<Triple<Any?, String, VodKind>>()
    val out = mutableListOf<VodCategory>()
    // The key ignores name case and the first one seen wins, so an earlier provider's "Drama"
    // hides a later "drama".
    for (c in all) if (seen.add(Triple(c.lang, c.name.lowercase(), c.kind))) out += c
    return out
}

/*
 * Collapses channels from several providers into one entry per normalized country, name and
 * quality key, keeping the best-ranked provider's channels and attaching one source per provider
 * as alternates. Placeholders and nameless channels skip grouping. The result is ordered by
 * provider rank, then channel number.
 */
package com.selnovan.engine

/** One card per title, providers as fallbacks. */
object ChannelMerger {

    private val nonWord = "[^\\p{L}\\p{N}]+".toRegex()

    fun merge(channels: List<SortedChannel>, providerOrder: List<String>): List<SortedChannel> {
        val providers = channels.map { it.providerId }.distinct()
        // With fewer than two providers nothing can merge, so the input returns unchanged and
        // unsorted.
        if (providers.size < 2) return channels
        val position = providerOrder.withIndex().associate { (i, id) -> id to i }
        // Providers absent from providerOrder rank last.
        fun rank(c: SortedChannel) = position[c.providerId] ?: Int.MAX_VALUE

        // bucket mergeable channels by key; placeholders/nameless pass through untouched
        val merged = mutableListOf<SortedChannel>()
        val passthrough = mutableListOf<SortedChannel>()
        val buckets = linkedMapOf<String, MutableList<SortedChannel>>()
        for (c in channels) {
            if (c.isPlaceholder || c.name.isBlank()) passthrough += c
            else buckets.getOrPut(mergeKey(c)) { mutableListOf() } += c
        }

        for ((_, group) in buckets) {
            val seenProviders = group.map { it.providerId }.distinct()
            if (seenProviders.size < 2) { merged += group; continue }
            val byProvider = group.groupBy { it.providerId }
            // This shadows the parameter; groups are sorted by rank so first() is the primary
            // provider.
            val providerOrder = byProvider.entries.sortedBy { rank(it.value.first()) }
            // only the best-ranked provider's channels stay; the others become sources
            val primary = providerOrder.first().value
            val sources = providerOrder.map { (_, cs) ->
                val best = cs.first()
                ChannelSource(
                    best.providerId,
                    best.streamId,
                    best.directUrl,
                    best.quality,
                )
            }
            // Only the primary's first channel gets alternates; its other channels keep theirs.
            primary.mapIndexed { i, c -> if (i == 0) c.copy(alternates = sources) else c }.forEach { merged += it }
        }

        merged += passthrough

        return merged.sortedWith(
            compareBy({ rank(it) }, { it.number ?: Int.MAX_VALUE })
        )
    }

    fun mergeKey(c: SortedChannel): String {
        val country = c.country?.code ?: "-"
        // Example: "BBC One HD!" becomes "bbconehd", so case and punctuation don't split buckets.
        val name = c.name.lowercase().replace(nonWord, "")
        // A missing country becomes "-" and a missing quality an empty segment.
        return "$country|$name|${c.quality?.name.orEmpty()}"
    }
}

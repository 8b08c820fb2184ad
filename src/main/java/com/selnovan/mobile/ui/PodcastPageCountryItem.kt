/*
 * Draws one country row of a lazy list from the HeaderPair at the given index. It shows the pair's
 * second component as the title and a globe glyph as the fallback. A click goes to a
 * PodcastPageCountryClick built from the pair and the country slot.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.HeaderPair
import unnamed.MutableStateSlot

class PodcastPageCountryItem(
    private val items: List<HeaderPair>,
    private val country: MutableStateSlot
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val p = items[index]
        val label = p.second
        // The handler is remembered per pair, so it is rebuilt only when the pair at this index
        // changes.
        val onClick = remember(p) { PodcastPageCountryClick(p, country) }
        MediaRow(
            title = label,
            fallbackGlyph = "🌍",
            onClick = onClick
        )
    }
}

/*
 * Draws one category row of a lazy list by reading the HeaderPair at the given index. It shows the
 * pair's first component as the title and a tag glyph as the fallback. A click goes to a
 * PodcastPageCategoryClick built from the pair and the category slot.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.HeaderPair
import unnamed.MutableStateSlot

class PodcastPageCategoryItem(
    private val items: List<HeaderPair>,
    private val category: MutableStateSlot
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val p = items[index]
        val label = p.first
        // The handler is remembered per pair, so it is rebuilt only when the pair at this index
        // changes.
        val onClick = remember(p) { PodcastPageCategoryClick(p, category) }
        MediaRow(
            title = label,
            fallbackGlyph = "🏷",
            onClick = onClick
        )
    }
}

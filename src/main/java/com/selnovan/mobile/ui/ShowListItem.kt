/*
 * Draws one podcast row of a lazy list from items at the given index. The row shows title, author,
 * artwork and a mic glyph as the fallback. A check mark from ShowListItemChecks appears at the
 * end, and a click passes the podcast to onOpen.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ShowListItem(
    private val items: List<Podcast>,
    private val onOpen: (Podcast) -> Unit,
    private val followed: List<Podcast>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val podcast = items[index]
        val title = podcast.title
        // A blank or whitespace-only author becomes null, so the row shows no subtitle.
        val subtitle = podcast.author.takeIf { it.isNotBlank() }
        val artworkUrl = podcast.artworkUrl
        val tr = ShowListItemChecks(followed, podcast)
        // Keyed on both onOpen and podcast, so a new callback or a different podcast gives a fresh
        // handler.
        val onClick = remember(onOpen, podcast) { ShowListOpenClick(onOpen, podcast) }
        MediaRow(
            title = title,
            subtitle = subtitle,
            artworkUrl = artworkUrl,
            fallbackGlyph = "🎙",
            trailing = { tr() },
            onClick = onClick
        )
    }
}

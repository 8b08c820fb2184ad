/*
 * Renders one audiobook of a lazy list as a media row. It picks the book by index and builds a
 * subtitle from its details. It shows a checkmark when the book is in mineList, and a click stores
 * the book into opened.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selnovan.engine.Audiobook
import com.selnovan.mobile.formatTime

@Composable
internal fun LazyItemScope.BookRow(
    items: List<Audiobook>,
    index: Int,
    mineList: List<Audiobook>,
    opened: MutableState<Audiobook?>,
) {
    val it = items[index]
        // Blank author or language and a zero duration are dropped, so a book with only a language
        // shows just that, with no separators; durationSecs 90 is passed as 90000 milliseconds.
        val sub = listOfNotNull(
            it.author.takeIf { a -> a.isNotBlank() },
            it.language.takeIf { l -> l.isNotBlank() },
            if (it.durationSecs > 0) formatTime(it.durationSecs * 1000L) else null,
        ).joinToString("  \u00b7  ")
        val isMineCheckmark = @Composable { MineCheckmark(mineList, it) }
        // Keyed on the book, so the same handler instance survives recomposition until the row
        // shows a different book.
        val openAction = remember(it) { BookOpenAction(it, opened) }
        MediaRow(
            title = it.title,
            subtitle = sub,
            coverUrl = it.coverUrl,
            fallbackEmoji = "\uD83D\uDCDA",
            checkmark = isMineCheckmark,
            onClick = openAction,
        )
}

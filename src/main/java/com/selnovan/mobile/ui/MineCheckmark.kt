/*
 * Shows a cyan checkmark when mineList holds a book with the same id, and nothing otherwise, so
 * separately loaded copies also match.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Audiobook

@Composable
internal fun MineCheckmark(mineList: List<Audiobook>, book: Audiobook) {
    if (mineList.any { it.id == book.id }) {
        Text("\u2713",
            color = selnovanCyan, fontSize = 18.sp)
    }
}

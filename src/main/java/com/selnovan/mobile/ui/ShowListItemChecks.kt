/*
 * Draws a cyan check mark when any followed podcast has the same id as this podcast. Otherwise it
 * draws nothing.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class ShowListItemChecks(
    private val followed: List<Podcast>,
    private val podcast: Podcast
) {
    @Composable
    operator fun invoke() {
        // Only ids are compared, so another instance of the same show still matches.
        if (followed.any { it.id == podcast.id }) {
            Text(
                text = "✓",
                color = selnovanCyan,
                fontSize = 18.sp
            )
        }
    }
}

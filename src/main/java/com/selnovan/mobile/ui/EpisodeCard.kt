/*
 * Draws one episode row: a 96dp 16:9 thumbnail that falls back to the series poster when the
 * episode has no image, then a column with the title, a sub-line of duration and watched mark, and
 * a progress bar for episodes that are started but not finished. The RowScope receiver is what
 * lets the column take weight inside the caller's row.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Episode
import com.selnovan.engine.SeriesDetails
import com.selnovan.engine.WatchProgress
import com.selnovan.mobile.episodeName

@Composable
internal fun RowScope.EpisodeCard(ep: Episode, details: SeriesDetails, progress: WatchProgress?) {
    Picture(ep.imageUrl ?: details.posterUrl,
        Modifier.width(96.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)))
    Column(Modifier.weight(1f).padding(start = 12.dp)) {
        // A blank title shows as "Episode 4"; otherwise the number comes first, as "4. " followed
        // by whatever episodeName returns for that title and number.
        Text(if (ep.title.isBlank()) "Episode ${ep.number}" else "${ep.number}. ${episodeName(ep.title, ep.number)}",
            fontSize = 14.sp, fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis, maxLines = 2)
        // Duration is in whole minutes, rounded down, so 5400 s reads "90 min" and 59 s reads "0
        // min"; a null or non-positive duration drops out, and the parts are joined with a dot
        // separator.
        val sub = listOfNotNull(
            ep.durationSecs?.takeIf { it > 0 }?.let { "${it / 60} min" },
            if (progress?.finished == true) "Watched ✓" else null,
        ).joinToString("  ·  ")
        if (sub.isNotBlank()) Text(sub, fontSize = 12.sp, color = textDim)
        // The bar and the "Watched ✓" mark never show together: a finished episode gets the mark,
        // and a started, unfinished one gets the bar.
        if (progress != null && !progress.finished && progress.fraction > 0f) {
            LinearProgressIndicator({ progress.fraction }, color = selnovanCyan,
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp))
        }
    }
}

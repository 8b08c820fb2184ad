/*
 * Draws one tappable tile of a channel row, picked from items by index, and starts live playback
 * through ChannelPlayCallback when tapped. items is the list being drawn, while channels is the
 * list handed to playback. So the playback position is the channel's place in channels, not the
 * tile's index in items.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.SortedChannel
import com.selnovan.mobile.MobileController

class ChannelRowItemContent(
    private val items: List<SortedChannel>,
    private val ctrl: MobileController,
    private val channels: List<SortedChannel>
) {
    // One tile of the channel row: icon with the channel name below it.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an out-of-range index throws.
        val ch = items[index]
        // remember keeps the same callback object across recompositions until ctrl, channels or ch
        // changes, so clickable does not get a new handler on every pass.
        val onClick = remember(ctrl, channels, ch) { ChannelPlayCallback(ctrl, channels, ch) }
        Column(
            Modifier.width(92.dp).clickable(onClick = onClick),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is scaled to fit whole inside a 72 dp square with rounded corners.
            Picture(ch.iconUrl, Modifier.size(72.dp).clip(RoundedCornerShape(14.dp)), ContentScale.Fit)
            // Long names wrap to at most two lines, then end with an ellipsis.
            Text(
                ch.name,
                Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

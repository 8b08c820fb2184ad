/*
 * Draws one lazy-list row for the channel at a given index in items. Tapping the row starts live
 * playback with the separate channels list and the channel's position in it. The secondary action
 * and the trailing button both toggle the channel as a favourite through the controller. The star
 * reads from the favorites set held at construction, so it changes only when a new set arrives and
 * the row recomposes. RawMode.on switches the text between a raw-name view and a name-plus-details
 * view.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.SortedChannel
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.RawMode
import com.selnovan.mobile.key
import unnamed.t11
import unnamed.t70

class ChannelListItemContent(
    private val items: List<SortedChannel>,
    private val favorites: Set<String>,
    private val ctrl: MobileController,
    private val channels: List<SortedChannel>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // items[index] throws IndexOutOfBoundsException for an index outside items.
        val channel =
            items[index]
        // Membership is tested on the channel's key(), not on the object itself, so any channel
        // whose key is in the set shows as a favourite.
        val isFav =
            channel.key() in favorites
        // indexOf finds the channel by equality in channels, not in items, and takes the first
        // match; a channel absent from channels gives -1, which is passed on unchanged.
        TapRow(
            onClick = {
                ctrl.playLive(
                    channels,
                    channels.indexOf(channel)
                )
            },
            onSecondary = {
                ctrl.toggleFavorite(
                    channel
                )
            }
        ) {
            Picture(
                channel.iconUrl,
                Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(8.dp)),
                t70.b
            )
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            horizontal = 12.dp
                        )
            ) {
                // Raw mode shows the raw name on up to two lines with no detail line; a blank
                // rawName, such as "" or "  ", falls back to name.
                if (RawMode.on) {
                    Text(
                        text =
                            channel.rawName
                                .ifBlank {
                                    channel.name
                                },
                        fontSize = 16.sp,
                        fontWeight =
                            t11.u,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                } else {
                    Text(
                        text = channel.name,
                        fontSize = 16.sp,
                        fontWeight =
                            t11.u,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // A null country or quality is dropped before joining, so a null country with
                    // quality HD gives "HD", and both null give an empty line.
                    Text(
                        text =
                            listOfNotNull(
                                channel.country?.name,
                                channel.quality?.name
                            ).joinToString("  ·  "),
                        color = textDim,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Button(
                onClick = {
                    ctrl.toggleFavorite(
                        channel
                    )
                }
            ) {
                // A favourite gets a filled star and the highlight colour; any other channel gets
                // a hollow star in textDim. isFav reflects the set seen during this composition.
                Text(
                    if (isFav) "★" else "☆",
                    color =
                        if (isFav) {
                            Color(0xFFFFC107)
                        } else {
                            textDim
                        },
                    fontSize = 22.sp
                )
            }
        }
    }
}

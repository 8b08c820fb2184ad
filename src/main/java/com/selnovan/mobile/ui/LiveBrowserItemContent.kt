/*
 * Draws one lazy-list row for a group, showing its flag, title, an optional star and its channel
 * count. Tapping the row selects the group in the controller, clears the chip and empties the
 * search text. A secondary action exists only for groups that have a country code, and it toggles
 * that country as a favourite.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.selnovan.mobile.Group
import com.selnovan.mobile.MobileController
import unnamed.n00

class LiveBrowserItemContent(
    private val items: List<Group>,
    private val selected: Group?,
    private val ctrl: MobileController,
    private val query: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val group =
            items[index]
        // Highlighted only while no search of two or more characters is active
        val active =
            group.key ==
                selected?.key &&
                query.value.length < 2
        // Emptying the query after the selection drops its length to 0, so the new group meets the
        // highlight condition on the next composition. A group without a country code yields a
        // null onSecondary, so TapRow gets no secondary action.
        TapRow(
            onClick = {
                ctrl.setLiveGroupKey(
                    group.key
                )
                ctrl.setLiveChip(
                    null
                )
                query.value = ""
            },
            onSecondary =
                group.countryCode?.let {
                    {
                        ctrl
                            .toggleFavoriteCountry(
                                it
                            )
                    }
                }
        ) {
            // A missing flag leaves a leading space, which trim then removes: a null flag with the
            // title News gives "News".
            Text(
                "${group.flag ?: ""} ${group.title}".trim(),
                modifier = Modifier.weight(1f),
                color =
                    if (active) selnovanCyan else n00.c,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A starred group reads like "★ 12" and any other group like "12", where the number is
            // the group's channel count.
            Text(
                "${
                    if (group.starred) {
                        "★ "
                    } else {
                        ""
                    }
                }${group.channels.size}",
                color = textDim,
                fontSize = 12.sp
            )
        }
    }
}

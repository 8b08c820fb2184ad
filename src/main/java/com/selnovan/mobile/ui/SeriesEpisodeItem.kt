/*
 * Renders one series episode as a tappable row. It builds the episode's watch key from the
 * provider id and episode id, and uses that key both to look up progress in the profile and to
 * find the episode's position in the full watch list. Tapping starts ctrl.watch over that list
 * from this episode.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnovan.engine.Episode
import com.selnovan.engine.Profile
import com.selnovan.engine.SeriesDetails
import com.selnovan.engine.VodItem
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.WatchTarget

@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.SeriesEpisodeItem(
    items: List<Episode>,
    index: Int,
    item: VodItem,
    profile: Profile,
    all: List<WatchTarget>,
    ctrl: MobileController,
    details: SeriesDetails,
) {
    val ep = items[index]
    val key = WatchTarget.episodeKey(item.providerId, ep.id)
    val progress = profile.progressFor(key)
    // Position of this episode in the full watch list; -1 if it isn't there.
    val startIndex = all.indexOfFirst { it.key == key }
    // The tap does nothing when the episode is absent from all, because indexOfFirst then gives
    // -1.
    TapRow(Modifier.padding(horizontal = 16.dp, vertical = 3.dp), onTap = {
        if (startIndex >= 0) ctrl.watch(all, startIndex)
    }) { EpisodeCard(ep, details, progress) }
}

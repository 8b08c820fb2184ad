/*
 * Renders the programme guide tab. GuideScreen loads data in two stages: first the channel
 * catalogue through controller.ensureCatalog, then the programme data through ensureGuide, with a
 * loading or message screen shown until both are ready. GuideBrowser narrows the catalogue by the
 * profile's kids rules and the language and country choice. It keeps only channels whose epg id is
 * found in their own provider's guide store, and groups them by country. A search of two or more
 * characters replaces the country chips. Each row shows the current and next programme from
 * programsOf and expands to a schedule with a Watch button.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.GuideProgram
import com.selnovan.engine.GuideStore
import com.selnovan.engine.SortedCatalog
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.rules
import com.selnovan.engine.tidyPrograms
import com.selnovan.mobile.CatalogState
import com.selnovan.mobile.GroupMode
import com.selnovan.mobile.GuideState
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.BrowseKt.buildGroups
import com.selnovan.mobile.PlaybackKt.key
import com.selnovan.mobile.BrowseKt.narrowChannels
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Picks what to show from controller.catalogState, and only inside the Ready branch from
 * controller.guideState, so the guide is never requested before a catalogue exists.
 */
@Composable
fun GuideScreen(controller: MobileController) {
    val catalog = controller.catalogState
    when (catalog) {
        CatalogState.Idle -> {
            // Keyed on Unit, so the catalogue load starts once when the Idle branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) { controller.ensureCatalog() }
            Loading("Loading...")
        }
        is CatalogState.Loading -> Loading(catalog.text)
        is CatalogState.Error -> {
            // With no providers configured, setup guidance replaces the error text and no retry
            // button is offered.
            if (controller.config.providers.isEmpty()) {
                Message("No online source yet. Add one in the Live TV tab.")
            } else {
                Message(catalog.message, "Try again") { controller.ensureCatalog() }
            }
        }
        is CatalogState.Ready -> {
            // Start loading the programme data once a catalogue is available.
            LaunchedEffect(catalog) { controller.ensureGuide() }
            // Reading guideState here ties each guide state's loading, message or browser screen
            // to a Ready catalogue.
            when (val guide = controller.guideState) {
                GuideState.Idle.INSTANCE -> Loading("Opening the guide...")
                is GuideState.Loading -> Loading(guide.text)
                is GuideState.Message -> Message(guide.text)
                is GuideState.Ready -> GuideBrowser(controller, catalog, guide)
            }
        }
    }
}

/**
 * The guide: a country selector and a search box above the channel list, where each
 * channel opens to its upcoming programmes.
 *
 * Only channels that actually have programme data are shown.
 */
@Composable
private fun GuideBrowser(controller: MobileController, ready: CatalogState.Ready, guide: GuideState.Ready) {
    // Without an active profile nothing is drawn, because the filtering, favourites and grouping
    // below all read from it.
    val profile = controller.profile ?: return
    val languages = controller.config.iptvLanguages
    // Apply the profile's kids restrictions to the catalogue.
    val kids = remember(ready.catalog, profile.blocks, profile.kind, profile.kidsPreset) {
        profile.rules().apply(ready.catalog)
    }
    val visible = remember(
        kids, profile.favorites, profile.favoriteCountries, languages, guide,
    ) {
        // Channels that pass the language and country choice and have programme data.
        narrowChannels(kids.channels, profile, languages)
            .filter { ch ->
                val epg = ch.epgId
                // A missing store gives null, which is not true, so a channel whose provider has
                // no store is dropped just like one with a blank epg id.
                !epg.isNullOrBlank() && guide.stores[ch.providerId]?.has(epg) == true
            }
    }

    // Only the visible channels are grouped, by country, and the groups are rebuilt when those
    // channels or the favourite countries change.
    val groups = remember(visible, profile.favoriteCountries) {
        buildGroups(SortedCatalog(emptyList(), visible), GroupMode.COUNTRY, profile, emptySet())
    }
    // The group key kept in the controller may no longer match after filters change, in which case
    // the first group is used; chosen is null only when there are no groups.
    val chosen = groups.firstOrNull { it.key == controller.guideGroupKey } ?: groups.firstOrNull()
    // Holds the key of the single expanded row; null means every row is collapsed.
    var openChannel by remember { mutableStateOf<String?>(null) }
    var query by remember { mutableStateOf("") }

    // Current time in epoch seconds, shared by the search window, the programme lists and the
    // progress bars.
    val now = System.currentTimeMillis() / 1000
    // Search results are name matches followed by programme matches, with duplicates removed by
    // channel key and the total capped at 200.
    val displayed = remember(chosen, query, visible) {
        // A query under two characters after trimming shows the chosen group instead, so "a "
        // shows the group, not results.
        if (query.trim().length >= 2) {
            // Lowercased once so name matching is case-insensitive; the query is matched as one
            // string, not split into words.
            val terms = query.trim().lowercase()
            val byTitle = visible.filter { it.name.lowercase().contains(terms) }
            // Each store's hits become "providerId|lowercased channel id" keys, so a hit only
            // matches channels from the same provider.
            val byProgramme = buildSet {
                guide.stores.forEach { (providerId, store) ->
                    store.search(terms, now - 3600, 150).forEach { hit ->
                        add("$providerId|${hit.channelId.lowercase()}")
                    }
                }
            }
            // The key is rebuilt the same way from each visible channel, with a null epg id turned
            // into an empty string.
            val programmed = visible.filter {
                "${it.providerId}|${(it.epgId ?: "").lowercase()}" in byProgramme
            }
            (byTitle + programmed).distinctBy(::key).take(200)
        } else {
            // Without a search, the chosen group's channels are shown, deduplicated by key, or
            // nothing when there is no group.
            chosen?.channels?.distinctBy(::key) ?: emptyList()
        }
    }

    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(8.dp))
        SearchBox(query, { query = it }, "Search channels and programmes")
        Spacer(Modifier.height(8.dp))

        // Chips are hidden during a search because results come from every country group.
        if (query.trim().length < 2) {
            // A label is the flag and title trimmed, so a missing flag leaves no leading space;
            // choosing a chip saves the key in the controller and collapses any open row.
            ChipRow(
                groups.map { it.key to "${it.flag ?: ""} ${it.title}".trim() },
                chosen?.key,
            ) { controller.guideGroupKey = it; openChannel = null }
            Spacer(Modifier.height(8.dp))
        }

        if (displayed.isEmpty()) {
            // Tells the two empty causes apart: whether any kids-filtered channel has guide data
            // at all, ignoring the language and country choice.
            val anyGuide = remember(kids, guide) {
                kids.channels.any {
                    val epg = it.epgId
                    !epg.isNullOrBlank() && guide.stores[it.providerId]?.has(epg) == true
                }
            }
            Message(
                if (query.isBlank()) {
                    if (anyGuide) {
                        "Your language and country choice hides every channel that " +
                            "has a guide. Change it in Settings > My languages."
                    } else {
                        "The guide loaded, but none of your provider's channels " +
                            "match it. This is a provider problem, not the app."
                    }
                } else {
                    "Nothing found."
                },
            )
        } else {
        LazyColumn(
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Rows are keyed by channel key so expansion and the remembered programme lists follow
            // the channel when the list changes.
            items(displayed, key = { item -> key(item) }) { ch ->
                val store = guide.stores[ch.providerId]
                // now is not a remember key, so the list stays as computed until the channel, its
                // store or the guide build time changes.
                val programs = remember(key(ch), store, guide.builtAtMs) {
                    if (store == null) {
                        emptyList()
                    } else {
                        programsOf(store, ch, now)
                    }
                }
                // Intervals are half-open: a programme running 20:00 to 21:00 is current at
                // 20:59:59 but not at 21:00:00.
                val current = programs.firstOrNull { now >= it.startSec && now < it.endSec }
                // Upcoming items start at or after the current programme's end, or after now when
                // nothing is airing, so items overlapping the current one are left out.
                val next = programs.filter { it.startSec >= (current?.endSec ?: now) }
                val expanded = openChannel == key(ch)

                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Panel)) {
                    // Only one key is held, so opening a row closes whichever row was open before.
                    TapRow(onClick = { openChannel = if (expanded) null else key(ch) }) {
                        Picture(ch.iconUrl, Modifier.size(42.dp).clip(RoundedCornerShape(8.dp)), ContentScale.Fit)
                        Column(Modifier.weight(1f).padding(start = 12.dp)) {
                            Text(
                                ch.name,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            if (current != null) {
                                Text(
                                    "${clock(current.startSec)}  ${current.title}",
                                    fontSize = 13.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                LinearProgressIndicator(
                                    progress = { current.progress(now) },
                                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                                    color = SelnovanCyan,
                                )
                            } else {
                                Text("No programme information right now", color = TextDim, fontSize = 12.sp)
                            }
                            next.firstOrNull()?.let {
                                Text(
                                    "${clock(it.startSec)}  ${it.title}",
                                    color = TextDim,
                                    fontSize = 12.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                    }
                    if (expanded) {
                        Column(Modifier.padding(horizontal = 14.dp, vertical = 8.dp)) {
                            // The description block and its spacer appear only when the current
                            // programme has a non-blank description.
                            current?.description?.takeIf { it.isNotBlank() }?.let {
                                Text(
                                    it,
                                    color = Color.White.copy(alpha = 0.8f),
                                    fontSize = 13.sp,
                                    maxLines = 6,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                Spacer(Modifier.height(8.dp))
                            }
                            // Shows at most eight upcoming items; since programsOf keeps twelve
                            // including the current one, fewer may be left.
                            next.take(8).forEach {
                                Row(Modifier.padding(vertical = 2.dp)) {
                                    Text(clock(it.startSec), Modifier.width(52.dp), color = SelnovanCyan, fontSize = 13.sp)
                                    Text(it.title, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                }
                            }
                            Spacer(Modifier.height(8.dp))
                            // The controller receives the whole displayed list together with this
                            // channel's position in it, found by indexOf.
                            TextButton(
                                onClick = { controller.playLive(displayed, displayed.indexOf(ch)) },
                                modifier = Modifier.heightIn(min = 44.dp),
                            ) { Text("Watch") }
                        }
                    }
                }
            }
        }
        }
    }
}

/**
 * Returns an empty list for a channel without an epg id; the ended-programme filter runs after
 * tidyPrograms, so it sees the tidied list.
 */
private fun programsOf(
    store: GuideStore,
    channel: SortedChannel,
    now: Long,
): List<GuideProgram> {
    val epg = channel.epgId ?: return emptyList()
    // Programmes from three hours back that have not ended yet, at most twelve.
    return tidyPrograms(store.programs(epg, now - 3 * 3600))
        .filter { it.endSec > now }
        .take(12)
}

/**
 * A 24-hour hour:minute pattern, shared by every call to clock.
 */
private val timeFmt = DateTimeFormatter.ofPattern("HH:mm")
/**
 * Converts epoch seconds to wall-clock time in the device's default zone, so the same programme
 * shows a different hour when that zone changes.
 */
private fun clock(sec: Long): String =
    Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).format(timeFmt)

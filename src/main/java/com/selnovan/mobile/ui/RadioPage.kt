/*
 * Builds the radio screen in Compose. RadioPage keeps the tab, the picked genre or country, the
 * search text and a reload counter in remembered state, then shows either a group list or a
 * station list. Both lists load on the IO dispatcher inside produceState, which restarts whenever
 * one of its keys changes. Both render through ListState, which also shows an error message when
 * loading fails. Raising the reload counter is the retry path because it is a key of both loaders.
 * Tapping a station gives the controller the whole visible list, as WatchTargets, plus the tapped
 * index.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.RadioBrowser
import com.selnovan.engine.RadioGroup
import com.selnovan.engine.RadioStation
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.WatchTarget
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** Genre / country list. Countries are narrowed to those of the radio languages;
 * when that yields no countries, every country is shown. Genres are not filtered. */
@Composable
private fun GroupList(countries: Boolean, langs: Set<String>, loadCount: Int, onLoad: () -> Unit, onPick: (RadioGroup) -> Unit) {
    val state by produceState<PLoad<List<RadioGroup>>>(PLoad.Loading, countries, langs, loadCount) {
        // Resetting to Loading first matters on restarts, or the previous list would stay on
        // screen until the new result arrived.
        value = PLoad.Loading
        value = try {
            PLoad.Ok(withContext(Dispatchers.IO) {
                if (!countries) RadioBrowser.genres()
                else {
                    val allowed = ContentLanguages.countriesOf(langs)
                    val all = RadioBrowser.countries()
                    // For example, allowed {"DE","AT"} keeps only the groups whose key is one of
                    // those two codes.
                    if (allowed.isEmpty()) all else all.filter { allowed.contains(it.key) }
                }
            })
        } catch (e: CancellationException) { throw e
        } catch (_: Exception) { PLoad.Err("Could not load the list.\nCheck the internet connection.") }
    }
    // onLoad is handed to ListState as the retry action, and an empty list shows the given text.
    ListState(state, "Nothing here.", onLoad) { groups ->
        items(groups, key = { it.key }) { g ->
            MediaRow(
                title = g.label, leadIcon = if (countries) "🌍" else "🎶",
                trailing = { Text(g.count.toString(), color = TextDim, fontSize = 12.sp) },
                onClick = { onPick(g) },
            )
        }
    }
}

@Composable
fun RadioPage(c: MobileController) {
    var tab by remember { mutableStateOf(RadioTab.POPULAR) }
    var group by remember { mutableStateOf<RadioGroup?>(null) }   // drill-down: genre / country
    var query by remember { mutableStateOf("") }
    // Typing only changes query. A load starts only when Search copies the trimmed text into
    // doSearch, because doSearch, not query, is a key of the station loader.
    var doSearch by remember { mutableStateOf("") }
    var reload by remember { mutableIntStateOf(0) }               // bumped to reload the list
    val langs = c.config.radioLanguages
    LanguagesGate(c)

    // Back first leaves a genre or country drill-down, and only closes the page by clearing c.page
    // when no group is open.
    fun back() { if (group != null) group = null else c.page = null }

    PageScaffold(title = "Radio", onBack = { back() }, subtitle = "Free stations from all over the world") {
        LanguageLine(c, c.config.languagesRadio)
        // Switching tabs clears group, so a genre picked earlier is not carried over to the
        // countries tab.
        ChipRow(RadioTab.entries.map { it.name to it.label }, tab.name, onSelect = {
            tab = RadioTab.valueOf(it); group = null
        })
        Spacer(Modifier.height(8.dp))
        if (tab == RadioTab.SEARCH) {
            SearchLine(query, { query = it }, "Station name", { doSearch = query.trim() })
            Spacer(Modifier.height(6.dp))
        }

        // Genres / countries are a two-step flow: the group list first, stations after.
        if ((tab == RadioTab.COUNTRIES || tab == RadioTab.GENRES) && group == null) {
            GroupList(tab == RadioTab.COUNTRIES, langs, reload, { reload++ }) { group = it }
            // Returning here skips the station list until a group is chosen.
            return@PageScaffold
        }
        StationList(c, tab, group, langs, doSearch, reload) { reload++ }
    }
}

@Composable
private fun StationList(
    c: MobileController, tab: RadioTab, group: RadioGroup?, langs: Set<String>,
    doSearch: String, reload: Int, onReload: () -> Unit,
) {
    val favorites = c.config.radioFavorites
    // Favourites are a key only on the favourites tab, so tapping a heart on another tab does not
    // reload that list.
    val state by produceState<PLoad<List<RadioStation>>>(
        PLoad.Loading, tab, group?.key, langs, doSearch, reload,
        if (tab == RadioTab.FAVOURITES) favorites else null,
    ) {
        value = PLoad.Loading
        value = try {
            PLoad.Ok(withContext(Dispatchers.IO) {
                when (tab) {
                    RadioTab.FAVOURITES -> favorites
                    RadioTab.SEARCH ->
                        if (doSearch.isBlank()) emptyList() else RadioBrowser.search(name = doSearch)
                    RadioTab.COUNTRIES -> RadioBrowser.search(countryCode = group?.key ?: "")
                    RadioTab.GENRES ->
                        if (langs.isNotEmpty()) RadioBrowser.searchLanguages(langs, group?.key ?: "")
                        else RadioBrowser.search(tag = group?.key ?: "")
                    RadioTab.POPULAR ->
                        if (langs.isNotEmpty()) RadioBrowser.searchLanguages(langs)
                        else {
                            // Popular starts with the device's country, then world-wide by votes.
                            val local = Locale.getDefault().country
                            // The default locale's country, such as "DE", is used only when it has
                            // two letters. If it doesn't, or its search returns nothing, the most
                            // voted stations are loaded instead.
                            val byCountry = if (local.length == 2) RadioBrowser.search(countryCode = local)
                                            else emptyList()
                            byCountry.ifEmpty { RadioBrowser.search(order = "votes") }
                        }
                }
            })
        } catch (e: CancellationException) { throw e
        } catch (_: Exception) { PLoad.Err("Could not load the stations.\nCheck the internet connection.") }
    }
    // Only the search tab tells apart "nothing typed yet" from "no match".
    val empty = when (tab) {
        RadioTab.FAVOURITES -> "No favourite stations yet.\nTap the heart next to a station to keep it here."
        RadioTab.SEARCH -> if (doSearch.isBlank()) "Type a station name and tap Search." else "No station found for \"$doSearch\"."
        else -> "No stations here."
    }
    // This is compared with the same "radio:" key that target builds, to mark the row that is
    // playing.
    val playing = c.playback.audio?.key
    ListState(state, empty, onReload) { stations ->
        items(stations, key = { it.id }) { st ->
            val fav = favorites.any { it.id == st.id }
            // Country "France", tags [jazz, blues, soul] and bitrate 128 give "France  ·  jazz,
            // blues  ·  128 kbps". Blank parts and a zero bitrate are left out.
            val sub = listOfNotNull(
                st.country.takeIf { it.isNotBlank() },
                st.tags.take(2).joinToString(", ").takeIf { it.isNotBlank() },
                if (st.bitrate > 0) "${st.bitrate} kbps" else null,
            ).joinToString("  ·  ")
            MediaRow(
                title = st.name, subtitle = sub, coverUrl = st.logoUrl, leadIcon = "📻",
                playing = playing == "radio:${st.id}",
                trailing = {
                    Button({ c.toggleRadioFavorite(st) }) {
                        Text(if (fav) "♥" else "♡", color = if (fav) Danger else TextDim, fontSize = 22.sp)
                    }
                },
                onClick = { c.playAudio(stations.map { target(it) }, stations.indexOf(st)) },
            )
        }
    }
}

/**
 * The key "radio:<id>" must match the check used for the playing row. The station's stream url is
 * passed as the last argument.
 */
private fun target(st: RadioStation) = WatchTarget(
    "radio:${st.id}", st.name, st.country, st.logoUrl, "radio", "", "", "", "", 0, 0, 0L,
    st.url,
)

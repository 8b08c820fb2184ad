/*
 * Renders the movie or series browser for one VodKind and the detail page for a chosen item, with
 * MobileController supplying the data. VodScreen loads the categories (cache first, then a load
 * with retry). VodBrowser then builds chips from favourites, the server's trending and top-rated
 * lists and the language groups, and shows one category's items, a group's newest items from the
 * search index, or a list as a poster grid. A search of two or more characters replaces all of
 * this with index results. The selected group and category for each kind are kept in the
 * controller's vodGroupKey and vodCategoryKey maps rather than in composition state.
 */
package com.selnovan.mobile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Episode
import com.selnovan.engine.MovieDetails
import com.selnovan.engine.Profile
import com.selnovan.engine.SeriesDetails
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.VodNames
import com.selnovan.engine.VodOrder
import com.selnovan.engine.WatchProgress
import com.selnovan.engine.allowsVodCategory
import com.selnovan.engine.allowsVodItem
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.MobileControllerKt.trustedRating
import com.selnovan.mobile.PlaybackKt.episodeName
import com.selnovan.mobile.RawMode
import com.selnovan.mobile.VodIndexState
import com.selnovan.mobile.WatchTarget
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Movies and series: the browser of one kind (VodScreen) and the detail page that opens over it
// (VodDetailScreen). The detail page is whatever the controller holds in vodDetail.

/** Group chip of the profile's favourites. */
private const val FAVORITES = "fav"

/** Group chips of the server's lists; the rest after the prefix is the list name. */
private const val LIST = "list:"

/** Category chip that shows every category of the group, newest first, from the search index. */
private const val ALL = ""

@Composable
fun VodScreen(controller: MobileController, kind: VodKind) {
    // Without an active profile nothing renders, because filtering, favourites and progress all
    // read it.
    val profile = controller.profile ?: return
    // With no providers at all, the user is sent to the Live TV tab. With providers but none
    // usable here, the message explains that playlist links lack a login.
    if (controller.vodProviders().isEmpty()) {
        Message(
            if (controller.config.providers.isEmpty()) "No online source yet. Add one in the Live TV tab."
            else "Movies and series need a provider with an account login. Playlist links have none.",
        )
        return
    }
    // Categories already in the controller's cache show at once; a retry bumps the attempt.
    var attempt by remember(kind) { mutableIntStateOf(0) }
    // Keying remember on kind resets this state when switching between movies and series. The
    // initial value is the cached list when the controller has one, otherwise Loading.
    var categories by remember(kind) {
        mutableStateOf<PLoad<List<VodCategory>>>(controller.cachedVodCategories(kind)?.let { PLoad.Ok(it) } ?: PLoad.Loading)
    }
    // This runs on first composition and again whenever kind or attempt changes. The early return
    // keeps a cached or already loaded list from being fetched again.
    LaunchedEffect(kind, attempt) {
        if (categories is PLoad.Ok) return@LaunchedEffect
        // CancellationException is rethrown, so changing kind or leaving the screen cancels the
        // load instead of showing it as an error. Any other exception becomes an Err with the
        // controller's friendly text.
        categories = try {
            PLoad.Ok(controller.loadVodCategories(kind))
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { PLoad.Err(MobileController.friendly(e)) }
    }
    // The query is also keyed on kind, so switching between movies and series clears the search.
    var query by remember(kind) { mutableStateOf("") }

    Column(Modifier.fillMaxSize()) {
        GapV(8.dp)
        SearchBox(query, { query = it }, "Search")
        GapV(8.dp)
        // Search starts at two characters and covers the whole index of this kind.
        if (query.trim().length >= 2) {
            // return@Column skips the chips and category content below. A query such as " a "
            // trims to one character and still shows the categories.
            VodSearch(controller, kind, profile, query.trim())
            return@Column
        }
        when (val load = categories) {
            PLoad.Loading -> Loading("Downloading the categories...")
            is PLoad.Err -> Message(load.message, "Try again") {
                // State goes back to Loading before attempt is bumped, because the effect returns
                // early only on Ok. The spinner shows while the retry runs.
                categories = PLoad.Loading
                attempt++
            }
            is PLoad.Ok -> VodBrowser(controller, kind, profile, load.value)
        }
    }
}

@Composable
private fun VodBrowser(controller: MobileController, kind: VodKind, profile: Profile, all: List<VodCategory>) {
    // The remember keys are exactly the profile fields the filter depends on, so a change to
    // blocks, kind, kids preset or blocked languages refilters. The groups are rebuilt only when
    // the allowed list changes.
    val allowed = remember(all, profile.blocks, profile.kind, profile.kidsPreset, profile.vodBlockedLangs) {
        all.filter { profile.allowsVodCategory(it) }
    }
    val groups = remember(allowed) { VodNames.INSTANCE.groups(allowed) }
    // This is null unless the index for this kind is Ready; Building and Failed both count as not
    // ready here.
    val index = controller.vodIndex[kind] as? VodIndexState.Ready
    // The server's lists are matched against the index, so they are asked for once it is ready.
    LaunchedEffect(kind, index != null) {
        if (index != null) {
            controller.ensureList(kind, "trending")
            controller.ensureList(kind, "top_rated")
        }
    }
    // Favourites of every kind are stored together; matching the tag keeps only this kind's.
    val favorites = profile.vodFavorites.filter { it.kind == kind.tag }
    // A server list gets a chip only once its entry in vodLists is non-null.
    val lists = listOf("trending" to "Trending", "top_rated" to "Top rated")
        .filter { controller.vodLists[controller.vodListKey(kind, it.first)] != null }
    // Chip order is Favourites (only when there are any), then loaded server lists keyed like
    // "list:trending", then the language groups.
    val chips = (if (favorites.isNotEmpty()) listOf(FAVORITES to "★ Favourites") else emptyList()) +
        lists.map { LIST + it.first to it.second } +
        groups.map { it.key to it.title }
    // A saved key that is no longer offered falls back to the first language group.
    val groupKey = controller.vodGroupKey[kind]?.takeIf { k -> chips.any { it.first == k } }
        ?: groups.firstOrNull()?.key ?: chips.firstOrNull()?.first
    // Picking a chip saves it for this kind and clears the saved category, so the new group opens
    // at its default category.
    ChipRow(chips, groupKey) {
        controller.vodGroupKey[kind] = it
        controller.vodCategoryKey.remove(kind)
    }
    GapV(6.dp)
    when {
        // groupKey is null only when no chips exist at all.
        groupKey == null -> RebuildMessage(controller, "Nothing here.\nThe full list may be incomplete.")
        groupKey == FAVORITES -> PosterGrid(controller, favorites.map { it.toItem() })
        // The prefix is stripped to find the list. For example, "list:top_rated" reads vodLists
        // under vodListKey(kind, "top_rated"). Its items pass the same profile filter as category
        // items.
        groupKey.startsWith(LIST) ->
            PosterGrid(controller, controller.vodLists[controller.vodListKey(kind, groupKey.removePrefix(LIST))].orEmpty()
                .filter { profile.allowsVodItem(it) })
        else -> {
            // In this branch groupKey is one of the offered group keys, so first finds its group.
            val group = groups.first { it.key == groupKey }
            // The first category is shown until another chip is picked; "All" needs the index.
            val categoryKey = controller.vodCategoryKey[kind]
                ?.takeIf { k -> k == ALL || group.categories.any { it.key == k } }
                ?: group.categories.firstOrNull()?.key ?: ALL
            // The All chip always leads the row, ahead of the group's categories.
            ChipRow(listOf(ALL to "All") + group.categories.map { it.key to it.name }, categoryKey) {
                controller.vodCategoryKey[kind] = it
            }
            GapV(6.dp)
            // All reads from the search index through GroupNewest; any other chip loads a single
            // category through CategoryItems.
            if (categoryKey == ALL) {
                GroupNewest(controller, kind, profile, group.categories)
            } else {
                // first succeeds here because any key other than ALL was checked against
                // group.categories. An empty group falls back to ALL, which the branch above
                // handles.
                CategoryItems(controller, profile, group.categories.first { it.key == categoryKey })
            }
        }
    }
}

/** One category's items, loaded through the controller (and its cache). */
@Composable
private fun CategoryItems(controller: MobileController, profile: Profile, category: VodCategory) {
    var attempt by remember(category.key) { mutableIntStateOf(0) }
    // Keying on category.key makes a newly picked category start fresh, from its cached items if
    // there are any.
    var load by remember(category.key) {
        mutableStateOf<PLoad<List<VodItem>>>(controller.cachedVodItems(category)?.let { PLoad.Ok(it) } ?: PLoad.Loading)
    }
    // This is the same pattern as the category load: skip when already Ok, rethrow cancellation,
    // and turn any other failure into Err.
    LaunchedEffect(category.key, attempt) {
        if (load is PLoad.Ok) return@LaunchedEffect
        load = try {
            PLoad.Ok(controller.loadVodItems(category))
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { PLoad.Err(MobileController.friendly(e)) }
    }
    when (val l = load) {
        PLoad.Loading -> Loading("Loading...")
        is PLoad.Err -> Message(l.message, "Try again") {
            load = PLoad.Loading
            attempt++
        }
        is PLoad.Ok -> PosterGrid(controller, l.value.filter { profile.allowsVodItem(it) })
    }
}

/** Every category of a language group, newest first, from the kind's search index. */
@Composable
private fun GroupNewest(controller: MobileController, kind: VodKind, profile: Profile, categories: List<VodCategory>) {
    // The index state decides what shows; null means no index state exists yet for this kind.
    when (val st = controller.vodIndex[kind]) {
        is VodIndexState.Ready -> {
            // The index knows categories as "providerId:categoryId".
            val wanted = remember(categories) { categories.map { "${it.providerId}:${it.id}" }.toSet() }
            // produceState restarts when the Ready state or the wanted set changes. The sort runs
            // on Dispatchers.Default, and null means not yet computed.
            val items by produceState<List<VodItem>?>(null, st, wanted) {
                value = withContext(Dispatchers.Default) { newestWantedItems(st, wanted) }
            }
            val shown = items
            // The profile filter is applied after the sort, on every recomposition.
            if (shown == null) Loading("Loading...")
            else PosterGrid(controller, shown.filter { profile.allowsVodItem(it) })
        }
        is VodIndexState.Building -> Loading(st.text)
        is VodIndexState.Failed -> Message(st.message, "Try again") { controller.ensureVodIndex(kind) }
        null -> {
            // Keying on kind means ensureVodIndex is asked for once per kind while this branch
            // shows.
            LaunchedEffect(kind) { controller.ensureVodIndex(kind) }
            Loading("The full list is prepared once (about a minute), then it is instant.")
        }
    }
}

/** Items of the wanted categories, newest first. */
private fun newestWantedItems(st: VodIndexState, wanted: Set<String>) =
    VodOrder.newestFirst(
        (st as VodIndexState.Ready).search.inCategories(wanted),
    )

@Composable
private fun VodSearch(controller: MobileController, kind: VodKind, profile: Profile, query: String) {
    // The index is requested as soon as a search shows. The effect is keyed on kind only, so
    // typing does not request it again.
    LaunchedEffect(kind) { controller.ensureVodIndex(kind) }
    when (val st = controller.vodIndex[kind]) {
        is VodIndexState.Ready -> {
            // Because query and profile are keys, each new query restarts the search and cancels
            // the previous run. Results are capped at 300, with the profile filter passed in as
            // the predicate.
            val results by produceState<List<VodItem>?>(null, st, query, profile) {
                value = withContext(Dispatchers.Default) { st.search.search(query, 300) { profile.allowsVodItem(it) } }
            }
            val shown = results
            when {
                // The not-yet-computed state (null) is told apart from an empty result, so
                // "Nothing found." appears only after the search finishes.
                shown == null -> Loading("Loading...")
                shown.isEmpty() -> Message("Nothing found.")
                else -> PosterGrid(controller, shown)
            }
        }
        is VodIndexState.Building -> Loading(st.text)
        is VodIndexState.Failed -> Message(st.message, "Try again") { controller.ensureVodIndex(kind) }
        // The effect above has already asked for the index; until a state appears, a plain loading
        // text shows.
        null -> Loading("Preparing search...")
    }
}

@Composable
private fun RebuildMessage(controller: MobileController, text: String) {
    // After an empty result, the only action offered is controller.rebuildVodLists.
    Message(text, "Rebuild the list") { controller.rebuildVodLists() }
}

@Composable
private fun PosterGrid(controller: MobileController, items: List<VodItem>) {
    // Lazy keys must be distinct, so repeats of one item show once.
    val distinct = remember(items) { items.distinctBy { it.key } }
    // Every empty source, whether a category, a list, favourites or group newest, shows the same
    // rebuild prompt.
    if (distinct.isEmpty()) {
        RebuildMessage(controller, "Nothing here.\nThe full list may be incomplete.")
        return
    }
    LazyVerticalGrid(
        GridCells.Adaptive(110.dp),
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Stable item keys let the grid keep each cell's state when the list changes.
        items(distinct, key = { it.key }) { item -> PosterGridCell(controller, item) }
    }
}

@Composable
private fun PosterGridCell(ctrl: MobileController, item: VodItem) {
    // Tapping stores the item in vodDetail, which opens the detail page for it.
    Column(Modifier.clickable { ctrl.vodDetail = item }) {
        Picture(item.posterUrl, Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp)))
        // The raw name is shown only when RawMode is on and the raw name is not blank; otherwise
        // the title is shown.
        Text(if (RawMode.INSTANCE.on && item.rawName.isNotBlank()) item.rawName else item.title,
            fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp),
            overflow = TextOverflow.Ellipsis, maxLines = 2)
        // Sub-line: year and trusted rating, whichever are present.
        val sub = listOfNotNull(item.year?.toString(),
            trustedRating(item)?.let { "★ %.1f".format(it.toDouble()) }).joinToString("  ")
        if (sub.isNotBlank()) {
            Text(sub, fontSize = 11.sp, color = textDim)
        }
    }
}

// ─── Detail ──────────────────────────────────────────────────────────────────

@Composable
fun VodDetailScreen(controller: MobileController, detail: VodItem) {
    // A single close action serves both the system back gesture and the Back button.
    val close = { controller.vodDetail = null }
    BackHandler(onBack = close)
    // This is false when there is no profile.
    val favorite = controller.profile?.isVodFavorite(detail.key) == true
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(start = 4.dp, top = 6.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(close) { Text("‹ Back", fontSize = 16.sp) }
            Spacer(Modifier.weight(1f))
            TextButton({ controller.toggleVodFavorite(detail) }) {
                Text(if (favorite) "★ Favourite" else "☆ Favourite", color = if (favorite) SelnovanCyan else TextDim)
            }
        }
        if (detail.kind == VodKind.SERIES) SeriesDetail(controller, detail) else MovieDetail(controller, detail)
    }
}

/** Poster beside title and facts, shared by movies and series. */
@Composable
private fun DetailHeader(item: VodItem, posterUrl: String?, facts: List<String?>, note: String?) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // A poster from the loaded details replaces the list poster when it is available.
        Picture(posterUrl ?: item.posterUrl, Modifier.width(120.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp)))
        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            Text(if (RawMode.INSTANCE.on && item.rawName.isNotBlank()) item.rawName else item.title,
                fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // Null and blank facts drop out. For example, ["2019", null, "Drama"] becomes "2019  ·
            // Drama".
            val line = facts.filterNotNull().filter { it.isNotBlank() }.joinToString("  ·  ")
            if (line.isNotBlank()) Text(line, color = TextDim, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
            if (note != null) Text(note, color = SelnovanCyan, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
        }
    }
}

/** Play (which resumes a saved position) and, when there is one, From the start. */
@Composable
private fun PlayButtons(controller: MobileController, list: List<WatchTarget>, index: Int, progress: WatchProgress?) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Button({ controller.watch(list, index) }) { Text("▶  Play", fontSize = 17.sp) }
        // From the start appears only when the saved progress is resumable.
        if (progress?.resumable == true) {
            // The saved position is dropped first, so the watch starts at 0.
            OutlinedButton({
                controller.removeProgress(list[index].key)
                controller.watch(list, index)
            }) { Text("From the start") }
        }
    }
}

@Composable
private fun <T> rememberDetails(key: String, attempt: Int, load: suspend () -> T): PLoad<T> {
    // produceState restarts on a new key or attempt. Setting Loading first clears an old result or
    // error, so a retry shows the loading state again.
    val state by produceState<PLoad<T>>(PLoad.Loading, key, attempt) {
        value = PLoad.Loading
        value = try {
            PLoad.Ok(load())
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { PLoad.Err(MobileController.friendly(e)) }
    }
    return state
}

@Composable
private fun MovieDetail(controller: MobileController, item: VodItem) {
    // attempt is remembered per item; bumping it is the only way to retry the same key.
    var attempt by remember(item.key) { mutableIntStateOf(0) }
    val load = rememberDetails<MovieDetails>(item.key, attempt) { controller.loadMovieDetails(item) }
    val details = (load as? PLoad.Ok)?.value
    // The target is built before the details arrive, so Play already works while they load. The
    // duration is converted from seconds to milliseconds, e.g. 5400 s becomes 5400000, and is 0
    // while unknown.
    val target = WatchTarget(
        item.key, item.title, item.year?.toString() ?: "", details?.posterUrl ?: item.posterUrl, "movie",
        item.providerId, item.id, item.ext, "", 0, 0, 1000L * (details?.durationSecs ?: 0),
    )
    val progress = controller.profile?.progressFor(target.key)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            // Minutes are truncated, so 5430 s shows as "90 min". The duration fact is left out
            // until the details load, and also when it is 0.
            DetailHeader(item, details?.posterUrl, listOf(
                item.year?.toString(),
                trustedRating(item)?.let { "★ %.1f".format(it.toDouble()) },
                details?.durationSecs?.takeIf { it > 0 }?.let { "${it / 60} min" },
                details?.genre ?: item.genre,
            ), progressNote(progress))
        }
        item { PlayButtons(controller, listOf(target), 0, progress) }
        when (load) {
            // The header and buttons stay in place while the body loads or fails.
            PLoad.Loading -> item { Text("Loading...", color = TextDim, modifier = Modifier.padding(16.dp)) }
            is PLoad.Err -> item {
                Column(Modifier.padding(horizontal = 16.dp)) {
                    Text(load.message, color = TextDim)
                    TextButton({ attempt++ }) { Text("Try again") }
                }
            }
            is PLoad.Ok -> item {
                val d = load.value
                // The plot from the details replaces the item's own plot; a blank plot, cast or
                // director is skipped.
                Column(Modifier.padding(horizontal = 16.dp)) {
                    (d.plot ?: item.plot)?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 14.sp) }
                    d.cast?.takeIf { it.isNotBlank() }?.let {
                        SmallTitle("Cast", Modifier.padding(top = 8.dp))
                        Text(it, color = TextDim, fontSize = 13.sp)
                    }
                    d.director?.takeIf { it.isNotBlank() }?.let { Text(it, color = TextDim, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp)) }
                }
            }
        }
    }
}

@Composable
private fun SeriesDetail(controller: MobileController, item: VodItem) {
    var attempt by remember(item.key) { mutableIntStateOf(0) }
    // Unlike movies, the whole series page waits for this load, because the episode list is needed
    // before anything can show.
    when (val load = rememberDetails<SeriesDetails>(item.key, attempt) { controller.loadSeriesDetails(item) }) {
        PLoad.Loading -> Loading("Loading episodes...")
        is PLoad.Err -> Message("Could not load the episodes.\nCheck the internet connection.", "Try again") { attempt++ }
        is PLoad.Ok -> SeriesBody(controller, item, load.value)
    }
}

@Composable
private fun SeriesBody(controller: MobileController, item: VodItem, details: SeriesDetails) {
    val profile = controller.profile ?: return
    // Seasons, and episodes within each season, are sorted by number, so the order does not depend
    // on how the server sends them.
    val seasons = remember(details) { details.seasons.sortedBy { it.number } }
    // The watch list runs through every season in order, so playback carries on into the next.
    val episodes = remember(seasons) { seasons.flatMap { s -> s.episodes.sortedBy { it.number } } }
    // The episode targets are rebuilt only when the episodes or the item change.
    val all = remember(episodes, item) {
        controller.episodeTargets(episodes, details.posterUrl ?: item.posterUrl, item.providerId, item.id, item.title)
    }
    if (all.isEmpty()) {
        Message("No episodes found.")
        return
    }
    // Play resumes the most recently watched episode, or the one after it when that is finished.
    val last = all.indices.mapNotNull { i -> profile.progressFor(all[i].key)?.let { i to it } }.maxByOrNull { it.second.updatedMs }
    // Example: if the latest progress is on index 4 and finished, start is 5; if index 4 is the
    // last index, start stays 4. With no progress at all, start is 0.
    val start = last?.let { (i, p) -> if (p.finished) (i + 1).coerceAtMost(all.lastIndex) else i } ?: 0
    val startProgress = profile.progressFor(all[start].key)
    // The season tab opens on the season of the episode Play would start, and resets when new
    // details arrive.
    var season by remember(details) { mutableStateOf(all[start].season) }
    // Only the chosen season's episodes are listed, but a tap still indexes into the full list, so
    // playback can run past the end of the season.
    val seasonEpisodes = episodes.filter { it.season == season }

    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            DetailHeader(item, details.posterUrl, listOf(
                item.year?.toString(),
                trustedRating(item)?.let { "★ %.1f".format(it.toDouble()) },
                details.genre ?: item.genre,
            ), all[start].subtitle)
        }
        item { PlayButtons(controller, all, start, startProgress) }
        (details.plot ?: item.plot)?.takeIf { it.isNotBlank() }?.let {
            item { Text(it, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) }
        }
        if (seasons.size > 1) {
            item {
                GapV(8.dp)
                // Chip keys are season numbers as text and are parsed back with toInt on
                // selection. A blank season name falls back to "Season N".
                ChipRow(seasons.map { s -> s.number.toString() to s.name.ifBlank { "Season ${s.number}" } }, season.toString()) {
                    season = it.toInt()
                }
                GapV(6.dp)
            }
        }
        // Rows are keyed by episode id. The watch key, built from the provider and episode id, is
        // used to look up both the progress and the position in all.
        items(seasonEpisodes, key = { it.id }) { ep ->
            val key = WatchTarget.episodeKey(item.providerId, ep.id)
            val progress = profile.progressFor(key)
            // Position of this episode in the full watch list; -1 if it isn't there.
            val startIndex = all.indexOfFirst { it.key == key }
            // Tapping an episode that has no matching target in all does nothing.
            TapRow(Modifier.padding(horizontal = 16.dp, vertical = 3.dp), onClick = {
                if (startIndex >= 0) controller.watch(all, startIndex)
            }) { EpisodeCard(ep, details, progress) }
        }
    }
}

@Composable
private fun RowScope.EpisodeCard(ep: Episode, details: SeriesDetails, progress: WatchProgress?) {
    // An episode without its own image uses the series poster.
    Picture(ep.imageUrl ?: details.posterUrl,
        Modifier.width(96.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)))
    Column(Modifier.weight(1f).padding(start = 12.dp)) {
        // A blank title shows as, for example, "Episode 3"; otherwise the number is placed before
        // episodeName's result, as in "3. " plus the name.
        Text(if (ep.title.isBlank()) "Episode ${ep.number}" else "${ep.number}. ${episodeName(ep.title, ep.number)}",
            fontSize = 14.sp, fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis, maxLines = 2)
        val sub = listOfNotNull(
            ep.durationSecs?.takeIf { it > 0 }?.let { "${it / 60} min" },
            if (progress?.finished == true) "Watched ✓" else null,
        ).joinToString("  ·  ")
        if (sub.isNotBlank()) Text(sub, fontSize = 12.sp, color = textDim)
        // The bar shows only for unfinished progress above zero; a finished episode shows the
        // Watched mark instead.
        if (progress != null && !progress.finished && progress.fraction > 0f) {
            LinearProgressIndicator({ progress.fraction }, color = selnovanCyan,
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp))
        }
    }
}

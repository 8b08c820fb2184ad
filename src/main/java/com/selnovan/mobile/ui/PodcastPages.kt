/*
 * Builds the phone's Compose pages for browsing free audiobooks and podcasts and for opening one
 * book or show to list its chapters or episodes. Each page keeps its navigation in remembered
 * state (tab, chosen item, directory entry, search text, reload counter), and its back action
 * clears the innermost selection before leaving the page. Lists load through produceState
 * coroutines keyed on those values, run network calls on Dispatchers.IO and wrap the outcome in
 * PLoad Loading, Ok or Err for ListState, whose retry lambda bumps the reload counter. Choosing a
 * book or show swaps the page body for EpisodeList and returns early, and episodeTarget turns a
 * chosen episode into a WatchTarget.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Audiobook
import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.LibriVox
import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastDirectory
import com.selnovan.engine.PodcastEpisode
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.WatchTarget
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Audiobook and podcast pages for the phone.
 */
@Composable
fun BooksPage(controller: MobileController) {
    var tab by remember { mutableStateOf(BookTab.POPULAR) }
    // The chosen book; while it is non-null the page body shows that book's chapters instead of
    // the browse list.
    var open by remember { mutableStateOf<Audiobook?>(null) }
    var query by remember { mutableStateOf("") }
    // Kept apart from query so typing does not reload anything; only tapping Search copies the
    // trimmed text here, and this value is a produceState key.
    var searched by remember { mutableStateOf("") }
    // Incrementing this counter changes a produceState key, which cancels and restarts the load;
    // it is how retry works.
    var reload by remember { mutableIntStateOf(0) }
    val languages = controller.config.bookLanguages
    LanguagesGate(controller)
    // The first back press with a book open only returns to the list; otherwise the page itself is
    // closed with setPage(null).
    PageScaffold(
        "Audiobooks",
        { if (open != null) open = null else controller.setPage(null) },
        open?.title ?: "Free books read aloud",
    ) {
        if (open != null) {
            // Copied into a local because a delegated var cannot be smart-cast, and the lambdas
            // below need a stable non-null book.
            val book = open!!
            val feed = book.asFeed()
            EpisodeList(
                controller = controller,
                podcast = feed,
                programme = "book",
                kind = "audiobook",
                inList = controller.config.books.any { it.id == book.id },
                followLabel = "Add to my books",
                followingLabel = "In my books ✓",
                onToggle = { controller.toggleBook(book) },
                loader = { LibriVox.chapters(book) },
            )
            // The early return skips the language line, tabs and list, so an open book fills the
            // whole page.
            return@PageScaffold
        }
        LanguageLine(controller, controller.config.languagesBooks)
        ChipRow(BookTab.entries.map { it.name to it.label }, tab.name) { tab = BookTab.valueOf(it) }
        Spacer(Modifier.height(8.dp))
        if (tab == BookTab.SEARCH) {
            SearchLine(query, { query = it }, "Title or author") { searched = query.trim() }
            Spacer(Modifier.height(6.dp))
        }
        val books = controller.config.books
        // Any change of tab, languages, submitted search, reload count or the saved book list
        // cancels the running load and starts a new one.
        val load by produceState<PLoad<List<Audiobook>>>(PLoad.Loading, tab, languages, searched, reload, books) {
            // Reset first so results from the previous tab or query are not shown while the new
            // load runs.
            value = PLoad.Loading
            value = try {
                PLoad.Ok(
                    when (tab) {
                        // My books come straight from the saved config, with no network call.
                        BookTab.MINE -> books
                        // A blank search returns an empty list without asking LibriVox; for
                        // example, submitting "   " trims to "", which also selects the "Type a
                        // title" message below.
                        BookTab.SEARCH -> if (searched.isBlank()) emptyList()
                        else withContext(Dispatchers.IO) { LibriVox.search(searched) }
                        BookTab.NEWEST -> withContext(Dispatchers.IO) { LibriVox.newest(languages) }
                        else -> withContext(Dispatchers.IO) { LibriVox.popular(languages) }
                    },
                )
            } catch (e: CancellationException) {
                // CancellationException is an Exception, so without this rethrow a cancelled load
                // would be shown as a connection error.
                throw e
            } catch (e: Exception) {
                PLoad.Err("Could not load the books.\nCheck the internet connection.")
            }
        }
        val empty = when (tab) {
            BookTab.MINE -> "No books yet.\nOpen a book and tap Add to my books."
            BookTab.SEARCH -> if (searched.isBlank()) "Type a title or an author and tap Search."
            else "No book found for \"$searched\"."
            else -> "No books here."
        }
        // The second BookRow argument marks books already saved, matched by id.
        ListState(load, empty, { reload++ }) { rows ->
            items(rows, key = { it.id }) { book ->
                BookRow(book, books.any { it.id == book.id }) { open = book }
            }
        }
    }
}

@Composable
fun PodcastPage(controller: MobileController) {
    var tab by remember { mutableStateOf(PodTab.POPULAR) }
    var picked by remember { mutableStateOf<Podcast?>(null) }
    // The first element is shown as a directory row, and the second serves as the list key and is
    // passed to the directory as the category filter.
    var category by remember { mutableStateOf<Pair<String, Int>?>(null) }
    // The first element is the country code handed to PodcastDirectory.top and is also the list
    // key.
    var country by remember { mutableStateOf<Pair<String, String>?>(null) }
    var query by remember { mutableStateOf("") }
    var searched by remember { mutableStateOf("") }
    var reload by remember { mutableIntStateOf(0) }
    val languages = controller.config.podcastLanguages
    LanguagesGate(controller)
    PageScaffold(
        "Podcasts",
        {
            // Back unwinds in a fixed order: open show, then chosen category, then chosen country,
            // and only then leaves the page.
            when {
                picked != null -> { picked = null }
                category != null -> { category = null }
                country != null -> { country = null }
                else -> controller.setPage(null)
            }
        },
        picked?.title ?: "Free shows from all over the world",
    ) {
        picked?.let { podcast ->
            EpisodeList(
                controller = controller,
                podcast = podcast,
                programme = "podcast",
                kind = "podcast",
                inList = controller.config.podcastSubs.any { it.id == podcast.id },
                followLabel = "Follow",
                followingLabel = "Following ✓",
                onToggle = { controller.toggleSubscription(podcast) },
                loader = { PodcastDirectory.episodes(podcast).orEmpty() },
            )
            return@PageScaffold
        }
        LanguageLine(controller, controller.config.languagesPodcasts)
        // Switching tab also clears the category and country, so each tab opens at its top level.
        ChipRow(PodTab.entries.map { it.name to it.label }, tab.name) {
                                   tab = PodTab.valueOf(it)
                                   category = null
                                   country = null
                               }
        Spacer(Modifier.height(8.dp))
        when (tab) {
            PodTab.SEARCH -> {
                SearchLine(query, { query = it }, "Show name") { searched = query.trim() }
                Spacer(Modifier.height(6.dp))
                // Search ignores category and country, so null is passed for both.
                ShowList(controller, tab, null, null, languages, searched, reload, { reload++ }) { picked = it }
            }

            PodTab.LINK -> {
                LinkPanel { picked = it }
            }

            PodTab.NEW -> {
                NewEpisodes(controller, reload) { reload++ }
            }

            PodTab.CATEGORIES -> {
                if (category == null) {
                    // The category directory is a fixed in-memory list wrapped straight in
                    // PLoad.Ok, so its retry action does nothing.
                    ListState(PLoad.Ok(PodcastDirectory.categories), "", {}) { rows ->
                        items(rows, key = { it.second }) { entry -> DirectoryRow(entry) { category = entry } }
                    }
                } else {
                    // With a category picked, ShowList loads that category's top shows; country is
                    // passed along but only the COUNTRIES tab reads it.
                    ShowList(controller, tab, category, country, languages, searched, reload, { reload++ }) { picked = it }
                }
            }

            PodTab.COUNTRIES -> {
                if (country == null) {
                    ListState(PLoad.Ok(PodcastDirectory.countries), "", {}) { rows ->
                        items(rows, key = { it.first }) { entry -> DirectoryRow(entry) { country = entry } }
                    }
                } else {
                    ShowList(controller, tab, category, country, languages, searched, reload, { reload++ }) { picked = it }
                }
            }

            else -> {
                ShowList(controller, tab, category, country, languages, searched, reload, { reload++ }) { picked = it }
            }
        }
    }
}

/**
 * Paste a show's RSS address to open it.
 */
@Composable
private fun LinkPanel(onOpen: (Podcast) -> Unit) {
    var link by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(horizontal = 16.dp)) {
        Text(
            "Paste the RSS address of a show to follow it.",
            color = textDim,
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(8.dp))
        TextField(
            value = link,
            onValueChange = {
                            link = it.trim()
                            error = null
                        },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("RSS address") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            singleLine = true,
        )
        error?.let {
            Text(it, Modifier.padding(top = 6.dp), color = danger, fontSize = 13.sp)
        }
        Spacer(Modifier.height(10.dp))
        Button(
            onClick = {
                loading = true
                error = null
                scope.launch {
                    try {
                        // The !! turns a null result from fromFeedUrl into an exception, so an
                        // address that is not a feed ends in the error text below.
                        onOpen(withContext(Dispatchers.IO) { PodcastDirectory.fromFeedUrl(link)!! })
                    } catch (e: Exception) {
                        error = "This address is not a podcast feed."
                    }
                    // Runs after both success and failure, so the button is always re-enabled.
                    loading = false
                }
            },
            enabled = link.isNotBlank() && !loading,
        ) { Text(if (loading) "Checking..." else "Open this show") }
    }
}

/**
 * One show's header with its follow button, then its episodes.
 */
@Composable
private fun EpisodeList(
    controller: MobileController,
    podcast: Podcast,
    programme: String,
    kind: String,
    inList: Boolean,
    followLabel: String,
    followingLabel: String,
    onToggle: () -> Unit,
    loader: suspend () -> List<PodcastEpisode>,
) {
    var reload by remember { mutableIntStateOf(0) }
    // Keyed by show id and the local reload counter, so opening another show or tapping retry
    // reloads the episodes.
    val feed by produceState<PLoad<List<PodcastEpisode>>>(PLoad.Loading, podcast.id, reload) {
        value = PLoad.Loading
        value = try {
            PLoad.Ok(withContext(Dispatchers.IO) { loader() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PLoad.Err("Could not load the episodes.\nCheck the internet connection.")
        }
    }
    val profile = controller.profile
    // The key of the audio currently playing, or null when nothing plays; each row receives it
    // along with the profile.
    val current = controller.playback.audio?.key
    Column {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Picture(podcast.artworkUrl, Modifier.size(96.dp).clip(RoundedCornerShape(12.dp)), ContentScale.Crop)
            Column(Modifier.weight(1f).padding(start = 14.dp)) {
                Text(
                    podcast.title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                if (podcast.author.isNotBlank()) {
                    Text(
                        podcast.author,
                        color = textDim,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The caller works out inList from the saved config; the same onToggle adds or
                // removes, and only the button style and label change.
                if (inList) {
                    OutlinedButton(onClick = onToggle) { Text(followingLabel) }
                } else {
                    Button(onClick = onToggle) { Text(followLabel) }
                }
            }
        }
        ListState(feed, "No episodes found.", { reload++ }) { episodes ->
            items(episodes, key = { it.id }) { episode ->
                EpisodeRow(episode, kind, programme, podcast, current, profile, controller)
            }
        }
    }
}

/**
 * The newest episodes of the followed shows.
 */
@Composable
private fun NewEpisodes(controller: MobileController, reload: Int, onReload: () -> Unit) {
    val follows = controller.config.podcastSubs
    val feed by produceState<PLoad<List<Pair<Podcast, PodcastEpisode>>>>(PLoad.Loading, follows, reload) {
        // With no followed shows the result is an empty Ok list at once, and the next line skips
        // the network call entirely.
        value = if (follows.isEmpty()) PLoad.Ok(emptyList()) else PLoad.Loading
        if (follows.isEmpty()) return@produceState
        value = try {
            PLoad.Ok(withContext(Dispatchers.IO) { PodcastDirectory.latest(follows) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PLoad.Err("Could not load the episodes.\nCheck the internet connection.")
        }
    }
    val profile = controller.profile
    ListState(feed, "Follow a show and its newest episodes appear here.", onReload) {
        // Lazy list keys must be unique, so the show id and episode id are joined; for show "a"
        // and episode "5" the key is "a:5".
        items(it, key = { row -> "${row.first.id}:${row.second.id}" }) { (show, episode) ->
            NewEpisodeRow(episode, show, profile, controller)
        }
    }
}

/**
 * The shows of one tab: followed ones, a search, a country, a category or the popular ones.
 */
@Composable
private fun ShowList(
    controller: MobileController,
    tab: PodTab,
    category: Pair<String, Int>?,
    country: Pair<String, String>?,
    languages: Set<String>,
    searched: String,
    reload: Int,
    onReload: () -> Unit,
    onPick: (Podcast) -> Unit,
) {
    val followed = controller.config.podcastSubs
    // Reloads when the tab, category, country, languages, submitted search or reload count
    // changes.
    val source by produceState<PLoad<List<Podcast>>>(PLoad.Loading, tab, category, country, languages, searched, reload) {
        value = PLoad.Loading
        value = try {
            val shows = when (tab) {
                PodTab.FOLLOWING -> followed
                PodTab.SEARCH -> if (searched.isBlank()) emptyList()
                else withContext(Dispatchers.IO) { PodcastDirectory.search(searched) }
                // Without a chosen country the top chart for "us" is loaded.
                PodTab.COUNTRIES -> withContext(Dispatchers.IO) { PodcastDirectory.top(country?.first ?: "us") }
                // With content languages set, the top shows of those languages' countries are
                // merged; otherwise the device locale's country is used, so a locale of en-GB asks
                // for "GB", in both cases narrowed by the category id when one is picked.
                PodTab.CATEGORIES -> withContext(Dispatchers.IO) { if (languages.isNotEmpty()) PodcastDirectory.topCountries(ContentLanguages.countriesOf(languages), category?.second) else PodcastDirectory.top(Locale.getDefault().country, category?.second) }
                else -> withContext(Dispatchers.IO) { if (languages.isNotEmpty()) PodcastDirectory.topCountries(ContentLanguages.countriesOf(languages)) else PodcastDirectory.top(Locale.getDefault().country) }
            }
            PLoad.Ok(shows)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PLoad.Err("Could not load the shows.\nCheck the internet connection.")
        }
    }

    val empty = when (tab) {
        PodTab.FOLLOWING -> "You do not follow any show yet.\nOpen a show and tap Follow."
        PodTab.SEARCH -> if (searched.isBlank()) "Type a show name and tap Search." else "No show found for \"$searched\"."
        else -> "No shows here."
    }
    // The second PodcastRow argument marks shows already followed, matched by id.
    ListState(source, empty, onReload) { rows ->
        items(rows, key = { it.id }) { show ->
            PodcastRow(show, followed.any { it.id == show.id }) { onPick(show) }
        }
    }
}

/**
 * Builds the playback target for an episode. Its key joins programme, show id and episode id, so
 * programme "book", show "12" and episode "7" give "book:12:7", which keeps books and podcasts
 * apart. The duration is converted from seconds to milliseconds as a Long, so 90 seconds becomes
 * 90000.
 */
internal fun episodeTarget(programme: String, kind: String, podcast: Podcast, episode: PodcastEpisode): WatchTarget =
    WatchTarget(
        "$programme:${podcast.id}:${episode.id}",
        episode.title,
        podcast.title,
        podcast.artworkUrl,
        kind, "", "", "", "", 0, 0,
        episode.durationSecs * 1000L,
        episode.url,
    )

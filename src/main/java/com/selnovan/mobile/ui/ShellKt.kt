/*
 * Draws the app's top-level screens: a blocked-copy notice, the tabbed home frame with its
 * overlays, the home tab's rows, and a parental lock screen. HomeShell reads controller state on
 * each recomposition and stacks layers in its box, and later children draw above earlier ones, so
 * the player, lock and toast cover tabs, pages and details. HomeTab builds its rows from profile
 * progress and the filtered catalog in remember blocks keyed on exactly what they read. It starts
 * catalog, up-next and trending loads from LaunchedEffect so they rerun only when their keys
 * change. User actions write back to controller fields such as tab, page and settingsOpen, or call
 * controller methods, and the next recomposition shows the result.
 */
package com.selnovan.mobile.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.DeviceCount
import com.selnovan.engine.LockReason
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.VodKind
import com.selnovan.engine.WatchProgress
import com.selnovan.engine.rules
import com.selnovan.mobile.CatalogState
import com.selnovan.mobile.LockUi
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.Tab
import com.selnovan.mobile.VodIndexState
import com.selnovan.mobile.PlaybackKt.key
import java.time.LocalTime

/**
 * Full-screen notice with no controls. It shows the controller's blocked message, or a fixed
 * fallback text when that is null, centered under the logo in a column capped at 420dp wide.
 */
@Composable
fun BlockedScreen(controller: MobileController) {
    val msg = controller.blockedMessage ?: "This copy of Selnovan is no longer active."
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            Modifier.widthIn(max = 420.dp).padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SelnovanLogo(Modifier, 48.dp, false)
            Spacer(Modifier.height(24.dp))
            Text(msg, fontSize = 16.sp, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Root layout for an active session. Navigation goes in a side rail or a bottom bar depending on
 * width. Overlays are then stacked in composition order: VOD detail, settings, a page, the player,
 * the lock screen, and the toast last. The detail, settings, page and the shell's mini player are
 * each gated on session being null, so a running player hides them instead of drawing over them.
 */
@Composable
fun HomeShell(controller: MobileController) {
    val session = controller.session
    val detail = controller.vodDetail

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // At 720dp or more the tabs move to a side rail. Narrower, for example at 411dp, they sit
        // in a bottom bar.
        val wide = maxWidth >= 720.dp
        // The result callback is empty, so the user's answer is not handled here. The launcher
        // only has to exist so the effect below can launch it.
        val notificationPermission =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

        // Keyed on askNotifications, so the request fires when the value becomes true. It fires
        // again only if the value changes away and back to true; null or false does nothing.
        LaunchedEffect(controller.askNotifications) {
            if (controller.askNotifications == true) {
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Keyed on Unit, so this runs once when the shell enters composition, not on every
        // recomposition. The home tab's button calls the same method with true.
        LaunchedEffect(Unit) {
            controller.checkForUpdate(false)
        }
        // The first run's welcome: the Sources page, while there is nothing to play yet.
        LaunchedEffect(Unit, block = HomeWelcomeTask(controller))

        // Current tab plus the mini player; placed beside the rail or above the bottom bar.
        val content: @Composable (Modifier) -> Unit = { modifier ->
            Column(modifier) {
                // weight(1f) gives the tab all the height left over, so the mini player below
                // keeps its natural size.
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    // Exhaustive over Tab, so a new tab value needs a branch here as well as an
                    // entry in tabIcon.
                    when (controller.tab) {
                        Tab.HOME -> HomeTab(controller, wide)
                        Tab.LIVE -> LiveScreen(controller)
                        Tab.MOVIES -> VodScreen(controller, VodKind.MOVIE)
                        Tab.SERIES -> VodScreen(controller, VodKind.SERIES)
                        Tab.GUIDE -> GuideScreen(controller)
                    }
                }
                // The mini player appears while audio is loaded but not during a player session,
                // which PlayerScreen covers.
                if (controller.playback.audio != null && session == null) MiniPlayer(controller)
            }
        }

        if (wide) {
            Row(Modifier.fillMaxSize()) {
                NavigationRail(Modifier.fillMaxHeight(), containerColor = Panel) {
                    // Equal weighted spacers above and below the items center them vertically in
                    // the rail.
                    Spacer(Modifier.weight(1f))
                    // Items follow Tab's declaration order. A tap only sets controller.tab, which
                    // the content's when block reads on the next recomposition.
                    Tab.values().forEach { tab ->
                        NavigationRailItem(
                            selected = controller.tab == tab,
                            onClick = { controller.tab = tab },
                            icon = { Text(tabIcon(tab), fontSize = 22.sp) },
                            label = { Text(tab.label, fontSize = 12.sp) },
                            colors = NavigationRailItemDefaults.colors(
                                selectedTextColor = SelnovanCyan,
                                indicatorColor = SelnovanCyan.copy(alpha = 0.2f),
                                unselectedTextColor = Color.White.copy(alpha = 0.7f),
                            ),
                        )
                    }
                    Spacer(Modifier.weight(1f))
                }
                content(Modifier.weight(1f).fillMaxHeight())
            }
        } else {
            Column(Modifier.fillMaxSize()) {
                // The content takes the weight, so the bar composed after it keeps its own height
                // at the bottom edge.
                content(Modifier.weight(1f).fillMaxWidth())
                NavigationBar(containerColor = Panel) {
                    Tab.values().forEach { tab ->
                        NavigationBarItem(
                            selected = controller.tab == tab,
                            onClick = { controller.tab = tab },
                            icon = { Text(tabIcon(tab), fontSize = 20.sp) },
                            label = { Text(tab.label, fontSize = 11.sp, maxLines = 1) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedTextColor = SelnovanCyan,
                                indicatorColor = SelnovanCyan.copy(alpha = 0.2f),
                                unselectedTextColor = Color.White.copy(alpha = 0.7f),
                            ),
                        )
                    }
                }
            }
        }

        // The opaque Bg background stops the tabs underneath from showing through the detail.
        if (detail != null && session == null) {
            Box(Modifier.fillMaxSize().background(Bg)) {
                VodDetailScreen(controller, detail)
            }
        }
        // Settings is composed after the detail, so if both are open the settings screen is on
        // top.
        if (controller.settingsOpen && session == null) SettingsScreen(controller)
        val page = controller.page
        // A page is not composed at all while a session, a detail or settings is open, rather than
        // being drawn underneath them.
        if (page != null && session == null && detail == null && !controller.settingsOpen) {
            Box(Modifier.fillMaxSize().background(Bg)) {
                Column(Modifier.fillMaxSize()) {
                    Box(Modifier.weight(1f).fillMaxWidth()) {
                        // Browse and AddSource carry data and are matched with is, passing their
                        // sourceId or kind. The other pages are plain objects.
                        when (page) {
                            MobileController.Page.Sources -> SourcesPage(controller)
                            MobileController.Page.Radio -> RadioPage(controller)
                            MobileController.Page.Podcasts -> PodcastPage(controller)
                            MobileController.Page.Books -> BooksPage(controller)
                            MobileController.Page.Archive -> ArchivePage(controller)
                            MobileController.Page.NowPlaying -> NowPlayingPage(controller)
                            is MobileController.Page.Browse -> BrowsePage(controller, page.sourceId)
                            is MobileController.Page.AddSource -> AddSourcePage(controller, page.kind)
                        }
                    }
                    // The page layout has its own mini player, left out on NowPlaying. No session
                    // check is needed here, because the whole block is already gated on session
                    // being null.
                    if (controller.playback.audio != null && page != MobileController.Page.NowPlaying) {
                        MiniPlayer(controller)
                    }
                }
            }
        }
        // The player and then the lock are composed after every other layer, so the lock screen
        // covers even a running player.
        if (session != null) PlayerScreen(controller, session)
        controller.lock?.let { LockScreen(controller, it) }

        // Composed last, so the toast floats 90dp above the bottom edge over all other layers.
        controller.toast?.let {
            Box(Modifier.fillMaxSize().padding(bottom = 90.dp), contentAlignment = Alignment.BottomCenter) {
                Text(
                    it,
                    Modifier.clip(RoundedCornerShape(20.dp)).background(PanelHi)
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/**
 * Home tab for the active profile; nothing is drawn while the controller has no profile. Derived
 * lists are remembered on the fields they read, so they recompute only when those fields change.
 */
@Composable
private fun HomeTab(controller: MobileController, wide: Boolean) {
    val profile = controller.profile ?: return
    val providers = controller.config.providers
    // Only enabled providers count, so a configured but disabled provider leaves hasProviders
    // false.
    val hasProviders = providers.any { it.enabled }

    // Loads the catalog when an enabled provider exists, and only from Idle, so a catalog that is
    // loading or ready is not requested again.
    LaunchedEffect(hasProviders) {
        if (hasProviders && controller.catalogState is CatalogState.Idle) {
            controller.ensureCatalog()
        }
    }

    var showAdd by remember { mutableStateOf(false) }

    val state = controller.catalogState
    val catalog = (state as? CatalogState.Ready)?.catalog
    // Applies the profile's rules to the ready catalog. The result is null until the catalog is
    // ready, which leaves byKey empty and both channel rows hidden. Changing blocks, kind or
    // kidsPreset refilters.
    val filtered = remember(catalog, profile.blocks, profile.kind, profile.kidsPreset) {
        catalog?.let { profile.rules().apply(it) }
    }
    // If two channels share a key, associateBy keeps the later one.
    val byKey = remember(filtered) { filtered?.channels?.associateBy { key(it) } ?: emptyMap() }
    // Saved channel keys are looked up in the filtered catalog, and keys with no channel there are
    // dropped. Recent channels are not capped here; favourites stop at 30.
    val recent = remember(profile.recentChannels, byKey) { profile.recentChannels.mapNotNull { byKey[it] } }
    val favs = remember(profile.favorites, byKey) { profile.favorites.mapNotNull { byKey[it] }.take(30) }
    // Newest progress entry per series, keyed by "provider|series".
    val latestEpisodeKeys = remember(profile.progress) {
        // Every group has at least one entry, so the !! after maxByOrNull cannot fail. Example:
        // episodes of series s on provider p updated at 100 and 200 map "p|s" to the key of the
        // entry updated at 200.
        profile.progress
            .filter { it.kind == "episode" && !it.seriesId.isBlank() }
            .groupBy { it.providerId + "|" + it.seriesId }
            .mapValues { (_, entries) -> entries.maxByOrNull { it.updatedMs }!!.key }
    }
    // Movies and episodes without a series id pass through unchanged, but each series keeps only
    // its newest episode, so it appears once. If continueWatching leaves out a series' newest
    // entry, that series drops out entirely. The list is capped at 12.
    val continueProgress = remember(profile.progress) {
        profile.continueWatching().filter {
            it.kind != "episode" || it.seriesId.isBlank() ||
                latestEpisodeKeys["${it.providerId}|${it.seriesId}"] == it.key
        }.take(12)
    }
    // Null when there is no progress. As an effect key it refreshes up-next on a profile switch
    // and whenever an entry gets a newer timestamp.
    val lastUpdate = profile.progress.maxOfOrNull { it.updatedMs }
    LaunchedEffect(profile.id, lastUpdate) {
        controller.refreshUpNext()
    }
    // Not remembered, so it is rebuilt on each recomposition. Continue entries sort by updatedMs
    // and new up-next entries by sinceMs, newest first, keeping 14. Each card holds exactly one of
    // the two sources.
    val cards = (
        continueProgress.map { HomeCard(it, null, it.updatedMs) } +
            controller.upNext.values.filter { it.isNew }.map { HomeCard(null, it, it.sinceMs) }
        ).sortedByDescending { it.time }.take(14)
    // A series counts only if its newest entry is finished, so a half-watched latest episode hides
    // the series even when earlier episodes were finished. Finished movies are then added, newest
    // first, capped at 30.
    val finished = remember(profile.progress) {
        val finishedEpisodes = profile.progress
            .filter { it.kind == "episode" && !it.seriesId.isBlank() }
            .groupBy { it.providerId + "|" + it.seriesId }
            .map { (_, entries) -> entries.maxByOrNull { it.updatedMs }!! }
            .filter { it.finished }
        val finishedMovies = profile.progress.filter { it.kind == "movie" && it.finished }
        (finishedEpisodes + finishedMovies).sortedByDescending { it.updatedMs }.take(30)
    }
    // A non-null target opens the removal dialog below.
    var removeTarget by remember { mutableStateOf<WatchProgress?>(null) }
    val vodFavorites = remember(profile.vodFavorites) { profile.vodFavorites.take(20) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Content is capped at 900dp; the outer column centers it on wide screens.
        Column(Modifier.widthIn(max = 900.dp).fillMaxWidth()) {
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                SelnovanLogo(Modifier, 26.dp, false)
                Spacer(Modifier.weight(1f))
                // Only sets the flag; HomeShell then composes SettingsScreen over the tabs.
                Box(
                    Modifier.size(44.dp).clip(CircleShape).background(Panel)
                        .clickable { controller.settingsOpen = true },
                    contentAlignment = Alignment.Center,
                ) {
                    Text("⚙", fontSize = 22.sp)
                }
                Spacer(Modifier.width(10.dp))
                Box(Modifier.clickable { controller.switchProfile() }.padding(4.dp)) {
                    Avatar(profile, 40.dp)
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                "${greeting()}, ${profile.displayName}",
                Modifier.padding(horizontal = 16.dp),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(10.dp))
            val config = controller.config
            // True only when every free-source flag is off and there are no local sources.
            val noSources = !config.radio && !config.podcasts && !config.audiobooks && !config.archive &&
                config.localSources.isEmpty()
            // The onboarding card and SourcesRow are exact opposites: the card shows with no
            // enabled provider and no sources, and the row shows in every other case.
            if (!hasProviders && noSources) {
                Column(
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                        .background(Panel).padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                ) {
                    Text("Pick what you want to listen to or watch", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        "Free radio, podcasts and audiobooks, or your own Plex, Jellyfin or home server.",
                        Modifier.padding(top = 2.dp),
                        color = TextDim,
                        fontSize = 12.sp,
                    )
                    Row(
                        Modifier.padding(top = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Button(
                            onClick = { controller.page = MobileController.Page.Sources },
                            modifier = Modifier.height(36.dp),
                            contentPadding = PaddingValues(horizontal = 16.dp),
                        ) {
                            Text("Choose sources")
                        }
                        TextButton(onClick = { showAdd = true }) {
                            Text("Add provider")
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
            }
            if (hasProviders || !noSources) SourcesRow(controller)
            if (cards.isNotEmpty()) {
                SectionTitle("Continue watching")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Continue cards use their progress key and up-next cards use "up:" plus the
                    // series key, keeping the two kinds apart. The !! holds because each card is
                    // built with exactly one non-null source.
                    items(cards, key = { card -> card.rec?.key ?: ("up:" + card.up!!.seriesKey) }) { card ->
                        HomeCardTile(controller, card, onRemove = { removeTarget = it })
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
            // Confirming removes the entry by progress key and then clears the target. Dismissing
            // or pressing Cancel only clears it.
            removeTarget?.let { target ->
                AlertDialog(
                    onDismissRequest = { removeTarget = null },
                    confirmButton = {
                        TextButton(onClick = {
                            controller.removeProgress(target.key)
                            removeTarget = null
                        }) {
                            Text("Remove")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { removeTarget = null }) {
                            Text("Cancel")
                        }
                    },
                    title = { Text("Remove from Continue watching?") },
                    text = {
                        Text(target.title + if (!target.subtitle.isBlank()) "\n" + target.subtitle else "")
                    },
                )
            }
            // Both trending rows appear only when at least one VOD provider exists, and each row
            // loads its own data.
            if (controller.vodProviders().isNotEmpty()) {
                TrendingRow(
                    controller = controller,
                    kind = VodKind.MOVIE,
                    title = "Top 10 trending movies",
                    fallbackTitle = "Top 10 new and best rated movies",
                )
                TrendingRow(
                    controller = controller,
                    kind = VodKind.SERIES,
                    title = "Top 10 trending TV shows",
                    fallbackTitle = "Top 10 new and best rated TV shows",
                )
            }
            if (finished.isNotEmpty()) {
                SectionTitle("Recently watched")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Entries key on provider plus series id, falling back to their own key when
                    // the series id is empty. The "done:" prefix marks these keys.
                    items(finished, key = { "done:${it.providerId}|${it.seriesId.ifEmpty { it.key }}" }) { progress ->
                        WatchedTile(controller, progress)
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
            if (recent.isNotEmpty()) {
                SectionTitle("Recently watched channels")
                ChannelRow(controller, recent)
                Spacer(Modifier.height(12.dp))
            }
            if (favs.isNotEmpty()) {
                SectionTitle("Favourite channels")
                ChannelRow(controller, favs)
                Spacer(Modifier.height(12.dp))
            }
            if (vodFavorites.isNotEmpty()) {
                SectionTitle("Favourite movies and series")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(vodFavorites, key = { it.key }) { favorite ->
                        VodFavoriteTile(controller, favorite)
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
            // controller.devices may be null, in which case SyncCard leaves out the device counts.
            SyncCard(controller, controller.devices, Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                val buttonPadding = PaddingValues(horizontal = 6.dp)
                OutlinedButton(
                    onClick = { controller.switchProfile() },
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = buttonPadding,
                ) {
                    Text("Switch profile")
                }
                // Passing true forces a catalog reload. The button is offered only when an enabled
                // provider exists.
                if (hasProviders) {
                    OutlinedButton(
                        onClick = { controller.ensureCatalog(true) },
                        modifier = Modifier.weight(1f).height(40.dp),
                        shape = RoundedCornerShape(12.dp),
                        contentPadding = buttonPadding,
                    ) {
                        Text("Refresh")
                    }
                }
                OutlinedButton(
                    onClick = { controller.checkForUpdate(true) },
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = buttonPadding,
                ) {
                    Text("Check for updates")
                }
            }
            Spacer(Modifier.height(10.dp))
            Text(
                "Selnovan mobile ${controller.versionName}",
                Modifier.align(Alignment.CenterHorizontally),
                color = TextDim,
                fontSize = 11.sp,
            )
            Spacer(Modifier.height(4.dp))
        }
    }
    // Composed after the column whenever showAdd is set; the dialog's close callback clears the
    // flag.
    if (showAdd) AddProviderDialog(controller) { showAdd = false }
}

/**
 * Tiles are keyed by channel key, so each tile keeps its state when the list reorders.
 */
@Composable
private fun ChannelRow(controller: MobileController, channels: List<SortedChannel>) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(channels, key = { key(it) }) { ch ->
            ChannelTile(controller, ch)
        }
    }
}

/**
 * One titled row of trending items for a kind, ranked from 1 in list order.
 */
@Composable
private fun TrendingRow(controller: MobileController, kind: VodKind, title: String, fallbackTitle: String) {
    val profile = controller.profile ?: return
    val ready = controller.vodIndex[kind] is VodIndexState.Ready
    // Refreshes once the kind's index is ready, and again on a profile or language change. Until
    // the index is ready it does nothing.
    LaunchedEffect(ready, profile.id, controller.config.languages, controller.config.languagesIptv) {
        if (ready) controller.refreshTrending(kind)
    }
    val items = controller.trending[kind] ?: emptyList()
    // A null or false trendingReal both select the fallback title.
    SectionTitle(if (controller.trendingReal[kind] == true) title else fallbackTitle)
    if (items.isEmpty()) {
        // While the index is not ready the text says it is being prepared; once it is ready, an
        // empty list says there is nothing to show.
        Text(
            if (ready) "Nothing to show yet." else "Getting this ready (once, then it is instant)...",
            Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = TextDim,
            fontSize = 13.sp,
        )
    } else {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The shown rank is index + 1, so the first tile is 1.
            itemsIndexed(items, key = { _, item -> item.key }) { index, item ->
                TrendingTile(controller, item, index + 1)
            }
        }
    }
    Spacer(Modifier.height(12.dp))
}

/**
 * Sync status panel. Syncing takes precedence; otherwise lastSyncMs decides, and a missing sync
 * config counts as 0, which reads "Not synced yet".
 */
@Composable
private fun SyncCard(controller: MobileController, count: DeviceCount?, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Panel)
            .padding(start = 16.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Household sync", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                val lastSyncMs = controller.config.sync?.lastSyncMs ?: 0L
                val status = if (controller.syncing) {
                    "Syncing..."
                } else if (lastSyncMs == 0L) {
                    "Not synced yet"
                } else {
                    "Synced " + ago(lastSyncMs)
                }
                // Example: devices 2, limit 5, mobile 1 and mobileLimit 3 give "TVs 2/5" then
                // "Phones 1/3", each after a separator. A mobileLimit of 0 or less drops the
                // phones part.
                val counts = if (count != null) {
                    val phones = if (count.mobileLimit > 0) "  \u00b7  Phones ${count.mobile}/${count.mobileLimit}" else ""
                    "  \u00b7  TVs ${count.devices}/${count.limit}$phones"
                } else {
                    ""
                }
                Text(
                    status + counts,
                    Modifier.padding(top = 2.dp),
                    color = TextDim,
                    fontSize = 12.sp,
                    maxLines = 2,
                )
            }
            Spacer(Modifier.width(8.dp))
            // Disabled while syncing, so a second sync cannot be started from here until the first
            // one ends.
            Button(
                onClick = { controller.syncNow() },
                modifier = Modifier.height(36.dp),
                enabled = !controller.syncing,
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                Text("Sync now")
            }
        }
        // Shows the controller's shared error text under the sync row, whatever produced it.
        controller.error?.let {
            Spacer(Modifier.height(6.dp))
            Text(it, color = Danger, fontSize = 12.sp)
        }
    }
}

/**
 * Full-screen lock shown for a time limit or for quiet hours. grantExtension is called with the
 * typed PIN and 30 minutes; a false result shows the wrong-PIN text, and any edit hides it again.
 */
@Composable
private fun LockScreen(controller: MobileController, lock: LockUi) {
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf(false) }
    Box(
        Modifier.fillMaxSize().background(Bg).clickable(enabled = false) { },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.widthIn(max = 420.dp).padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Quiet hours gets its own icon and heading, with the end time appended when
            // quietUntil is set. Every other reason gets the time-up wording.
            Text(if (lock.reason == LockReason.QUIET_HOURS) "🌙" else "⏰", fontSize = 56.sp)
            Spacer(Modifier.height(12.dp))
            Text(
                if (lock.reason == LockReason.QUIET_HOURS) "It's quiet time" + (lock.quietUntil?.let { " until $it" } ?: "") else "That's enough for today",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text("${lock.profileName}, Selnovan is resting for now.", color = TextDim, textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))
            Text(
                "A parent can allow 30 more minutes with their PIN.",
                color = TextDim,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            // Keeps digits only and at most 8 of them, so input like "12a34" becomes "1234".
            OutlinedTextField(
                value = pin,
                onValueChange = { value ->
                    pin = value.filter { it.isDigit() }.take(8)
                    error = false
                },
                label = { Text("Parent PIN") },
                isError = error,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                singleLine = true,
            )
            if (error) Text("That PIN is not right.", color = Danger, fontSize = 13.sp)
            Spacer(Modifier.height(12.dp))
            // Enabled once at least one digit is typed. The 30 passed here matches the minutes
            // promised in the text above.
            Button(
                onClick = { error = !controller.grantExtension(pin, 30) },
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                enabled = pin.isNotEmpty(),
            ) {
                Text("Allow 30 more minutes")
            }
            Spacer(Modifier.height(8.dp))
            // Switching profile is the way off this screen without a PIN.
            OutlinedButton(
                onClick = { controller.switchProfile() },
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            ) {
                Text("Switch profile")
            }
        }
    }
}

/**
 * Uses the device's local hour. Hours 0 to 4 count as evening, so 04:59 reads "Good evening" and
 * 05:00 "Good morning"; 12 to 17 is afternoon and 18 onwards is evening.
 */
private fun greeting(): String {
    val hour = LocalTime.now().hour
    return when {
        hour < 5 -> "Good evening"
        hour < 12 -> "Good morning"
        hour < 18 -> "Good afternoon"
        else -> "Good evening"
    }
}

/**
 * One fixed symbol per tab, written as escaped text. The when is exhaustive, so a new Tab needs an
 * entry here.
 */
private fun tabIcon(tab: Tab): String = when (tab) {
    Tab.HOME -> "\ud83c\udfe0"
    Tab.LIVE -> "\ud83d\udcfa"
    Tab.MOVIES -> "\ud83c\udfac"
    Tab.SERIES -> "\ud83c\udf7f"
    Tab.GUIDE -> "\ud83d\uddd3"
}

/**
 * Elapsed time in whole units by integer division: 90 s gives "1 min ago", 7,300 s gives "2 h ago"
 * and 200,000 s gives "2 days ago". A future timestamp gives a negative count, which also reads
 * "just now".
 */
private fun ago(at: Long): String {
    val secs = (System.currentTimeMillis() - at) / 1000
    return if (secs < 60) "just now"
    else when {
        secs < 3600 -> "${secs / 60} min ago"
        secs < 86_400 -> "${secs / 3600} h ago"
        else -> "${secs / 86_400} days ago"
    }
}

/*
 * Shows the live-TV tab and picks its content from the controller's catalog state: a loading
 * message, a prompt to add a source, an error with retry, or the channel browser once the catalog
 * is ready. The browser runs the catalog through the profile's rules, splits the result into
 * groups by the chosen mode, and then narrows one group by category chip or by a search across all
 * channels. The chosen mode, group and chip live on the controller and survive recomposition,
 * while the search text is local to the browser. Tapping a channel row plays it and a long press
 * toggles it as a favourite. AddProviderDialog passes the entered source details to
 * controller.addProvider and closes only when the callback reports no error.
 */
package com.selnovan.mobile.ui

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.rules
import com.selnovan.mobile.CatalogState
import com.selnovan.mobile.Group
import com.selnovan.mobile.GroupMode
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.RawMode
import com.selnovan.mobile.BrowseKt.buildChips
import com.selnovan.mobile.BrowseKt.buildGroups
import com.selnovan.mobile.RawModeKt.buildRawGroups
import com.selnovan.mobile.PlaybackKt.key
import com.selnovan.mobile.BrowseKt.narrowChannels

/**
 * The add-source flag is held here, outside the when, so the dialog stays open across catalog
 * state changes, for example an Error turning into Loading after a provider is added.
 */
@Composable
fun LiveScreen(controller: MobileController) {
    val catalogState = controller.catalogState
    val showAddProvider = remember { mutableStateOf(false) }
    when (catalogState) {
        CatalogState.Idle -> {
            // LaunchedEffect(Unit) starts the catalog load once each time the Idle branch enters
            // composition; recomposing while still Idle does not start it again.
            LaunchedEffect(Unit) { controller.ensureCatalog() }
            Loading("Loading...")
        }
        is CatalogState.Loading ->
            Loading(catalogState.text + "\nThe first time this can take a little while.")
        is CatalogState.Error ->
            if (controller.config.providers.isEmpty()) {
                NoProvider(controller = controller, onAdd = { showAddProvider.value = true })
            } else {
                Message(catalogState.message, "Try again") { controller.ensureCatalog() }
            }
        is CatalogState.Ready -> LiveBrowser(controller = controller, ready = catalogState)
    }
    // The dialog is drawn after the state content so it appears over whichever branch is showing.
    if (showAddProvider.value) {
        AddProviderDialog(controller = controller, onDone = { showAddProvider.value = false })
    }
}

@Composable
private fun LiveBrowser(controller: MobileController, ready: CatalogState.Ready) {
    // Nothing is drawn when there is no profile, because the rules, favourites and favourite
    // countries all come from it.
    val profile = controller.profile ?: return
    val raw = RawMode.INSTANCE.on
    // Raw mode drops the language filter by passing an empty set to both the grouping and the
    // search narrowing.
    val langs = if (raw) emptySet() else controller.config.iptvLanguages
    // The filtered catalog is rebuilt only when one of these keys changes; profile fields not in
    // this list do not trigger a rebuild.
    val kids = remember(ready.catalog, profile.blocks, profile.kind, profile.kidsPreset, raw) {
        // In raw mode the profile's rules are used with their fourth flag switched off.
        if (raw) profile.rules().let {
            // The seven components are copied in order and only the fourth is replaced with false,
            // so every other rule setting stays as the profile has it.
            it.copy(it.component1(), it.component2(), it.component3(), false, it.component5(), it.component6(), it.component7())
        }.apply(ready.catalog) else profile.rules().apply(ready.catalog)
    }
    // TYPE grouping is not offered in raw mode, so a saved TYPE mode falls back to COUNTRY, which
    // the mode chips below label "Categories" in raw mode.
    val mode = if (raw && controller.liveMode == GroupMode.TYPE) GroupMode.COUNTRY else controller.liveMode
    // Maps provider id to display name so buildRawGroups can title its groups by provider.
    val providerNames = remember(controller.config.providers) {
        controller.config.providers.associate { it.id to it.name }
    }
    val groups = remember(kids, mode, profile.favorites, profile.favoriteCountries, langs, raw) {
        when {
            !raw -> buildGroups(kids, mode, profile, langs)
            // Raw favourites form one group keyed "fav" holding every catalog channel whose key is
            // in the profile's favourites; with no matches the group list is empty, so the screen
            // shows "No channels here."
            mode == GroupMode.FAVORITES ->
                kids.channels.filter { profile.favorites.contains(key(it)) }
                    .takeIf { it.isNotEmpty() }
                    ?.let { listOf(Group("fav", "My channels", null, it, false, null, null)) } ?: emptyList()
            else -> buildRawGroups(kids, providerNames)
        }
    }
    // A stored group key that no longer exists, or a null key after a mode change, falls back to
    // the first group; group is null only when there are no groups.
    val group = groups.find { it.key == controller.liveGroupKey } ?: groups.firstOrNull()
    val chips = remember(group, raw) { if (raw) emptyList() else buildChips(group) }
    // A chip saved on the controller counts only if the current group still has a chip with that
    // name; otherwise all of the group's channels are shown, and the stored value is left
    // untouched.
    val activeChip = controller.liveChip?.takeIf { c -> chips.isNotEmpty() && chips.any { it.name == c } }
    val search = remember { mutableStateOf("") }

    // The list is recomputed when the group, chip, search text, filtered catalog, favourites or
    // languages change.
    val shown = remember(group, activeChip, search.value, kids, profile.favorites, langs) {
        when {
            // Two or more characters of search text override the group and chip and search every
            // narrowed channel, for example "bb" matching any name containing "bb" in any case.
            // The length is checked before trimming, so " a" already counts, and the result is
            // capped at 300 rows.
            search.value.length >= 2 -> {
                val needle = search.value.trim().lowercase()
                narrowChannels(kids.channels, profile, langs)
                    .filter { (if (raw) it.rawName else it.name).lowercase().contains(needle) }
                    .distinctBy { key(it) }
                    .take(300)
            }
            group == null -> emptyList()
            // distinctBy(key) keeps the rows' LazyColumn keys unique, because a duplicate key is
            // an error there. A chip matches a channel by category name, and a blank category is
            // compared as "Other".
            activeChip == null -> group.channels.distinctBy { key(it) }
            else -> group.channels.filter { (it.categoryName.ifBlank { "Other" }) == activeChip }.distinctBy { key(it) }
        }
    }

    // At 720dp or wider the groups sit in a side list; narrower screens show them as a chip row.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Wide screens show the group list beside the channels.
        val wide = maxWidth >= 720.dp
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(Modifier.height(8.dp))
            SearchBox(search.value, { search.value = it }, "Search channels")
            Spacer(Modifier.height(8.dp))
            // The mode chips carry the enum name as their key, so valueOf below turns the tapped
            // key back into the mode.
            ChipRow(
                GroupMode.values()
                    .filter { !raw || it != GroupMode.TYPE }
                    .map { it.name to (if (raw && it == GroupMode.COUNTRY) "Categories" else it.label) },
                mode.name,
            ) {
                // Changing the mode clears the group and chip, since keys from the old grouping
                // would not match the new groups.
                controller.liveMode = GroupMode.valueOf(it)
                controller.liveGroupKey = null
                controller.liveChip = null
            }
            Spacer(Modifier.height(8.dp))

            if (wide) {
                Row(modifier = Modifier.fillMaxSize()) {
                    LazyColumn(
                        modifier = Modifier.width(260.dp).fillMaxHeight(),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Picking a group also clears the search, because an active search would
                        // otherwise keep hiding the group's channels.
                        items(groups, key = { it.key }) { item ->
                            TvcRow(
                                primary = "${item.flag.orEmpty()} ${item.title}".trim(),
                                secondary = null,
                                trailing = null,
                                onClick = {
                                    controller.liveGroupKey = item.key
                                    controller.liveChip = null
                                    search.value = ""
                                },
                                onLongClick = {},
                            )
                        }
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        // The category chips appear only when there is more than one chip and no
                        // search is active; with a single chip, "All" and that chip would show the
                        // same list.
                        if (chips.size > 1 && search.value.length < 2) {
                            ChipRow(
                                listOf("" to "All") +
                                    chips.map { it.name to "${it.name} (${it.count})" },
                                activeChip ?: "",
                            ) { key -> controller.liveChip = key.ifEmpty { null } }
                        }
                        ChannelList(controller = controller, list = shown, modifier = Modifier.weight(1f))
                    }
                }
            } else {
                // On narrow screens the group and chip rows are hidden while a search is active,
                // leaving room for the results.
                if (search.value.length < 2) {
                    // A starred group gets a " ★" suffix here; the wide side list does not show
                    // this mark.
                    ChipRow(
                        groups.map { it.key to "${it.flag.orEmpty()} ${it.title}".trim() + if (it.starred) " ★" else "" },
                        group?.key,
                    ) {
                        controller.liveGroupKey = it
                        controller.liveChip = null
                    }
                    if (chips.size > 1) {
                        Spacer(Modifier.height(6.dp))
                        ChipRow(
                            listOf("" to "All") +
                                chips.map { it.name to "${it.name} (${it.count})" },
                            activeChip ?: "",
                        ) { key -> controller.liveChip = key.ifEmpty { null } }
                    }
                    // The favourite-country toggle appears only for groups that carry a country
                    // code, and only in the narrow layout.
                    if (group?.countryCode != null) {
                        TextButton(
                            onClick = { controller.toggleFavoriteCountry(group.countryCode!!) },
                            modifier = Modifier.padding(start = 8.dp),
                        ) {
                            Text(
                                if (group.starred) "★ Favourite country (tap to remove)" else "☆ Make this a favourite country",
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
                ChannelList(controller = controller, list = shown, modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Lists channels for the browser, or shows "No channels here." when the list is empty. Rows are
 * keyed by key(channel), so the list passed in must not repeat a key.
 */
@Composable
private fun ChannelList(controller: MobileController, list: List<SortedChannel>, modifier: Modifier = Modifier) {
    // Without a profile, no row is marked as a favourite.
    val favorites = controller.profile?.favorites ?: emptySet()
    if (list.isEmpty()) {
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text("No channels here.", modifier = Modifier.padding(32.dp), color = TextDim)
        }
        return
    }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A row's label reads "★ My channel" when its key is among the profile's favourites; a
        // long press toggles that state through the controller.
        items(list, key = { key(it) }) { channel ->
            TvcRow(
                primary = channel.name,
                secondary = channel.categoryName.takeIf { it.isNotBlank() },
                trailing = "★ My channel".takeIf { key(channel) in favorites },
                onClick = { controller.play(channel) },
                onLongClick = { controller.toggleFavorite(channel) },
            )
        }
    }
}

/**
 * Shown when there are no sources; the add button calls back so the caller can open the dialog,
 * and "Sync now" asks the controller to fetch sources shared from the TV.
 */
@Composable
fun NoProvider(controller: MobileController, onAdd: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("No online source yet", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(10.dp))
        Text(
            "Your sources come from your TV when you share logins in Settings > Sync. Or add one here.",
            color = TextDim,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(20.dp))
        Button(onClick = onAdd, modifier = Modifier.height(48.dp)) { Text("Add online source") }
        Spacer(Modifier.height(8.dp))
        TextButton(onClick = { controller.syncNow() }) { Text("Sync now") }
    }
}

/**
 * Each input is local remembered state, so closing the dialog discards it. The busy flag, set
 * while the controller checks the source, disables Save and Cancel and blocks dismissal until the
 * result callback arrives.
 */
@Composable
fun AddProviderDialog(controller: MobileController, onDone: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val playlist = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }

    // Tapping outside or pressing back closes the dialog only when no check is running.
    AlertDialog(
        onDismissRequest = { if (!busy.value) onDone() },
        title = { Text("Add online source") },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                TextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text("Name (optional)") },
                    singleLine = true,
                )
                TextField(
                    value = url.value,
                    onValueChange = { url.value = it },
                    label = { Text("Server address") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                )
                TextField(
                    value = username.value,
                    onValueChange = { username.value = it },
                    label = { Text("Username") },
                    singleLine = true,
                )
                TextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text("Password") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
                Text("or a playlist link (.m3u)", color = TextDim, fontSize = 12.sp)
                TextField(
                    value = playlist.value,
                    onValueChange = { playlist.value = it },
                    label = { Text("Playlist link") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                )
                // Holds the last failure message from addProvider; it is cleared each time Save is
                // pressed.
                error.value?.let { Text(it, color = Danger, fontSize = 13.sp) }
            }
        },
        confirmButton = {
            TextButton(
                // A playlist link alone is enough; otherwise server and username are needed.
                enabled = !busy.value &&
                    (playlist.value.isNotBlank() || url.value.isNotBlank() && username.value.isNotBlank()),
                onClick = {
                    busy.value = true
                    error.value = null
                    controller.addProvider(
                        name.value, url.value, username.value, password.value,
                        playlist.value,
                    ) { message ->
                        busy.value = false
                        // busy is reset before the result is handled, so after an error the user
                        // can edit the kept inputs and try again; a null message means success and
                        // closes the dialog.
                        if (message == null) onDone() else error.value = message
                    }
                },
            ) { Text(if (busy.value) "Checking..." else "Save") }
        },
        dismissButton = { TextButton(onClick = onDone, enabled = !busy.value) { Text("Cancel") } },
    )
}

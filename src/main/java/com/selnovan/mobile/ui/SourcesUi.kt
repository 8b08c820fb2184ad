/*
 * Compose screens for finding, adding and browsing media sources, all driven through one
 * MobileController. SourcesPage doubles as the first-run welcome and lists saved servers, built-in
 * toggles and add options, while SourcesRow gives the same choices as compact tiles. AddSourcePage
 * routes to PlexFlow, JellyfinForm or UpnpFlow, and each one ends in added(), which saves the
 * source and jumps to BrowsePage. BrowsePage finds the source by id in controller.config, keeps a
 * stack of opened folders, loads each level with produceState and hands playable lists to
 * controller.watch or controller.playAudio.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selnovan.engine.Jellyfin
import com.selnovan.engine.LocalBrowse
import com.selnovan.engine.LocalEntry
import com.selnovan.engine.LocalSource
import com.selnovan.engine.PlexPin
import com.selnovan.engine.Plex
import com.selnovan.engine.PlexServer
import com.selnovan.engine.Upnp
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.WatchTarget
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Card for a kind of source that can be added. A symbol missing from sourceColors falls back to
 * SelnovanCyan, and done swaps the plus sign for a cyan check mark; SourcesPage sets it only for
 * the online source, when at least one provider exists.
 */
@Composable
private fun SourceCard(symbol: String, title: String, subtitle: String, done: Boolean = false, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Panel)
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconTile(sourceSymbol(symbol), sourceColors[symbol] ?: SelnovanCyan, 52.dp)
        Column(Modifier.weight(1f).padding(horizontal = 14.dp)) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = TextDim, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Text(if (done) "✓" else "＋", color = if (done) SelnovanCyan else TextDim, fontSize = 22.sp)
    }
}

/**
 * Unlike SourceCard, this card has two separate actions: the Switch calls onToggle with the new
 * value, and a tap anywhere else on the row calls onOpen. SourcesPage passes the controller setter
 * as onToggle and a page change as onOpen.
 */
@Composable
private fun ToggleCard(key: String, title: String, subtitle: String, on: Boolean, onToggle: (Boolean) -> Unit, onOpen: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Panel)
            .clickable(onClick = onOpen).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconTile(sourceSymbol(key), sourceColors[key] ?: SelnovanCyan, 52.dp)
        Column(Modifier.weight(1f).padding(horizontal = 14.dp)) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = TextDim, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Switch(on, onToggle)
    }
}

/**
 * Welcome mode depends only on controller.config.welcomed, so both the header and the extra intro
 * text and button switch at once after finishWelcome.
 */
@Composable
fun SourcesPage(controller: MobileController) {
    /** First run: this page is shown as the welcome. */
    val welcome = !controller.config.welcomed
    // True while the add-provider dialog is shown. The dialog's close callback sets it back to
    // false.
    var addProvider by remember { mutableStateOf(false) }
    // Source waiting for removal. It is set from MediaRow and cleared again by either dialog
    // button or by dismissing the dialog; a non-null value is what puts the confirmation dialog on
    // screen.
    var drop by remember { mutableStateOf<LocalSource?>(null) }
    val config = controller.config
    // Shared by the scaffold's back action and the welcome button, so leaving the page either way
    // marks the welcome as done before closing the page.
    val finish = {
        controller.finishWelcome()
        controller.setPage(null)
    }

    PageScaffold(
        if (welcome) "Welcome to Selnovan" else "Your sources",
        finish,
        if (welcome)
            "Choose what you want to watch and hear"
        else
            "Everything Selnovan can play for you",
    ) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 24.dp)) {
            if (welcome) {
                Text(
                    "You can change all of this later in Settings. Home Wi-Fi sources only work while you are at home.",
                    Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    color = TextDim,
                    fontSize = 14.sp,
                )
            }

            // The server section is hidden completely when there are no saved local sources,
            // rather than shown empty.
            if (config.localSources.isNotEmpty()) {
                SmallTitle("Your media servers")
                Column(
                    Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    for (source in config.localSources) {
                        // Both the Remove button and the second callback only set drop. Nothing is
                        // removed until the dialog's confirm button, and the trailing lambda opens
                        // Browse for that source's id.
                        MediaRow(
                            source.name,
                            Modifier,
                            kindName(source.kind),
                            null,
                            sourceSymbol(source.kind),
                            false,
                            { TextButton(onClick = { drop = source }) { Text("Remove") } },
                            { drop = source },
                        ) { controller.setPage(MobileController.Page.Browse(source.id)) }
                    }
                }
            }

            SmallTitle("Free to enjoy")
            Column(
                Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The same four built-in sources appear in SourcesRow as tiles, but there they
                // appear only while their config flag is true.
                ToggleCard(
                    "radio",
                    "Radio",
                    "Thousands of stations from all over the world",
                    config.radio,
                    controller::setRadio,
                ) { controller.setPage(MobileController.Page.Radio) }
                ToggleCard(
                    "podcasts",
                    "Podcasts",
                    "Follow shows and carry on where you stopped",
                    config.podcasts,
                    controller::setPodcasts,
                ) { controller.setPage(MobileController.Page.Podcasts) }
                ToggleCard(
                    "books",
                    "Audiobooks",
                    "Free books read aloud (LibriVox)",
                    config.audiobooks,
                    controller::setAudiobooks,
                ) { controller.setPage(MobileController.Page.Books) }
                ToggleCard(
                    "archive",
                    "Internet Archive",
                    "Classic films, old TV, cartoons, old radio and concerts",
                    config.archive,
                    controller::setArchive,
                ) { controller.setPage(MobileController.Page.Archive) }
            }

            SmallTitle("Your own servers")
            Column(
                Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // These three cards only navigate to AddSourcePage with a kind string.
                // AddSourcePage sends any string other than "plex" or "jellyfin" to UpnpFlow.
                SourceCard(
                    "plex",
                    "Plex",
                    "Your own Plex server at home (sign in with a code)",
                ) { controller.setPage(MobileController.Page.AddSource("plex")) }
                SourceCard(
                    "jellyfin",
                    "Jellyfin or Emby",
                    "Your own server at home: address, name and password",
                ) { controller.setPage(MobileController.Page.AddSource("jellyfin")) }
                SourceCard(
                    "upnp",
                    "Wi-Fi media servers",
                    "Finds NAS boxes, PCs and apps that share media (DLNA)",
                ) { controller.setPage(MobileController.Page.AddSource("upnp")) }
            }

            SmallTitle("Online source")
            Column(
                Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Unlike the cards above, this one opens a dialog instead of a page, and it shows
                // the check mark as soon as config.providers is not empty.
                SourceCard(
                    "iptv",
                    "Online source",
                    "Your own account login or playlist link from a service you subscribe to",
                    config.providers.isNotEmpty(),
                ) { addProvider = true }
            }

            if (welcome) {
                Spacer(Modifier.height(20.dp))
                Button(
                    onClick = finish,
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(52.dp),
                ) {
                    // The label reads "Continue" once any provider, local source or built-in
                    // toggle is on, and "Skip for now" otherwise. For example, with only radio
                    // switched on it reads "Continue". Both labels call the same finish action.
                    Text(
                        if (config.providers.isNotEmpty() ||
                            config.localSources.isNotEmpty() ||
                            config.radio ||
                            config.podcasts ||
                            config.audiobooks ||
                            config.archive
                        )
                            "Continue"
                        else
                            "Skip for now",
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }

    // The dialog is drawn outside PageScaffold, so it sits above the whole page and not inside the
    // scrolling column.
    if (addProvider) {
        AddProviderDialog(controller) { addProvider = false }
    }

    // The confirm button removes by id first and then clears drop. The dismiss action, the Keep
    // button and outside taps only clear drop.
    drop?.let { source ->
        AlertDialog(
            onDismissRequest = { drop = null },
            title = { Text("Remove ${source.name}?") },
            text = { Text("Selnovan will forget this source. Nothing is deleted from the server itself.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        controller.removeLocalSource(source.id)
                        drop = null
                    },
                ) { Text("Remove") }
            },
            dismissButton = { TextButton(onClick = { drop = null }) { Text("Keep") } },
        )
    }
}

/**
 * Builds the home-screen strip from config on each recomposition: enabled built-in sources first,
 * in a fixed order, then saved servers in config order, and an "Add more" tile that is always
 * last.
 */
@Composable
fun SourcesRow(controller: MobileController) {
    val config = controller.config

    // Local holder that pairs an icon kind and a label with its navigation action, so built-in
    // sources and saved servers can share one items() block.
    class Tile(val kind: String, val label: String, val open: () -> Unit)

    val tiles = buildList {
        if (config.radio) {
            add(Tile("radio", "Radio") { controller.setPage(MobileController.Page.Radio) })
        }
        if (config.podcasts) {
            add(Tile("podcasts", "Podcasts") { controller.setPage(MobileController.Page.Podcasts) })
        }
        if (config.audiobooks) {
            add(Tile("books", "Audiobooks") { controller.setPage(MobileController.Page.Books) })
        }
        if (config.archive) {
            add(Tile("archive", "Archive") { controller.setPage(MobileController.Page.Archive) })
        }
        /**
         * Saved servers use their own kind as the icon key and their name as the label. Their
         * action opens Browse by id, the same as in SourcesPage.
         */
        for (source in config.localSources) {
            add(Tile(source.kind, source.name) { controller.setPage(MobileController.Page.Browse(source.id)) })
        }
    }

    SectionTitle("Your sources")
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(tiles) { tile ->
            Column(
                Modifier.width(68.dp).clickable(onClick = tile.open),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IconTile(sourceSymbol(tile.kind), sourceColors[tile.kind] ?: SelnovanCyan, 50.dp)
                Text(tile.label, Modifier.padding(top = 4.dp), fontSize = 11.sp, maxLines = 1)
            }
        }
        // Added after the items, so it follows every source tile and still appears when tiles is
        // empty.
        item {
            Column(
                Modifier.width(68.dp).clickable { controller.setPage(MobileController.Page.Sources) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    Modifier.size(50.dp).clip(RoundedCornerShape(14.dp)).background(PanelHi),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("＋", color = SelnovanCyan, fontSize = 24.sp)
                }
                Text("Add more", Modifier.padding(top = 4.dp), fontSize = 11.sp, maxLines = 1)
            }
        }
    }
    Spacer(Modifier.height(10.dp))
}

/**
 * Maps stored kind strings to display names. Any kind not listed is shown unchanged, so a kind of
 * "ftp" would display as "ftp".
 */
private fun kindName(kind: String): String = when (kind) {
    "plex" -> "Plex"
    "jellyfin" -> "Jellyfin / Emby"
    "smb" -> "Windows share"
    "webdav" -> "WebDAV"
    "upnp" -> "Media server (DLNA)"
    else -> kind
}

// ── Add a source ──────────────────────────────────────────────────────────────

@Composable
fun AddSourcePage(controller: MobileController, kind: String) {
    // The title and the form choose the same way: only "plex" and "jellyfin" are matched, and
    // every other kind gets the Wi-Fi media server title and UpnpFlow. Back always returns to the
    // Sources page.
    PageScaffold(
        when (kind) {
            "plex" -> "Add Plex"
            "jellyfin" -> "Add Jellyfin or Emby"
            else -> "Wi-Fi media servers"
        },
        { controller.setPage(MobileController.Page.Sources) },
        "Works on your home Wi-Fi",
    ) {
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            when (kind) {
                "plex" -> PlexFlow(controller)
                "jellyfin" -> JellyfinForm(controller)
                else -> UpnpFlow(controller)
            }
        }
    }
}

/** Saves a new source and opens it for browsing. */
private fun added(controller: MobileController, source: LocalSource) {
    // The source must be saved before the page change, because BrowsePage resolves the id through
    // controller.config.localSources and leaves the page when it finds nothing.
    controller.addLocalSource(source)
    controller.toast("${source.name} added")
    controller.setPage(MobileController.Page.Browse(source.id))
}

// ── Jellyfin / Emby ───────────────────────────────────────────────────────────

@Composable
private fun JellyfinForm(controller: MobileController) {
    // Form state is kept with remember, so it survives recomposition but starts empty each time
    // the form enters composition. Editing any field clears the error.
    val scope = rememberCoroutineScope()
    var url by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var secret by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    Text(
        "Type the address of your server (for example 192.168.1.20), " +
            "then the name and password you use for it. Only servers on your home network are accepted.",
        color = TextDim,
        fontSize = 14.sp,
    )
    GapV(12.dp)
    // The address is trimmed on every keystroke, so a pasted address with spaces on either side is
    // stored without them.
    OutlinedTextField(
        url,
        { url = it.trim(); error = null },
        Modifier.fillMaxWidth(),
        label = { Text("Server address") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
        singleLine = true,
    )
    GapV(8.dp)
    OutlinedTextField(
        name,
        { name = it; error = null },
        Modifier.fillMaxWidth(),
        label = { Text("Username") },
        singleLine = true,
    )
    GapV(8.dp)
    OutlinedTextField(
        secret,
        { secret = it; error = null },
        Modifier.fillMaxWidth(),
        label = { Text("Password") },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
    )
    error?.let { Text(it, Modifier.padding(top = 8.dp), color = Danger, fontSize = 14.sp) }
    GapV(14.dp)
    // Connect needs a non-blank address and username and no request in progress.
    // Jellyfin.addServer runs on the IO dispatcher and returns the LocalSource that added() then
    // saves. Any exception becomes the error text, and finally re-enables the button whether the
    // call succeeded or failed.
    Button(
        onClick = {
            busy = true
            error = null
            scope.launch {
                try {
                    val source = withContext(Dispatchers.IO) { Jellyfin.addServer(url, name, secret) }
                    added(controller, source)
                } catch (e: Exception) {
                    // An exception without a message still shows a general error text.
                    error = e.message ?: "Could not reach the server."
                } finally {
                    busy = false
                }
            }
        },
        modifier = Modifier.fillMaxWidth().height(52.dp),
        enabled = url.isNotBlank() && name.isNotBlank() && !busy,
    ) { Text(if (busy) "Connecting..." else "Connect", fontWeight = FontWeight.SemiBold) }
}

// ── Plex — sign in with a code ────────────────────────────────────────────────

@Composable
private fun PlexFlow(controller: MobileController) {
    // The flow has three states, chosen from the variables below: servers non-null shows the
    // server list, otherwise a non-null pin shows the code card, and otherwise the Sign in button
    // is shown.
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    val installId = controller.config.installId
    // The same clientId must be sent to newPin, checkPin, servers and the browser URL, because the
    // code is tied to it. A blank installId falls back to "selnovan-mobile-device".
    val clientId = "selnovan-mobile-${if (installId.isBlank()) "device" else installId}"
    // The pin object doubles as the identity of the running sign-in. The polling loop compares
    // against it with !== to find out that it has been replaced.
    var pin by remember { mutableStateOf<PlexPin?>(null) }
    var servers by remember { mutableStateOf<List<PlexServer>?>(null) }
    var token by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }

    // Starts a fresh sign-in. It clears any old pin and server list first, so an earlier polling
    // loop sees pin !== code and stops without writing an error over the new attempt.
    fun start() {
        error = null
        busy = true
        pin = null
        servers = null
        scope.launch {
            try {
                // The !! turns a null result from startPin into an exception, so it reaches the
                // catch below and shows as the error text.
                val code = withContext(Dispatchers.IO) { Plex.startPin(clientId)!! }
                pin = code
                busy = false
                // The browser is opened only after pin is set, so the code card is already on
                // screen when the user comes back. With an installId of "abc", clientID carries
                // "selnovan-mobile-abc".
                uriHandler.openUri(
                    "https://app.plex.tv/auth#?clientID=" + clientId + "&code=" + code.code +
                        "&context%5Bdevice%5D%5Bproduct%5D=Selnovan",
                )

                // Ask every 3 seconds whether the code was accepted, for at most 5 minutes.
                val deadline = System.currentTimeMillis() + 300_000L
                var signedIn: String?
                do {
                    // Checked before each wait, so the loop ends either when five minutes have
                    // passed or when pin has been replaced. At 3 seconds per round, that is about
                    // 100 polls at most. The timeout error is written only when this attempt still
                    // owns pin.
                    if (System.currentTimeMillis() >= deadline || pin !== code) {
                        if (pin === code) {
                            pin = null
                            error = "The code ran out of time. Tap Sign in to try again."
                        }
                        return@launch
                    }
                    delay(3_000L)
                    // A null result from pollPin means the code has not been accepted yet and the
                    // loop goes round again. The first non-null result is used as the token.
                    signedIn = withContext(Dispatchers.IO) { Plex.pollPin(code, clientId) }
                } while (signedIn == null)

                token = signedIn
                // The token is stored before the server request so a server row can copy it later.
                // pin is cleared only after the list arrives, so the code card stays up until the
                // list can replace it.
                servers = withContext(Dispatchers.IO) { Plex.servers(signedIn, clientId) }
                pin = null
            } catch (e: Exception) {
                busy = false
                pin = null
                error = e.message ?: "Could not reach Plex."
            }
        }
    }

    Text(
        "Plex lets you sign in with a code, so your password is never typed in Selnovan. Only servers on your home Wi-Fi are used.",
        color = TextDim,
        fontSize = 14.sp,
    )
    GapV(14.dp)

    val list = servers
    if (list != null) {
        if (list.isEmpty()) {
            Text(
                "Signed in, but no Plex server was found on your home network.\n" +
                    "Make sure the server is on, and that this phone is on the same Wi-Fi.",
                color = Danger,
                fontSize = 14.sp,
            )
        } else {
            Text("Choose your server:", fontWeight = FontWeight.Medium)
            GapV(8.dp)
            for (srv in list) {
                // Choosing a server builds the source here. The id is "plex" plus the hex of the
                // URI's hash code; for a hash of -1 that gives "plexffffffff", so the same URI
                // always gives the same id. The token, or an empty string when it is null, is
                // stored as the password.
                MediaRow(srv.name, Modifier.padding(bottom = 6.dp), srv.uri, null, "🎞", false, null, null) {
                    busy = true
                    val source = LocalSource(
                        kind = "plex",
                        id = "plex" + Integer.toHexString(srv.uri.hashCode()),
                        name = srv.name,
                        host = srv.uri,
                        password = token ?: "",
                    )
                    scope.launch {
                        try {
                            added(controller, source)
                        } catch (e: Exception) {
                            error = e.message
                        } finally {
                            busy = false
                        }
                    }
                }
            }
        }
        GapV(8.dp)
        // Restarting goes through start(), which clears servers, so the view falls back to the
        // code card for the new attempt.
        OutlinedButton(onClick = { start() }) { Text("Sign in with another account") }
    } else if (pin != null) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Panel).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Your code", color = TextDim, fontSize = 13.sp)
            Text(
                pin!!.code,
                color = SelnovanCyan,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 6.sp,
            )
            GapV(8.dp)
            Text(
                "Plex opened in your browser. Sign in there and allow Selnovan.\nThis page carries on by itself.",
                color = TextDim,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            GapV(10.dp)
            // Reopens the browser for the code already on screen; this does not request a new one.
            OutlinedButton(
                onClick = {
                    uriHandler.openUri(
                        "https://app.plex.tv/auth#?clientID=" + clientId + "&code=" + pin!!.code +
                            "&context%5Bdevice%5D%5Bproduct%5D=Selnovan",
                    )
                },
            ) { Text("Open Plex again") }
            GapV(6.dp)
            Text("Waiting...", color = TextDim, fontSize = 12.sp)
        }
    } else {
        Button(
            onClick = { start() },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = !busy,
        ) {
            Text(if (busy) "Connecting..." else "Sign in with Plex", fontWeight = FontWeight.SemiBold)
        }
    }

    error?.let { Text(it, Modifier.padding(top = 12.dp), color = Danger, fontSize = 14.sp) }
}

// ── Media servers on your own Wi-Fi (UPnP/DLNA) ───────────────────────────────

@Composable
private fun UpnpFlow(controller: MobileController) {
    val scope = rememberCoroutineScope()
    // null means no scan has finished yet; a finished scan that found nothing is an empty list.
    // Both show the same "nothing found" text.
    var found by remember { mutableStateOf<List<LocalSource>?>(null) }
    var scanning by remember { mutableStateOf(false) }
    var manual by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var checking by remember { mutableStateOf(false) }

    fun scan() {
        scanning = true
        error = null
        scope.launch {
            // Passes 3_500 to discover. Each answer is then described on its own, and a device
            // whose description fails is dropped by runCatching and does not abort the whole scan.
            // distinctBy keeps only the first source for each id, so a device that answers more
            // than once appears once.
            found = withContext(Dispatchers.IO) { Upnp.INSTANCE.discover(3_500).mapNotNull { runCatching { Upnp.INSTANCE.describe(it) }.getOrNull() } }.distinctBy { it.id }
            scanning = false
        }
    }

    // Keyed on Unit, so the scan starts once when the flow enters composition. Later scans only
    // happen through the Scan again button.
    LaunchedEffect(Unit) { scan() }

    Text(
        "Selnovan looks for NAS boxes, PCs and apps on your Wi-Fi that share their videos and music (DLNA / UPnP).",
        color = TextDim,
        fontSize = 14.sp,
    )
    GapV(12.dp)
    if (scanning) {
        Text("Looking...", color = TextDim)
    } else {
        val servers = found ?: emptyList()
        if (servers.isEmpty()) {
            Text(
                "Nothing found on this Wi-Fi. Turn on media sharing on the device, or type its address below.",
                color = TextDim,
                fontSize = 14.sp,
            )
        }
        for (server in servers) {
            MediaRow(
                server.name,
                Modifier.padding(bottom = 6.dp),
                server.descriptionUrl.substringAfter("://").substringBefore('/'),
                null,
                "📡",
                false,
                null,
                null,
            ) {
                added(controller, server)
            }
        }
        OutlinedButton(onClick = { scan() }) { Text("Scan again") }
    }

    GapV(18.dp)
    Text("Or type the address", fontWeight = FontWeight.Medium)
    GapV(6.dp)
    OutlinedTextField(
        manual,
        { manual = it.trim(); error = null },
        Modifier.fillMaxWidth(),
        label = { Text("Address") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
        singleLine = true,
    )
    error?.let { Text(it, Modifier.padding(top = 8.dp), color = Danger, fontSize = 14.sp) }
    GapV(10.dp)
    // A null result from describeByAddress means nothing answered, and it gets its own message,
    // while a thrown exception shows its own message. checking is reset in finally in both cases,
    // so the button comes back either way.
    Button(
        enabled = manual.isNotBlank() && !checking,
        onClick = {
            checking = true
            error = null
            scope.launch {
                try {
                    val resolved = withContext(Dispatchers.IO) { Upnp.INSTANCE.describeByAddress(manual) }
                    if (resolved != null) {
                        added(controller, resolved)
                    } else {
                        error =
                            "Nothing answered at that address. Check it and that this phone is on the same Wi-Fi."
                    }
                } catch (e: Exception) {
                    error = e.message
                } finally {
                    checking = false
                }
            }
        },
    ) { Text(if (checking) "Checking..." else "Add") }
}

// ── Browse a server ───────────────────────────────────────────────────────────

@Composable
fun BrowsePage(controller: MobileController, sourceId: String) {
    // Sources are looked up by id in the current config on every composition. If the id is gone,
    // for example after the source has been removed, the page closes and draws nothing.
    val source = controller.config.localSources.firstOrNull { it.id == sourceId }
    if (source == null) {
        controller.setPage(null)
        return
    }

    /** Every section you have opened. The last one is what we show. */
    val trail = remember(sourceId) { mutableStateListOf("0" to source.name) }
    // Bumping retry changes a produceState key, so the same folder loads again. The Try again
    // button does exactly that.
    var retry by remember { mutableStateOf(0) }
    // URL of the image shown full screen, or null when no image is open.
    var picture by remember { mutableStateOf<String?>(null) }

    // The last trail entry is the open folder: its first value is the id passed to browse and its
    // second is the page title. The root uses id "0" with the source name.
    val here = trail.last()
    // The load restarts whenever the source, the folder id or retry changes. It shows Loading
    // first, and a CancellationException is rethrown so that leaving a folder mid-load cancels the
    // old request instead of showing an error.
    val load by produceState<PLoad<List<LocalEntry>>>(PLoad.Loading, sourceId, here.first, retry) {
        value = PLoad.Loading
        value = try {
            PLoad.Ok(withContext(Dispatchers.IO) { LocalBrowse.INSTANCE.browse(source, here.first).entries })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PLoad.Err((e.message ?: "Could not open this.") + "\nAre you on your home Wi-Fi?")
        }
    }

    PageScaffold(
        here.second,
        {
            // Back pops one folder level while there is more than the root, which changes here and
            // starts a new load. From the root it closes the page.
            if (trail.size > 1) {
                trail.removeLast()
            } else {
                controller.setPage(null)
            }
        },
        if (trail.size > 1) trail.joinToString(" › ") { it.second } else kindName(source.kind),
    ) {
        when (val state = load) {
            PLoad.Loading -> Loading("Loading...")
            is PLoad.Err -> Message(state.message, "Try again") { retry++ }
            is PLoad.Ok -> {
                val entries = state.value
                if (entries.isEmpty()) {
                    Message("Nothing here.")
                } else {
                    // Only non-folder entries with a URL go into these lists, so the play index
                    // and the queue handed to the player cover just the playable items of one
                    // media type.
                    val videos = entries.filter { !it.isFolder && it.media == "video" && it.url != null }
                    val tracks = entries.filter { !it.isFolder && it.media == "audio" && it.url != null }

                    // Builds one queue item. The id has the form "local:sourceId:entryId", the
                    // current folder name is the second line, and the duration is converted to
                    // milliseconds: 95 seconds gives 95000 and a missing duration gives 0. Plex
                    // sources pass no thumbnail.
                    fun target(entry: LocalEntry, kind: String) = WatchTarget(
                        "local:${source.id}:${entry.id}",
                        // Leading track numbers followed by two spaces are dropped.
                        Regex("^\\d+\\s{2}").replace(entry.title, ""),
                        trail.last().second,
                        if (source.kind == "plex") null else entry.thumbUrl,
                        kind, "", "", "", "", 0, 0,
                        (entry.durationSecs ?: 0) * 1000L,
                        entry.url ?: "",
                    )

                    // Folders push onto the trail, which triggers a new load. Video and audio
                    // start the whole filtered list at this entry: with entries folder, A, track,
                    // B, tapping video B sends videos [A, B] with position 1.
                    fun open(entry: LocalEntry) {
                        when {
                            entry.isFolder -> trail.add(entry.id to entry.title)
                            entry.media == "video" && entry.url != null -> {
                                val position = videos.indexOf(entry)
                                controller.watch(videos.map { target(it, "local") }, position)
                            }
                            entry.media == "audio" && entry.url != null -> {
                                val position = tracks.indexOf(entry)
                                controller.playAudio(tracks.map { target(it, "localaudio") }, position)
                            }
                            // Images go to the picture dialog. Anything left, such as an entry
                            // with no URL or an unknown media type, only shows a toast.
                            entry.media == "image" && entry.url != null -> picture = entry.url
                            else -> controller.toast("Selnovan cannot play this file.")
                        }
                    }

                    // When any entry in the folder has a thumbnail, the whole folder is shown as a
                    // grid of pictures. Otherwise it is shown as a text list with icons.
                    if (entries.any { it.thumbUrl != null }) {
                        LazyVerticalGrid(
                            GridCells.Adaptive(112.dp),
                            contentPadding = PaddingValues(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Items are keyed by entry id, so the ids within one folder must be
                            // unique.
                            items(entries, key = { it.id }) { entry ->
                                Column(Modifier.clickable { open(entry) }) {
                                    Picture(entry.thumbUrl ?: "", Modifier.fillMaxWidth(), ContentScale.Crop)
                                    Text(
                                        entry.title,
                                        Modifier.padding(top = 4.dp),
                                        fontSize = 12.sp,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                    )
                                }
                            }
                        }
                    } else {
                        LazyColumn(
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            items(entries, key = { it.id }) { entry ->
                                MediaRow(
                                    entry.title,
                                    Modifier,
                                    when (entry.media) {
                                        "video" -> "Video"
                                        "audio" -> "Music"
                                        "image" -> "Picture"
                                        else -> null
                                    },
                                    null,
                                    when {
                                        // Folders are checked first, so a folder gets the folder
                                        // icon whatever its media value is. Anything that is not
                                        // audio or an image falls back to the film icon.
                                        entry.isFolder -> "📁"
                                        entry.media == "audio" -> "🎧"
                                        entry.media == "image" -> "🖼"
                                        else -> "🎞"
                                    },
                                    false,
                                    null,
                                    null,
                                ) { open(entry) }
                            }
                        }
                    }
                }
            }
        }
    }

    // Tapping the picture or dismissing the dialog both clear picture, which closes it.
    picture?.let { url ->
        Dialog(onDismissRequest = { picture = null }) {
            Box(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.Black)
                    .clickable { picture = null },
            ) {
                Picture(url, Modifier.fillMaxWidth(), ContentScale.Fit)
            }
        }
    }
}

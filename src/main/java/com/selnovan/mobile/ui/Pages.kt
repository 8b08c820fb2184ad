package com.selnovan.mobile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.ContentLanguages
import com.selnovan.engine.WatchProgress
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.PlaybackKt
import java.util.Locale

// Shared building blocks for the mobile pages: row, title, list and search widgets, the language
// picker and gate, and the source colour and symbol tables.

/** A page's load state: loading, a loaded value, or an error message. */
sealed class PLoad<out T> {
    data object Loading : PLoad<Nothing>()

    data class Ok<out T>(val value: T) : PLoad<T>()

    data class Err(val message: String) : PLoad<Nothing>()
}

// Accent colour for each source type. smb and webdav share one accent colour. Keys not listed
// here have no entry, so callers get null from get().
val sourceColors: Map<String, Color> = mapOf(
    "iptv" to Color(0xFF00B8D4), "plex" to Color(0xFFE5A00D), "jellyfin" to Color(0xFF8E6CF0),
    "upnp" to Color(0xFF2962FF), "radio" to Color(0xFFFF5470), "podcasts" to Color(0xFF7928CA),
    "books" to Color(0xFF00C853), "archive" to Color(0xFFFFA000), "smb" to Color(0xFF607D8B),
    "webdav" to Color(0xFF607D8B),
)

/**
 * Symbol shown for a source key. Keys with no case of their own, including smb and webdav from
 * sourceColors, get the default symbol.
 */
fun sourceSymbol(source: String): String = when (source) {
    "archive" -> "🏛"
    "books" -> "📚"
    "iptv" -> "📺"
    "jellyfin" -> "🍿"
    "plex" -> "🎞"
    "podcasts" -> "🎙"
    "radio" -> "📻"
    "upnp" -> "📡"
    else -> "🗄"
}

/**
 * Short status line for a row's watch progress, or null when there is nothing to show.
 */
fun progressNote(progress: WatchProgress?): String? = when {
    progress == null -> null
    progress.finished -> "Played ✓"
    // Same time format as playback shows.
    progress.resumable -> "Stopped at " + PlaybackKt.formatTime(progress.positionMs)
    // Progress that is neither finished nor resumable gives no note, the same as no progress.
    else -> null
}

/** Vertical spacer of the given height. */
@Composable
fun GapV(height: Dp) {
    Spacer(Modifier.height(height))
}

/**
 * Square tile with a diagonal gradient of `color` and `symbol` centred in it. Corner radius and
 * font size scale with the tile: at the default 46 the radius is 12.88 and the text 23.
 */
@Composable
fun IconTile(symbol: String, color: Color, size: Dp = 46.dp, modifier: Modifier = Modifier) {
    // The gradient runs from 55% to 18% of the accent colour's alpha.
    val brush = Brush.linearGradient(listOf(color.copy(alpha = 0.55f), color.copy(alpha = 0.18f)))
    Box(
        modifier.size(size).clip(RoundedCornerShape(size * 0.28f)).background(brush),
        contentAlignment = Alignment.Center,
    ) {
        Text(symbol, fontSize = (size.value * 0.5f).sp)
    }
}

/**
 * Settings row that shows the chosen content languages and opens LanguagesDialog from a button.
 * When `enabled` is false the row reads as if every language is allowed.
 */
@Composable
fun LanguageLine(controller: MobileController, enabled: Boolean) {
    // Dialog visibility survives recomposition and starts closed.
    var dialogShown by remember { mutableStateOf(false) }
    val languages = controller.config.languages
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // An empty set, or a disabled line, both show 'everything'.
        val label = if (languages.isNotEmpty() && enabled) {
            "Languages: " + ContentLanguages.labels(languages).joinToString(", ")
        } else {
            "Languages: everything"
        }
        Text(label, Modifier.weight(1f), color = TextDim, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        TextButton({ dialogShown = true }) { Text("Change", fontSize = 13.sp) }
    }
    if (dialogShown) {
        // Applies the picked set through the controller, then closes the dialog.
        LanguagesDialog(languages, { dialogShown = false }) {
            controller.setLanguagesEverywhere(it)
            dialogShown = false
        }
    }
}

/**
 * First-run language prompt. It shows LanguagesDialog once until it is answered or dismissed.
 */
@Composable
fun LanguagesGate(controller: MobileController) {
    // Read from config only on the first composition; later changes to languagesAsked do not
    // reopen or close an open gate on their own.
    var gateOpen by remember { mutableStateOf(!controller.config.languagesAsked) }
    if (gateOpen) {
        LanguagesDialog(
            controller.config.languages,
            {
                // Records that the question was asked, so a later start does not open the gate again.
                controller.markLanguagesAsked()
                gateOpen = false
            },
        ) {
            controller.setLanguagesEverywhere(it)
            gateOpen = false
        }
    }
}

/**
 * Shows one of three states of `load`: a loading message, an error with a retry button, or a
 * lazy column. The item builder receives the loaded list. An empty list shows `emptyText` instead.
 */
@Composable
fun <T> ListState(
    load: PLoad<List<T>>,
    emptyText: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    itemContent: LazyListScope.(List<T>) -> Unit,
) {
    when (load) {
        PLoad.Loading -> Loading("Loading...")
        is PLoad.Err -> Message(load.message, "Try again", onRetry)
        is PLoad.Ok -> if (load.value.isEmpty()) {
            Message(emptyText)
        } else {
            LazyColumn(
                modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                itemContent(load.value)
            }
        }
    }
}

/**
 * Clickable list row with a 48dp leading picture or symbol tile, a title with an optional
 * subtitle, and optional trailing content. Title and onClick are always required.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaRow(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    coverUrl: String? = null,
    leadIcon: String? = null,
    playing: Boolean = false,
    trailing: (@Composable () -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // A playing row gets a 12% cyan tint and a cyan title; otherwise the panel colour and white.
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (playing) SelnovanCyan.copy(alpha = 0.12f) else Panel)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With neither image nor symbol there is no leading element and no 12dp gap.
        if (coverUrl != null || leadIcon != null) {
            if (coverUrl != null) {
                Picture(coverUrl, Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)), ContentScale.Crop)
            } else {
                Box(
                    Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(PanelHi),
                    contentAlignment = Alignment.Center,
                ) { Text(leadIcon ?: "", fontSize = 22.sp) }
            }
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(
                title, color = if (playing) SelnovanCyan else Color.White, fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 2,
            )
            // A null or blank subtitle takes no line at all.
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = TextDim, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
        }
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}

/**
 * Full-screen page with a header row (back button, title, optional subtitle, actions) above the
 * caller's column content. The back button and the system back both run onBack.
 */
@Composable
fun PageScaffold(
    title: String,
    onBack: () -> Unit,
    subtitle: String? = null,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(Bg)) {
        Row(
            Modifier.fillMaxWidth().padding(start = 4.dp, top = 6.dp, end = 8.dp, bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onBack) { Text("‹ Back", fontSize = 16.sp) }
            // The title column takes the leftover width, which pushes the actions to the end.
            Column(Modifier.weight(1f).padding(horizontal = 6.dp)) {
                Text(title, fontSize = 19.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, color = TextDim, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            actions()
        }
        content()
    }
}

/**
 * Full-width search field with a dim placeholder and a trailing search button. The keyboard's
 * action key also runs onSearch.
 */
@Composable
fun SearchLine(query: String, onQueryChange: (String) -> Unit, placeholder: String, onSearch: () -> Unit) {
    OutlinedTextField(
        query, onQueryChange, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        placeholder = { Text(placeholder, color = TextDim) },
        // Enabled only when the query has non-blank text, so an empty search cannot be submitted
        // from the button.
        trailingIcon = { TextButton(onSearch, enabled = query.isNotBlank()) { Text("Search") } },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
    )
}

/**
 * Small section heading, drawn in bold, uppercase, letter-spaced dim text.
 */
@Composable
fun SmallTitle(text: String, modifier: Modifier = Modifier) {
    // Translated first and then uppercased with Locale.ROOT, so the result does not change with
    // the device locale (for example, the Turkish dotted and dotless i).
    Text(
        I18nKt.tr(text).uppercase(Locale.ROOT), modifier.padding(start = 16.dp, top = 14.dp, bottom = 6.dp),
        color = TextDim, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.2.sp,
    )
}

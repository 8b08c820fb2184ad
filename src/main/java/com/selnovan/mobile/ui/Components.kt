package com.selnovan.mobile.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

// Compose UI helpers that the screens share. Every text goes through the translating Text.

/**
 * Draws `title` with horizontal padding 16 and vertical padding 8 at size 18.
 */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(title, modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * Single-line text field with rounded corners of 14 and horizontal padding of 16, filling the
 * width. `hint` is shown as the placeholder, in the dim colour; the keyboard offers Search.
 */
@Composable
fun SearchBox(query: String, onQueryChange: (String) -> Unit, hint: String, modifier: Modifier = Modifier) {
    TextField(
        query, onQueryChange, modifier.fillMaxWidth().padding(horizontal = 16.dp),
        placeholder = { Text(hint, color = TextDim) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        // Only the focused and unfocused containers take the panel colour; every other slot keeps
        // the scheme's default.
        colors = TextFieldDefaults.colors(focusedContainerColor = Panel, unfocusedContainerColor = Panel),
    )
}

/**
 * Horizontal row of chips, one per item (key to label), spaced 8 apart with padding 16. The chip
 * whose key equals `selected` is shown selected; `selected` may be null. A tap passes the chip's
 * key to `onSelect`.
 */
@Composable
fun ChipRow(
    items: List<Pair<String, String>>,
    selected: String?,
    modifier: Modifier = Modifier,
    onSelect: (String) -> Unit,
) {
    LazyRow(
        modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The key of each entry is its chip key; all chips share one content type.
        items(items, key = { it.first }) { (key, label) ->
            FilterChip(
                selected = key == selected,
                onClick = { onSelect(key) },
                label = { Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1) },
                // Panel behind an unselected chip, with its label at 85 % white; a selected chip
                // is tinted a quarter cyan with a white label. The other slots keep the defaults.
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Panel,
                    labelColor = Color.White.copy(alpha = 0.85f),
                    selectedContainerColor = SelnovanCyan.copy(alpha = 0.25f),
                    selectedLabelColor = Color.White,
                ),
            )
        }
    }
}

/**
 * Centered text with an optional action button below it. The button appears only when both
 * `actionLabel` and `onAction` are non-null.
 */
@Composable
fun Message(text: String, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = TextDim, fontSize = 15.sp, textAlign = TextAlign.Center)
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(16.dp))
            Button(onAction, Modifier.widthIn(min = 48.dp)) { Text(actionLabel) }
        }
    }
}

/**
 * Centered spinner in cyan with dim text 16 below it.
 */
@Composable
fun Loading(text: String) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = SelnovanCyan)
        Spacer(Modifier.height(16.dp))
        Text(text, color = TextDim, textAlign = TextAlign.Center)
    }
}

/**
 * Box in the PanelHi color with the image from `url` inside, loaded by Coil. A null or blank url
 * leaves only the background box.
 */
@Composable
fun Picture(url: String?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    Box(modifier.background(PanelHi)) {
        if (!url.isNullOrBlank()) {
            AsyncImage(url, null, Modifier.fillMaxSize(), contentScale = contentScale)
        }
    }
}

/**
 * Full-width row clipped to corners of 12 in the panel color, with padding 12 and 10, that
 * calls `content` inside it. `onLongClick` is optional.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TapRow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Panel)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

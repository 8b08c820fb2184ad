package com.selnovan.mobile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One source in the row: its symbol tile with a one-line label below.
@Composable
internal fun LazyItemScope.SourcesRowTile(items: List<Tile>, index: Int) {
    // The index must be within items.
    val tile = items[index]
    // The whole 68dp tile, label included, is the click target.
    Column(
        modifier = Modifier.size(68.dp).clickable(onClick = tile.open),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When sourceColors has nothing for this kind, selnovanCyan is used.
        val colors = sourceColors[tile.kind]
        IconTile(sourceSymbol(tile.kind), colors ?: selnovanCyan, 50.dp)
        // The label stays on one line and ends in an ellipsis so it fits the fixed tile.
        Text(
            tile.label,
            Modifier.padding(top = 4.dp),
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

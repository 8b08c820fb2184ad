package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the live lists (a group or a channel): the main text, an optional dim line below it,
 * and an optional note at the end. Long press is the row's second action.
 */
@Composable
fun TvcRow(
    primary: String,
    secondary: String?,
    trailing: String?,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    TapRow(onClick = onClick, onLongClick = onLongClick) {
        Column(Modifier.weight(1f)) {
            Text(primary, fontSize = 16.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
            secondary?.let { Text(it, color = textDim, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1) }
        }
        trailing?.let { Text(it, Modifier.padding(start = 8.dp), color = selnovanCyan, fontSize = 12.sp) }
    }
}

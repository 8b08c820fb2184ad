/*
 * Renders one cell of a lazy poster grid: a rounded 2:3 poster, a title of at most two lines and a
 * year and rating sub-line. Tapping the cell passes its item to ctrl.setVodDetail.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.VodItem
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.RawMode
import com.selnovan.mobile.trustedRating

@Composable
private fun androidx.compose.foundation.lazy.grid.LazyGridItemScope.PosterGridCell(
    items: List<VodItem>,
    index: Int,
    ctrl: MobileController,
) {
    // The index must lie within items, or this throws.
    val item = items[index]
    Column(Modifier.clickable { ctrl.setVodDetail(item) }) {
        Picture(item.posterUrl, Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp)))
        Text(if (RawMode.on && item.rawName.isNotBlank()) item.rawName else item.title,
            fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp),
            overflow = TextOverflow.Ellipsis, maxLines = 2)
        // Sub-line: year and trusted rating, whichever are present.
        val sub = listOfNotNull(item.year?.toString(),
            trustedRating(item)?.let { "★ %.1f".format(it.toDouble()) }).joinToString("  ")
        // sub is empty when the item has neither a year nor a trusted rating, and then no line is
        // drawn; year 2019 with rating 8 reads "2019  ★ 8.0", with the separator following the
        // default locale.
        if (sub.isNotBlank()) {
            Text(sub, fontSize = 11.sp, color = textDim)
        }
    }
}

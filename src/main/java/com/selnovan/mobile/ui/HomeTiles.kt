/*
 * Builds the tappable tiles of the home rows, each drawn from one record and handing its tap to
 * the MobileController. Resume and up-next cards start playback through watchContinue or watch.
 * Watched, favourite and trending tiles open details by assigning controller.vodDetail. The
 * channel tile plays through playLive. Posters go through Picture, so a missing url leaves a plain
 * box of the right shape, and the watched and up-next posters carry a corner label from the
 * private Badge.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.VodFavorite
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.WatchProgress
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.MobileControllerKt

/**
 * The tiles of the home rows. A 16:9 poster for progress and up-next cards, 2:3 for films and
 * series; titles below the poster.
 */

/** A resume card for a watch record (long press offers its removal) or an up-next card. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun HomeCardTile(controller: MobileController, card: HomeCard, onRemove: (WatchProgress) -> Unit) {
    // Both fields are read into locals once. When a card holds neither, both branches are skipped
    // and the tile draws nothing.
    val record = card.rec
    val up = card.up
    // A watch record wins over an up-next entry when a card holds both.
    if (record != null) {
        // A long press hands the record back to the caller through onRemove, and the caller
        // decides what removal does. A plain tap resumes the record through
        // controller.watchContinue.
        Column(
            Modifier.width(150.dp)
                .combinedClickable(onLongClick = { onRemove(record) }, onClick = { controller.watchContinue(record) }),
        ) {
            Picture(record.posterUrl, Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(10.dp)))
            // The bar fills record.fraction of its width, where 0 is empty and 1 is full. It is
            // passed as a lambda, so the value is read when the bar draws.
            LinearProgressIndicator(
                progress = { record.fraction },
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = selnovanCyan,
            )
            Text(
                record.title, Modifier.padding(top = 4.dp), fontSize = 13.sp, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            // A blank subtitle draws no second line, so the card keeps just the title under the
            // bar. The up-next branch below always draws its label.
            if (record.subtitle.isNotBlank()) {
                Text(record.subtitle, color = textDim, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
    } else if (up != null) {
        // The tap passes the whole target list and the position in it to controller.watch, rather
        // than a single item.
        Column(Modifier.width(150.dp).clickable { controller.watch(up.targets, up.index) }) {
            Box {
                Picture(up.posterUrl, Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(10.dp)))
                // isNew picks both the label and its colour: "NEW EPISODE" on cyan or "NEXT UP" on
                // white. Badge always draws black text, so it stays readable on either.
                Badge(if (up.isNew) "NEW EPISODE" else "NEXT UP", if (up.isNew) selnovanCyan else Color.White)
            }
            Text(
                up.title, Modifier.padding(top = 8.dp), fontSize = 13.sp, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            Text(up.label, color = textDim, fontSize = 11.sp, maxLines = 1)
        }
    }
}

/** A finished film or series: tapping opens its details. */
@Composable
fun WatchedTile(controller: MobileController, progress: WatchProgress) {
    // Only the exact string "episode" counts as an episode; every other kind is treated as a film,
    // both here and in the label below.
    val isEpisode = progress.kind == "episode"
    Column(
        Modifier.width(150.dp).clickable {
            // Builds a stand-alone VodItem from the progress record. For an episode it takes the
            // series id and SERIES kind, so details open the show rather than the episode, and the
            // extension is left blank; a film keeps its own id, kind MOVIE and ext. The title
            // fills both title slots, and the slots it has no data for stay null or false.
            controller.vodDetail = VodItem(
                progress.providerId, if (isEpisode) progress.seriesId else progress.id,
                if (isEpisode) VodKind.SERIES else VodKind.MOVIE, progress.title, progress.title, null, null,
                progress.posterUrl, null, null, null, if (isEpisode) "" else progress.ext, false, null, null,
            )
        },
    ) {
        Box {
            Picture(progress.posterUrl, Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(10.dp)))
            // A fixed green fill marks every tile of this kind, whatever its kind string says.
            Badge("WATCHED", Color(0xFF4CAF50))
        }
        Text(
            progress.title, Modifier.padding(top = 8.dp), fontSize = 13.sp, fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
        // Any kind other than exactly "episode" is labelled "Movie".
        Text(if (isEpisode) "Show" else "Movie", color = textDim, fontSize = 11.sp, maxLines = 1)
    }
}

/** A favourite film or series: tapping opens its details. */
@Composable
fun VodFavoriteTile(controller: MobileController, favorite: VodFavorite) {
    // A tap turns the favourite into an item with toItem and opens its details.
    Column(Modifier.width(100.dp).clickable { controller.vodDetail = favorite.toItem() }) {
        Picture(favorite.posterUrl, Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp)))
        Text(
            favorite.title, Modifier.padding(top = 4.dp), fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 2,
        )
    }
}

/** A channel's icon with its name below; tapping plays it. */
@Composable
fun ChannelTile(controller: MobileController, ch: SortedChannel) {
    // The channel is wrapped in a one-element list, so playback starts at index 0 with no
    // neighbours to move through.
    Column(
        Modifier.width(92.dp).clickable { controller.playLive(listOf(ch), 0) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fit instead of Picture's default Crop, so the whole icon shows inside the rounded 72
        // square.
        Picture(ch.iconUrl, Modifier.size(72.dp).clip(RoundedCornerShape(14.dp)), ContentScale.Fit)
        Text(
            ch.name, Modifier.padding(top = 4.dp), fontSize = 12.sp, textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis, maxLines = 2,
        )
    }
}

/** A trending poster with its rank and, for a trusted rating, the rating; tapping opens its details. */
@Composable
fun TrendingTile(controller: MobileController, item: VodItem, rank: Int) {
    Column(Modifier.width(112.dp).clickable { controller.vodDetail = item }) {
        Box {
            Picture(item.posterUrl, Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp)))
            // The rank sits bottom-left on a 72 % black pill so it stays legible over any poster.
            Text(
                rank.toString(),
                Modifier.align(Alignment.BottomStart).padding(6.dp).clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.72f)).padding(horizontal = 9.dp, vertical = 2.dp),
                color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            )
            // The rating badge appears only when trustedRating returns a value. It is formatted
            // with one decimal in the default locale, so 7.84 shows as "★ 7.8", or "★ 7,8" where
            // the comma is the decimal mark.
            MobileControllerKt.trustedRating(item)?.let { rating ->
                Text(
                    String.format("\u2605 %.1f", rating),
                    Modifier.align(Alignment.TopEnd).padding(6.dp).clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 6.dp, vertical = 1.dp),
                    color = Color.White, fontSize = 11.sp,
                )
            }
        }
        // Two lines are allowed here, as on the favourite tile, against one on the 16:9 cards.
        Text(item.title, Modifier.padding(top = 4.dp), fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
}

/** A small label laid over the top left corner of a poster. */
@Composable
private fun androidx.compose.foundation.layout.BoxScope.Badge(text: String, color: Color) {
    // As a BoxScope extension it can use align(TopStart), and it can only be called inside a Box,
    // which is how both poster Boxes above use it.
    Text(
        text,
        Modifier.align(Alignment.TopStart).padding(6.dp).clip(RoundedCornerShape(6.dp)).background(color)
            .padding(horizontal = 7.dp, vertical = 2.dp),
        color = Color.Black, fontSize = 10.sp, fontWeight = FontWeight.Bold,
    )
}

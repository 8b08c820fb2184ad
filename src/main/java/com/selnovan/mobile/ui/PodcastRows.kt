package com.selnovan.mobile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.selnovan.engine.Audiobook
import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastEpisode
import com.selnovan.engine.Profile
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.PlaybackKt.formatTime

/**
 * The rows of the podcast and audiobook pages.
 */

/**
 * One entry of the category or country list. Categories (name, genre number) show their name;
 * countries (code, name) show the name, the pair's second half.
 */
@Composable
fun DirectoryRow(entry: Pair<String, Any>, onClick: () -> Unit) {
    val country = entry.second is String
    MediaRow(
        title = if (country) entry.second as String else entry.first,
        leadIcon = if (country) "🌍" else "🏷",
        onClick = onClick,
    )
}

/**
 * One episode of a show or chapter of a book: date, length and progress below the title. Tapping
 * plays it; the row of the audio now playing is marked.
 */
@Composable
fun EpisodeRow(
    episode: PodcastEpisode,
    kind: String,
    programme: String,
    podcast: Podcast,
    playing: String?,
    profile: Profile?,
    controller: MobileController,
) {
    val target = episodeTarget(programme, kind, podcast, episode)
    MediaRow(
        title = episode.title,
        subtitle = listOfNotNull(
            episode.published.takeIf { it.isNotBlank() },
            episode.durationSecs.takeIf { it > 0 }?.let { formatTime(it * 1000) },
            progressNote(profile?.progressFor(target.key)),
        ).joinToString("  ·  "),
        leadIcon = if (kind == "audiobook") "📖" else "▶",
        playing = playing == target.key,
        onClick = { controller.playAudio(listOf(target), 0) },
    )
}

/** One of the newest episodes of the followed shows, with its show's title and artwork. */
@Composable
fun NewEpisodeRow(episode: PodcastEpisode, show: Podcast, profile: Profile?, controller: MobileController) {
    // Always addressed as a podcast, whatever the show.
    val target = episodeTarget("podcast", "podcast", show, episode)
    MediaRow(
        title = episode.title,
        subtitle = listOfNotNull(
            show.title,
            episode.published.takeIf { it.isNotBlank() },
            episode.durationSecs.takeIf { it > 0 }?.let { formatTime(it * 1000) },
            progressNote(profile?.progressFor(target.key)),
        ).joinToString("  ·  "),
        coverUrl = show.artworkUrl,
        leadIcon = "🎙",
        onClick = { controller.playAudio(listOf(target), 0) },
    )
}

/** One show, with a tick when it is followed. */
@Composable
fun PodcastRow(show: Podcast, followed: Boolean, onClick: () -> Unit) {
    MediaRow(
        title = show.title,
        subtitle = show.author.takeIf { it.isNotBlank() },
        coverUrl = show.artworkUrl,
        leadIcon = "🎙",
        trailing = if (followed) ({ Text("✓", color = selnovanCyan, fontSize = 18.sp) }) else null,
        onClick = onClick,
    )
}

/** One audiobook: author, language and length below the title, and a tick when it is in my books. */
@Composable
fun BookRow(book: Audiobook, mine: Boolean, onClick: () -> Unit) {
    MediaRow(
        title = book.title,
        subtitle = listOfNotNull(
            book.author.takeIf { it.isNotBlank() },
            book.language.takeIf { it.isNotBlank() },
            if (book.durationSecs > 0) formatTime(book.durationSecs * 1000L) else null,
        ).joinToString("  ·  "),
        coverUrl = book.coverUrl,
        leadIcon = "📚",
        trailing = if (mine) ({ Text("✓", color = selnovanCyan, fontSize = 18.sp) }) else null,
        onClick = onClick,
    )
}

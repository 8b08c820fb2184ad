/*
 * Shows the archive browser: a top level with a search entry and the fixed section list, then the
 * items of a chosen section or of a submitted title search, then the playable files of an opened
 * item. Four pieces of remembered state pick the screen: opened wins over everything, then section
 * or searching, else the top level. Item and file lists load on the IO dispatcher through
 * produceState, so they reload whenever their keys change. A shared retry counter re-runs
 * whichever list is on screen. Tapping a file hands the item's video files to the player, or its
 * audio files to the audio queue.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnovan.engine.ArchiveFile
import com.selnovan.engine.ArchiveItem
import com.selnovan.engine.ArchiveOrg
import com.selnovan.engine.ArchiveSection
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.WatchTarget
import com.selnovan.mobile.PlaybackKt.formatTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Internet Archive page: a list of sections plus a title search, the
 * items of the chosen section or search, and the files of an opened item.
 * Kids profiles only see items that look family-safe.
 */
@Composable
fun ArchivePage(controller: MobileController) {
    var section by remember { mutableStateOf<ArchiveSection?>(null) }
    var searching by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    var submitted by remember { mutableStateOf("") }
    var opened by remember { mutableStateOf<ArchiveItem?>(null) }
    // Both list levels read this counter, so one increment reloads either the item list or the
    // file list, whichever is showing.
    var retry by remember { mutableIntStateOf(0) }
    val kidsMode = controller.profile?.isKids == true

    // Back climbs one level at a time: first the opened item, then the section or search, and only
    // from the top level does it leave the page.
    fun back() {
        when {
            opened != null -> opened = null
            section != null || searching -> {
                // Going back up clears the submitted search.
                section = null; searching = false; submitted = ""
            }
            else -> controller.setPage(null)
        }
    }

    // The opened item's title comes first, then the section label, then a fixed line for the top
    // level.
    val subtitle = opened?.title ?: section?.label ?: "Free classic films, shows and recordings"
    PageScaffold("Internet Archive", ::back, subtitle) {

        val curItem = opened
        if (curItem != null) {
            // The early return keeps the item list from composing, and loading, while an item is
            // open.
            ArchiveFiles(controller, curItem, retry) { retry++ }
            return@PageScaffold
        }

        if (section == null && !searching) {
            // The sections are a fixed list, so they are wrapped as already loaded, with no notice
            // and a retry that does nothing.
            ListState(PLoad.Ok(ArchiveOrg.sections), "", {}) { list ->
                item {
                    MediaRow(title = "Search", subtitle = "Find a film or recording by title",
                        leadIcon = "🔎", onClick = { searching = true })
                }
                items(list.size, key = { list[it].key }) { i ->
                    val s = list[i]
                    MediaRow(title = s.label, subtitle = s.note,
                        leadIcon = if (s.audio) "🎧" else "🎬", onClick = { section = s })
                }
            }
            return@PageScaffold
        }

        if (searching) {
            // Only the search action copies the trimmed query into submitted, so typing alone does
            // not trigger a reload.
            SearchLine(query, { query = it }, "Title") { submitted = query.trim() }
            Spacer(Modifier.height(6.dp))
        }
        // Reloads when the section, the submitted search or the retry counter changes.
        val loaded by produceState<PLoad<List<ArchiveItem>>>(
            PLoad.Loading, section?.key, submitted, retry
        ) {
            // Resetting to Loading first keeps the previous list from showing while the new one
            // loads.
            value = PLoad.Loading
            value = try {
                val items = withContext(Dispatchers.IO) {
                    if (searching) {
                        if (submitted.isBlank()) emptyList() else ArchiveOrg.search(submitted)
                    } else {
                        // This branch runs only when section is set, because the top-level branch
                        // above returned when neither a section nor a search was active.
                        ArchiveOrg.list(section!!)
                    }
                }
                // For kids profiles, each item is kept only if ArchiveOrg.looksFamilySafe accepts
                // its title and creator.
                PLoad.Ok(if (kidsMode) items.filter { ArchiveOrg.looksFamilySafe(it.title, it.creator) } else items)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                PLoad.Err("Could not load the list.\nCheck the internet connection.")
            }
        }
        val notice = when {
            // A blank submitted search yields an empty list, so this prompt replaces "Nothing
            // found." until a title is sent.
            searching && submitted.isBlank() -> "Type a title and tap Search."
            else -> "Nothing found."
        }
        ListState(loaded, notice, { retry++ }) { list ->
            items(list.size, key = { list[it].id }) { i ->
                val it2 = list[i]
                // Blank parts are dropped from the subtitle, so a year "1931" with a blank creator
                // shows just "1931".
                MediaRow(
                    title = it2.title,
                    subtitle = listOfNotNull(it2.year.ifBlank { null }, it2.creator.ifBlank { null }).joinToString("  ·  "),
                    coverUrl = it2.coverUrl,
                    leadIcon = if (it2.isAudio) "🎧" else "🎬",
                    onClick = { opened = it2 }
                )
            }
        }
    }
}

/** An item's file list. Video files play as a set in the player; audio
 *  files play as a set through the audio playback. */
@Composable
private fun ArchiveFiles(controller: MobileController, item: ArchiveItem, retry: Int, onRetry: () -> Unit) {
    // The file list reloads when another item is opened or when retry is bumped.
    val files by produceState<PLoad<List<ArchiveFile>>>(PLoad.Loading, item.id, retry) {
        value = PLoad.Loading
        value = try {
            PLoad.Ok(withContext(Dispatchers.IO) { ArchiveOrg.files(item) })
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            PLoad.Err("Could not open this one.\nCheck the internet connection.")
        }
    }
    val profile = controller.profile
    // A row is marked as playing when its target key equals the key of the current audio playback.
    val playingKey = controller.playback.audio?.key
    ListState(files, "Nothing playable was found here.", onRetry) { list ->
        fun target(f: ArchiveFile) = WatchTarget(
            "archive:${item.id}:${f.name}",
            f.title.ifBlank { item.title },
            item.title,
            item.coverUrl,
            if (f.isVideo) "archive" else "archiveaudio", "", "", "", "", 0, 0,
            f.durationSecs * 1000L,
            f.url
        )
        items(list.size, key = { list[it].name }) { i ->
            val f = list[i]
            // Each target gets the key "archive:" + item id + ":" + file name, and its duration in
            // milliseconds, so 90 seconds becomes 90000.
            val watchTarget = target(f)
            MediaRow(
                title = f.title.ifBlank { f.name },
                subtitle = listOfNotNull(
                    f.durationSecs.takeIf { it > 0 }?.let { formatTime(it * 1000L) },
                    progressNote(profile?.progressFor(watchTarget.key))
                ).joinToString("  ·  "),
                leadIcon = if (f.isVideo) "🎬" else "🎵",
                playing = playingKey == watchTarget.key,
                onClick = {
                    if (f.isVideo) {
                        // Only the video files of the item join the player.
                        val videoFiles = list.filter { it.isVideo }
                        val targets = videoFiles.map { target(it) }
                        // The start index is counted within the video-only list. With files
                        // [audio, video A, video B], tapping B starts at index 1.
                        controller.watch(targets, videoFiles.indexOf(f))
                    } else {
                        // Only the audio files of the item join the audio queue.
                        val idx = list.filter { !it.isVideo }
                        val targets = idx.map { target(it) }
                        // The audio queue is built the same way, so the start index is counted
                        // among the audio files only.
                        controller.playAudio(targets, idx.indexOf(f))
                    }
                }
            )
        }
    }
}

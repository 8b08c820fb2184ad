/*
 * Shows the background audio item in two places: a compact bar that opens the now-playing page,
 * and that page itself, with artwork, a seek slider, transport buttons, a sleep timer and the list
 * being played. Both read controller.playback on each composition and send every action back
 * through it or the controller. The page polls position, duration and the clock every 500 ms into
 * remembered state. A slider drag is held in its own state until release, when a single seekTo is
 * sent.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.PlayStatus
import com.selnovan.mobile.PlaybackKt.formatTime
import kotlinx.coroutines.delay

// Audio playing in the background: the mini player under the tabs and pages, and the full
// now-playing page it opens.

/** Bar with the current audio item: tap opens the now-playing page. */
@Composable
fun MiniPlayer(controller: MobileController) {
    val playback = controller.playback
    // With no audio item the function returns before the Row, so no bar is drawn and no space is
    // taken.
    val item = playback.audio ?: return
    Row(
        Modifier.fillMaxWidth().background(PanelHi)
            .clickable { controller.setPage(MobileController.Page.NowPlaying) }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Picture(item.posterUrl, Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)))
        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(item.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // While the status is Connecting, the second line says so in place of the item's
            // subtitle.
            val sub = if (playback.status is PlayStatus.Connecting) "Connecting..." else item.subtitle
            // Outside Connecting, a blank subtitle leaves the bar with a single text line.
            if (sub.isNotBlank()) Text(sub, color = TextDim, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        // The icon shows what a tap would do: ▶ while paused, ⏸ while playing.
        IconButton({ playback.pauseResume() }) { Text(if (playback.audioPaused) "▶" else "⏸", fontSize = 22.sp) }
        // Stop goes through the controller, while pause and resume go to playback directly.
        IconButton({ controller.stopAudio() }) { Text("✕", color = TextDim, fontSize = 18.sp) }
    }
}

@Composable
fun NowPlayingPage(controller: MobileController) {
    val playback = controller.playback
    // Leaving the page sets no page. The back button and system back both use this through
    // PageScaffold.
    val close = { controller.setPage(null) }
    PageScaffold("Now playing", onBack = close) {
        val item = playback.audio
        // With no item, the page shows a message and returns before any state below is remembered
        // or the poll loop starts.
        if (item == null) {
            Message("Nothing to show yet.")
            return@PageScaffold
        }
        var position by remember { mutableLongStateOf(0L) }
        var duration by remember { mutableLongStateOf(0L) }
        var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
        // Keyed on Unit, the loop runs as long as this content stays composed and is cancelled
        // with it. now is refreshed here so the sleep timer's minutes count down.
        LaunchedEffect(Unit) {
            while (true) {
                position = playback.position()
                duration = playback.duration()
                now = System.currentTimeMillis()
                delay(500)
            }
        }
        // While the thumb is dragged it follows the finger, not the ticking position.
        val dragging = remember { mutableStateOf(false) }
        val dragValue = remember { mutableFloatStateOf(0f) }
        var showSleep by remember { mutableStateOf(false) }
        // Rows and their indices both come from this one list, so a tap plays the entry the row
        // shows.
        val list = playback.audioList

        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 24.dp)) {
            item {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Picture(item.posterUrl, Modifier.size(220.dp).clip(RoundedCornerShape(16.dp)))
                    GapV(14.dp)
                    Text(item.title, fontSize = 19.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    if (item.subtitle.isNotBlank()) Text(item.subtitle, color = TextDim, fontSize = 14.sp, textAlign = TextAlign.Center)
                    (playback.status as? PlayStatus.Failed)?.let { Text(it.message, color = Danger, fontSize = 13.sp, textAlign = TextAlign.Center) }
                }
            }
            item {
                // Example: position 30,000 and duration 120,000 give 0.25. A duration of 0 or less
                // keeps the thumb at the start, and a position past the end is clamped to 1.
                val fraction = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f
                // The slider stays disabled until duration is positive, so a release always
                // multiplies by a real length.
                Slider(
                    if (dragging.value) dragValue.floatValue else fraction,
                    { beginSeekDrag(dragging, dragValue, it) },
                    Modifier.padding(top = 10.dp),
                    enabled = duration > 0,
                    onValueChangeFinished = {
                        playback.seekTo((dragValue.floatValue * duration).toLong())
                        dragging.value = false
                    },
                    colors = SliderDefaults.colors(thumbColor = SelnovanCyan, activeTrackColor = SelnovanCyan),
                )
                Row(Modifier.fillMaxWidth()) {
                    // While dragging, the left time shows where a release would seek, computed the
                    // same way as in onValueChangeFinished.
                    Text(formatTime(if (dragging.value) (dragValue.floatValue * duration).toLong() else position), color = TextDim, fontSize = 12.sp)
                    Spacer(Modifier.weight(1f))
                    Text(formatTime(duration), color = TextDim, fontSize = 12.sp)
                }
            }
            item {
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextButton({ playback.previous() }) { Text("⏮", fontSize = 26.sp) }
                    // skipTo takes a signed offset in milliseconds: back 15 s here, forward 30 s
                    // on the button after pause.
                    TextButton({ playback.skipTo(-15_000L) }) { Text("⏪ 15", fontSize = 16.sp) }
                    TextButton({ playback.pauseResume() }) { Text(if (playback.audioPaused) "▶" else "⏸", fontSize = 34.sp) }
                    TextButton({ playback.skipTo(30_000L) }) { Text("30 ⏩", fontSize = 16.sp) }
                    TextButton({ playback.next() }) { Text("⏭", fontSize = 26.sp) }
                }
            }
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    TextButton({ showSleep = true }) { Text("Sleep timer") }
                    // Minutes left on an active timer, rounded up.
                    if (controller.sleepAtMs > 0) {
                        // Example: 61,000 ms left gives (61,000 + 59,999) / 60,000 = 2 min, and
                        // exactly 60,000 ms gives 1. now only advances with the 500 ms poll, so
                        // the figure changes at that pace.
                        Text("${(controller.sleepAtMs - now + 59_999L) / 60_000L} min",
                            color = TextDim, fontSize = 13.sp)
                    }
                    Spacer(Modifier.weight(1f))
                    TextButton({ controller.stopAudio() }) { Text("Stop") }
                }
            }
            // A list with one entry or none shows no list section.
            if (list.size > 1) {
                item { SmallTitle("Playing from this list", Modifier.padding(top = 8.dp)) }
                // The row at audioIndex is highlighted. A tap starts playback of this same list
                // from that row's index.
                itemsIndexed(list) { i, t ->
                    MediaRow(
                        t.title,
                        Modifier.padding(vertical = 3.dp),
                        subtitle = t.subtitle,
                        coverUrl = t.posterUrl,
                        playing = i == playback.audioIndex,
                    ) { controller.playAudio(list, i) }
                }
            }
        }

        if (showSleep) {
            AlertDialog(
                onDismissRequest = { showSleep = false },
                confirmButton = { TextButton({ showSleep = false }) { Text("Close") } },
                title = { Text("Sleep timer") },
                text = {
                    Column {
                        // Each preset sets the timer in minutes and closes the dialog.
                        listOf(15, 30, 45, 60, 90).forEach { minutes ->
                            TextButton({
                                controller.setSleepTimer(minutes)
                                showSleep = false
                            }) { Text("$minutes min") }
                        }
                        // The off choice appears only while a timer is active, and it passes 0
                        // minutes to setSleepTimer.
                        if (controller.sleepAtMs > 0) {
                            TextButton({
                                controller.setSleepTimer(0)
                                showSleep = false
                            }) { Text("Turn the timer off", color = Danger) }
                        }
                    }
                },
            )
        }
    }
}

/** Slider drag: holds the dragged fraction so the ticking position does not pull the thumb back. */
fun beginSeekDrag(dragging: MutableState<Boolean>, dragValue: MutableFloatState, value: Float) {
    // Runs on every slider value change, so dragging turns true on the first change and stays true
    // until onValueChangeFinished clears it.
    dragging.value = true
    dragValue.floatValue = value
}

/*
 * Shows a full-screen video player for a Session: a SurfaceView fed by the playback's ExoPlayer
 * and sized to the video's aspect ratio, under a touch layer and overlays for status, seek
 * preview, controls and the next-episode card. A Live session changes channel through
 * controller.zap, from swipes or buttons. A Watch session seeks by swipe or skip buttons and
 * offers a tracks dialog, plus a skip-timer dialog for episodes. Remembered state ties the parts
 * together: a 500 ms loop copies position and duration, poke and the tap handler drive the
 * CONTROLS_MS hide timer, and a Player.Listener keeps the ratio current. While composed,
 * lockOrientation holds the activity in landscape with the screen on, and it restores the old
 * orientation on dispose.
 */
package com.selnovan.mobile.ui

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.SurfaceView
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.PlayStatus
import com.selnovan.mobile.Playback
import com.selnovan.mobile.PlaybackKt.formatTime
import com.selnovan.mobile.Session
import kotlinx.coroutines.delay
import kotlin.math.abs

// The full-screen video player over the shell: live channels (swipe to zap) and movies or
// episodes (swipe to seek, tracks, next-episode countdown).

/** How long the controls stay up after the last touch. */
private const val CONTROLS_MS = 4_000L

/**
 * Reads the session and playback on each composition. The remembered state below survives
 * recomposition but starts fresh each time the screen enters composition.
 */
@Composable
fun PlayerScreen(controller: MobileController, session: Session) {
    val playback = controller.playback
    // The same ExoPlayer feeds the SurfaceView, the size listener and the play/pause icon.
    val player = playback.getPlayer()
    val live = session is Session.Live
    // watch is null for a Live session, which makes target null and episode false.
    val watch = session as? Session.Watch
    // getOrNull gives null for an index outside targets instead of throwing.
    val target = watch?.targets?.getOrNull(watch.index)
    // Only a target whose kind is "episode" gets the skip timer and the previous and next episode
    // buttons.
    val episode = target?.kind == "episode"

    // The controls start visible. shownAt only serves as a restart key for the hide timer.
    val controls = remember { mutableStateOf(true) }
    val shownAt = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // The ratio stays 16:9 until the player reports a real size.
    val videoRatio = remember { mutableFloatStateOf(16f / 9f) }
    var showTracks by remember { mutableStateOf(false) }
    var showSkipTimer by remember { mutableStateOf(false) }
    // Horizontal swipe on a video: the seek it would make, shown while dragging.
    var seekPreviewMs by remember { mutableLongStateOf(0L) }
    // Filled by the 500 ms loop below. They drive the progress bar and time labels for non-live
    // sessions.
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }

    val context = LocalContext.current
    // Walks the ContextWrapper chain to the first Activity, giving null if there is none. It is
    // recomputed only when the context changes.
    val activity = remember(context) {
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
    }
    val view = LocalView.current
    // When activity or view changes, the old effect's onDispose restores the previous state before
    // lockOrientation runs again.
    DisposableEffect(activity, view) { lockOrientation(activity, view, this) }
    DisposableEffect(player) {
        // The listener covers later size changes, and the direct read covers a size the player
        // already knew before the listener was added.
        val listener = VideoSizeListener(player, videoRatio)
        player.addListener(listener)
        read(player, videoRatio)
        // Detaches the listener so a disposed effect stops updating videoRatio.
        onDispose { player.removeListener(listener) }
    }
    // System back closes the session, the same as the Back button in the top bar.
    BackHandler { controller.closeSession() }
    // The controls hide a while after the last touch; each poke restarts the wait.
    LaunchedEffect(controls.value, shownAt.longValue) {
        // Hiding by tap sets controls to false, which changes the key and cancels a pending delay,
        // so an old timer never fires later.
        if (controls.value) {
            delay(CONTROLS_MS)
            controls.value = false
        }
    }
    // Keyed on session, so a new session restarts the loop. The loop ends when the screen leaves
    // composition.
    LaunchedEffect(session) {
        while (true) {
            position = playback.position()
            duration = playback.duration()
            delay(500)
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The factory creates the SurfaceView and hands it to the player, and onRelease detaches
        // that same view. aspectRatio fits the view to the video inside the black box, leaving
        // bars on the spare sides.
        AndroidView(
            factory = { SurfaceView(it).also { surface -> player.setVideoSurfaceView(surface) } },
            modifier = Modifier.align(Alignment.Center).aspectRatio(videoRatio.floatValue),
            onRelease = { player.clearVideoSurfaceView(it) },
        )
        // Touch layer: a tap shows or hides the controls; a sideways swipe zaps (live) or seeks.
        Box(
            Modifier.fillMaxSize()
                .pointerInput(Unit) {
                    // A tap on visible controls hides them at once. On hidden controls it shows
                    // them and starts the hide wait.
                    detectTapGestures(onTap = {
                        if (controls.value) controls.value = false else poke(controls, shownAt)
                    })
                }
                .pointerInput(live) {
                    // Running horizontal total, reset at each drag start; for example, -150 zaps 1.
                    var dragX = 0f
                    // Seek example: a 500 px drag on a 2,000 px wide box previews 500 / 2,000 ×
                    // 180,000 = 45,000 ms. A cancelled drag clears the preview without seeking.
                    detectHorizontalDragGestures(
                        onDragStart = { dragX = 0f },
                        onDragEnd = {
                            if (live) {
                                // A swipe past the threshold zaps by one: left is +1, right is -1.
                                if (dragX < -140f) {
                                    // Example: a dragX of -150 is past -140, so the controller
                                    // zaps by +1. Anything within ±140 px does nothing.
                                    controller.zap(1)
                                } else if (dragX > 140f) {
                                    controller.zap(-1)
                                }
                            } else if (abs(seekPreviewMs) >= 1_000L) {
                                // Previews under one second in either direction are dropped.
                                // Otherwise the previewed offset is applied as a relative skip and
                                // the controls are shown.
                                playback.skipTo(seekPreviewMs)
                                poke(controls, shownAt)
                            }
                            seekPreviewMs = 0L
                        },
                        onDragCancel = { seekPreviewMs = 0L },
                    ) { _, dragAmount ->
                        dragX += dragAmount
                        // A swipe across the whole width seeks three minutes.
                        if (!live) seekPreviewMs = (dragX / size.width * 180_000f).toLong()
                    }
                },
        )

        // A failure shows its message and a retry button, and Connecting shows a spinner. Any
        // other status shows a spinner only while playback reports buffering.
        when (val status = playback.status) {
            is PlayStatus.Failed -> Column(
                Modifier.align(Alignment.Center).widthIn(max = 420.dp).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(status.message, color = Color.White, textAlign = TextAlign.Center)
                Button({ controller.retryPlayback() }, Modifier.padding(top = 12.dp)) { Text("Try again") }
            }
            PlayStatus.Connecting -> Waiting(Modifier.align(Alignment.Center), "Connecting...")
            else -> if (playback.buffering) Waiting(Modifier.align(Alignment.Center), "Buffering...")
        }
        // Only a swipe on a non-live session sets a nonzero preview. The sign is written out, and
        // formatTime gets the magnitude.
        if (seekPreviewMs != 0L) {
            Text(
                (if (seekPreviewMs > 0) "+" else "−") + formatTime(abs(seekPreviewMs)),
                Modifier.align(Alignment.Center).clip(RoundedCornerShape(12.dp)).background(Panel.copy(alpha = 0.8f))
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                fontSize = 22.sp, fontWeight = FontWeight.Bold,
            )
        }

        // In picture-in-picture the top and bottom bars stay hidden even when controls is true.
        if (controls.value && !controller.inPip) {
            // A live title is the channel at the session index, or empty when that index is out of
            // range. Other sessions use the target's title.
            val title = when (session) {
                is Session.Live -> session.channels.getOrNull(session.index)?.name.orEmpty()
                else -> target?.title.orEmpty()
            }
            Row(
                Modifier.fillMaxWidth().align(Alignment.TopCenter).background(Color.Black.copy(alpha = 0.5f))
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton({ controller.closeSession() }) { Text("‹ Back", color = Color.White, fontSize = 16.sp) }
                Column(Modifier.weight(1f).padding(horizontal = 6.dp)) {
                    Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // Live sessions always show LIVE. Others show the target's subtitle when it is
                    // not blank.
                    val sub = if (live) "LIVE" else target?.subtitle.orEmpty()
                    if (sub.isNotBlank()) Text(sub, color = TextDim, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                if (episode) {
                    TextButton({ showSkipTimer = true }) { Text("⏱ Skip timer", color = Color.White, fontSize = 14.sp) }
                }
                // Offered for live and watch sessions alike.
                TextButton({ showTracks = true }) { Text("Audio / subtitles", color = Color.White, fontSize = 14.sp) }
            }
            Column(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter).background(Color.Black.copy(alpha = 0.5f))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                // Live sessions get channel buttons in place of the time row and transport
                // buttons.
                if (live) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        // Each button also calls poke, so the controls stay up after use.
                        TextButton({ controller.zap(-1); poke(controls, shownAt) }) { Text("⏮ Previous", color = Color.White, fontSize = 15.sp) }
                        TextButton({ controller.zap(1); poke(controls, shownAt) }) { Text("Next ⏭", color = Color.White, fontSize = 15.sp) }
                    }
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(formatTime(position), color = Color.White, fontSize = 12.sp)
                        // The fraction is 0 while the duration is unknown, and it is clamped to
                        // 0..1 otherwise.
                        LinearProgressIndicator(
                            { if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f },
                            Modifier.weight(1f).padding(horizontal = 10.dp),
                            color = SelnovanCyan,
                        )
                        Text(formatTime(duration), color = Color.White, fontSize = 12.sp)
                    }
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (episode) TextButton({ controller.previousEpisode() }) { Text("⏮ Previous episode", color = Color.White, fontSize = 14.sp) }
                        TextButton({ playback.skipTo(-10_000L); poke(controls, shownAt) }) { Text("⏪ 10", color = Color.White, fontSize = 16.sp) }
                        TextButton({ playback.pauseResume(); poke(controls, shownAt) }) {
                            // The icon follows player.playWhenReady, read during composition,
                            // rather than a playback flag.
                            Text(if (player.playWhenReady) "⏸" else "▶", color = Color.White, fontSize = 24.sp)
                        }
                        TextButton({ playback.skipTo(10_000L); poke(controls, shownAt) }) { Text("10 ⏩", color = Color.White, fontSize = 16.sp) }
                        // Start over seeks to absolute 0, while the buttons beside it make
                        // relative skips.
                        TextButton({ playback.seekTo(0L); poke(controls, shownAt) }) { Text("↺ Start over", color = Color.White, fontSize = 14.sp) }
                        if (episode) TextButton({ controller.playNextNow() }) { Text("Next episode ⏭", color = Color.White, fontSize = 14.sp) }
                    }
                }
            }
        }

        // Next-episode countdown: the controller counts down and then plays the next episode.
        val countdown = controller.nextCountdown
        // The card sits outside the controls check, so it shows even while the controls are hidden
        // or in picture-in-picture.
        if (countdown > 0) {
            Column(
                Modifier.align(Alignment.BottomEnd).padding(16.dp).clip(RoundedCornerShape(14.dp))
                    .background(Panel.copy(alpha = 0.92f)).padding(14.dp),
            ) {
                Text("Next episode in", color = TextDim, fontSize = 13.sp)
                // The number is shown as the controller gives it, with no unit added.
                Text("$countdown", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Row {
                    TextButton({ controller.playNextNow() }) { Text("Play now", color = SelnovanCyan, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }
                    TextButton({ controller.stayOnEpisode() }) { Text("Stay", color = Color.White, fontSize = 15.sp) }
                }
            }
        }
    }

    // Both dialogs sit outside the Box, and each closes when onDone sets its flag back to false.
    if (showTracks) TracksDialog(playback) { showTracks = false }
    if (showSkipTimer) SkipTimerDialog(controller) { showSkipTimer = false }
}

/**
 * A spinner with a caption, placed wherever the caller's modifier puts it.
 */
@Composable
private fun Waiting(modifier: Modifier, text: String) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(color = SelnovanCyan)
        Text(text, color = Color.White, modifier = Modifier.padding(top = 12.dp))
    }
}

/** The stream's audio and subtitle tracks; a pick is applied at once and remembered per series. */
@Composable
private fun TracksDialog(playback: Playback, onDone: () -> Unit) {
    // Bumped after each pick so the lists are read again from the player.
    var picks by remember { mutableIntStateOf(0) }
    // trackOptions is called again only when picks changes, not on every recomposition.
    val audio = remember(picks) { playback.trackOptions(C.TRACK_TYPE_AUDIO) }
    val subtitles = remember(picks) { playback.trackOptions(C.TRACK_TYPE_TEXT) }
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton(onDone) { Text("Done") } },
        title = { Text("Audio and subtitles") },
        text = {
            Column {
                SmallTitle("AUDIO")
                // With one audio track or none, a note replaces the list.
                if (audio.size <= 1) Text("Only one sound track.", color = TextDim, modifier = Modifier.padding(start = 16.dp))
                if (audio.size > 1) audio.forEach { o ->
                    TrackRow(o.label, o.selected) { playback.pickTrack(C.TRACK_TYPE_AUDIO, o); picks++ }
                }
                SmallTitle("SUBTITLES")
                // The list always starts with "Off"; with nothing else there are no subtitles.
                if (subtitles.size <= 1) Text("This one has no subtitles.", color = TextDim, modifier = Modifier.padding(start = 16.dp))
                else subtitles.forEach { o ->
                    TrackRow(o.label, o.selected) { playback.pickTrack(C.TRACK_TYPE_TEXT, o); picks++ }
                }
            }
        },
    )
}

/**
 * A selected row gets a tick and cyan text. The others are padded with spaces so their labels line
 * up with ticked ones.
 */
@Composable
private fun TrackRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        (if (selected) "✓ " else "    ") + label,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        color = if (selected) SelnovanCyan else Color.White,
    )
}

/** How long before an episode's end the next one starts (the config's nextEpisodeLeadSec). */
@Composable
private fun SkipTimerDialog(controller: MobileController, onDone: () -> Unit) {
    // The ticked row is the preset equal to this value, so a value outside the presets ticks none.
    val current = controller.config.nextEpisodeLeadSec
    AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { TextButton(onDone) { Text("Done") } },
        title = { Text("Skip timer") },
        text = {
            Column {
                Text("Start the next episode this long before this one ends (skips the credits).", color = TextDim, fontSize = 13.sp)
                // Presets are in seconds, and sec * 1000 converts them to the milliseconds
                // formatTime takes elsewhere in this file.
                listOf(0, 30, 60, 90, 120).forEach { sec ->
                    TrackRow(if (sec == 0) "Off: only at the very end" else formatTime(sec * 1000L), sec == current) {
                        // Stores the new lead by copying the config. The dialog stays open after a
                        // pick and closes only through Done or dismiss.
                        controller.updateConfig { it.copy(nextEpisodeLeadSec = sec) }
                    }
                }
            }
        },
    )
}

/** Shows the controls and restarts their hide timer. */
private fun poke(controls: MutableState<Boolean>, shownAt: MutableLongState) {
    // Setting shownAt changes the LaunchedEffect key even when the controls were already visible,
    // which restarts the wait.
    controls.value = true
    shownAt.longValue = System.currentTimeMillis()
}

/** Takes the video's shape from the player once it knows it; until then the last one stays. */
private fun read(player: ExoPlayer, videoRatio: MutableFloatState) {
    val size = player.videoSize
    if (size.width > 0 && size.height > 0) {
        // The width is scaled by the pixel aspect: 1920×1080 at 1.0 gives about 1.78, and
        // 1440×1080 at 1.333 also gives about 1.78. A zero width or height is skipped, so there is
        // no division by zero.
        videoRatio.floatValue = size.width * size.pixelWidthHeightRatio / size.height
    }
}

/**
 * Added and removed by the DisposableEffect keyed on player, so it only lives as long as that
 * effect.
 */
private class VideoSizeListener(
    private val player: ExoPlayer,
    private val videoRatio: MutableFloatState,
) : Player.Listener {
    /**
     * The reported videoSize is ignored; read gets the player and ratio state instead.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // read skips zero sizes, so an empty size reported here keeps the last ratio.
        read(player, videoRatio)
    }
}

/**
 * Turns the screen sideways and keeps it on while the player shows; disposing puts back the
 * orientation the activity had. A null activity leaves the orientation alone.
 */
fun lockOrientation(activity: Activity?, view: View, scope: DisposableEffectScope): DisposableEffectResult {
    // The current request is saved before it is changed. With no activity, the saved value is
    // SCREEN_ORIENTATION_UNSPECIFIED and is never used.
    val oldOrientation = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    // Sensor landscape lets the picture follow either landscape side of the device.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    // keepScreenOn stops the display from sleeping while this view is shown.
    view.keepScreenOn = true
    return scope.onDispose {
        // Restores the orientation passed in as oldOrientation; a null activity skips this.
        activity?.requestedOrientation = oldOrientation
        // On dispose the flag is set to false, whatever it was before the lock.
        view.keepScreenOn = false
    }
}

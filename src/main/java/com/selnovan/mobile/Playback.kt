package com.selnovan.mobile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.media3.exoplayer.ExoPlayer

import com.selnovan.engine.BufferMode
import com.selnovan.engine.ChannelSource
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.StreamFormat

import java.util.Locale

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import com.selnovan.mobile.PlaybackKt.RETRY_DELAYS

/**
 * The phone's player: a single ExoPlayer.
 *
 * It holds the one-connection rule through the app's guard, and retries a dropped stream before
 * asking the user to tap again.
 */
class Playback(
    private val app: SelnovanMobileApp,
    private val ctrl: MobileController,
) {
    private var exo: ExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Acts only while still Connecting, so a timer left over after the stream reached Playing or
     * Failed does nothing. It also frees the held connection, so a second tap can acquire it
     * again.
     */
    private val connectTimeout = Runnable {
        if (status is PlayStatus.Connecting) {
            status = PlayStatus.Failed("No picture after 20 seconds. Tap to try again.")
            exo?.stop()
            giveBack()
        }
    }

    private var held: String? = null
    private var lastUrl: String? = null
    private var retries = 0

    /** A stream format learned by flipping the container, saved once the stream actually plays. */
    private var learnFormat: Pair<String, StreamFormat>? = null

    /** True once we've already tried the other format for the current stream (so we fall back at most once). */
    private var formatSwapped = false
    /**
     * The retry count is cleared only after 60 s of playing without another ready event (posted at
     * each ready state). A stream that keeps dropping right after it starts still runs out of
     * RETRY_DELAYS instead of retrying forever.
     */
    private val resetRetries = Runnable { retries = 0 }

    // --- Observable state (Compose) ---
    private val channelState: MutableState<SortedChannel?> = mutableStateOf(null)
    private val vodState: MutableState<WatchTarget?> = mutableStateOf(null)
    private val statusState: MutableState<PlayStatus> = mutableStateOf(PlayStatus.Idle)
    private val bufferingState: MutableState<Boolean> = mutableStateOf(false)

    var channel: SortedChannel?
        get() = channelState.value
        private set(value) { channelState.value = value }
    var vod: WatchTarget?
        get() = vodState.value
        private set(value) { vodState.value = value }
    var status: PlayStatus
        get() = statusState.value
        private set(value) { statusState.value = value }
    var buffering: Boolean
        get() = bufferingState.value
        private set(value) { bufferingState.value = value }

    /** The provider whose connection this player currently holds. */
    val heldProviderId: String? get() = held

    /** Optional hook fired when a VOD finishes. */
    var onEnded: (() -> Unit)? = null

    // --- Audio, played by [AudioService] ---
    private val audioState: MutableState<WatchTarget?> = mutableStateOf(null)
    private val audioListState: MutableState<List<WatchTarget>> = mutableStateOf(emptyList<WatchTarget>())
    private val audioIndexState: MutableIntState = mutableIntStateOf(0)
    private val audioPausedState: MutableState<Boolean> = mutableStateOf(false)

    var audio: WatchTarget?
        get() = audioState.value
        private set(value) { audioState.value = value }
    /** The queue of tracks the current listening started from, and where we are in it. */
    var audioList: List<WatchTarget>
        get() = audioListState.value
        private set(value) { audioListState.value = value }
    var audioIndex: Int
        get() = audioIndexState.intValue
        private set(value) { audioIndexState.intValue = value }
    /** True while an audio track is paused. */
    var audioPaused: Boolean
        get() = audioPausedState.value
        private set(value) { audioPausedState.value = value }

    /**
     * Fired with the previous track and -1 when the player moves on to a new one by itself, or with
     * the finished track and minus its length when the queue ends.
     */
    var onAudioItemChanged: ((WatchTarget, Long) -> Unit)? = null

    /**
     * Built lazily, and build() reads the buffer mode at that moment. A changed buffer mode
     * therefore only takes effect once rebuild() or release() has dropped the player.
     */
    fun getPlayer(): ExoPlayer = exo ?: build().also { exo = it }

    /**
     * Apply the remembered audio + subtitle language for a kind of content. Each TV series keeps its
     * own choice ("audio|subtitle" string), so switching to a show's second language sticks on that
     * show. Blank means "no preference".
     */
    private fun applyTrackPrefs(kind: String, slug: String? = null) {
        val cfg = ctrl.config
        // The stored value is "audio|subtitle". For example "eng|off" gives audio eng with
        // subtitles off, and "|fre" has a blank audio half, so the global audio language is used
        // with subtitle fre.
        val slugPref = slug?.let { cfg.seriesTracks[it] }?.split('|')
        val audioPref = slugPref?.getOrNull(0)?.takeIf { it.isNotBlank() } ?: cfg.audioLang.takeIf { it.isNotBlank() }
        val subShow = when (kind) { "live" -> cfg.subtitlesLive; "movie" -> cfg.subtitlesMovies; else -> cfg.subtitlesSeries }
        // a series' own subtitle choice wins; otherwise the global default, if subtitles are on for this kind
        val subPref = slugPref?.getOrNull(1)?.takeIf { it.isNotBlank() }
            ?: cfg.subtitleLang.takeIf { it.isNotBlank() && subShow }
        val params = getPlayer().trackSelectionParameters.buildUpon()
        params.clearOverridesOfType(C.TRACK_TYPE_AUDIO)
        params.clearOverridesOfType(C.TRACK_TYPE_TEXT)
        params.setPreferredAudioLanguage(audioPref)
        // "off" is applied directly below, so there is no language for enforceSubtitlePref to
        // search for.
        wantedSub = if (subPref != null && subPref != "off") subPref else null
        subChecked = false
        userPickedText = false    // the user never picked a subtitle for this stream yet
        // With no preference at all, no text language is preferred and text stays enabled.
        params.setPreferredTextLanguage(if (subPref == null || subPref == "off") null else subPref)
        params.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, subPref == "off")
        getPlayer().trackSelectionParameters = params.build()
    }

    private fun build(): ExoPlayer {
        val http = DefaultHttpDataSource.Factory()
        http.setUserAgent("Selnovan/0.1 (Android TV)")
        http.setAllowCrossProtocolRedirects(true)
        // Values are in milliseconds: 15 s to connect and 20 s for reads.
        http.setConnectTimeoutMs(15000)      // give up on a dead connect sooner (then retry) instead of hanging
        http.setReadTimeoutMs(20000)
        // Buffer sizes follow the buffer mode setting.
        val load = when (ctrl.config.bufferMode) {
            BufferMode.FAST -> DefaultLoadControl.Builder().apply { setBufferDurationsMs(3000, 10000, 1000, 2000) }
            BufferMode.BALANCED -> DefaultLoadControl.Builder().apply { setBufferDurationsMs(15000, 40000, 2500, 5000) }
            BufferMode.STABLE -> DefaultLoadControl.Builder().apply { setBufferDurationsMs(30000, 60000, 5000, 10000) }
        }
        load.setPrioritizeTimeOverSizeThresholds(true)
        val loadControl = load.build()
        val renderers = DefaultRenderersFactory(app)
        renderers.setEnableDecoderFallback(true)
        val builder = ExoPlayer.Builder(app, renderers)
        val data = RoutingDataSourceFactory(http)
        val sources = DefaultMediaSourceFactory(data, DefaultExtractorsFactory())
        builder.setMediaSourceFactory(sources)
        builder.setLoadControl(loadControl)
        val attributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build()
        builder.setAudioAttributes(attributes, true)
        builder.setHandleAudioBecomingNoisy(true)
        builder.setWakeMode(C.WAKE_MODE_NETWORK)
        val p = builder.build()
        p.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                val current = audio ?: return
                val index = p.currentMediaItemIndex
                // The index is range-checked because audioList can be replaced while the player is
                // still reporting transitions for the old queue. The listener receives the track
                // being left, with -1.
                if (index != audioIndex && index >= 0 && index < audioList.size) {
                    onAudioItemChanged?.invoke(current, -1L)
                    audioIndex = index
                    audio = audioList[index]
                }
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                if (audio != null) audioPaused = !playWhenReady
            }

            override fun onPlaybackStateChanged(state: Int) {
                // Buffering is only flagged once Playing, so the first connect shows Connecting rather than
                // a buffering spinner.
                buffering = state == Player.STATE_BUFFERING && status is PlayStatus.Playing
                if (state == Player.STATE_READY && (channel != null || vod != null || audio != null)) {
                    handler.removeCallbacks(connectTimeout)
                    status = PlayStatus.Playing
                    buffering = false
                    // A flipped format is saved only after the flipped URL actually reaches ready,
                    // so a flip that also fails is never stored.
                    learnFormat?.let { (key, format) ->
                        learnFormat = null
                        ctrl.learnStreamFormat(key, format)
                    }
                    handler.removeCallbacks(resetRetries)
                    handler.postDelayed(resetRetries, 60_000L)
                }
                if (state == Player.STATE_ENDED && vod != null) {
                    // The connection is freed before onEnded, so a follow-up item started from the
                    // hook can acquire it.
                    giveBack()
                    onEnded?.invoke()
                }
                if (state == Player.STATE_ENDED) {
                    val finished = audio
                    if (finished != null) {
                        // Read before stop(), and clamped because an unknown duration can be
                        // negative.
                        val length = p.duration.coerceAtLeast(0L)
                        stop()
                        onAudioItemChanged?.invoke(finished, -length)
                    }
                }
            }

            override fun onTracksChanged(tracks: Tracks) = enforceSubtitlePref(tracks)

            // "Still connecting, then nothing" — a retryable error (5xx, or a transient network failure)
            // re-points THIS playable; an unplayable container flips .m3u8<->.ts once; anything
            // else goes straight to a calm failure instead of wedging on the spinner.
            override fun onPlayerError(error: PlaybackException) {
                val url = lastUrl
                // A live channel whose URL names one container may actually be serving the other one.
                if (vod == null && audio == null && channel != null) {
                    // The container flip happens only for provider-built URLs (no directUrl), only
                    // while a connection is held, and at most once per tune, since start() clears
                    // formatSwapped. The URL must end in .m3u8 or .ts, optionally followed by a
                    // query.
                    if (channel?.directUrl == null && held != null && !formatSwapped && url != null &&
                        Regex("""\.(m3u8|ts)(\?.*)?$""").containsMatchIn(url) &&
                        (error.cause is HttpDataSource.InvalidResponseCodeException || isContainerError(error))) {
                        // The query is dropped before testing, so "live/1.m3u8?t=5" counts as HLS.
                        // The replace below keeps group 2, the query, giving "live/1.ts?t=5".
                        val wasHls = url.substringBefore('?').endsWith(".m3u8")
                        val flipped = Regex("""\.(m3u8|ts)(\?.*)?$""").replace(url) {
                            "." + (if (wasHls) "ts" else "m3u8") + it.groupValues[2]
                        }
                        formatSwapped = true
                        // held is non-null here because it was checked above. The format recorded
                        // is the one being switched to: a failed .m3u8 learns TS.
                        learnFormat = held!! to if (wasHls) StreamFormat.TS else StreamFormat.HLS
                        lastUrl = flipped
                        status = PlayStatus.Connecting
                        handler.removeCallbacks(connectTimeout)
                        p.setMediaItem(MediaItem.fromUri(flipped))
                        p.prepare(); p.playWhenReady = true
                        handler.postDelayed(connectTimeout, 20_000)
                        return
                    }
                }
                // Captured now because the retry runs later, and lastUrl may have changed by then.
                val target = lastUrl
                // An audio retry re-prepares the queue already set, so it resumes the current item
                // instead of reloading the list.
                if (audio != null && retries < RETRY_DELAYS.size && isRetryable(error)) {
                    // Each error uses the next delay. Once retries reaches RETRY_DELAYS.size, the
                    // next error is final until resetRetries clears the count.
                    val delay = RETRY_DELAYS[retries++]
                    status = PlayStatus.Connecting
                    handler.removeCallbacks(connectTimeout)
                    handler.postDelayed({
                        // This is skipped if audio was cleared between posting and running.
                        if (audio != null) {
                            p.prepare(); p.playWhenReady = true
                            handler.postDelayed(connectTimeout, 30_000L)
                        }
                    }, delay)
                    return
                }
                // Audio never takes a provider connection, so there is nothing to give back here.
                if (audio != null) {
                    status = PlayStatus.Failed("This ${if (audio?.kind == "radio") "station" else "audio"} is not working right now (${error.errorCodeName}).")
                    return
                }
                if (target != null && retries < RETRY_DELAYS.size && isRetryable(error) && (channel != null || vod != null)) {
                    // A VOD retries from its current position, so a dropped long stream doesn't restart
                    // from zero.
                    val resumeAt = if (vod != null) p.currentPosition.coerceAtLeast(0L) else 0L
                    val delay = RETRY_DELAYS[retries++]
                    status = PlayStatus.Connecting
                    handler.removeCallbacks(connectTimeout)
                    handler.postDelayed({
                        if (channel == null && vod == null) return@postDelayed
                        p.setMediaItem(MediaItem.fromUri(target), resumeAt)
                        p.prepare(); p.playWhenReady = true
                        // VOD gets 40 s and live 20 s, matching the first-start timeouts in
                        // startWatch and start.
                        handler.postDelayed(connectTimeout, if (vod != null) 40_000L else 20_000L)
                    }, delay)
                    return
                }
                status = PlayStatus.Failed("Could not play this ${if (vod != null) "video" else "channel"} (${error.errorCodeName}). Tap to try again.")
                // The connection is freed so "Tap to try again" can acquire it.
                giveBack()
            }
        })
        return p
    }

    /** A server 5xx or a transient network failure: worth re-pointing the same stream at a retry. */
    private fun isRetryable(error: PlaybackException): Boolean {
        val cause = error.cause
        // For HTTP status causes, only a code of 500–599 is retried. Any other code, such as 404, fails at
        // once.
        if (cause is HttpDataSource.InvalidResponseCodeException) return cause.responseCode in 500..599
        return error.errorCode in setOf(2001, 2002, 2000, 1002, 1003, 4003)
    }

    /**
     * A container the player could not parse. Retrying the identical URL can't fix it, so the
     * listener flips .m3u8 <-> .ts ONCE and retries with the corrected URL.
     */
    private fun isContainerError(error: PlaybackException): Boolean =
        error.errorCode == 3003 || error.errorCode == 3001

    /** An English display name for a language tag, or the tag in upper case; null when untagged. */
    private fun langName(tag: String?): String? {
        // "und" (undetermined) and "zxx" (no linguistic content) are BCP 47 tags that name no
        // language, so they are treated as untagged.
        if (tag.isNullOrBlank() || tag.equals("und", true) || tag.equals("zxx", true)) return null
        val display = Locale.forLanguageTag(tag).getDisplayLanguage(Locale.ENGLISH)
            .takeIf { it.isNotBlank() && !it.equals(tag, true) }
        return display?.replaceFirstChar { it.uppercase() } ?: tag.uppercase()
    }

    /** A menu label for a track: language if tagged, else whatever label the provider put in the mux. */
    private fun nameOf(format: Format): String? {
        langName(format.language)?.let { return it }
        val raw = format.label?.takeIf { it.isNotBlank() } ?: return null
        // generic muxer names aren't worth showing
        if (Regex("""(?i)(track|audio|text|subtitle)\s*\d*""").matches(raw.trim())) return null
        return raw
    }

    /** Jump the queue to [index] without rebuilding it, so the whole playlist stays loaded. */
    fun jumpTo(index: Int) {
        val e = exo ?: return
        if (index < 0 || index >= audioList.size) return
        e.seekToDefaultPosition(index)
    }

    /**
     * Start playing a queue at [startIndex], from [seekMs], handing the player the whole queue so it
     * plays through and streams the next tracks in on its own.
     */
    fun startAudio(queue: List<WatchTarget>, startIndex: Int, seekMs: Long) {
        val playable = queue.filter { it.url.isNotBlank() }
        // The start index is found by key in the filtered list, so blank-URL entries before
        // startIndex don't shift it. If the start track itself was filtered out, playback starts
        // at 0.
        val idx = playable.indexOfFirst { it.key == queue.getOrNull(startIndex)?.key }.coerceAtLeast(0)
        if (playable.isEmpty()) return
        // keepService keeps AudioService alive rather than stopping and restarting it for the new
        // queue.
        stopInternal(keepService = true)
        channel = null; vod = null
        audioList = playable
        audioIndex = idx
        audio = playable[idx]
        audioPaused = false
        status = PlayStatus.Connecting
        retries = 0
        // Reset volume and speed on a fresh audio source so a previous speed doesn't stick
        getPlayer().volume = 1f; getPlayer().setPlaybackSpeed(1f)
        getPlayer().setMediaItems(playable.map { it.toMediaItem() }, idx, seekMs.coerceAtLeast(0))
        getPlayer().prepare(); getPlayer().playWhenReady = true
        handler.removeCallbacks(connectTimeout)
        handler.postDelayed(connectTimeout, 30_000L)
        AudioService.start(app)
    }

    /** Tune to a live channel, falling back to an alternate source when an account's connection is taken. */
    fun start(channel: SortedChannel) {
        stopInternal()
        this.channel = channel
        vod = null
        status = PlayStatus.Connecting
        val candidates = listOf(ChannelSource(channel.providerId, channel.streamId, channel.directUrl, channel.quality)) +
            channel.alternates
        // Candidates are tried in order, the primary source first. The first one the guard grants
        // becomes the held connection.
        val source = candidates.firstOrNull { app.guard.tryAcquire(it.providerId) }
        if (source == null) {
            status = PlayStatus.Failed("Another stream is already using this account's connection.")
            return
        }
        held = source.providerId
        // The copy swaps in the acquired source's ids, so the URL is built for the provider
        // actually held.
        val url = ctrl.streamUrl(channel.copy(providerId = source.providerId, streamId = source.streamId, directUrl = source.directUrl))
        if (url == null) {
            status = PlayStatus.Failed("This channel has no address.")
            // A connection was already acquired above, so it is released on this failure path.
            giveBack()
            return
        }
        retries = 0
        formatSwapped = false
        learnFormat = null
        lastUrl = url
        applyTrackPrefs("live")
        getPlayer().setMediaItem(MediaItem.fromUri(url))
        getPlayer().prepare()
        getPlayer().playWhenReady = true
        handler.removeCallbacks(connectTimeout)
        handler.postDelayed(connectTimeout, 20_000L)
    }

    fun startWatch(target: WatchTarget, url: String, resumeMs: Long) {
        stopInternal()   // frees a connection and drops any audio track
        channel = null
        vod = target
        status = PlayStatus.Connecting
        // A blank providerId takes no guard slot. held stays null, having been cleared by
        // stopInternal.
        if (target.providerId.isNotBlank()) {
            if (!app.guard.tryAcquire(target.providerId)) {
                status = PlayStatus.Failed("Another stream is already using this account's connection.")
                return
            }
            held = target.providerId
        }
        retries = 0; lastUrl = url
        if (target.kind == "movie" || target.kind == "episode")
            applyTrackPrefs(if (target.kind == "movie") "movie" else "series",
                if (target.kind == "episode" && !target.seriesId.isNullOrBlank()) "${target.providerId}:${target.seriesId}" else null)
        getPlayer().setMediaItem(MediaItem.fromUri(url), resumeMs.coerceAtLeast(0))
        getPlayer().prepare(); getPlayer().playWhenReady = true
        handler.removeCallbacks(connectTimeout)
        handler.postDelayed(connectTimeout, 40_000L)
    }

    /**
     * stopInternal leaves status alone, so it is reset to Idle here.
     */
    fun stop() { stopInternal(); channel = null; vod = null; status = PlayStatus.Idle }

    /** Remember a per-series audio/subtitle choice for every episode of the current series. */
    fun rememberSeriesTrack(audio: String?, subtitle: String?) {
        val v = vod ?: return
        if (v.kind == "episode" && !v.seriesId.isNullOrBlank())
            ctrl.rememberSeriesTrack("${v.providerId}:${v.seriesId}", audio, subtitle)
    }

    /** Build the queueable media item for a [WatchTarget]: URI, title, subtitle and poster in the metadata. */
    private fun WatchTarget.toMediaItem(): MediaItem {
        val meta = MediaMetadata.Builder()
        meta.setTitle(title)
        meta.setSubtitle(if (subtitle.isBlank()) null else subtitle)
        meta.setArtworkUri(posterUrl?.let { Uri.parse(it) })
        return MediaItem.Builder().setMediaId(key).setUri(url).setMediaMetadata(meta.build()).build()
    }

    /** Halt playback, optionally keeping the audio service foreground across a queue swap. */
    private fun stopInternal(keepService: Boolean = false) {
        // Audio is cleared first, so listener callbacks arriving during the stop no longer see an
        // audio track.
        if (audio != null) { audio = null; audioList = emptyList(); audioPaused = false }
        // Tear the audio service down when fully stopping.
        if (!keepService) runCatching { app.stopService(Intent(app, AudioService::class.java)) }
        // Clearing all messages also cancels pending retry lambdas, so no retry can fire after a
        // stop.
        handler.removeCallbacks(connectTimeout); handler.removeCallbacks(resetRetries); handler.removeCallbacksAndMessages(null)
        lastUrl = null
        learnFormat = null
        buffering = false
        // The player is only stopped when a connection is held or something was in progress.
        if (held != null || status !is PlayStatus.Idle) { exo?.stop(); exo?.clearMediaItems() }
        giveBack()
    }

    fun pauseResume() { exo?.let { it.playWhenReady = !it.playWhenReady } }
    fun seekTo(ms: Long) { exo?.seekTo(ms.coerceAtLeast(0L)) }
    fun skipTo(deltaMs: Long) { exo?.let { it.seekTo((it.currentPosition + deltaMs).coerceAtLeast(0L)) } }
    /** Next item in the queue. */
    fun next() { exo?.seekToNextMediaItem() }
    /** Previous item; more than 4s into a track, restart it instead. */
    fun previous() {
        val e = exo ?: return
        // Past 4000 ms into a track, "previous" restarts it.
        if (e.currentPosition > 4000) e.seekTo(0) else e.seekToPreviousMediaItem()
    }
    fun position(): Long = exo?.currentPosition ?: 0L
    /**
     * An unknown or non-positive duration is reported as 0.
     */
    fun duration(): Long = exo?.duration?.takeIf { it > 0 } ?: 0L
    var speed: Float
        get() = exo?.playbackParameters?.speed ?: 1f
        set(value) { exo?.setPlaybackSpeed(value) }

    fun rebuild() {
        release()
        // A fresh player is lazily built on next play; nothing else to do here.
    }

    fun release() {
        stop()
        val current = exo
        current?.release()
        // The next getPlayer() call builds a fresh player with the current config.
        exo = null
    }

    /**
     * held is cleared, so repeated calls release the connection only once.
     */
    private fun giveBack() { held?.let(app.guard::release); held = null }

    /**
     * An audio or subtitle track in the current stream, as a plain label for the player's track
     * picker. Each entry carries the (group, track index) needed to select it.
     */
    data class TrackOption(val label: String, val selected: Boolean, val language: String?, val group: Tracks.Group?, val index: Int)

    /** The embedded audio (1) or subtitle (3) tracks on whatever is playing now; subtitles get an "Off" row first. */
    fun trackOptions(trackType: Int): List<TrackOption> {
        val p = exo ?: return emptyList()
        val options = ArrayList<TrackOption>()
        for (group in p.currentTracks.groups) {
            if (group.type != trackType) continue
            for (i in 0 until group.length) {
                // Tracks the device does not support are not offered.
                if (!group.isTrackSupported(i)) continue
                val format = group.getTrackFormat(i)
                var label = nameOf(format) ?: if (trackType == C.TRACK_TYPE_AUDIO) "Unnamed audio" else "Unnamed subtitles"
                if (trackType == C.TRACK_TYPE_AUDIO) {
                    // Channel counts 1, 6 and 8 are labelled mono, 5.1 and 7.1.
                    when (format.channelCount) {
                        1 -> label += " (mono)"
                        6 -> label += " (5.1)"
                        8 -> label += " (7.1)"
                    }
                } else {
                    if ((format.selectionFlags and 2) != 0) label += " (forced)"
                    if ((format.roleFlags and 0x400) != 0) label += " (hearing impaired)"
                }
                options.add(TrackOption(label, group.isTrackSelected(i), format.language, group, i))
            }
        }
        // Number repeated labels so the rows can be told apart.
        val seen = HashMap<String, Int>()
        val labeled = options.map { o ->
            val n = (seen[o.label] ?: 0) + 1
            seen[o.label] = n
            if (options.count { it.label == o.label } > 1) o.copy(label = "${o.label} $n") else o
        }
        if (trackType != 3) return labeled
        /**
         * "Off" is shown selected when no text track is selected or text is disabled. Other rows
         * are then shown unselected, so Off never appears alongside a selected track.
         */
        val offSelected = labeled.none { it.selected } || p.trackSelectionParameters.disabledTrackTypes.contains(3)
        /**
         * The Off row has a null group, which pickTrack treats as "disable this track type".
         */
        return listOf(TrackOption("Off", offSelected, null, null, 0)) + labeled.map { it.copy(selected = it.selected && !offSelected) }
    }

    /** Select an embedded track (called from the picker). [trackType] is 1 for audio or 3 for text. */
    fun pickTrack(trackType: Int, option: TrackOption) {
        val p = exo ?: return
        // Set before applying, so the wanted-language pass in enforceSubtitlePref cannot override
        // the pick.
        subChecked = true            // the user chose now, so the subtitle fallback must not undo it
        // Only a text pick stops unnamed subtitles from being switched off automatically. Picking
        // an audio track does not.
        if (trackType == C.TRACK_TYPE_TEXT) userPickedText = true
        val params = p.trackSelectionParameters.buildUpon()
        if (option.group == null) {
            params.setTrackTypeDisabled(trackType, true)
            params.clearOverridesOfType(trackType)
        } else {
            params.setTrackTypeDisabled(trackType, false)
            params.setOverrideForType(TrackSelectionOverride(option.group.mediaTrackGroup, option.index))
        }
        p.trackSelectionParameters = params.build()
        // Remember the choice for the series; a subtitle turned off is remembered as "off".
        val language = option.language?.takeIf { it.isNotBlank() && !it.equals("und", true) }
        if (trackType == C.TRACK_TYPE_AUDIO) rememberSeriesTrack(language, null)
        else rememberSeriesTrack(null, if (option.group == null) "off" else language)
    }

    /**
     * Make a stream's subtitle choice follow the remembered default. A subtitle the user picked by
     * hand is left alone.
     */
    private var wantedSub: String? = null
    private var subChecked = false
    private var userPickedText = false

    private fun enforceSubtitlePref(tracks: Tracks) {
        val textGroups = ArrayList<Tracks.Group>()
        for (group in tracks.groups) {
            if (group.type == C.TRACK_TYPE_TEXT && group.isSelected) textGroups.add(group)
        }
        // An auto-selected subtitle with no usable name is turned off, unless the user picked text
        // for this stream.
        if (!userPickedText && textGroups.isNotEmpty()) {
            // A selected text track none of whose formats has a usable name is turned off.
            val anyNamed = textGroups.any { g -> (0 until g.length).any { nameOf(g.getTrackFormat(it)) != null } }
            if (!anyNamed) {
                val params = getPlayer().trackSelectionParameters.buildUpon()
                params.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                getPlayer().trackSelectionParameters = params.build()
                return
            }
        }
        val wanted = wantedSub
        if (!subChecked && wanted != null) {
            // Text groups whose first format has a usable name.
            val named = ArrayList<Tracks.Group>()
            for (group in tracks.groups) {
                if (group.type == C.TRACK_TYPE_TEXT && group.length > 0 && nameOf(group.getTrackFormat(0)) != null) named.add(group)
            }
            // subChecked stays false, so the check runs again on the next track change.
            if (named.isEmpty()) return   // format info hasn't loaded yet; the next Tracks call retries
            subChecked = true                   // the verdict is in; later track changes must not second-guess it
            val wantedMatch = named.filter { sameLang(it.getTrackFormat(0).language, wanted) }
            val params = getPlayer().trackSelectionParameters.buildUpon()
            if (wantedMatch.isNotEmpty()) {
                // A non-forced track is preferred. Given forced English and full English, the full
                // track is chosen.
                val pick = wantedMatch.firstOrNull { (it.getTrackFormat(0).selectionFlags and 2) == 0 } ?: wantedMatch.first()
                params.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                params.setOverrideForType(TrackSelectionOverride(pick.mediaTrackGroup, 0))
            } else {
                // No track in the wanted language: off beats the wrong language.
                params.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            }
            getPlayer().trackSelectionParameters = params.build()
        }
    }

    private fun sameLang(a: String?, b: String?): Boolean {
        fun n(t: String?) = t?.takeIf { it.isNotBlank() }?.let { s ->
            runCatching { Locale.forLanguageTag(s).isO3Language }.getOrNull() ?: s.lowercase()
        }
        // An untagged track never matches.
        val na = n(a) ?: return false
        val nb = n(b)
        return na == nb
    }
}

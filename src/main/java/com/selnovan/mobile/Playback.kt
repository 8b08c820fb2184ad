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

import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import unnamed.a21
import unnamed.a32
import unnamed.aq
import unnamed.bg0
import unnamed.d24
import unnamed.dg0
import unnamed.dt2
import unnamed.e24
import unnamed.ev0
import unnamed.g60
import unnamed.gg0
import unnamed.hf0
import unnamed.hg0
import unnamed.j22
import unnamed.j92
import unnamed.jd0
import unnamed.ju2
import unnamed.ki
import unnamed.l22
import unnamed.la0
import unnamed.lh0
import unnamed.lo2
import unnamed.m22
import unnamed.mh0
import unnamed.n22
import unnamed.nb1
import unnamed.nu0
import unnamed.o22
import unnamed.p22
import unnamed.p33
import unnamed.p74
import unnamed.pc0
import unnamed.pd0
import unnamed.ps2
import unnamed.q22
import unnamed.r22
import unnamed.tc2
import unnamed.tu3
import unnamed.u14
import unnamed.u72
import unnamed.v22
import unnamed.v50
import unnamed.vb2
import unnamed.w22
import unnamed.x0
import unnamed.xe0
import unnamed.yn
import unnamed.z22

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
            (exo as ev0?)?.stop()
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
    private val channelState: tc2 = j92.q(null)
    private val vodState: tc2 = j92.q(null)
    private val statusState: tc2 = j92.q(PlayStatus.Idle)
    private val bufferingState: tc2 = j92.q(false)

    var channel: SortedChannel?
        get() = channelState.value as SortedChannel?
        private set(value) { channelState.value = value }
    var vod: WatchTarget?
        get() = vodState.value as WatchTarget?
        private set(value) { vodState.value = value }
    var status: PlayStatus
        get() = statusState.value as PlayStatus
        private set(value) { statusState.value = value }
    var buffering: Boolean
        get() = bufferingState.value as Boolean
        private set(value) { bufferingState.value = value }

    /** The provider whose connection this player currently holds. */
    val heldProviderId: String? get() = held

    /** Optional hook fired when a VOD finishes. */
    var onEnded: (() -> Unit)? = null

    // --- Audio, played by [AudioService] ---
    private val audioState: tc2 = j92.q(null)
    private val audioListState: tc2 = j92.q(emptyList<WatchTarget>())
    private val audioIndexState: vb2 = lo2(0)
    private val audioPausedState: tc2 = j92.q(false)

    var audio: WatchTarget?
        get() = audioState.value as WatchTarget?
        private set(value) { audioState.value = value }
    /** The queue of tracks the current listening started from, and where we are in it. */
    @Suppress("UNCHECKED_CAST")
    var audioList: List<WatchTarget>
        get() = audioListState.value as List<WatchTarget>
        private set(value) { audioListState.value = value }
    var audioIndex: Int
        get() = (audioIndexState as lo2).g()
        private set(value) { (audioIndexState as lo2).h(value) }
    /** True while an audio track is paused. */
    var audioPaused: Boolean
        get() = audioPausedState.value as Boolean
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
        val params = lh0((getPlayer() as ev0).A0() as mh0)
        params.d(1)   // audio
        params.d(3)   // text
        params.i(audioPref)
        // "off" is applied directly below, so there is no language for enforceSubtitlePref to
        // search for.
        wantedSub = if (subPref != null && subPref != "off") subPref else null
        subChecked = false
        userPickedText = false    // the user never picked a subtitle for this stream yet
        // With no preference at all, the text settings stay as cleared above.
        if (subPref != null) {
            params.k(if (subPref == "off") null else subPref)
            params.n(3, subPref == "off")
        }
        (getPlayer() as ev0).r0(params.b())
    }

    private fun build(): ExoPlayer {
        val http = hf0()
        http.r = "Selnovan/0.1 (Android TV)"
        http.u = true
        // Values are in milliseconds: 15 s to connect and 20 s for reads.
        http.s = 15000      // give up on a dead connect sooner (then retry) instead of hanging
        http.t = 20000
        // Buffer sizes follow the buffer mode setting.
        val load = when (ctrl.config.bufferMode) {
            BufferMode.FAST -> bg0().apply { a(3000, 10000, 1000, 2000) }
            BufferMode.BALANCED -> bg0().apply { a(15000, 40000, 2500, 5000) }
            BufferMode.STABLE -> bg0().apply { a(30000, 60000, 5000, 10000) }
        }
        u72.q(!load.m)
        load.k = true
        load.l = true
        if (load.n == null) {
            load.n = true
        }
        u72.q(!load.m)
        load.m = true
        if (load.b == null) {
            load.b = jd0(0.toByte())
        }
        if (load.n == true) {
            load.d = load.c
            load.f = load.e
            load.h = load.g
            load.j = load.i
            load.l = load.k
        }
        val loadControl = dg0(load.b, load.c, load.d, load.e, load.f, load.g, load.h, load.i, load.j, load.k, load.l, load.a)
        val renderers = g60(0)
        renderers.s = app
        renderers.t = aq(app, 1.toByte())
        renderers.q = false
        renderers.r = true
        renderers.q = true
        val builder = nu0(app, renderers)
        val data = RoutingDataSourceFactory(http)
        val sources = hg0(data, xe0())
        u72.q(!builder.r)
        builder.c = gg0(sources, 2.toByte())
        u72.q(!builder.r)
        builder.e = gg0(loadControl, 1.toByte())
        val attributes = ki(3, 0, 1, 1, 0, false, true)
        u72.q(!builder.r)
        builder.h = attributes
        builder.i = true
        u72.q(!builder.r)
        builder.l = true
        u72.q(!builder.r)
        builder.j = 2
        builder.k = true
        u72.q(!builder.r)
        builder.r = true
        val p = ev0(builder)
        p.m.a(object : dt2 {
            override fun onMediaItemTransition(mediaItem: v22?, reason: Int) {
                val current = audio ?: return
                val index = p.V()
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
                // Media3 state 2 is buffering, 3 ready and 4 ended. Buffering is only flagged once
                // Playing, so the first connect shows Connecting rather than a buffering spinner.
                buffering = state == 2 && status is PlayStatus.Playing
                if (state == 3 && (channel != null || vod != null || audio != null)) {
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
                if (state == 4 && vod != null) {
                    // The connection is freed before onEnded, so a follow-up item started from the
                    // hook can acquire it.
                    giveBack()
                    onEnded?.invoke()
                }
                if (state == 4) {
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

            override fun onTracksChanged(tracks: e24) = enforceSubtitlePref(tracks)

            // "Still connecting, then nothing" — a retryable error (5xx, or a transient network failure)
            // re-points THIS playable; an unplayable container flips .m3u8<->.ts once; anything
            // else goes straight to a calm failure instead of wedging on the spinner.
            override fun onPlayerError(error: ps2) {
                val url = lastUrl
                // A live channel whose URL names one container may actually be serving the other one.
                if (vod == null && audio == null && channel != null) {
                    // The container flip happens only for provider-built URLs (no directUrl), only
                    // while a connection is held, and at most once per tune, since start() clears
                    // formatSwapped. The URL must end in .m3u8 or .ts, optionally followed by a
                    // query.
                    if (channel?.directUrl == null && held != null && !formatSwapped && url != null &&
                        Regex("""\.(m3u8|ts)(\?.*)?$""").containsMatchIn(url) &&
                        (error.cause is nb1 || isContainerError(error))) {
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
                        p.g0(v22.b(flipped))
                        p.b(); p.i(true)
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
                            p.b(); p.i(true)
                            handler.postDelayed(connectTimeout, 30_000L)
                        }
                    }, delay)
                    return
                }
                // Audio never takes a provider connection, so there is nothing to give back here.
                if (audio != null) {
                    status = PlayStatus.Failed("This ${if (audio?.kind == "radio") "station" else "audio"} is not working right now (${error.a()}).")
                    return
                }
                if (target != null && retries < RETRY_DELAYS.size && isRetryable(error) && (channel != null || vod != null)) {
                    // A VOD retries from its current position, so a dropped long stream doesn't restart
                    // from zero.
                    val resumeAt = if (vod != null) p.P0().coerceAtLeast(0L) else 0L
                    val delay = RETRY_DELAYS[retries++]
                    status = PlayStatus.Connecting
                    handler.removeCallbacks(connectTimeout)
                    handler.postDelayed({
                        if (channel == null && vod == null) return@postDelayed
                        p.s(v22.b(target), resumeAt)
                        p.b(); p.i(true)
                        // VOD gets 40 s and live 20 s, matching the first-start timeouts in
                        // startWatch and start.
                        handler.postDelayed(connectTimeout, if (vod != null) 40_000L else 20_000L)
                    }, delay)
                    return
                }
                status = PlayStatus.Failed("Could not play this ${if (vod != null) "video" else "channel"} (${error.a()}). Tap to try again.")
                // The connection is freed so "Tap to try again" can acquire it.
                giveBack()
            }
        })
        return p
    }

    /** A server 5xx or a transient network failure: worth re-pointing the same stream at a retry. */
    private fun isRetryable(error: ps2): Boolean {
        val cause = error.cause
        // For nb1 causes, only a code of 500–599 is retried. Any other code, such as 404, fails at
        // once.
        if (cause is nb1) return cause.s in 500..599
        return error.q in setOf(2001, 2002, 2000, 1002, 1003, 4003)
    }

    /**
     * A container the player could not parse. Retrying the identical URL can't fix it, so the
     * listener flips .m3u8 <-> .ts ONCE and retries with the corrected URL.
     */
    private fun isContainerError(error: ps2): Boolean =
        error.q == 3003 || error.q == 3001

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
    private fun nameOf(format: a21): String? {
        langName(format.d)?.let { return it }
        val raw = format.b?.takeIf { it.isNotBlank() } ?: return null
        // generic muxer names aren't worth showing
        if (Regex("""(?i)(track|audio|text|subtitle)\s*\d*""").matches(raw.trim())) return null
        return raw
    }

    /** Jump the queue to [index] without rebuilding it, so the whole playlist stays loaded. */
    fun jumpTo(index: Int) {
        val e = exo ?: return
        if (index < 0 || index >= audioList.size) return
        (e as ev0).k(index)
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
        (getPlayer() as ev0).K0(1f); (getPlayer() as ev0).e(1f)
        (getPlayer() as ev0).f(playable.map { it.toMediaItem() }, idx, seekMs.coerceAtLeast(0))
        (getPlayer() as ev0).b(); (getPlayer() as ev0).i(true)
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
        (getPlayer() as ev0).g0(v22.b(url))
        (getPlayer() as ev0).b()
        (getPlayer() as ev0).i(true)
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
        (getPlayer() as ev0).s(v22.b(url), resumeMs.coerceAtLeast(0))
        (getPlayer() as ev0).b(); (getPlayer() as ev0).i(true)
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
    private fun WatchTarget.toMediaItem(): v22 {
        val clipping = j22()
        val drm = m22()
        val streamKeys: List<Any?> = Collections.emptyList()
        val live = o22()
        val request = r22.d
        val mediaId = key
        val uri: Uri? = if (url == null) null else Uri.parse(url)
        val meta = z22()
        meta.a = title
        meta.b = if (subtitle.isBlank()) null else subtitle
        meta.n = posterUrl?.let { Uri.parse(it) }
        val metadata = a32(meta)
        u72.q((drm.e as Uri?) == null || (drm.d as UUID?) != null)
        val local = if (uri != null) {
            q22(uri, null, if ((drm.d as UUID?) != null) n22(drm) else null, null, streamKeys, null, p33.u, -9223372036854775807L)
        } else {
            null
        }
        return v22(mediaId, l22(clipping), local, p22(live), metadata, request)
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
        buffering = false
        // The player is only stopped when a connection is held or something was in progress.
        if (held != null || status !is PlayStatus.Idle) { (exo as ev0?)?.stop(); (exo as ev0?)?.w() }
        giveBack()
    }

    fun pauseResume() { (exo as ev0?)?.let { it.i(!it.u()) } }
    fun seekTo(ms: Long) { (exo as ev0?)?.m1(ms.coerceAtLeast(0L)) }
    fun skipTo(deltaMs: Long) { (exo as ev0?)?.let { it.m1((it.P0() + deltaMs).coerceAtLeast(0L)) } }
    /** Next item in the queue. */
    fun next() { (exo as ev0?)?.z() }
    /** Previous item; more than 4s into a track, restart it instead. */
    fun previous() {
        val e = (exo ?: return) as ev0
        // Past 4000 ms into a track, "previous" restarts it.
        if (e.P0() > 4000) e.m1(0) else e.n1()
    }
    fun position(): Long = (exo as ev0?)?.P0() ?: 0L
    /**
     * An unknown or non-positive duration is reported as 0.
     */
    fun duration(): Long = (exo as ev0?)?.duration?.takeIf { it > 0 } ?: 0L
    var speed: Float
        get() = (exo as ev0?)?.c()?.a ?: 1f
        set(value) { (exo as ev0?)?.e(value) }

    fun rebuild() {
        release()
        // A fresh player is lazily built on next play; nothing else to do here.
    }

    fun release() {
        stop()
        val current = exo
        if (current != null) {
            val player = current as ev0
            val message = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.11.1] [")
                .append(p74.a).append("] [")
            val registered = w22.a
            val modules = synchronized(w22::class.java) { w22.b }
            pc0.D("ExoPlayerImpl", message.append(modules).append("]").toString())
            player.x1()
            player.y.k(false)
            player.z.c(false)
            player.A.c(false)
            player.E?.let { if (Build.VERSION.SDK_INT >= 34) it.a() }
            (player.D.g as tu3).f()
            (player.D.b as ev0).e0(player.D.c as ju2)
            val internals = player.l
            // An already-released or dead playback thread counts as released, so the bounded 500
            // ms wait is skipped.
            val released = if (!internals.W && internals.y.thread.isAlive) {
                internals.W = true
                val done = v50(0)
                internals.w.c(7, done).b()
                done.b(500L)
            } else {
                true
            }
            if (!released) {
                player.m.e(10, pd0(29.toByte()))
            }
            player.m.d()
            player.j.f()
            val owner = player.s
            @Suppress("UNCHECKED_CAST")
            val listeners = player.u.c.r as CopyOnWriteArrayList<yn>
            for (entry in listeners) {
                if (entry.b === owner) {
                    entry.c = true
                    listeners.remove(entry)
                }
            }
            var state = player.q0
            if (state.p) {
                state = state.a()
                player.q0 = state
            }
            val stopped = ev0.f1(state, 1)
            player.q0 = stopped
            val reset = stopped.c(stopped.b)
            player.q0 = reset
            reset.q = reset.s
            player.q0.r = 0L
            player.s.h.e(x0(player.s, 10.toByte()))
            player.k1()
            val surface = player.U
            if (surface != null) {
                surface.release()
                player.U = null
            }
            player.f0 = la0.d
            player.j0 = true
            if (!player.q0.a.p()) {
                val found = player.q0.a.b(player.q0.b.a) != -1
                u72.p(String.format(Locale.US, "periodUid %s not found in timeline %s with size %d",
                    player.q0.b.a, player.q0.a.javaClass.name, player.q0.a.o()), found)
            }
        }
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
    data class TrackOption(val label: String, val selected: Boolean, val language: String?, val group: d24?, val index: Int)

    /** The embedded audio (1) or subtitle (3) tracks on whatever is playing now; subtitles get an "Off" row first. */
    fun trackOptions(trackType: Int): List<TrackOption> {
        val p = (exo ?: return emptyList()) as ev0
        val options = ArrayList<TrackOption>()
        for (item in p.C().a) {
            val group = item as d24
            if (group.b.c != trackType) continue
            for (i in 0 until group.a) {
                // Tracks the device does not support are not offered.
                if (!group.b(i)) continue
                val format = group.a(i)
                var label = nameOf(format) ?: if (trackType == 1) "Unnamed audio" else "Unnamed subtitles"
                if (trackType == 1) {
                    // Channel counts 1, 6 and 8 are labelled mono, 5.1 and 7.1.
                    when (format.J) {
                        1 -> label += " (mono)"
                        6 -> label += " (5.1)"
                        8 -> label += " (7.1)"
                    }
                } else {
                    if ((format.e and 2) != 0) label += " (forced)"
                    if ((format.f and 0x400) != 0) label += " (hearing impaired)"
                }
                options.add(TrackOption(label, group.e[i], format.d, group, i))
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
        val offSelected = labeled.none { it.selected } || p.A0().I.contains(3)
        /**
         * The Off row has a null group, which pickTrack treats as "disable this track type".
         */
        return listOf(TrackOption("Off", offSelected, null, null, 0)) + labeled.map { it.copy(selected = it.selected && !offSelected) }
    }

    /** Select an embedded track (called from the picker). [trackType] is 1 for audio or 3 for text. */
    fun pickTrack(trackType: Int, option: TrackOption) {
        val p = (exo ?: return) as ev0
        // Set before applying, so the wanted-language pass in enforceSubtitlePref cannot override
        // the pick.
        subChecked = true            // the user chose now, so the subtitle fallback must not undo it
        // Only a text pick stops unnamed subtitles from being switched off automatically. Picking
        // an audio track does not.
        if (trackType == 3) userPickedText = true
        val params = lh0(p.A0() as mh0)
        if (option.group == null) {
            params.n(trackType, true)
            params.d(trackType)
        } else {
            params.n(trackType, false)
            params.h(u14(option.group.b, option.index))
        }
        p.r0(mh0(params))
        // Remember the choice for the series; a subtitle turned off is remembered as "off".
        val language = option.language?.takeIf { it.isNotBlank() && !it.equals("und", true) }
        if (trackType == 1) rememberSeriesTrack(language, null)
        else rememberSeriesTrack(null, if (option.group == null) "off" else language)
    }

    /**
     * Make a stream's subtitle choice follow the remembered default. A subtitle the user picked by
     * hand is left alone.
     */
    private var wantedSub: String? = null
    private var subChecked = false
    private var userPickedText = false

    private fun enforceSubtitlePref(tracks: e24) {
        val textGroups = ArrayList<d24>()
        for (item in tracks.a) {
            val group = item as d24
            if (group.b.c == 3 && group.e.any { it }) textGroups.add(group)
        }
        // An auto-selected subtitle with no usable name is turned off, unless the user picked text
        // for this stream.
        if (!userPickedText && textGroups.isNotEmpty()) {
            // A selected text track none of whose formats has a usable name is turned off.
            val anyNamed = textGroups.any { g -> (0 until g.a).any { nameOf(g.a(it)) != null } }
            if (!anyNamed) {
                val params = lh0((getPlayer() as ev0).A0() as mh0)
                params.n(3, true)
                (getPlayer() as ev0).r0(params.b())
                return
            }
        }
        val wanted = wantedSub
        if (!subChecked && wanted != null) {
            // Text groups whose first format has a usable name.
            val named = ArrayList<d24>()
            for (item in tracks.a) {
                val group = item as d24
                if (group.b.c == 3 && group.a > 0 && nameOf(group.a(0)) != null) named.add(group)
            }
            // subChecked stays false, so the check runs again on the next track change.
            if (named.isEmpty()) return   // format info hasn't loaded yet; the next Tracks call retries
            subChecked = true                   // the verdict is in; later track changes must not second-guess it
            val wantedMatch = named.filter { sameLang(it.a(0).d, wanted) }
            val params = lh0((getPlayer() as ev0).A0() as mh0)
            if (wantedMatch.isNotEmpty()) {
                // A non-forced track is preferred. Given forced English and full English, the full
                // track is chosen.
                val pick = wantedMatch.firstOrNull { (it.a(0).e and 2) == 0 } ?: wantedMatch.first()
                params.n(3, false)
                params.h(u14(pick.b, 0))
            } else {
                // No track in the wanted language: off beats the wrong language.
                params.n(3, true)
            }
            (getPlayer() as ev0).r0(mh0(params))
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

/*
 * Plays media through MobileController and its playback object under Robolectric. The server URL
 * property is set before the app object starts, and an MPEG audio decoder is registered before
 * each test. Live channels come from a provider added through the controller, films and episodes
 * are WatchTargets for that provider, and radio comes from a RadioBrowser search. waitFor moves
 * the main looper clock forward in 20 ms steps while the player runs on its own thread.
 * StandIns.xtreamPaths records the requested paths, so the tests can check which address the
 * player chose.
 */
package com.selnovan.mobile

import android.app.NotificationManager
import android.os.Looper
import com.selnovan.engine.RadioBrowser
import com.selnovan.engine.SortedChannel
import com.selnovan.engine.StreamFormat
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** Live, film and audio playback through the controller as the app object builds it, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() {
            System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        }
    }

    @Before
    fun anMpegAudioDecoder() = MpegAudioDecoder.register()

    private val app: SelnovanMobileApp get() = RuntimeEnvironment.getApplication() as SelnovanMobileApp
    private val ctrl: MobileController get() = app.controller
    private val status: PlayStatus get() = ctrl.playback.status

    /** Runs the main looper, its clock going forward, until [done] (the player's own thread keeps that clock). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The limit is 60 s of wall time. Each round moves the looper clock 20 ms and then sleeps
        // 10 ms so the player thread can progress.
        val until = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * The wait also stops on Failed, so a failure shows up in the next assertion rather than as a
     * timeout.
     */
    private fun waitForPlayer() = waitFor("the player") { status is PlayStatus.Playing || status is PlayStatus.Failed }

    /** Test-side only: an install whose licence check has already answered, with a profile entered. */
    private fun signedInProfile() {
        ctrl.updateConfig { it.copy(registered = true, installId = "test-install") }
        assertTrue(ctrl.addProfile("Me", ""))
        assertTrue(ctrl.enterProfile(ctrl.config.profiles.single(), null))
    }

    /** The stand-in Xtream account (one connection) added as a provider; its live channels. */
    private fun provider(): List<SortedChannel> {
        signedInProfile()
        var result: String? = "pending"
        ctrl.addProvider("Demo", StandIns.xtreamUrl, "demo", "demo-pass", "") { result = it }
        waitFor("the provider check") { result != "pending" }
        assertNull(result)
        ctrl.ensureCatalog()
        waitFor("the catalog") { ctrl.catalogState is CatalogState.Ready || ctrl.catalogState is CatalogState.Error }
        return (ctrl.catalogState as CatalogState.Ready).catalog.channels
    }

    private fun radio(): WatchTarget {
        // The first station found for "Klassik" becomes a radio WatchTarget. Its stream url goes
        // last, with the provider fields empty and the counts zero.
        val station = RadioBrowser.search(name = "Klassik").first()
        return WatchTarget("radio:${station.id}", station.name, station.country, station.logoUrl, "radio",
            "", "", "", "", 0, 0, 0L, station.url)
    }

    @Test
    fun aLiveChannelPlaysWithTheAccountsLoginFlipsToTsAndZaps() {
        val channels = provider()
        val news = channels.first { it.name.contains("Nieuws 24") }
        ctrl.play(news)
        waitForPlayer()
        assertEquals(PlayStatus.Playing, status)
        // No HLS module here: the .m3u8 address fails and the player's own flip plays .ts, and learns it.
        val live = "/live/demo/demo-pass/${news.streamId}"
        assertTrue(StandIns.xtreamPaths.contains("$live.m3u8"))
        assertTrue(StandIns.xtreamPaths.contains("$live.ts"))
        // After falling back, the controller stores TS for this provider in
        // streamFormatByProvider.
        assertEquals(StreamFormat.TS, ctrl.config.streamFormatByProvider[news.providerId])
        // The stream's one audio track, unnamed in the stand-in's mux, and subtitles off.
        val audio = ctrl.playback.trackOptions(1).single()
        assertEquals("Unnamed audio (mono)", audio.label)
        assertTrue(audio.selected)
        assertEquals(listOf("Off"), ctrl.playback.trackOptions(3).map { it.label })

        val session = ctrl.session as Session.Live
        ctrl.zap(1)
        // zap(1) moves to the next index and wraps around with modulo: with 5 channels, index 4
        // goes to 0.
        val next = session.channels[(session.index + 1) % session.channels.size]
        assertNotEquals(news, next)
        assertEquals(next, ctrl.playback.channel)
        waitForPlayer()
        assertEquals(PlayStatus.Playing, status)
        // The next channel was requested with the .ts suffix.
        assertTrue(StandIns.xtreamPaths.contains("/live/demo/demo-pass/${next.streamId}.ts"))
    }

    @Test
    fun aSecondStreamOnAOneConnectionAccountIsRefused() {
        val news = provider().first()
        // Another stream holds the account's one connection.
        assertTrue(app.guard.tryAcquire(news.providerId))
        ctrl.play(news)
        assertEquals(PlayStatus.Failed("Another stream is already using this account's connection."), status)
    }

    @Test
    fun aFilmResumesAtItsSavedPosition() {
        val providerId = provider().first().providerId
        // The key is the provider id, then "movie", then the stream id. The last argument, 96 *
        // 60_000L, is 96 minutes in milliseconds.
        val film = WatchTarget("$providerId:movie:2001", "The Long Road", "", null, "movie",
            providerId, "2001", "mp4", "", 0, 0, 96 * 60_000L)
        // Saved without a duration; the progress ticker saves the player's.
        ctrl.updateProfile { it.withProgress(film.toProgress(600_000L, 0L, System.currentTimeMillis())) }
        // watch starts at index 0, and playback resumes at or after the saved 600 000 ms, which is
        // ten minutes.
        ctrl.watch(listOf(film), 0)
        waitForPlayer()
        assertEquals(PlayStatus.Playing, status)
        assertTrue(StandIns.xtreamPaths.contains("/movie/demo/demo-pass/2001.mp4"))
        assertTrue("at ${ctrl.playback.position()}", ctrl.playback.position() >= 600_000L)
        // Ten seconds of looper time give the progress ticker a run. The saved duration must then
        // equal the player's, and the position stay at or past the saved 600 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val saved = ctrl.profile!!.progressFor(film.key)!!
        assertTrue(saved.durationMs > 0L)
        assertEquals(ctrl.playback.duration(), saved.durationMs)
        assertTrue(saved.positionMs >= 600_000L)
    }

    @Test
    fun anEpisodeNearItsEndCountsDownToTheNextAndIsSavedAsWatched() {
        val providerId = provider().first().providerId
        fun episode(id: String, n: Int) = WatchTarget("$providerId:episode:$id", "Harbour Lights", "S01E0$n", null,
            "episode", providerId, id, "mp4", "3001", 1, n, 44 * 60_000L)
        ctrl.watch(listOf(episode("5001", 1), episode("5002", 2)), 0)
        waitForPlayer()
        assertEquals(PlayStatus.Playing, status)
        // Seeking to one second before the end starts the countdown. After it, the session index
        // moves to 1 and the first episode's progress reads finished.
        ctrl.playback.seekTo(ctrl.playback.duration() - 1_000L)
        waitFor("the countdown") { ctrl.nextCountdown > 0 }
        waitFor("the next episode") { (ctrl.session as Session.Watch).index == 1 && status is PlayStatus.Playing }
        assertTrue(StandIns.xtreamPaths.contains("/series/demo/demo-pass/5002.mp4"))
        assertTrue(ctrl.profile!!.progressFor(episode("5001", 1).key)!!.finished)
    }

    @Test
    fun aRadioStationPlaysInTheAudioServiceWithItsNotification() {
        signedInProfile()
        // playAudio asks for AudioService, and Robolectric only records that start. The test then
        // creates the service itself, which posts notification 4711 on channel "selnovan-audio".
        ctrl.playAudio(listOf(radio()), 0)
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioService::class.java.name, started.component?.className)
        Robolectric.buildService(AudioService::class.java, started).create()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(4711)
        assertEquals("selnovan-audio", notification.channelId)
        waitForPlayer()
        assertEquals(PlayStatus.Playing, status)
    }

    @Test
    fun theSleepTimerStopsPlayback() {
        signedInProfile()
        ctrl.playAudio(listOf(radio()), 0)
        waitForPlayer()
        assertEquals(PlayStatus.Playing, status)
        // The timer is set with 1, and 61 s of looper time runs past it. Playback is then Idle,
        // audio null, sleepAtMs 0, and a toast is left.
        ctrl.setSleepTimer(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(PlayStatus.Idle, status)
        assertNull(ctrl.playback.audio)
        assertEquals(0L, ctrl.sleepAtMs)
        assertEquals("Sleep timer — stopped", ctrl.toast)
    }
}

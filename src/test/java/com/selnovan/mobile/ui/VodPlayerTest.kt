package com.selnovan.mobile.ui

import android.os.Looper
import com.selnovan.engine.RadioBrowser
import com.selnovan.engine.VodKind
import com.selnovan.mobile.PlayStatus
import com.selnovan.mobile.Session
import com.selnovan.mobile.VodIndexState
import com.selnovan.mobile.WatchTarget
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandIns

/** Movies, series, the player and audio through their screens, from the start, against the Xtream stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class VodPlayerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() = AppDriver.pointAtStandIns()
    }

    /** Runs the main looper in small steps (the player's own thread keeps its clock) until the player plays. */
    private fun AppDriver.playing() {
        // Up to 60 s of real time for the player to start.
        val until = System.currentTimeMillis() + 60_000
        while (ctrl.playback.status !is PlayStatus.Playing) {
            // check throws IllegalStateException with the current status, so a stuck start reports
            // where it stopped.
            check(System.currentTimeMillis() < until) { "not playing: ${ctrl.playback.status}" }
            // idleFor moves the main looper's clock on 20 ms; the 10 ms sleep gives the player's
            // thread real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // A last settle so the player's controls reach the screen.
        screen.settle(100)
    }

    /** The system's back, as a person presses it. */
    private fun AppDriver.back() { activity.onBackPressedDispatcher.onBackPressed(); screen.settle() }

    /** The Movies tab, once its first list has loaded. */
    private fun films() = AppDriver().home().withProvider().also {
        it.tap("Movies")
        // The first list can take up to 60 s while the catalogue loads.
        assertTrue(it.waitFor("The Long Road", ms = 60_000))
    }

    /** The series Harbour Lights' page, from its category. */
    private fun harbourLights() = AppDriver().home().withProvider().also { app ->
        app.tap("Series")
        app.tap("Drama")
        assertTrue(app.waitFor("Harbour Lights"))
        // The tap opens the series page.
        app.tap("Harbour Lights")
    }

    @Test
    fun filmsBrowseByCategoryAndAllNewestFirst() {
        val app = films()
        app.tap("Comedy")
        assertTrue(app.waitFor("Second Breakfast"))
        // A category shows only its own films.
        assertFalse(app.screen.shows("The Long Road"))
        app.tap("All")
        assertTrue(app.waitFor("Far From Home", ms = 60_000))
        // All needs the full movie index, which must be Ready once its list shows.
        assertTrue(app.ctrl.vodIndex[VodKind.MOVIE] is VodIndexState.Ready)
    }

    @Test
    fun searchFindsAFilmWhoseDetailsOpenAndPlay() {
        val app = films()
        // The search field is found by its label, "Search".
        app.type("Search", "long road")
        assertTrue(app.waitFor("The Long Road", ms = 60_000))
        app.tap("The Long Road")
        assertTrue(app.waitFor("▶  Play"))
        app.tap("▶  Play")
        app.playing()
        assertTrue(StandIns.xtreamPaths.contains("/movie/demo/demo-pass/2001.mp4"))
    }

    @Test
    fun aFilmIsAFavouriteResumesAndPlaysFromTheStart() {
        val app = films()
        app.tap("The Long Road")
        app.tap("☆ Favourite")
        assertTrue(app.screen.shows("★ Favourite"))
        // The favourite is stored on the profile, matched by title.
        assertTrue(app.ctrl.profile!!.vodFavorites.any { it.title == "The Long Road" })
        app.tap("▶  Play")
        app.playing()
        // 600_000 ms is 10 minutes; waiting again lets the seek finish before the player is left.
        app.ctrl.playback.seekTo(600_000L)
        app.playing()
        // Leaving the player makes the details page offer a resume.
        app.back()
        assertTrue(app.waitFor("Stopped at", part = true))
        app.tap("From the start")
        app.playing()
        // Starting over puts the position under one minute, well before the 10 minutes reached
        // above.
        assertTrue(app.ctrl.playback.position() < 60_000L)
    }

    @Test
    fun anEpisodePlaysAndTheNextIsOfferedAtItsEnd() {
        val app = harbourLights()
        assertTrue(app.waitFor("Season 2"))
        app.tap("Season 2")
        assertTrue(app.waitFor("2. The Lighthouse"))
        app.tap("▶  Play")
        app.tap("⏱ Skip timer")
        app.tap("1:00")
        // The 1:00 choice is stored as a 60 s lead before the end.
        assertEquals(60, app.ctrl.config.nextEpisodeLeadSec)
        app.tap("Done")
        app.playing()
        assertTrue(StandIns.xtreamPaths.contains("/series/demo/demo-pass/5001.mp4"))
        // Seeking to 30 s before the end lies inside the 60 s lead, so the next episode is
        // offered.
        app.ctrl.playback.seekTo(app.ctrl.playback.duration() - 30_000L)
        assertTrue(app.waitFor("Play now"))
        assertTrue(app.screen.shows("Stay"))
        app.tap("Play now")
        app.playing()
        // Index 1 is the second entry in the session's targets, here stream 5002.
        assertEquals(1, (app.ctrl.session as Session.Watch).index)
        assertTrue(StandIns.xtreamPaths.contains("/series/demo/demo-pass/5002.mp4"))
    }

    @Test
    fun homeContinuesAFilmWhereItStopped() {
        val app = films()
        app.tap("The Long Road")
        app.tap("▶  Play")
        app.playing()
        app.ctrl.playback.seekTo(600_000L)
        app.playing()
        app.back()
        // Two backs: out of the player, then out of the details page, before Home.
        app.back()
        app.tap("Home")
        assertTrue(app.waitFor("Continue watching"))
        // Its card, by the year under the title (the trending row's poster of the film opens its details).
        app.tap("2019")
        app.playing()
        // At least 590_000 ms leaves 10 s of slack under the 600_000 ms reached before leaving.
        assertTrue(app.ctrl.playback.position() >= 590_000L)
    }

    @Test
    fun theNextEpisodeButtonMovesOnAndStayKeepsTheEpisode() {
        val app = harbourLights()
        assertTrue(app.waitFor("1. Arrival"))
        app.tap("▶  Play")
        // The next episode is chosen before playback has started.
        app.tap("Next episode ⏭")
        app.playing()
        assertEquals(1, (app.ctrl.session as Session.Watch).index)
        // At the very end (no skip timer set), the next one is offered.
        app.ctrl.playback.seekTo(app.ctrl.playback.duration() - 3_000L)
        assertTrue(app.waitFor("Stay", ms = 40_000))
        app.tap("Stay")
        // Stay hides the countdown and keeps the same episode.
        assertFalse(app.screen.shows("Next episode in"))
        assertEquals(1, (app.ctrl.session as Session.Watch).index)
    }

    @Test
    fun thePlayerListsTheStreamsTracks() {
        val app = films()
        app.tap("The Long Road")
        app.tap("▶  Play")
        app.tap("Audio / subtitles")
        assertTrue(app.waitFor("Audio and subtitles"))
        // This stream has no subtitle tracks, and the dialog says so.
        assertTrue(app.screen.shows("This one has no subtitles."))
        app.tap("Done")
        // Done closes the dialog.
        assertFalse(app.screen.shows("Audio and subtitles"))
    }

    @Test
    fun aRadioStationShowsInTheMiniPlayerAndNowPlayingWithASleepTimer() {
        val app = AppDriver().home()
        // first() throws if the search finds no station, failing the test.
        val station = RadioBrowser.search(name = "Klassik").first()
        // The key takes the "radio:" prefix and the station id; the remaining positional fields
        // are given empty strings and zeros.
        val radio = WatchTarget("radio:${station.id}", station.name, station.country, station.logoUrl,
            "radio", "", "", "", "", 0, 0, 0L, station.url)
        // Plays a one-item list from index 0, without going through any page.
        app.ctrl.playAudio(listOf(radio), 0)
        assertTrue(app.waitFor(station.name))
        // Tapping the mini player's station name opens Now playing.
        app.tap(station.name)
        assertTrue(app.waitFor("Now playing"))
        app.tap("Sleep timer")
        app.tap("30 min")
        // The timer is kept as a future time in milliseconds.
        assertTrue(app.ctrl.sleepAtMs > System.currentTimeMillis())
        assertTrue(app.screen.shows("30 min"))
        app.tap("Sleep timer")
        app.tap("Turn the timer off")
        // Zero means no timer is set.
        assertEquals(0L, app.ctrl.sleepAtMs)
        app.tap("Stop")
        assertNull(app.ctrl.playback.audio)
        // Stop clears the audio and closes Now playing.
        assertFalse(app.screen.shows("Now playing"))
        app.ctrl.playAudio(listOf(radio), 0)
        assertTrue(app.waitFor(station.name))
        // The mini player's ✕ stops the audio as well.
        app.tap("✕")
        assertNull(app.ctrl.playback.audio)
    }
}

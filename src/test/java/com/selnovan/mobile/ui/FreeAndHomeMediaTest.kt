/*
 * Drives the app under Robolectric through the free-media pages and the home media server pages.
 * Each test opens a page from Home and checks two things: what the screen shows, and what the
 * controller's config, session and playback hold afterwards. The open helper is the shared entry
 * point: it reaches the Sources page, taps one card and, unless told otherwise, dismisses the
 * languages prompt that the free pages raise first. tapIn and playing are small extensions on the
 * driver: tapIn fails the test when a row lacks the named button, and playing reduces the current
 * audio to its key and URL.
 */
package com.selnovan.mobile.ui

import com.selnovan.mobile.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIns

/**
 * The free-media pages and the home media servers, from Home's "Choose sources" (the Sources page), against
 * the stand-ins and the home servers of stubs/standin/home-servers.sh.
 */
@RunWith(RobolectricTestRunner::class)
class FreeAndHomeMediaTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() { AppDriver.pointAtStandIns() }
    }

    /** Home, then the Sources page, then [choice]'s card; a free page first asks for languages: none. */
    private fun open(choice: String, languages: Boolean = true) = AppDriver().home().apply {
        // Home's sources entry leads to the Sources page, where each card is found by its visible
        // label.
        tap("Choose sources")
        tap(choice)
        // Only the free pages expect the "My languages" prompt, so the archive and home-server
        // tests pass languages = false; with true, a missing prompt fails the test instead of
        // being skipped.
        if (languages) { assertTrue(waitFor("My languages")); tap("Cancel") }
    }

    /**
     * The assertion message names both the row and the button so a failure shows which pair was
     * missing; settling afterwards lets the tap's effects reach the screen before the next step.
     */
    private fun AppDriver.tapIn(row: String, button: String = "") { assertTrue("no \"$button\" in \"$row\"", screen.tapIn(row, button)); screen.settle() }

    /**
     * Null when nothing plays; otherwise the key and the stream URL as a pair, so one assertEquals
     * can check both.
     */
    private fun AppDriver.playing() = ctrl.playback.audio?.let { it.key to it.url }

    @Test
    fun welcomeTurnsOnAFreeServiceThenContinuesHome() {
        // welcome = true starts on the first-run welcome instead of going straight to Home.
        val app = AppDriver().home(welcome = true)
        assertTrue(app.waitFor("Welcome to Selnovan"))
        assertTrue(app.screen.shows("Skip for now"))
        app.tapIn("Podcasts")
        // The welcome's switch writes to the config at once, before Continue is tapped.
        assertTrue(app.ctrl.config.podcasts)
        app.tap("Continue")
        assertTrue(app.ctrl.config.welcomed)
        // A null page is taken here as Home, with no other page open over it.
        assertEquals(null, app.ctrl.page)
        // Home shows the chosen service among its sources; the page is no longer the welcome.
        assertTrue(app.screen.shows("Your sources"))
        app.tap("Add more")
        assertTrue(app.screen.shows("Your sources") && !app.screen.shows("Welcome to Selnovan"))
    }

    @Test
    fun radioPlaysAStationAndKeepsAFavourite() {
        val app = open("Radio")
        assertTrue(app.waitFor("Blue Note Avenue"))
        app.tap("Blue Note Avenue")
        // The playing key is the station id with a "radio:" prefix, while the URL is the station's
        // own stream.
        assertEquals("radio:us-jazz-1" to "https://stations.radio.test/stream/us-jazz-1.mp3", app.playing())
        app.tapIn("Route 66 Rock", "♡")
        // A different row's heart is tapped than the one playing, so the saved list proves that
        // only the tapped station is kept; favourites hold bare ids, without the "radio:" prefix.
        assertEquals(listOf("us-rock-1"), app.ctrl.config.radioFavorites.map { it.id })
        // Stopped, so that the mini player no longer shows the playing station's name under the list.
        app.ctrl.stopAudio()
        // The favourites view must list the favourite and leave out the station that was only
        // played.
        app.tap("♥ Favourites")
        assertTrue(app.waitFor("Route 66 Rock"))
        assertFalse(app.screen.shows("Blue Note Avenue"))
        // Taking the heart away drops the station from the favourites shown.
        app.tapIn("Route 66 Rock", "♥")
        // part = true matches the empty-list text even when it is part of a longer label.
        assertTrue(app.waitFor("No favourite stations yet.", part = true))
    }

    @Test
    fun podcastsOpenAPopularShowFollowItAndPlayAnEpisode() {
        val app = open("Podcasts")
        assertTrue(app.waitFor("History Hour Tales"))
        app.tap("History Hour Tales")
        assertTrue(app.waitFor("The Library of Alexandria"))
        app.tap("Follow")
        assertTrue(app.screen.shows("Following ✓"))
        // Following stores the show by its numeric id, and the episode URL below is expected to
        // lie under that same id.
        assertEquals(listOf("1000000101"), app.ctrl.config.podcastSubs.map { it.id })
        app.tap("Roads of Rome")
        // !! fails the test at once if tapping the episode started no audio.
        assertTrue(app.playing()!!.second.startsWith("https://feeds.podcasts.test/audio/1000000101/"))
        // Back to the page list; its Following tab must now list the followed show.
        app.tap("‹ Back")
        app.tap("Following")
        assertTrue(app.waitFor("History Hour Tales"))
    }

    @Test
    fun audiobooksOpenABooksChaptersAndAddItToMyBooks() {
        val app = open("Audiobooks")
        assertTrue(app.waitFor("Pride and Prejudice"))
        // The New tab lists the newest books, not the popular ones.
        app.tap("New")
        assertTrue(app.waitFor("Contes choisis"))
        // A popular book missing from New shows that the tab swapped its list rather than adding
        // to it.
        assertFalse(app.screen.shows("Pride and Prejudice"))
        app.tap("The Time Machine")
        assertTrue(app.waitFor("Add to my books"))
        app.tap("Add to my books")
        assertTrue(app.screen.shows("In my books ✓"))
        // Books are kept by id, so exactly one entry means the add stored the book once.
        assertEquals(listOf("1003"), app.ctrl.config.books.map { it.id })
        // Waited for, not just checked, because the chapter button may not be drawn at the moment
        // the add is confirmed.
        assertTrue(app.waitFor("📖"))
        app.tap("📖")
        assertTrue(app.playing()!!.second.startsWith("https://archive.org/download/time_machine_librivox/"))
        app.tap("‹ Back")
        app.tap("My books")
        // My books must list the added book on return.
        assertTrue(app.waitFor("The Time Machine"))
    }

    @Test
    fun archiveSearchesThenPlaysAnItemsFile() {
        // This page raises no languages prompt.
        val app = open("Internet Archive", languages = false)
        app.tap("Search")
        app.type("Title", "living dead")
        // The Search button sits inside the field.
        app.tapIn("Search", "Search")
        assertTrue(app.waitFor("Night of the Living Dead"))
        app.tap("Night of the Living Dead")
        // The item's page lists its files by name; tapping one opens that file.
        assertTrue(app.waitFor("night of the living dead 1968"))
        app.tap("night of the living dead 1968")
        // A video file opens a Watch session rather than audio playback; the as-cast throws,
        // failing the test, if the session is of any other kind.
        val watch = app.ctrl.session as Session.Watch
        assertEquals(
            "https://archive.org/download/night_of_the_living_dead_1968/night_of_the_living_dead_1968.mp4",
            watch.targets[watch.index].url,
        )
    }

    @Test
    fun plexIsAddedByPinAndBrowsed() {
        val app = open("Plex", languages = false)
        app.tap("Sign in with Plex")
        // The pin step waits on a second screen while the link is checked.
        assertTrue(app.waitFor("Open Plex again"))
        // Linked from the pin's second check, three seconds apart.
        assertTrue(app.waitFor("Home Plex"))
        // The linked account's server is listed by its name and tapped to add it.
        app.tap("Home Plex")
        assertTrue(app.waitFor("TV Shows"))
        // single() throws on zero or several sources, so this also proves that exactly one server
        // was stored, at the loopback address and port.
        assertEquals("http://127.0.0.1:32400", app.ctrl.config.localSources.single().host)
        app.tap("TV Shows")
        assertTrue(app.waitFor("Garden Detectives"))
    }

    @Test
    fun jellyfinIsAddedByItsFormAndBrowsed() {
        val app = open("Jellyfin or Emby", languages = false)
        app.type("Server address", StandIns.http("jellyfin", standin.JellyfinServer()))
        app.type("Username", "family")
        app.type("Password", "wrong")
        app.tap("Connect")
        // A wrong password leaves the form open with a message, and no source is added, so the
        // same fields can be retyped.
        assertTrue(app.waitFor("The server did not accept this username and password."))
        app.type("Password", "jelly-home")
        app.tap("Connect")
        assertTrue(app.waitFor("Shows"))
        // The stored name is the server's, not anything typed into the form.
        assertEquals("Home Jellyfin", app.ctrl.config.localSources.single().name)
        app.tap("Shows")
        assertTrue(app.waitFor("The Village Bakers (2020)"))
        app.tap("The Village Bakers (2020)")
        // Opening a show lists its seasons.
        assertTrue(app.waitFor("Season 1"))
    }

    @Test
    fun dlnaServerIsAddedByAddressBrowsedThenRemoved() {
        val app = open("Wi-Fi media servers", languages = false)
        // A host and port typed by hand, instead of waiting for discovery.
        app.type("Address", "127.0.0.1:8201")
        app.tap("Add")
        assertTrue(app.waitFor("Video"))
        app.tap("Music")
        assertTrue(app.waitFor("All Music"))
        app.tap("‹ Back")
        // Two backs: one out of the music folder, one out of the server.
        app.tap("‹ Back")
        // From Home's sources row back to the Sources page, where it can be removed.
        app.tap("Add more")
        app.tapIn("Home Media", "Remove")
        // Keep cancels the removal, so the source count stays at one.
        app.tap("Keep")
        assertEquals(1, app.ctrl.config.localSources.size)
        app.tapIn("Home Media", "Remove")
        app.tap("Remove")
        // Confirming removes the source from the config and its card from the screen.
        assertTrue(app.ctrl.config.localSources.isEmpty())
        assertFalse(app.screen.shows("Home Media"))
    }
}

package com.selnovan.mobile.ui

import com.selnovan.engine.VodKind
import com.selnovan.mobile.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.selnovan.start.StartHooks
import standin.StandIns

/** The Home, Live TV and Guide tabs against the Xtream and app-server stand-ins, behind the licence check. */
@RunWith(RobolectricTestRunner::class)
class HomeLiveTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() { AppDriver.pointAtStandIns() }
    }

    /**
     * Each call makes a new driver that has reached Home, so tests share no screen state.
     */
    private fun home() = AppDriver().home()

    @Test
    fun anAddedProviderListsItsChannelsWhichGroupSearchAndFavourite() {
        val app = home()
        app.tap("Live")
        app.tap("Add online source")
        // Save stays off until a server and a username are given.
        app.tap("Save")
        // No "Checking..." and the form still open show that the tap did nothing without a server
        // and a username.
        assertFalse(app.screen.shows("Checking..."))
        assertTrue(app.screen.shows("Add online source"))
        app.type("Server address", StandIns.xtreamUrl)
        app.type("Username", "demo")
        app.type("Password", "wrong")
        app.tap("Save")
        assertTrue(app.waitFor("The provider didn't accept the username or password.", part = true))
        // A rejected login is not stored as a provider.
        assertTrue(app.ctrl.config.providers.isEmpty())
        app.type("Password", "demo-pass")
        app.tap("Save")
        // The channel search field appears only once the provider has been saved and its channels
        // loaded.
        assertTrue(app.waitFor("Search channels"))
        // Country groups as chips; a country's channels only, and the country can be starred.
        app.tap("United Kingdom")
        assertTrue(app.screen.shows("Channel One") && app.screen.shows("Kids Zone"))
        assertFalse(app.screen.shows("Natur Welt"))
        app.tap("☆ Make this a favourite country")
        assertTrue(app.waitFor("★ Favourite country (tap to remove)"))
        // The star is stored on the profile as the group's code, not as the name shown on the
        // chip.
        assertEquals(setOf("UK"), app.ctrl.profile!!.favoriteCountries)
        // One character still shows the group; two search every channel.
        app.type("Search channels", "n")
        assertTrue(app.screen.shows("Channel One") && !app.screen.shows("Natur Welt"))
        // The field is found by the text it now shows, so each step names the previous query: "n"
        // becomes "na".
        app.type("n", "na")
        assertTrue(app.screen.shows("Natur Welt") && !app.screen.shows("Channel One"))
        // While a search is active the country chips are hidden, so not even part of a label
        // matches.
        assertFalse(app.screen.shows("United Kingdom", part = true))
        app.type("na", "sport")
        // A long tap marks the channel as the user's own favourite.
        app.longTap("Sport Live")
        assertTrue(app.waitFor("★ My channel"))
        // Clearing the search brings back the chips and tabs, so Favourites can be tapped.
        app.type("sport", "")
        app.tap("Favourites")
        assertTrue(app.screen.shows("Sport Live") && !app.screen.shows("Channel One"))
        app.tap("Home")
        assertTrue(app.waitFor("Favourite channels"))
        // Home's favourite row shows the channel that was long-tapped in Live.
        assertTrue(app.screen.shows("Sport Live"))
    }

    /** Channel One, tapped in the Live tab. */
    private fun channelOne() = home().withProvider().also { app ->
        app.tap("United Kingdom")
        // The tap starts a live session on that channel.
        app.tap("Channel One")
    }

    @Test
    fun tappingAChannelPlaysThatChannelAndHomeListsItAsRecent() {
        val app = channelOne()
        // The as-cast throws, failing the test, unless the tap left a Live session.
        val live = app.ctrl.session as Session.Live
        // The current channel is channels[index].
        assertEquals("Channel One", live.channels[live.index].name)
        // Back out of the player, then to Home, whose recent row must list the channel.
        app.tap("‹ Back")
        app.tap("Home")
        assertTrue(app.waitFor("Recently watched channels"))
        assertTrue(app.screen.shows("Channel One"))
    }

    @Test
    fun aSwipeOnThePictureZapsAndTheHomeKeyEntersPictureInPicture() {
        val app = channelOne()
        val live = app.ctrl.session as Session.Live
        // The controls must show first; otherwise the loop below would pass at once.
        assertTrue(app.waitFor("‹ Back"))
        // The controls hide; a touch on the picture brings them back.
        val until = System.currentTimeMillis() + 15_000
        // Settles 200 ms at a time until the back label disappears, for up to 15 s, so about 75
        // steps at most.
        while (app.screen.shows("‹ Back") && System.currentTimeMillis() < until) app.screen.settle(200)
        assertFalse(app.screen.shows("‹ Back"))
        app.screen.touch()
        assertTrue(app.waitFor("‹ Back"))
        app.screen.swipe("left")
        app.screen.settle()
        // A left swipe moves to the next channel and wraps at the end: with 3 channels, index 2
        // becomes (2 + 1) % 3 = 0.
        assertEquals((live.index + 1) % live.channels.size, (app.ctrl.session as Session.Live).index)
        StartHooks.home(app.started)
        // Picture-in-picture is checked on both the activity and the controller, so the two agree.
        assertTrue(app.activity.isInPictureInPictureMode && app.ctrl.inPip)
    }

    @Test
    fun theGuideShowsTheProvidersProgrammes() {
        val app = home().withProvider()
        app.tap("Guide")
        // The guide waits up to 40 s while it fetches and reads the provider's programmes.
        assertTrue(app.waitFor("Search channels and programmes", ms = 40_000))
        app.tap("Germany")
        assertTrue(app.waitFor("Natur Welt"))
        assertTrue(app.screen.shows("Wildes Europa", part = true) || app.screen.shows("Tiere der Nacht", part = true))
        assertTrue(StandIns.xtreamPaths.contains("/xmltv.php"))
        // A channel without guide data is left out.
        app.tap("United Kingdom")
        assertTrue(app.waitFor("Channel One"))
        // A channel with no programmes is left out of its country's guide, even though Live lists
        // it.
        assertFalse(app.screen.shows("Music Hits"))
    }

    @Test
    fun homeRanksTheServersTrendingFilmsFoundInTheLibraryAndOpensThem() {
        val app = home().withProvider()
        app.tap("Home")
        // Ranking needs the server's trending list and the library, so the row can take up to 60
        // s.
        assertTrue(app.waitFor("Top 10 trending movies", ms = 60_000))
        assertTrue(app.waitFor("Iron Harbour", part = true))
        // Titles may carry a suffix after " (", so substringBefore keeps only the name: "Iron
        // Harbour (X)" becomes "Iron Harbour".
        assertEquals("Iron Harbour", app.ctrl.trending[VodKind.MOVIE]!!.first().title.substringBefore(" ("))
        // Under five of the server's TV titles are in the library: the row falls back to its new and best rated series.
        assertTrue(app.waitFor("Top 10 new and best rated TV shows"))
        assertTrue(app.screen.shows("City of Glass", part = true))
        app.tap("Iron Harbour")
        // Tapping a ranked film opens its details page with the Play button.
        assertTrue(app.waitFor("▶  Play"))
    }

    @Test
    fun switchProfileGoesBackToTheProfilesWhereAnotherOpens() {
        val app = home()
        app.tap("Switch profile")
        // Switching goes back to the profile list, where a new profile can be added.
        assertTrue(app.waitFor("New profile"))
        app.tap("New profile")
        app.type("Name", "Sam")
        app.tap("Add")
        app.tap("Sam")
        // Tapping the new profile makes it the controller's current profile and brings Home back.
        assertEquals("Sam", app.ctrl.profile!!.name)
        assertTrue(app.waitFor("Switch profile"))
    }
}

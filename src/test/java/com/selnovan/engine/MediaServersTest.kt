/*
 * Tests the Plex and Jellyfin clients against the local HTTP servers StandIns provides. The Plex
 * sign-in runs startPin, then pollPin until a token arrives, then servers. Browsing goes through
 * LocalBrowse.INSTANCE.browse with the ids each listing returns, starting from "0". The Jellyfin
 * tests log in with addServer to get a LocalSource, then browse it. They also check how normalize
 * rewrites addresses. Failures are compared through their exception messages.
 */
package com.selnovan.engine

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.JellyfinServer
import standin.PlexLibraryServer
import standin.StandIns

/** Plex (sign-in with a code, then the library) and Jellyfin, against their stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServersTest {
    /**
     * Sent with every Plex call in the PIN flow.
     */
    private val client = "selnovan-mobile-test"

    @Before
    fun servers() = StandIns.start()

    private fun LocalListing.titles() = entries.map { it.title }

    /**
     * Unlike FreeMediaTest's helper, success gives null instead of failing the test, so the same
     * helper also checks calls that must succeed.
     */
    private inline fun messageOf(block: () -> Unit): String? = try {
        block()
        null
    } catch (e: Exception) {
        e.message
    }

    @Test
    fun plexSignInWithACodeFindsTheHomeServer() {
        val pin = Plex.startPin(client)!!
        assertEquals(4, pin.code.length)
        // Not linked at the first check; linked at the next.
        assertNull(Plex.pollPin(pin, client))
        // The second poll must return the token, so the linking state advances with each poll of
        // the same PIN.
        val token = Plex.pollPin(pin, client)!!
        // Only the local connection on a private address is kept; the player device is no server.
        assertEquals(listOf("Home Plex" to "http://127.0.0.1:32400"), Plex.servers(token, client).map { it.name to it.uri })
        // A rejected token gives this message from servers.
        assertEquals("Plex did not accept this sign-in. Link the TV again.", messageOf { Plex.servers("wrong", client) })
        // An unknown PIN gives this message from pollPin.
        assertEquals("This code is no longer valid.", messageOf { Plex.pollPin(PlexPin(1, "ABCD"), client) })
    }

    @Test
    fun plexLibraryBrowsesSectionsShowsAndEpisodes() {
        // StandIns.http returns the base URL that the local server answers on.
        val base = StandIns.http("plex", PlexLibraryServer())
        val token = "plexStandinToken7f3a91"
        // The Plex token travels in the source's password field.
        val source = LocalSource("plex1", "Home Plex", kind = "plex", host = base, password = token)
        val sections = LocalBrowse.INSTANCE.browse(source, "0")
        assertEquals(listOf("Movies", "TV Shows", "Music"), sections.titles())
        val movies = LocalBrowse.INSTANCE.browse(source, sections.entries[0].id)
        assertEquals(listOf("A Quiet Field (2016)", "Harbour Lights (2021)", "The Night Train (2019)"), movies.titles())
        val film = movies.entries.first { it.title.startsWith("Harbour") }
        assertEquals("video", film.media)
        // 6240 seconds is 104 minutes.
        assertEquals(6240, film.durationSecs)
        assertEquals("$base/library/parts/102/1717200000/file.mp4", film.url)
        val show = LocalBrowse.INSTANCE.browse(source, sections.entries[1].id).entries.single()
        assertEquals(3, show.childCount)
        // Artwork URLs carry the token as a query parameter so they can be fetched without extra
        // headers.
        assertTrue(show.thumbUrl!!.endsWith("?X-Plex-Token=$token"))
        val season = LocalBrowse.INSTANCE.browse(source, show.id).entries.first()
        // Episode titles are built as S01E01, two spaces, then the name.
        assertEquals(listOf("S01E01  The Missing Roses", "S01E02  Frost in May"), LocalBrowse.INSTANCE.browse(source, season.id).titles())
        val album = LocalBrowse.INSTANCE.browse(source, LocalBrowse.INSTANCE.browse(source, sections.entries[2].id).entries.single().id).entries.single()
        // Music is three levels deep: section, artist, album. Tracks are numbered to two digits
        // with two spaces before the name.
        assertEquals(listOf("01  Blue Hour", "02  Night Ferry", "03  Lamplight"), LocalBrowse.INSTANCE.browse(source, album.id).titles())
        // An id the parser does not know makes Plex.browse throw this message.
        assertEquals("This folder is not known.", messageOf { Plex.browse(source, "x:1") })
        assertEquals("Plex did not accept this sign-in. Link the TV again.", LocalBrowse.INSTANCE.check(source.copy(password = "old")))
        // The token of a saved source goes with its URLs only.
        assertEquals(token, Plex.tokenFor(film.url!!, listOf(source)))
        // A URL on another host gets no token, even with the same path shape.
        assertNull(Plex.tokenFor("http://127.0.0.2:32400/library/parts/1", listOf(source)))
    }

    @Test
    fun jellyfinLoginThenViewsAndItems() {
        val base = StandIns.http("jellyfin", JellyfinServer())
        // The address is given without a scheme; the returned host has it added back and equals
        // base.
        val source = Jellyfin.addServer(base.removePrefix("http://"), "family", "jelly-home")
        assertEquals("Home Jellyfin", source.name)
        assertEquals(base, source.host)
        val views = LocalBrowse.INSTANCE.browse(source, "0")
        assertEquals(listOf("Movies", "Shows", "Music", "Photos"), views.titles())
        // View ids such as v-shows can be browsed directly without listing the root first.
        val series = LocalBrowse.INSTANCE.browse(source, "v-shows").entries.single()
        assertTrue(series.isFolder)
        val seasons = LocalBrowse.INSTANCE.browse(source, series.id)
        assertEquals(listOf("Season 1", "Season 2"), seasons.titles())
        val episodes = LocalBrowse.INSTANCE.browse(source, seasons.entries[0].id)
        assertEquals(listOf("S01E01  First Loaf", "S01E02  The Sourdough Starter"), episodes.titles())
        // Streams ask for the file as stored, via static=true.
        assertEquals("$base/Videos/e-bakers-101/stream?static=true", episodes.entries[0].url)
        assertEquals("video", episodes.entries[0].media)
        val tracks = LocalBrowse.INSTANCE.browse(source, "a-tides")
        assertEquals(listOf("01  High Water", "02  Low Water"), tracks.titles())
        assertEquals("$base/Audio/t-tides-1/stream?static=true", tracks.entries[0].url)
        assertEquals("The server did not accept this username and password.", messageOf { Jellyfin.addServer(base, "family", "nope") })
    }

    @Test
    fun jellyfinAddressesDefaultToHttpOnItsPortAndStayAtHome() {
        // Spaces and the trailing slash are trimmed; with no scheme, http and port 8096 are added.
        assertEquals("http://192.168.1.20:8096", Jellyfin.normalize(" 192.168.1.20/ "))
        // The scheme is lower-cased, the default https port 443 is dropped and so is the trailing
        // slash; the path stays.
        assertEquals("https://nas.local/jellyfin", Jellyfin.normalize("HTTPS://nas.local:443/jellyfin/"))
        // A non-default https port is kept.
        assertEquals("https://nas.local:8920", Jellyfin.normalize("https://nas.local:8920"))
        assertEquals("This is not a valid address.", messageOf { Jellyfin.normalize("two words") })
        // A public host name is refused before any login is tried.
        assertTrue(messageOf { Jellyfin.addServer("media.example.com", "a", "b") }!!.startsWith("Only devices on your home network"))
        // An unreachable port gives null instead of an exception.
        assertNull(Jellyfin.serverName("127.0.0.1:9"))
    }
}

/*
 * Tests the public-media clients RadioBrowser, PodcastDirectory, LibriVox and ArchiveOrg against
 * the HTTP servers that StandIns starts before each test. Each test calls the client object
 * directly and checks the parsed models: ids, titles, URLs, durations and ordering. Some tests
 * swap a host's handler through StandIns.register to force failures. Those tests restore the
 * handler afterwards, so the next test starts with answering hosts. Error paths are checked
 * through the exact user-facing exception message that messageOf captures.
 */
package com.selnovan.engine

import android.app.Application
import com.sun.net.httpserver.HttpHandler
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.RadioBrowserServer
import standin.StandIns

/** Radio, podcasts, audiobooks and the Internet Archive, against the stand-ins of their public hosts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreeMediaTest {
    /**
     * Runs before every test, so each test can assume the servers are listening.
     */
    @Before
    fun servers() = StandIns.start()

    /**
     * Returns the message of the exception the block throws; an empty string if that exception has
     * no message. If the block returns normally, the test fails.
     */
    private inline fun messageOf(block: () -> Unit): String {
        try {
            block()
        } catch (e: Exception) {
            return e.message.orEmpty()
        }
        // fail is a Java void method, so Kotlin does not know it always throws; the return below
        // is needed to compile.
        fail("no failure")
        return ""
    }

    @Test
    fun radioStationsOfACountryMostPlayedFirst() {
        // The lower-case code here and the upper-case code in the failover test expect the same
        // four stations.
        val stations = RadioBrowser.search(countryCode = "de")
        // The broken station is hidden; the stream, logo and first four tags come along.
        assertEquals(listOf("de-pop-1", "de-klassik-1", "de-jazz-1", "de-news-1"), stations.map { it.id })
        val pop = stations[0]
        assertEquals("https://stations.radio.test/stream/de-pop-1.mp3", pop.url)
        assertEquals(listOf("pop", "charts"), pop.tags)
        assertEquals(128, pop.bitrate)
    }

    @Test
    fun radioCountriesAreGroupedWithTidyNames() {
        val countries = RadioBrowser.countries()
        assertEquals("United Kingdom of Great Britain and Northern Ireland", countries.first { it.key == "GB" }.label)
        assertEquals("Republic of Macedonia", countries.first { it.key == "MK" }.label)
        // The list must be sorted by label ignoring case, compared as lower-cased labels.
        assertEquals(countries.map { it.label.lowercase() }.sorted(), countries.map { it.label.lowercase() })
        assertEquals(4, countries.first { it.key == "DE" }.count)
    }

    @Test
    fun radioMovesToTheNextServerAndReportsWhenAllFail() {
        // Answers 503 with no body, the same for every request, to make a host look unavailable.
        val down = HttpHandler { ex -> ex.sendResponseHeaders(503, -1); ex.close() }
        val hosts = listOf("de1", "fi1", "nl1").map { "$it.api.radio-browser.info" }
        try {
            StandIns.register(hosts[0], down)
            // Only the first host fails here; four stations still arrive, so the search moves on
            // to another host instead of giving up.
            assertEquals(4, RadioBrowser.search(countryCode = "DE").size)
            // With all three hosts down, the search throws, and its message ends with the last
            // HTTP status.
            hosts.forEach { StandIns.register(it, down) }
            assertEquals(
                "Could not reach the radio directory. Check the internet connection. (HTTP 503)",
                messageOf { RadioBrowser.search(countryCode = "DE") },
            )
        } finally {
            // Puts the normal handler back on every host even if an assertion failed, so later
            // tests are not left with failing hosts.
            hosts.forEach { StandIns.register(it, RadioBrowserServer()) }
        }
    }

    @Test
    fun radioLanguagesAreWovenRoundRobin() {
        val woven = RadioBrowser.searchLanguages(setOf("german", "dutch"))
        // dutch: dance, hits; german: pop, klassik, jazz, wiener, news, alpen
        assertEquals(listOf("nl-dance-1", "de-pop-1", "nl-pop-1", "de-klassik-1", "de-jazz-1"), woven.take(5).map { it.id })
        // The order alternates one station per language. Once the two Dutch stations run out, the
        // remaining German ones follow in order: 2 + 6 = 8 in all.
        assertEquals(8, woven.size)
    }

    @Test
    fun podcastSearchThenEpisodesFromTheShowsFeed() {
        val show = PodcastDirectory.search("history hour").single()
        assertEquals("1000000101", show.id)
        assertEquals("https://feeds.podcasts.test/feed/1000000101.xml", show.feedUrl)
        // episodes returns null on failure, so the test asserts it is present.
        val episodes = PodcastDirectory.episodes(show)!!
        assertEquals(listOf("The Library of Alexandria", "Roads of Rome", "The First Cities"), episodes.map { it.title })
        val first = episodes[0]
        assertEquals("https://feeds.podcasts.test/audio/1000000101/hht-003.mp3", first.url)
        // The feed gives 58 minutes 12 seconds: 58 × 60 + 12 = 3492 seconds.
        assertEquals(58 * 60 + 12L, first.durationSecs)
        // 3760 seconds is 62 minutes 40 seconds, so durations past an hour are kept whole.
        assertEquals(3760L, episodes[1].durationSecs)
        assertEquals("Mon, 02 Jun 2025", first.published)
        // published is a display string without the time, while publishedMs keeps the full UTC
        // instant of the same date.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm Z", Locale.US).parse("2025-06-02 06:00 +0000")!!.time, first.publishedMs)
    }

    @Test
    fun podcastChartsKeepChartOrderAndFallBackToTheGlobalChart() {
        assertEquals(
            listOf("History Hour Tales", "Code and Coffee", "Geschichte im Ohr", "Money Matters Weekly", "Bedtime Fables", "Film Club Review"),
            PodcastDirectory.top("de").map { it.title },
        )
        // With a second argument, the first entry is followed by only one other show.
        assertEquals(listOf("Geschichte im Ohr"), PodcastDirectory.top("de", 1487).drop(1).map { it.title })
        // A storefront with no chart gives the global one.
        assertEquals("Morning News Brief", PodcastDirectory.top("zz").first().title)
        // Each country's number one comes first.
        assertEquals(listOf("History Hour Tales", "Bedtime Fables", "Code and Coffee", "Música y Memoria"), PodcastDirectory.topCountries(listOf("de", "es")).take(4).map { it.title })
    }

    @Test
    fun podcastFeedByAddressAndNewestEpisodesOfFollowedShows() {
        // The address has no scheme and is still accepted.
        val show = PodcastDirectory.fromFeedUrl("feeds.podcasts.test/feed/1000000114.xml")!!
        assertEquals("Video Workshop", show.title)
        assertEquals("Frame by Frame", show.author)
        assertEquals("https://feeds.podcasts.test/art/1000000114.png", show.artworkUrl)
        // A feed address on plain http that has moved to https opens the same show.
        val moved = StandIns.http("moved-feed", HttpHandler { ex ->
            ex.responseHeaders.add("Location", "https://feeds.podcasts.test/feed/1000000114.xml"); ex.sendResponseHeaders(301, -1); ex.close()
        })
        // The plain-http address answers 301, and the redirect to https is followed to the same
        // feed.
        assertEquals("Video Workshop", PodcastDirectory.fromFeedUrl("$moved/show.xml")!!.title)
        // Input that is not a usable feed address gives null, not an exception.
        assertNull(PodcastDirectory.fromFeedUrl("my feed"))
        assertNull(PodcastDirectory.fromFeedUrl("https://itunes.apple.com/search?term=news"))
        val history = PodcastDirectory.search("history hour").single()
        // perShow = 2 takes at most two episodes from each show. The pairs are ordered across both
        // shows, and each pair keeps the show the episode came from.
        val latest = PodcastDirectory.latest(listOf(history, show), perShow = 2)
        assertEquals(listOf("Drawing Hands", "The Library of Alexandria", "Mixing Colours", "Roads of Rome"), latest.map { it.second.title })
        assertEquals(show, latest[0].first)
    }

    @Test
    fun audiobooksNewestPopularAndSearch() {
        // Current time in epoch seconds, used as the reference point for newest.
        val since = System.currentTimeMillis() / 1000
        // English comes from LibriVox's own list (catalogued in the last 400 days), others from archive.org.
        assertEquals(listOf("The Time Machine"), LibriVox.newest(setOf("english"), since).map { it.title })
        val german = LibriVox.newest(setOf("german"), since)
        assertEquals(listOf("Die Verwandlung", "Kinder- und Hausmärchen"), german.map { it.title })
        // An archive-only book maps to a feed whose URL is the item id with an archive: prefix.
        assertEquals("archive:verwandlung_librivox", german[0].asFeed().feedUrl)
        assertEquals("German", german[0].language)
        assertEquals(
            listOf("The Adventures of Sherlock Holmes", "Pride and Prejudice", "The Time Machine"),
            LibriVox.popular(setOf("english")).map { it.title },
        )
        val found = LibriVox.search("wells")
        assertEquals(listOf("The Time Machine"), found.map { it.title })
        assertEquals("H. G. Wells", found[0].author)
        assertEquals("https://archive.org/services/img/time_machine_librivox", found[0].coverUrl)
    }

    @Test
    fun audiobookChaptersFromTheFeedOrTheArchiveItem() {
        val book = LibriVox.search("the time machine").single()
        val chapters = LibriVox.chapters(book)
        assertTrue(chapters.isNotEmpty())
        assertTrue(chapters.all { it.url.startsWith("https://archive.org/download/time_machine_librivox/") })
        // Called without the time argument, relying on its default.
        val archived = LibriVox.newest(setOf("german")).first()
        val files = LibriVox.chapters(archived)
        assertTrue(files.isNotEmpty())
        // Chapters of an archive item are that item's download files, filtered to mp3.
        assertTrue(files.all { it.url.startsWith("https://archive.org/download/verwandlung_librivox/") && it.url.endsWith(".mp3") })
    }

    @Test
    fun archiveSectionsListItemsAndPlayableFiles() {
        val films = ArchiveOrg.list(ArchiveOrg.sections.first { it.key == "films" })
        assertEquals("Night of the Living Dead", films.first().title)
        val files = ArchiveOrg.files(films.first())
        // The h.264 MP4 is chosen over the other formats, the thumbnail and the 512Kb copy.
        assertEquals(listOf("night_of_the_living_dead_1968.mp4"), files.map { it.name })
        assertEquals("https://archive.org/download/night_of_the_living_dead_1968/night_of_the_living_dead_1968.mp4", files[0].url)
        // 85 × 60 + 10 = 5110 seconds.
        assertEquals(85 * 60 + 10L, files[0].durationSecs)
        assertTrue(files[0].isVideo)
        assertEquals("night_of_the_living_dead_1968", ArchiveOrg.search("living dead").first().id)
        // An item id with no playable file makes files throw this exact message.
        assertEquals("This item has no file that can be played here.", messageOf { ArchiveOrg.files(ArchiveItem("no_such_item", "x", "", "movies", "")) })
    }
}

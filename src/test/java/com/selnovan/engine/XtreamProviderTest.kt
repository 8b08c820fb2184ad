/*
 * Runs CatalogService and its helpers against an HTTP host built by StandIns.http. The tests cover
 * live catalogue loading with sorting, caching and channel-name parsing, account info, an M3U
 * playlist, XMLTV guide loading into GuideStore, short-guide now/next, VOD browsing and search,
 * and PoliteHttp's cooldown after a rejected request. Every service is built over the same
 * TemporaryFolder root, so a second service sees the files a first one cached. Each service gets
 * its own PoliteHttp with minIntervalMs 0.
 */
package com.selnovan.engine

import android.app.Application
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIns
import standin.Xtream

/** The online-source jobs through the engine, against the Xtream provider stand-in (stubs/standin). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XtreamProviderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val host = StandIns.http("xtream", Xtream(StandIns.data))
    private val provider = ProviderConfig("p1", "Demo", ProviderType.XTREAM, host, "demo", "demo-pass")

    /**
     * The root is where the service keeps its cached files, which lets a later service reuse them;
     * httpFactory supplies the HTTP client.
     */
    private fun service(root: File = tmp.root) = CatalogService(root, httpFactory = { PoliteHttp(minIntervalMs = 0) })

    @Test
    fun liveCatalogueIsLoadedSortedAndCached() {
        val service = service()
        val catalog = service.loadSorted(provider, RefreshPolicy.IF_STALE, null)
        // A second IF_STALE call returns the very same instance, so the first result is held and
        // not loaded again.
        assertSame(catalog, service.loadSorted(provider, RefreshPolicy.IF_STALE, null))
        // The expected order is News, Entertainment, Dokumentation with 2, 3 and 1 channels, which
        // is not alphabetical by name.
        assertEquals(listOf("News", "Entertainment", "Dokumentation"), catalog.categories.map { it.name })
        assertEquals(listOf(2, 3, 1), catalog.categories.map { it.channelCount })
        // The raw name "NL: Nieuws 24 HD" is split three ways: the "NL:" prefix gives the country,
        // "HD" gives the quality, and "Nieuws 24" is left as the name.
        val news = catalog.channels.first { it.rawName == "NL: Nieuws 24 HD" }
        assertEquals("Nieuws 24", news.name)
        assertEquals("NL", news.country?.code)
        assertEquals(Quality.HD, news.quality)
        assertEquals(ContentType.NEWS, news.type)
        assertEquals("nieuws24.nl", news.epgId)
        assertEquals(ContentType.KIDS, catalog.channels.first { it.name == "Kids Zone" }.type)

        // A new service over the same cache reads the fresh files and asks no one: the host is dead.
        val offline = provider.copy(host = "http://127.0.0.1:1")
        // Nothing serves loopback port 1, so an equal catalogue here can only have come from the
        // cached files.
        assertEquals(catalog, service().loadSorted(offline, RefreshPolicy.IF_STALE, null))
    }

    @Test
    fun accountInfoAndWrongPassword() {
        // A host typed without a scheme is asked over http.
        val typed = provider.copy(host = " " + host.removePrefix("http://") + "/")
        val account = service().xtreamClient(typed).accountInfo()
        assertEquals("Active", account.status)
        assertEquals(1, account.maxConnections)
        assertEquals("Europe/Amsterdam", account.timezone)
        val wrong = provider.copy(password = "nope")
        // A wrong password is reported as AuthFailedException, not as empty account data.
        assertThrows(AuthFailedException::class.java) { service().xtreamClient(wrong).accountInfo() }
    }

    @Test
    fun m3uPlaylistOfTheProvider() {
        // An M3U provider is pointed at the host's get.php playlist address. It yields 26 channels
        // and categories with ids "1" to "6".
        val m3u = ProviderConfig("m1", "List", ProviderType.M3U,
            m3uUrl = "$host/get.php?username=demo&password=demo-pass&type=m3u_plus&output=ts")
        val catalog = service().loadSorted(m3u, RefreshPolicy.IF_STALE, null)
        assertEquals(26, catalog.channels.size)
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), catalog.categories.map { it.id })
        val film = catalog.channels.first { it.rawName == "The Long Road (2019)" }
        assertEquals("4", film.categoryId)
        // An entry from the playlist carries its stream address in directUrl, and epg answers
        // Unsupported for it rather than NoData.
        assertTrue(film.directUrl!!.endsWith("/movie/demo/demo-pass/2001.mp4"))
        assertEquals(EpgResult.Unsupported, service().epg(m3u, film, null))
    }

    @Test
    fun guideFromXmltv() {
        val client = service().xtreamClient(provider)
        val now = System.currentTimeMillis()
        // "NIEUWS24.nl" is requested in mixed case yet looked up below as "nieuws24.nl", so the id
        // matching ignores case. refresh returns a positive count.
        val count = GuideLoader.refresh(client.xmltvUrl(), client.getGuideFile(), setOf("NIEUWS24.nl", "kidszone.uk"), now)
        assertTrue(count > 0)
        val store = GuideStore.open(client.getGuideFile())!!
        val nowSec = now / 1000
        // programs(id, nowSec) begins with the programme running now, and the rest follow one
        // after another without overlap.
        val programs = store.programs("nieuws24.nl", nowSec)
        assertTrue(programs.first().startSec <= nowSec && programs.first().endSec > nowSec)
        assertTrue(programs.zipWithNext().all { (a, b) -> a.endSec <= b.startSec })
        assertTrue(programs.all { it.title in setOf("Journaal", "Het Weer", "Nieuwsuur") })
        // has answers false for an id that was not in the requested set.
        assertEquals(false, store.has("sportlive.nl"))
        // search takes a word, the current second and a limit of 3. Its hits are all Cartoon Hour
        // on kidszone.uk, sorted by start.
        val hits = store.search("cartoon", nowSec, 3)
        assertTrue(hits.isNotEmpty() && hits.size <= 3)
        assertTrue(hits.all { it.channelId == "kidszone.uk" && it.program.title == "Cartoon Hour" })
        assertEquals(hits.sortedBy { it.program.startSec }, hits)
    }

    @Test
    fun nowAndNextFromTheShortGuide() {
        val service = service()
        val channels = service.loadSorted(provider, RefreshPolicy.IF_STALE, null).channels
        val news = channels.first { it.epgId == "nieuws24.nl" }
        // epg with a timezone gives Found for this channel. now covers the current second, and
        // next starts exactly when now ends.
        val epg = service.epg(provider, news, "Europe/Amsterdam") as EpgResult.Found
        val nowSec = System.currentTimeMillis() / 1000
        val now = epg.data.now!!
        assertTrue(now.startSec <= nowSec && nowSec < now.endSec)
        assertEquals(now.endSec, epg.data.next!!.startSec)
        assertTrue(now.title in setOf("Journaal", "Het Weer", "Nieuwsuur"))
        // A channel without short-guide data gives NoData, not Unsupported.
        assertEquals(EpgResult.NoData, service.epg(provider, channels.first { it.name == "Music Hits" }, null))
    }

    @Test
    fun vodIndexFindsATitle() {
        val service = service()
        val movies = service.vodIndex(provider, VodKind.MOVIE, null)
        val series = service.vodIndex(provider, VodKind.SERIES, null)
        // VodSearchIndex.of merges the movie and series lists into one index. A query may mix
        // title words and a year, as "glass 2019" does.
        val index = VodSearchIndex.of(listOf(movies, series))
        val found = index.search("long road", 10) { true }
        assertEquals(listOf("The Long Road"), found.map { it.title })
        assertEquals(2019, found[0].year)
        assertEquals("2001", found[0].id)
        assertEquals(listOf("City of Glass"), index.search("glass 2019", 10) { true }.map { it.title })
        // inCategories takes ids made of the provider id, a colon and the category id, such as
        // "p1:101".
        assertEquals(3, index.inCategories(setOf("p1:101")).size)
        // Past the sixteenth list an item is still found as itself.
        val wide = VodSearchIndex.of(List(16) { emptyList<VodItem>() } + listOf(movies, series))
        // The result must equal the earlier one field for field, including the id "2001", even
        // though the lists now sit at positions 16 and 17.
        assertEquals(found, wide.search("long road", 10) { true })
    }

    @Test
    fun vodCategoriesItemsAndSeriesDetails() {
        val service = service()
        val categories = service.vodCategories(provider, VodKind.SERIES)
        // Series categories come in the order Drama, Kids, Documentary, and Drama carries lang
        // "EN".
        assertEquals(listOf("Drama", "Kids", "Documentary"), categories.map { it.name })
        assertEquals("EN", categories[0].lang)
        val drama = service.vodItems(provider, VodKind.SERIES, categories[0].id)
        val harbour = drama.first { it.title == "Harbour Lights" }
        assertEquals(2021, harbour.year)
        // seriesDetails is given the series id and title, and returns its seasons in order with
        // their episodes in order.
        val details = service.seriesDetails(provider, harbour.id, harbour.title)
        assertEquals(listOf("Season 1", "Season 2"), details.seasons.map { it.name })
        assertEquals(listOf("Arrival", "The Storm", "Low Tide"), details.seasons[0].episodes.map { it.title })
        val movie = service.movieDetails(provider, "2002")
        assertEquals("Dock workers stand up to a smuggling ring.", movie.plot)
        // durationSecs is in seconds: 108 minutes gives 6480.
        assertEquals(108 * 60, movie.durationSecs)
    }

    @Test
    fun aRejectedRequestCoolsTheProviderDown() {
        val http = PoliteHttp(minIntervalMs = 0)
        val target = File(tmp.root, "x.json")
        // A 404 throws ProviderRejectedException carrying httpCode 404. The same PoliteHttp then
        // refuses its next request, even to a valid path, with ProviderCoolingDownException.
        val refused = assertThrows(ProviderRejectedException::class.java) { http.download("$host/nothing-here", target) }
        assertEquals(404, refused.httpCode)
        assertThrows(ProviderCoolingDownException::class.java) { http.download("$host/player_api.php", target) }
        // With cooldownOnNotFound off, a 404 leaves the next request free.
        val lenient = PoliteHttp(minIntervalMs = 0)
        assertThrows(ProviderRejectedException::class.java) { lenient.download("$host/nothing-here", target, false) }
        // This request goes through on the lenient client, and its body parses as an account.
        lenient.download("$host/player_api.php?username=demo&password=demo-pass", target)
        assertNotNull(XtreamParsers.INSTANCE.parseAccount(target.inputStream()))
    }
}

/*
 * Runs the catalogue rules on the JVM under Robolectric with a plain Application, feeding small
 * handmade inputs straight into each rule and checking the exact output. Raw M3U text goes through
 * M3uParser into a RawCatalog, and CatalogSorter turns that into a sorted catalogue. NameCleaner
 * and VodNames tidy names on their own, VodParsers builds series seasons from JSON, and the guide
 * helpers read XMLTV times and programmes. No test shares state with another, so each can run
 * alone.
 */
package com.selnovan.engine

import android.app.Application
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the catalogue, guide and VOD jobs rest on: playlist parsing, sorting, names, seasons, times. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogRulesTest {
    @Test
    fun m3uPlaylistBecomesCategoriesAndChannels() {
        // The playlist mixes in cases the parser must drop. "Lost entry" has no URL before the
        // next EXTINF line, and the last URL has no EXTINF line at all. The EXTVLCOPT line between
        // an entry and its URL must not break that pairing.
        val playlist = """
            #EXTM3U
            #EXTINF:-1 tvg-id="one.uk" tvg-name="UK: One" tvg-logo="http://l/1.png" group-title="UK",UK One
            #EXTVLCOPT:http-user-agent=x
            http://h/1.ts
            #EXTINF:-1 tvg-name=" " tvg-logo="",No Group
            http://h/2.ts
            #EXTINF:-1 group-title="Sport",Lost entry
            #EXTINF:-1 GROUP-TITLE=" UK ",Second
            http://h/3.ts
            http://h/orphan.ts
        """.trimIndent()
        val raw = M3uParser.INSTANCE.parse("m", playlist.reader())
        // Categories get ids in first-seen order. group-title is matched ignoring case and
        // surrounding spaces, so " UK " reuses id 1, and the entry with no group goes into
        // "Uncategorized" as id 2.
        assertEquals(listOf(Category("m", "1", "UK"), Category("m", "2", "Uncategorized")), raw.categories)
        // A blank tvg-name falls back to the text after the comma, and an empty logo becomes null.
        // The numbers 1, 2, 3 count kept channels only, so the dropped entry leaves no gap.
        assertEquals(
            listOf(
                RawChannel("m", "1", "UK: One", "http://l/1.png", "one.uk", "1", 1, false, false, "http://h/1.ts"),
                RawChannel("m", "2", "No Group", null, null, "2", 2, false, false, "http://h/2.ts"),
                RawChannel("m", "3", "Second", null, null, "1", 3, false, false, "http://h/3.ts"),
            ),
            raw.channels,
        )
    }

    @Test
    fun sorterGroupsChannelsByCountryAndType() {
        val categories = listOf(
            Category("p", "1", "UK | Sports"), Category("p", "2", "DE | 24/7 Series"),
            Category("p", "3", "Adults Only"), Category("p", "4", "4K | Movies"),
        )
        fun ch(id: String, name: String, cat: String?, adult: Boolean = false) =
            RawChannel("p", id, name, null, null, cat, id.toInt(), adult, false, null)
        // Category 1 holds channels 1, 2, 6, 7 and 8, which is why its expected count is 5: the
        // adult, event and placeholder channels count too.
        val raw = RawCatalog(categories, listOf(
            ch("1", "UK: Sky Sports Main Event HD", "1"), ch("2", "Golf Channel", "1"),
            ch("3", "Friends CARTOON", "2"), ch("4", "Crime Stories", "2"),
            ch("5", "Late Show", "3"), ch("6", "NEWS 24", "1", adult = true),
            ch("7", "Team A vs Team B 20:00", "1"), ch("8", "##### UK #####", "1"),
            ch("9", "FR: Cinema Club", "4"), ch("10", "EU: Music One", "2"),
        ))
        val reports = ArrayList<Pair<Int, Int>>()
        // The progress callback is expected exactly once, at the end, with done equal to total.
        val sorted = CatalogSorter().sort(raw) { done, total -> reports += done to total }
        assertEquals(listOf(10 to 10), reports)

        val cat = sorted.categories.associateBy { it.id }
        assertEquals("United Kingdom" to ContentType.SPORTS, cat.getValue("1").country?.name to cat.getValue("1").type)
        assertEquals(5, cat.getValue("1").channelCount)
        assertEquals(ContentType.ADULT, cat.getValue("3").type)
        // Category 4's "4K" prefix is read as quality UHD and kept as the variant rather than as a
        // country.
        assertEquals(Quality.UHD to "4K", cat.getValue("4").quality to cat.getValue("4").variant)

        val c = sorted.channels.associateBy { it.streamId }
        fun summary(id: String) = c.getValue(id).let { listOf(it.name, it.country?.code, it.type, it.quality) }
        // The "UK:" prefix and "HD" suffix are stripped from the name and kept as country and
        // quality.
        assertEquals(listOf("Sky Sports Main Event", "UK", ContentType.SPORTS, Quality.HD), summary("1"))
        assertEquals(listOf("Golf Channel", "UK", ContentType.SPORTS, null), summary("2"))
        // A 24/7 category classifies the channel's own title first.
        assertEquals(ContentType.KIDS, c.getValue("3").type)
        // Channel 4's own name gives no type, so it takes SERIES and the DE country from its "DE |
        // 24/7 Series" category.
        assertEquals(ContentType.SERIES, c.getValue("4").type)
        assertEquals("DE", c.getValue("4").country?.code)
        // Adult by category or by flag wins over everything else.
        assertEquals(ContentType.ADULT, c.getValue("5").type)
        assertEquals(ContentType.ADULT, c.getValue("6").type)
        // Channel 7 sits in a sports category yet is flagged as an event and typed EVENT.
        assertTrue(c.getValue("7").isEvent)
        assertEquals(ContentType.EVENT, c.getValue("7").type)
        // A name made only of hash marks around a country is a placeholder, while an ordinary name
        // in the same category is not.
        assertTrue(c.getValue("8").isPlaceholder)
        assertFalse(c.getValue("2").isPlaceholder)
        // The channel's own prefix wins; quality comes from the category when the name has none.
        assertEquals(listOf("Cinema Club", "FR", ContentType.MOVIES, Quality.UHD), summary("9"))
        // Channel 10's "EU:" prefix does not replace the category's DE country here.
        assertEquals("DE", c.getValue("10").country?.code)
    }

    @Test
    fun providerPrefixesLearnTheirMeaning() {
        // Five categories under "PT" all name Brazil, so "PT" means Brazil for this provider; four are too few.
        val categories = (1..5).map { Category("p", "$it", "PT | Brazil Channels $it") }
        val raw = RawCatalog(categories, listOf(RawChannel("p", "9", "PT: Globo", null, null, "1", 1, false, false, null)))
        // The progress callback may be null.
        assertEquals("BR", CatalogSorter().sort(raw, null).channels.single().country?.code)
        assertEquals("PT", CatalogSorter().sort(RawCatalog(categories.take(4), raw.channels), null).channels.single().country?.code)
    }

    @Test
    fun namesAreCleaned() {
        val cleaner = NameCleaner(CountryTable())
        // Both the box-drawing separator and square brackets mark a prefix. FHD, HD in brackets
        // and codec tags such as HEVC are pulled out of the display name.
        assertEquals(CleanName("BBC One", "UK", Quality.FHD, setOf("HEVC")), cleaner.clean("UK ┃ BBC One FHD HEVC"))
        assertEquals(CleanName("Das Erste", "DE", Quality.HD, emptySet()), cleaner.clean("[DE] Das Erste (HD)"))
        // Only the part before the slash is kept.
        assertEquals("Film", cleaner.clean("Film / Фильм").display)
        // A two-letter code that CountryTable does not know is not taken as a prefix.
        assertNull(cleaner.clean("XQ: Unknown").prefix)

        // The leading "EN -" becomes the language, the bracketed year is lifted out and the
        // square-bracket tag is dropped.
        val item = VodNames.INSTANCE.item("EN - The Long Road (2019) [Multi-Sub]")
        assertEquals(VodNames.ItemName("The Long Road", 2019, "EN"), item)
        // Only the last bracketed year is taken; the earlier "(2010)" stays in the title, and no
        // language is found.
        assertEquals(VodNames.ItemName("Movie (2010)", 2019, null), VodNames.INSTANCE.item("Movie (2010) (2019)"))
        // episodeTitle keeps only the text after the SxxEyy marker and its dash.
        assertEquals("Pilot", VodNames.INSTANCE.episodeTitle("Show S01E05 - Pilot"))
        val groups = VodNames.INSTANCE.groups(listOf(
            VodNames.INSTANCE.category("p", "1", VodKind.MOVIE, "No Tag"),
            VodNames.INSTANCE.category("p", "2", VodKind.MOVIE, "SP | Drama"),
            VodNames.INSTANCE.category("p", "3", VodKind.MOVIE, "ES | Comedia"),
        ))
        // "SP" and "ES" both land in the Spanish group, and the untagged category goes to
        // International, listed after it.
        assertEquals(listOf("Spanish" to 2, "International" to 1), groups.map { it.title to it.categories.size })
    }

    @Test
    fun seasonNamesFollowTheirEpisodeCounts() {
        val json = """{"info":{"name":"EN - Show"},
            "seasons":[{"season_number":0,"name":"Specials","episode_count":1},{"season_number":1,"name":"Part A","episode_count":2}],
            "episodes":{"1":[{"id":"11","episode_num":1,"season":1,"title":"Show - S01E01 - One"}],
                        "2":[{"id":21,"episode_num":2,"season":2,"title":"Two"},{"id":"20","episode_num":1,"season":2}]}}"""
        val details = VodParsers.parseSeriesDetails("fallback", json.byteInputStream())
        // Names attach by episode count, not by season_number. Group 1 has one episode and takes
        // "Specials" (count 1); group 2 has two and takes "Part A" (count 2).
        assertEquals(listOf("Specials", "Part A"), details.seasons.map { it.name })
        // Season 2's episodes are ordered by episode_num, and the untitled one is named "Episode
        // 1".
        assertEquals(listOf("Episode 1", "Two"), details.seasons[1].episodes.map { it.title })
        // A numeric id in the JSON is read as the string "21".
        assertEquals("21", details.seasons[1].episodes[1].id)
        // Episodes without a season of their own are in the season that their group is keyed by.
        val keyed = """{"episodes":{"1":[{"id":"1","episode_num":1}],"2":[{"id":"2","episode_num":1}]}}"""
        assertEquals(listOf("Season 1", "Season 2"), VodParsers.parseSeriesDetails("x", keyed.byteInputStream()).seasons.map { it.name })
    }

    @Test
    fun guideTimesAndTidyProgrammes() {
        // The offset is subtracted, so 20:30 at +0100 is 19:30 UTC. A time with no offset is read
        // as UTC.
        assertEquals(Instant.parse("2024-01-01T19:30:00Z").epochSecond, parseXmltvTime("20240101203000 +0100"))
        assertEquals(Instant.parse("2024-01-01T20:30:00Z").epochSecond, parseXmltvTime("20240101203000"))
        assertNull(parseXmltvTime("tomorrow"))
        val a = GuideProgram("A", "", 100, 200)
        val b = GuideProgram("B", "", 200, 300)
        // Output is sorted by start. "A again" overlaps A and is dropped, and the zero-length
        // programme at 300 is removed.
        assertEquals(listOf(a, b), tidyPrograms(listOf(b, GuideProgram("A again", "", 150, 250), a, GuideProgram("empty", "", 300, 300))))

        val xml = """<tv><programme start="20240101200000 +0000" stop="20240101210000 +0000" channel="one">
            <title lang="en">Tom &amp; Jerry</title><desc>Cat &#38; mouse</desc></programme>
            <programme start="20240101200000 +0000" stop="20240101210000 +0000" channel="two"><title>Other</title></programme>
            <programme start="20240105200000 +0000" stop="20240105210000 +0000" channel="one"><title>Later</title></programme>
            </tv>"""
        val seen = ArrayList<Pair<String, GuideProgram>>()
        val start = Instant.parse("2024-01-01T20:30:00Z").epochSecond
        // The window runs from 20:30 to 20:30 the next day. The first programme starts before it
        // but ends inside it, so it is kept. Channel "two" fails the filter and the Jan 5
        // programme lies outside the window, so exactly one is delivered.
        val count = XmltvReader.read(xml.byteInputStream(), { it == "one" }, start, start + 86400) { id, p -> seen += id to p }
        assertEquals(1, count)
        val t0 = Instant.parse("2024-01-01T20:00:00Z").epochSecond
        // Entities in the title and description are decoded, and the lang attribute does not leak
        // into the title.
        assertEquals(listOf("one" to GuideProgram("Tom & Jerry", "Cat & mouse", t0, t0 + 3600)), seen)
    }
}

/*
 * Checks the stored settings and the rules built on them, on the JVM under Robolectric. JUnit
 * makes a new instance per test, so each test's ConfigStore works on config.json in its own fresh
 * temp directory, and saves, backups and ".broken" copies never mix. fullConfig builds one
 * AppConfig through the with/toggle helpers, so a single round trip covers many fields at once.
 * The other tests check lenient reading, fallback to the backup, PIN hashing, Vault encryption,
 * kids screen-time locks and profile block rules.
 */
package com.selnovan.engine

import java.io.File
import java.nio.file.Files
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigDataTest {
    private val dir: File = Files.createTempDirectory("cfg").toFile()
    private val file = File(dir, "config.json")

    /**
     * The same VodItem is stored in a profile's favourites and also fed directly to its
     * serializer, so both paths check it.
     */
    private val movie = VodItem("p1", "42", VodKind.MOVIE, "EN - Film (2020)", "Film", 2020, "en",
        "http://img/42.jpg", 7.5, 1700000000L, "c1", "mkv", false, null, null)

    private fun fullConfig(): AppConfig {
        // The kids profile carries a PIN, a preset and a 30-minute limit, so those fields go
        // through the round trip too.
        val kid = Profile("k", "Kid", kind = ProfileKind.KIDS, kidsPreset = KidsPreset.LITTLE, dailyLimitMin = 30)
            .withPin("2468")
        val me = Profile("me", "Me", blocks = BlockRules(blockedCategories = setOf(CategoryKey("p1", "9")),
            blockedTypes = setOf(ContentType.NEWS)))
            .toggleVodFavorite(movie)
            .withProgress(WatchProgress("p1:movie:42", "Film", kind = "movie", positionMs = 60_000, durationMs = 600_000))
            .withRecentChannel("p1:7")
        // The chain ends in copy so the enum settings, per-provider stream format, languages, sync
        // settings and install id are set as well.
        return AppConfig()
            .withProvider(ProviderConfig("p1", "Main", ProviderType.XTREAM, host = "http://tv.example:8080",
                username = "u", password = "pw", otherLogins = listOf(ProviderLogin("Second", "u2", "p2"))))
            .withProvider(ProviderConfig("p2", "List", ProviderType.M3U, m3uUrl = "http://list.example/x.m3u"))
            .withProfile(me).withProfile(kid)
            .toggleRadioFavorite(RadioStation("r1", "Radio One", "http://r/1", null, "DE", "Germany",
                listOf("pop", "news"), 128, "MP3"))
            .toggleSubscription(Podcast("pc1", "Show", "Host", null, "http://feed/1"))
            .toggleBook(Audiobook("b1", "Book", "Writer", "en", 3600, "", "http://rss/1", "http://cover/1"))
            .withSeriesTracks("p1:series:5", "de", "en")
            .copy(startScreen = StartScreen.LIVE_TV, decoder = DecoderMode.SOFTWARE, bufferMode = BufferMode.BALANCED,
                streamFormatByProvider = mapOf("p1" to StreamFormat.HLS), browseStart = BrowseStart.TYPE,
                languages = setOf("german"), sync = SyncSettings(passphrase = "x"), installId = "i-1")
    }

    @Test
    fun savedConfigReadsBackEqual() {
        val cfg = fullConfig()
        // A second ConfigStore reads the file back, so nothing held by the saving instance can
        // make the test pass.
        ConfigStore(file).save(cfg)
        val back = ConfigStore(file).load()
        assertEquals(cfg, back)
        // The favourite is stored in another form and turned back with toItem, and its key must
        // survive that step.
        assertEquals(movie.key, back.profiles[0].vodFavorites.single().toItem().key)
        assertEquals(listOf("pop", "news"), back.radioFavorites.single().tags)
    }

    @Test
    fun unknownKeysAreIgnored() {
        // Unknown keys sit at the top level, inside a provider and inside list entries. Fields
        // left out fall back to the defaults seen in the expected RadioStation and Podcast.
        file.writeText("""{"future":1,"providers":[{"id":"p1","name":"A","type":"XTREAM","extra":{"x":[1]}}],
            "radioFavorites":[{"id":"r","name":"R","url":"u","bogus":"y"}],
            "podcastSubs":[{"id":"c","title":"T","feedUrl":"f","new":true}],"clock24":false}""")
        val cfg = ConfigStore(file).load()
        assertEquals("A", cfg.providers.single().name)
        assertEquals(RadioStation("r", "R", "u", null, "", "", emptyList(), 0, ""), cfg.radioFavorites.single())
        assertEquals(Podcast("c", "T", "", null, "f"), cfg.podcastSubs.single())
        assertFalse(cfg.clock24)
    }

    @Test
    fun brokenPrimaryFallsBackToBackup() {
        val store = ConfigStore(file)
        // After two saves, the first is on disk as the backup. Once the primary is corrupted, load
        // returns welcomed true but radio false and keeps the bad file as config.json.broken.
        store.save(AppConfig(welcomed = true))
        store.save(AppConfig(welcomed = true, radio = true))
        file.writeText("{not json")
        val back = store.load()
        assertTrue(back.welcomed)
        assertFalse(back.radio)
        assertTrue(File(dir, "config.json.broken").exists())
    }

    @Test
    fun javaSerializersRejectMissingRequiredFields() {
        val json = Json { ignoreUnknownKeys = true }
        assertThrows(MissingFieldException::class.java) {
            // feedUrl has no default, so leaving it out throws even with unknown keys ignored.
            json.decodeFromString(Podcast.`$serializer`.INSTANCE, """{"id":"c","title":"T"}""")
        }
        val text = json.encodeToString(VodItem.`$serializer`.INSTANCE, movie)
        // plot stays at its default in the fixture and is not written, yet decoding still gives
        // back an equal item.
        assertFalse(text.contains("plot"))
        assertEquals(movie, json.decodeFromString(VodItem.`$serializer`.INSTANCE, text))
    }

    @Test
    fun profilePinAcceptsOnlyTheSetPin() {
        val p = Profile("a", "A").withPin("1234")
        assertTrue(p.hasPin)
        assertTrue(p.checkPin("1234"))
        assertFalse(p.checkPin("4321"))
        // Hashing the same PIN twice gives different hashes, so checks go through checkPin rather
        // than comparing hashes.
        assertNotEquals(p.pinHash, Profile("a", "A").withPin("1234").pinHash)
        // Parents.verify accepts a PIN only from a non-kids profile, so the kids profile's "0000"
        // is refused.
        assertTrue(Parents.verify(listOf(Profile("k", "K", kind = ProfileKind.KIDS).withPin("0000"), p), "1234"))
        assertFalse(Parents.verify(listOf(Profile("k", "K", kind = ProfileKind.KIDS).withPin("0000")), "0000"))
    }

    @Test
    fun vaultDecryptsOnlyWithThePassphrase() {
        val sealed = Vault.encrypt("correct horse", "user:secret")
        assertNotEquals("user:secret", sealed)
        assertEquals("user:secret", Vault.decrypt("correct horse", sealed))
        // A wrong passphrase and a sealed string cut short by four characters both give null
        // rather than throwing.
        assertNull(Vault.decrypt("wrong horse", sealed))
        assertNull(Vault.decrypt("correct horse", sealed.dropLast(4)))
    }

    @Test
    fun kidsScreenTimeLocksUntilAParentExtends() {
        val zone = java.time.ZoneOffset.UTC
        val noon = java.time.Instant.parse("2024-05-01T12:00:00Z").toEpochMilli()
        val kid = Profile("k", "Kid", kind = ProfileKind.KIDS, dailyLimitMin = 30, quietFromMin = 21 * 60, quietToMin = 7 * 60)
        // Usage counts in seconds: 1000 + 800 = 1800, exactly the 30-minute limit, which locks,
        // while 1799 does not.
        val used = KidsPolicy.addUsage(KidsPolicy.addUsage(kid, 1000, noon, zone), 800, noon, zone)
        assertNull(KidsPolicy.lockReason(KidsPolicy.addUsage(kid, 1799, noon, zone), noon, zone))
        assertEquals(LockReason.DAILY_LIMIT, KidsPolicy.lockReason(used, noon, zone))
        // The next day starts a new count, but 06:00 still lies in the quiet hours across midnight.
        val nextMorning = noon + 18 * 3_600_000L
        assertEquals(LockReason.QUIET_HOURS, KidsPolicy.lockReason(KidsPolicy.addUsage(used, 1, nextMorning, zone), nextMorning, zone))
        // The extension starts at noon and lasts 30 minutes: 29 minutes in it is still open, and
        // at 30 it locks again.
        val extended = KidsPolicy.grantExtension(used, 30, noon)
        assertNull(KidsPolicy.lockReason(extended, noon + 29 * 60_000L, zone))
        assertEquals(LockReason.DAILY_LIMIT, KidsPolicy.lockReason(extended, noon + 30 * 60_000L, zone))
        // Limits and quiet hours apply only to kids profiles.
        assertNull(KidsPolicy.lockReason(used.copy(kind = ProfileKind.ADULT), noon, zone))
    }

    /**
     * The helpers build a minimal sorted category and channel, using the id for every name field,
     * with no country or quality.
     */
    private fun cat(id: String, type: ContentType) =
        SortedCategory("p1", id, id, id, "", null, type, null, emptySet(), 1)

    private fun channel(id: String, cat: String, type: ContentType) = SortedChannel("p1", id, id, id, null, null,
        type, emptySet(), false, false, cat, cat, null, null, null, false, false, null)

    @Test
    fun kidsRulesHideBlockedAndOtherCategories() {
        val kid = Profile("k", "Kid", kind = ProfileKind.KIDS,
            blocks = BlockRules(hideAdult = false, blockedCategories = setOf(CategoryKey("p1", "2"))))
        val catalog = SortedCatalog(
            listOf(cat("1", ContentType.KIDS), cat("2", ContentType.KIDS), cat("3", ContentType.SPORTS)),
            listOf(channel("a", "1", ContentType.KIDS), channel("b", "2", ContentType.KIDS),
                channel("c", "3", ContentType.SPORTS)))
        // A kids profile shows only KIDS content and still drops blocked category 2 with hideAdult
        // off, leaving category 1 and channel a.
        val shown = kid.rules().apply(catalog)
        assertEquals(listOf("1"), shown.categories.map { it.id })
        assertEquals(listOf("a"), shown.channels.map { it.streamId })
        // The same blocks on an adult profile hide only the blocked category.
        assertEquals(listOf("1", "3"), kid.copy(kind = ProfileKind.ADULT).rules().apply(catalog).categories.map { it.id })
        val vodCat = VodCategory("p1", "2", VodKind.MOVIE, "Kids", "Kids", null, ContentType.KIDS)
        assertTrue(kid.allowsVodCategory(vodCat))
        // VOD categories are blocked by a key that prefixes the id with the kind, "movie:2", not
        // by the bare id.
        assertFalse(kid.copy(blocks = BlockRules(blockedCategories = setOf(CategoryKey("p1", "movie:2"))))
            .allowsVodCategory(vodCat))
    }
}

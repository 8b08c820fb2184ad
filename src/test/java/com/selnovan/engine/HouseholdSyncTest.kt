/*
 * Drives SyncEngine between two SelnovanHousehold installs on one server, checking how their
 * AppConfigs converge. The sync helper mirrors the app: it loads the install's SyncBase from a
 * file, runs one SyncEngine.sync, then saves the returned base. The base lets a later pass tell a
 * removal from something never seen. A wrong passphrase, a lost commit race and a refused install
 * are each checked. So are the household calls for the recovery email and data deletion. Every
 * test starts from an emptied household.
 */
package com.selnovan.engine

import android.app.Application
import java.io.File
import java.io.IOException
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIns

/**
 * The household on the app server's stand-in: two installs (a phone and a tablet) sync through it
 * as the app does (peek, pull, merge, push, commit), and the household calls around it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HouseholdSyncTest {
    /**
     * Both point at the same server and differ only by install id, so they share one household.
     */
    private val phone = SelnovanHousehold(StandIns.serverUrl, "install-phone")
    private val tablet = SelnovanHousehold(StandIns.serverUrl, "install-tablet")
    /**
     * The passphrase SyncSettings yields when none is chosen; it is the default for every sync
     * below.
     */
    private val noPassphrase = SyncSettings(cloud = "selnovan", logins = "auto").effectivePassphrase
    /**
     * Holds one base file per install, so each install remembers its own last synced state.
     */
    private val dir = Files.createTempDirectory("sync").toFile()
    private val provider = ProviderConfig("p1", "Home TV", ProviderType.XTREAM, host = "http://tv.example", username = "ann", password = "pw")

    @Before
    fun emptyHousehold() {
        // Clears whatever an earlier test stored on the server.
        phone.deleteMyData(true)
    }

    /** One pass as the app runs it: the base is loaded from and saved to the install's file. */
    private fun sync(store: CloudStore, install: String, config: AppConfig, passphrase: String = noPassphrase): SyncResult {
        val baseFile = File(dir, "$install-base.json")
        val result = SyncEngine(store, passphrase, tvId = install, base = SyncBase.load(baseFile)).sync(config)
        // If the result carries no base, the old file is left as it was.
        result.base?.save(baseFile)
        return result
    }

    private fun AppConfig.favorites(profile: String) = profiles.single { it.id == profile }.favorites

    private fun AppConfig.withFavorites(profile: String, favorites: Set<String>) =
        withProfile(profiles.single { it.id == profile }.copy(favorites = favorites))

    @Test
    fun twoInstallsConverge() {
        // Nothing has been pushed yet, so every peek flag is false.
        assertEquals(HouseholdPeek(false, false, false), SyncEngine.peek(tablet))
        var onPhone = AppConfig(providers = listOf(provider), profiles = listOf(Profile("ann", "Ann", favorites = setOf("p1:101"))))
        onPhone = sync(phone, "install-phone", onPhone).config
        assertEquals(HouseholdPeek(true, true, true), SyncEngine.peek(tablet))

        val first = sync(tablet, "install-tablet", AppConfig(profiles = listOf(Profile("me", "Me"))))
        var onTablet = first.config
        val shared = onTablet.providers.single()
        assertEquals(1, first.addedProviders)
        // The provider's login arrives on the tablet in plain form.
        assertEquals(listOf("ann" to "pw"), onTablet.providers.map { it.username to it.password })
        assertEquals(listOf("ann"), onTablet.profiles.map { it.id })
        // The favorite is rewritten to the tablet's own provider id; the phone's p1 prefix is not
        // copied.
        assertEquals(setOf("${shared.id}:101"), onTablet.favorites("ann"))

        onTablet = sync(tablet, "install-tablet", onTablet.withFavorites("ann", setOf("${shared.id}:101", "${shared.id}:202"))).config
        onPhone = sync(phone, "install-phone", onPhone).config
        // The tablet's added favorite comes back under the phone's p1 id.
        assertEquals(setOf("p1:101", "p1:202"), onPhone.favorites("ann"))
        assertEquals(DeviceCount(0, 2, 2, 3), phone.deviceCount())
    }

    @Test
    fun aRemovalIsNotUndoneByTheOtherInstall() {
        var onPhone = sync(phone, "install-phone", AppConfig(profiles = listOf(Profile("ann", "Ann", favorites = setOf("local:1", "local:2"))))).config
        val onTablet = sync(tablet, "install-tablet", AppConfig()).config
        onPhone = sync(phone, "install-phone", onPhone.withFavorites("ann", setOf("local:2"))).config
        // The tablet still holds local:1, but its base says the household had it: the phone removed it.
        assertEquals(setOf("local:2"), sync(tablet, "install-tablet", onTablet).config.favorites("ann"))
        assertEquals(setOf("local:2"), onPhone.favorites("ann"))
    }

    @Test
    fun aWrongPassphraseStopsBeforeAnythingIsWritten() {
        sync(phone, "install-phone", AppConfig(providers = listOf(provider), profiles = listOf(Profile("ann", "Ann"))), "red apple")
        // With a passphrase, the third peek flag is false, where the unprotected push in
        // twoInstallsConverge gave true.
        assertEquals(HouseholdPeek(true, true, false), SyncEngine.peek(tablet))
        val revision = tablet.revision()
        val mine = AppConfig(profiles = listOf(Profile("bob", "Bob")))
        val result = sync(tablet, "install-tablet", mine, "blue pear")
        assertEquals(SyncStatus.WRONG_PASSPHRASE, result.status)
        // The install's own config comes back unchanged.
        assertEquals(mine, result.config)
        // The unchanged revision shows nothing was committed.
        assertEquals(revision, tablet.revision())
    }

    @Test
    fun aCommitThatLostTheRaceIsMadeAgainOnTheNewRevision() {
        // The tablet commits between the phone's read of the household and the phone's commit.
        val racing = object : AtomicCloudStore by phone {
            var raced = false
            override fun commit(baseRevision: Long, files: Map<String, ByteArray>, tags: List<String>): Long? {
                // On the first commit only, a full tablet sync runs, so the phone's baseRevision
                // is stale when its commit is sent.
                if (!raced) { raced = true; sync(tablet, "install-tablet", AppConfig(profiles = listOf(Profile("bob", "Bob")))) }
                return phone.commit(baseRevision, files, tags)
            }
        }
        val result = sync(racing, "install-phone", AppConfig(profiles = listOf(Profile("ann", "Ann"))))
        // Both profiles survive, so the phone's sync must have merged again on the newer revision
        // rather than overwrite the tablet's commit.
        assertEquals(setOf("ann", "bob"), result.config.profiles.map { it.id }.toSet())
        assertEquals(listOf("bob", "ann"), sync(tablet, "install-tablet", AppConfig()).config.profiles.map { it.id })
    }

    @Test
    fun aRefusedInstallStopsTheSync() {
        // An empty install id is refused by the server.
        val refused = SelnovanHousehold(StandIns.serverUrl, "")
        assertThrows(CloudAuthException::class.java) { SyncEngine(refused, noPassphrase).sync(AppConfig()) }
        // The refused sync leaves the household empty.
        assertEquals(HouseholdPeek(false, false, false), SyncEngine.peek(phone))
    }

    @Test
    fun recoveryEmailAndTheCodeByEmail() {
        val none = assertThrows(IOException::class.java) { phone.emailMyCode() }
        assertEquals("There is no recovery email set for this household yet.", none.message)
        // Surrounding spaces are trimmed, and the second install reads the same stored address.
        assertEquals(RecoveryEmail("ann@example.org", false), phone.setRecoveryEmail(" ann@example.org "))
        assertEquals(RecoveryEmail("ann@example.org", false), tablet.recoveryEmail())
        assertTrue(phone.emailMyCode().startsWith("The invite code was sent"))
        val bad = assertThrows(IOException::class.java) { phone.setRecoveryEmail("ann at home") }
        // A malformed address comes back as an IOException carrying the server's wording.
        assertEquals("There is a problem with that address: it does not look like an email address.", bad.message)
    }

    @Test
    fun deleteMyData() {
        sync(phone, "install-phone", AppConfig(profiles = listOf(Profile("ann", "Ann"))))
        phone.setRecoveryEmail("ann@example.org")
        assertEquals(DeleteResult(false, 2, false, 0), phone.deleteMyData(false))
        // Right after the first deletion the household peeks as empty.
        assertEquals(HouseholdPeek(false, false, false), SyncEngine.peek(phone))
        assertEquals(DeleteResult(true, 0, true, 1), phone.deleteMyData(true))
    }
}

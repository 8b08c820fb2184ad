/*
 * Drives Settings and the profile step under Robolectric, mostly starting from Home through the
 * settings helper or from the profile step through parentWithPin, both of which set the shared app
 * field. Each test taps and types by label, then reads the config back from the app's store
 * through saved, so what is checked is what was persisted, not only what the controller holds.
 * Household tests pass sync = true so a household server is joined before Settings opens.
 * Profiles, providers, free services, playback, languages, sync, recovery email, data deletion and
 * updates each get their own test.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.AppConfig
import com.selnovan.engine.BufferMode
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.KidsPreset
import com.selnovan.engine.Profile
import com.selnovan.engine.ProfileKind
import com.selnovan.engine.StreamFormat
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.RawMode
import com.selnovan.mobile.SelnovanMobileApp
import com.selnovan.start.StartHooks
import java.io.File
import java.time.ZoneId
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** Settings (the ⚙ on Home) and the profile step, through their labels; each setting checked in the saved config. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() { AppDriver.pointAtStandIns() }
    }

    /**
     * lateinit: each test must set it, through settings(), parentWithPin() or directly, before
     * saved or tap is used.
     */
    private lateinit var app: AppDriver
    /**
     * Loaded anew from the application's store on every read, so two reads in a row can differ
     * once a save has landed.
     */
    private val saved: AppConfig get() = (app.activity.application as SelnovanMobileApp).store.load()

    /** Taps the topmost button so named (Settings is drawn over Home, dialogs over Settings), as the driver does. */
    private fun tap(text: String) = app.tap(text)
    /**
     * Fails with the switch's label when no such switch is found, then settles so the saved config
     * reflects the change.
     */
    private fun toggle(text: String) { assertTrue("no switch \"$text\"", app.screen.toggle(text)); app.screen.settle() }

    /** Home behind the licence check (the start's update offer put off), then Settings. */
    private fun settings(sync: Boolean = false): AppDriver {
        // household = sync joins a household server only when a test needs sync.
        app = AppDriver().home(household = sync)
        app.tap("⚙")
        assertTrue(app.screen.shows("Settings"))
        return app
    }

    /** Behind the licence check, the profile step's first profile added: Parent, with the PIN 2468. */
    private fun parentWithPin() {
        app = AppDriver()
        // Puts the screen just past the licence check, onto the profile step, with no household
        // joined.
        StartHooks.seedBehindLicence(app.activity, app.screen, household = false)
        app.tap("New profile")
        app.type("Name", "Parent")
        app.type("PIN", "2468")
        app.tap("Add")
    }

    @Test
    fun aProfileWithAPinIsAddedAndItsPinAskedForOnEntry() {
        parentWithPin()
        val parent = saved.profiles.single()
        // The PIN is stored as a hash, so pinHash must not be the typed digits, while checkPin
        // still accepts them.
        assertTrue(parent.hasPin && parent.checkPin("2468") && parent.pinHash != "2468")

        app.tap("Parent")
        app.type("PIN", "1111")
        tap("Open")
        assertNull(app.ctrl.profile)
        // A wrong PIN leaves no profile open and the PIN dialog still on screen.
        assertTrue(app.screen.shows("Open"))
        app.type("PIN", "2468")
        tap("Open")
        assertEquals(parent.id, app.ctrl.profile?.id)
        // The opened profile's name shows after a comma in the screen's text.
        assertTrue(app.screen.shows(", Parent", part = true))
    }

    @Test
    fun aKidsProfilesLockCoversTheAppUntilAParentsPinAllowsMoreTime() {
        parentWithPin()
        // Test-side: a kids profile that has used today's one minute, on an install past its first run's welcome.
        val kid = Profile(id = "kid", name = "Kid", kind = ProfileKind.KIDS, dailyLimitMin = 1)
        app.ctrl.updateConfig {
            // welcomed = true skips the first-run welcome; addUsage records 120 of use now, in the
            // system zone, against a daily limit of 1 minute.
            it.copy(welcomed = true).withProfile(KidsPolicy.addUsage(kid, 120, System.currentTimeMillis(), ZoneId.systemDefault()))
        }
        app.screen.settle()
        app.tap("Kid")
        assertTrue(app.waitFor("Update available: 1.1"))
        // The update offer comes up first and is put off, so the lock can be seen.
        app.tap("Later")
        // The lock can take up to 40 s to appear.
        assertTrue(app.waitFor("That's enough for today", ms = 40_000))
        // The lock lies over Home: a finger on "Choose sources" under it reaches nothing.
        app.tap("Choose sources")
        // A null page shows the tap under the lock opened nothing.
        assertNull(app.ctrl.page)
        app.type("Parent PIN", "2468")
        // The parent's PIN unlocks: the lock clears and the same tap now opens the Sources page.
        tap("Allow 30 more minutes")
        assertNull(app.ctrl.lock)
        app.tap("Choose sources")
        assertEquals(MobileController.Page.Sources, app.ctrl.page)
    }

    @Test
    fun profilesAreAddedEditedAsKidsProfilesAndDeleted() {
        settings()
        tap("Add profile")
        app.type("Name (optional)", "Kid")
        // A PIN of 4 to 8 digits, as the field's label asks.
        app.type("PIN (4 to 8 digits)", "1357")
        tap("Save")
        val kid = saved.profiles.single { it.name == "Kid" }
        assertTrue(kid.checkPin("1357"))
        // Settings' profile row shows the PIN protection.
        assertTrue(app.screen.shows("Protected with a PIN"))

        tap("Kid")
        // Opening the saved profile edits it; removing the PIN and switching to a kids profile are
        // saved together.
        tap("Remove the PIN")
        toggle("Kids profile")
        tap("Little ones: kids' channels only")
        tap("60 min")
        tap("20:00 – 07:00")
        tap("Save")
        saved.profiles.single { it.id == kid.id }.let {
            assertEquals(ProfileKind.KIDS, it.kind)
            assertEquals(KidsPreset.LITTLE, it.kidsPreset)
            assertEquals(60, it.dailyLimitMin)
            // Quiet hours are stored in minutes: 20:00 is 20 × 60 = 1200 and 07:00 is 7 × 60 =
            // 420, so the range crosses midnight.
            assertEquals(20 * 60 to 7 * 60, it.quietFromMin to it.quietToMin)
            assertFalse(it.hasPin)
        }
        assertTrue(app.screen.shows("Kids profile"))
        assertFalse(app.screen.shows("Protected with a PIN"))

        tap("Kid")
        tap("Delete this profile")
        tap("Delete")
        // Only the default profile from settings() is left, so the delete removed the kids profile
        // and nothing else.
        assertEquals(listOf("Me"), saved.profiles.map { it.name })
        assertFalse(app.screen.shows("Kid"))
    }

    @Test
    fun providersAreMadeMainSwitchedOffCombinedAndRemoved() {
        app = AppDriver().home()
        // Two logins to the Xtream stand-in, added on the sources page.
        app.tap("Choose sources")
        // The same login is added twice under two names.
        for ((i, name) in listOf("First", "Second").withIndex()) {
            tap("Online source")
            app.type("Name (optional)", name)
            app.type("Server address", StandIns.xtreamUrl)
            app.type("Username", "demo")
            app.type("Password", "demo-pass")
            tap("Save")
            val until = System.currentTimeMillis() + 20_000
            // Polls every 200 ms, for up to 20 s, until save number i + 1 is stored, so the second
            // login starts only after the first is kept.
            while (saved.providers.size <= i && System.currentTimeMillis() < until) app.screen.settle(200)
        }
        tap("‹ Back")
        app.tap("⚙")
        // The destructuring needs at least two stored providers.
        val (first, second) = saved.providers
        // The first provider added becomes the main one.
        assertTrue(first.isDefault)

        tap("Second")
        tap("Make this the main provider")
        // Making the second provider main clears the flag on the first, so exactly one stays main.
        assertEquals(listOf(false, true), saved.providers.map { it.isDefault })
        // Its logins, checked against the stand-in: the one in use here.
        assertTrue(app.waitFor("this phone", part = true))
        tap("Close")
        assertTrue(app.screen.shows("Main"))

        tap("First")
        tap("Switch off")
        assertFalse(saved.providers.single { it.id == first.id }.enabled)
        tap("Close")
        // The row now reads Off.
        assertTrue(app.screen.shows("Off"))

        toggle("Combine all providers")
        // The combine switch is a setting of the whole config, not of one provider.
        assertTrue(saved.combineProviders)

        tap("Second")
        tap("Remove")
        // The first Remove opens a confirmation; the second confirms it.
        tap("Remove")
        assertEquals(listOf(first.id), saved.providers.map { it.id })
        assertFalse(app.screen.shows("Second"))
        // The controller's config drops it too, not only the store.
        assertFalse(second.id in app.ctrl.config.providers.map { it.id })
    }

    @Test
    fun theFreeServicesAreChosenOnTheWelcomeAndInSettingsAndHomeShowsThem() {
        // Starts on the welcome so the free services can be chosen there.
        app = AppDriver().home(welcome = true)
        assertTrue(app.screen.shows("Welcome to Selnovan"))
        toggle("Radio")
        toggle("Podcasts")
        tap("‹ Back")
        // Leaving the welcome marks it done, and only the two switched services are on.
        saved.let { assertTrue(it.welcomed && it.radio && it.podcasts && !it.audiobooks && !it.archive) }
        assertTrue(app.screen.shows("Your sources") && app.screen.shows("Podcasts") && app.screen.shows("Radio"))

        app.tap("⚙")
        // Radio was on, so this toggle turns it off while the other two turn on.
        toggle("Radio")
        toggle("Audiobooks")
        toggle("Internet Archive")
        saved.let { assertTrue(!it.radio && it.podcasts && it.audiobooks && it.archive) }
        tap("‹ Back")
        // Home labels the archive service "Archive", which Settings calls "Internet Archive".
        assertTrue(app.screen.shows("Audiobooks") && app.screen.shows("Archive"))
        assertFalse(app.screen.shows("Radio"))
    }

    @Test
    fun playbackPreferencesAreSaved() {
        app = AppDriver().home()
        // One provider added, so the stream format has one provider id to be kept under.
        app.withProvider()
        app.tap("Home")
        app.tap("⚙")
        val provider = saved.providers.single()
        tap("Stable: fewer stalls on a weak connection")
        tap("Transport stream (.ts): direct stream, a little lighter")
        tap("30 s before the end")
        tap("Preferred audio language")
        tap("German")
        tap("Preferred subtitle language")
        tap("Dutch")
        // Read before the toggle, so the check holds whatever the default is: the toggle must flip
        // it.
        val movies = saved.subtitlesMovies
        tap("💬 Movies")
        saved.let {
            assertEquals(BufferMode.STABLE, it.bufferMode)
            // The stream format is kept per provider id, not for the whole app.
            assertEquals(StreamFormat.TS, it.streamFormatByProvider[provider.id])
            assertEquals(30, it.nextEpisodeLeadSec)
            // Languages are stored as codes: German as "de", Dutch as "nl".
            assertEquals("de" to "nl", it.audioLang to it.subtitleLang)
            assertEquals(!movies, it.subtitlesMovies)
        }
        assertTrue(app.screen.shows("German") && app.screen.shows("Dutch"))

        tap("Rebuild the movie and series lists")
        // The rebuild reports that it is running.
        assertTrue(app.waitFor("Rebuilding the movie and series lists", part = true))
    }

    @Test
    fun appLanguageRawModeAndContentLanguagesChangeTheScreens() {
        settings()
        tap("Deutsch")
        assertTrue(app.screen.shows("Einstellungen"))
        // The app's language choice is stored as the code "de".
        assertEquals("de", AppLang.INSTANCE.choice)
        // The English button's text ends in a zero-width space, so the exact label includes it.
        tap("English\u200B")
        assertTrue(app.screen.shows("Settings"))

        toggle("Show everything as the provider sends it")
        assertTrue(RawMode.INSTANCE.on)
        toggle("Show everything as the provider sends it")
        // The switch sets RawMode.INSTANCE directly, on and off again.
        assertFalse(RawMode.INSTANCE.on)

        tap("Change")
        assertTrue(app.screen.shows("My languages"))
        tap("Albanian")
        tap("Save")
        // Languages are stored as lower-case names.
        assertEquals(setOf("albanian"), saved.languages)
        assertTrue(app.screen.shows("Languages: Albanian"))
        tap("📻 Radio")
        // The radio chip turns off the languages filter for radio only; the one for channels stays
        // on.
        saved.let { assertTrue(it.languagesIptv && !it.languagesRadio) }
    }

    @Test
    fun syncNowReachesTheHouseholdServerAndShowsTheDeviceCount() {
        settings(sync = true)
        // Joined as the sign-in joins: the first sync has run.
        val first = saved.sync!!.lastSyncMs
        assertTrue(first > 0L && app.screen.shows("Last synced", part = true))
        tap("Sync now")
        val until = System.currentTimeMillis() + 20_000
        // Polls every 200 ms, for up to 20 s, until the stored sync time changes.
        while (saved.sync!!.lastSyncMs == first && System.currentTimeMillis() < until) app.screen.settle(200)
        assertTrue(saved.sync!!.lastSyncMs > first)
        val devices = app.ctrl.devices!!
        // The device counts come from the controller after the sync, with limits of 3 phones and 2
        // TVs on screen.
        assertTrue(app.waitFor("Phones and tablets ${devices.mobile} of 3"))
        assertTrue(app.screen.shows("TVs 0 of 2"))

        toggle("Sync automatically")
        // Switching automatic sync off is saved straight away.
        assertFalse(saved.sync!!.auto)
    }

    @Test
    fun theRecoveryEmailIsSavedOnTheServerAndTheInviteCodeEmailedToIt() {
        settings(sync = true)
        // A household with no recovery email shows "Not set".
        assertTrue(app.waitFor("Not set"))
        tap("Recovery email")
        app.type("Email address", "not an address")
        tap("Save")
        // Refused by the server: the dialog stays, with a message.
        assertTrue(app.screen.shows("Email address"))
        app.type("Email address", "family@example.org")
        tap("Save")
        assertTrue(app.waitFor("Recovery email saved"))
        assertTrue(app.screen.shows("family@example.org"))

        tap("Email me my invite code")
        // The confirmation masks the address, keeping its first two letters and its domain.
        assertTrue(app.waitFor("The invite code was sent to fa***@example.org."))

        // A blank address removes it.
        tap("Recovery email")
        // Save is tapped without typing anything.
        tap("Save")
        assertTrue(app.waitFor("Recovery email removed"))
        assertTrue(app.screen.shows("Not set"))
    }

    @Test
    fun myDataIsDeletedFromTheServerThenEverythingWithTheInviteCode() {
        settings(sync = true)
        tap("Delete my data from the server")
        tap("Delete my synced data (profiles, favourites, positions, recovery email). Sync is switched off here.")
        assertTrue(app.waitFor("Deleted: ", part = true))
        // Deleting synced data clears the sync setup from the saved config.
        assertNull(saved.sync)
        assertTrue(app.screen.shows("Not set up."))

        tap("Delete my data from the server")
        tap("Delete everything, including the invite code (permanent)")
        tap("Yes, delete everything")
        // Deleting everything returns the app to the invite code sign-in, and the install is no
        // longer registered.
        assertTrue(app.waitFor("Invite code"))
        assertFalse(saved.registered)
    }

    @Test
    fun anUpdateIsOfferedDownloadedCheckedAndHandedToTheInstaller() {
        settings()
        // home() puts the update offer off, so the snooze deadline is in the future.
        assertTrue(saved.updateSnoozeUntilMs > System.currentTimeMillis())
        toggle("Check for updates when Selnovan opens")
        assertFalse(saved.autoUpdate)

        tap("Check for updates now")
        // The check finds a newer version and lists its notes.
        assertTrue(app.waitFor("Update available: 1.1"))
        assertTrue(app.screen.shows("•  Faster channel loading."))
        // The phone does not yet let the app install: it is sent to that setting first.
        tap("Update now")
        assertTrue(app.waitFor("Allow Selnovan to install updates", part = true))
        tap("OK")
        // Robolectric's package manager shadow now lets the app install packages, so the second
        // tap proceeds.
        shadowOf(app.activity.packageManager).setCanRequestPackageInstalls(true)
        tap("Update now")
        assertTrue(app.waitFor("The installer is open", part = true))
        val shadowApp = shadowOf(app.activity.application)
        // Drains every started activity intent until the shadow returns null.
        val started = generateSequence { shadowApp.nextStartedActivity }.toList()
        // The message lists the intents when none is of the package-archive type.
        assertTrue(started.toString(), started.any { it.type == "application/vnd.android.package-archive" })
        val apk = File(app.activity.cacheDir, "updates/Selnovan-Mobile-1.1.apk")
        assertArrayEquals(File(StandIns.data, "updates/selnovan-mobile-1.1.apk").readBytes(), apk.readBytes())
    }
}

/*
 * Drives MobileController as SelnovanMobileApp builds it under Robolectric, with the server URL
 * system property set before the app object starts. The tests cover sign-in refusal, adding a
 * provider and toggling a favourite, PIN profiles with the kids daily-limit lock, sync, and
 * language settings. Asynchronous results are awaited by waitFor, which keeps running the main
 * looper until a condition holds. Every test but the sign-in one first marks the install
 * registered through updateConfig, and seedRegistered asserts the step is still SIGN_IN when it
 * does so.
 */
package com.selnovan.mobile

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.selnovan.engine.KidsPolicy
import com.selnovan.engine.Profile
import com.selnovan.engine.ProfileKind
import com.selnovan.engine.SyncSettings
import java.time.Duration
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** The phone's controller as the app object builds it, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class MobileControllerTest {
    companion object {
        /** Points the app's server setting at the stand-in before the app object starts. */
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() {
            System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        }
    }

    private val app: SelnovanMobileApp get() = RuntimeEnvironment.getApplication() as SelnovanMobileApp
    private val ctrl: MobileController get() = app.controller

    private fun waitFor(what: String, done: () -> Boolean) {
        // The limit is 30 s of wall time. Each round idles the main looper so that posted results
        // are delivered, then sleeps 20 ms.
        val until = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Test-side only: an install whose licence check has already answered (the stand-in refuses every code). */
    private fun seedRegistered() {
        assertEquals(Step.SIGN_IN, ctrl.step)
        // Writing registered and an installId straight into the config skips signIn entirely.
        ctrl.updateConfig { it.copy(registered = true, installId = "test-install") }
    }

    @Test
    fun aFreshInstallStartsAtSignInAndTheServerRefusesTheCode() {
        assertEquals(Step.SIGN_IN, ctrl.step)
        ctrl.signIn(" ABCD-EFGH ")
        // The wait ends when busy clears with an error set. The spaces around the code do not
        // change the answer, and the step stays SIGN_IN.
        waitFor("the refusal") { !ctrl.busy && ctrl.error != null }
        assertEquals("That invite code is not valid. Check it and try again.", ctrl.error)
        assertEquals(Step.SIGN_IN, ctrl.step)
    }

    @Test
    fun anXtreamProviderLoadsItsChannelsAndAFavouriteToggles() {
        seedRegistered()
        // An empty PIN gives a profile that enterProfile opens with null.
        assertTrue(ctrl.addProfile("Me", ""))
        assertTrue(ctrl.enterProfile(ctrl.config.profiles.single(), null))
        var result: String? = "pending"
        // The callback gets null on success or a message otherwise. "pending" marks that no answer
        // has come yet.
        ctrl.addProvider("Demo", StandIns.xtreamUrl, "demo", "demo-pass", "") { result = it }
        waitFor("the provider check") { result != "pending" }
        assertNull(result)
        ctrl.ensureCatalog()
        waitFor("the catalog") { ctrl.catalogState is CatalogState.Ready || ctrl.catalogState is CatalogState.Error }
        val channels = (ctrl.catalogState as CatalogState.Ready).catalog.channels
        val news = channels.first { it.name.contains("Nieuws 24") }
        ctrl.toggleFavorite(news)
        // Favourites are stored under PlaybackKt.key of the channel, and a second toggle removes
        // the key again.
        assertTrue(PlaybackKt.key(news) in ctrl.profile!!.favorites)
        ctrl.toggleFavorite(news)
        assertFalse(PlaybackKt.key(news) in ctrl.profile!!.favorites)
    }

    @Test
    fun aPinProfileRefusesAWrongPinAndTheKidsTickerLocksUntilAParentGrantsTime() {
        seedRegistered()
        assertTrue(ctrl.addProfile("Parent", "2468"))
        val parent = ctrl.config.profiles.single()
        // A wrong PIN returns false and leaves no profile entered.
        assertFalse(ctrl.enterProfile(parent, "1111"))
        assertNull(ctrl.profile)
        assertTrue(ctrl.enterProfile(parent, "2468"))

        // A kids profile that has already used today's one minute.
        val zone = ZoneId.systemDefault()
        // addUsage records usage of 120 at the current time in the system zone, on a profile with
        // dailyLimitMin 1.
        val kid = KidsPolicy.addUsage(
            Profile(id = "kid", name = "Kid", kind = ProfileKind.KIDS, dailyLimitMin = 1),
            120, System.currentTimeMillis(), zone,
        )
        ctrl.updateConfig { it.withProfile(kid) }
        assertTrue(ctrl.enterProfile(kid, null))
        // There is no lock on entry. It appears only once the ticker has run, which here means
        // advancing the looper clock 16 s.
        assertNull(ctrl.lock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertNotNull(ctrl.lock)
        // grantExtension checks the parent's PIN. A wrong one returns false and the lock stays;
        // the right one grants 30, clears the lock, and checkLock then answers false.
        assertFalse(ctrl.grantExtension("1111", 30))
        assertTrue(ctrl.grantExtension("2468", 30))
        assertNull(ctrl.lock)
        assertFalse(ctrl.checkLock())
    }

    @Test
    fun syncRunsAgainstTheHouseholdServer() {
        seedRegistered()
        assertTrue(ctrl.addProfile("Me", ""))
        ctrl.updateConfig { it.copy(sync = SyncSettings(cloud = "selnovan", logins = "auto")) }
        ctrl.syncNow()
        // The wait ends when syncing stops with a lastSyncMs above zero, or when an error appears.
        // && binds tighter than || here.
        waitFor("the sync") { !ctrl.syncing && (ctrl.config.sync?.lastSyncMs ?: 0L) > 0L || ctrl.error != null }
        assertNull(ctrl.error)
        assertTrue(ctrl.config.sync!!.lastSyncMs > 0L)
    }

    @Test
    fun myLanguagesFilterEveryServiceAndAreSaved() {
        seedRegistered()
        // "klingon" is dropped and "dutch" kept. The saved config has languagesAsked set and that
        // same set for all four services.
        ctrl.setLanguagesEverywhere(setOf("dutch", "klingon"))
        val saved = app.store.load()
        assertEquals(setOf("dutch"), saved.languages)
        assertTrue(saved.languagesAsked)
        for (each in listOf(saved.iptvLanguages, saved.radioLanguages, saved.podcastLanguages, saved.bookLanguages)) {
            assertEquals(setOf("dutch"), each)
        }
    }
}

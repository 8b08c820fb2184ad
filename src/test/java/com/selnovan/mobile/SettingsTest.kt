package com.selnovan.mobile

import android.os.Looper
import com.selnovan.engine.SyncSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** What the settings screen sets, through the controller as the app object builds it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() {
            System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        }
    }

    private val app: SelnovanMobileApp get() = RuntimeEnvironment.getApplication() as SelnovanMobileApp
    private val ctrl: MobileController get() = app.controller

    private fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Test-side only: an install whose licence check has already answered (the stand-in refuses every code). */
    private fun seedRegistered() {
        ctrl.updateConfig { it.copy(registered = true, installId = "settings-test") }
        assertTrue(ctrl.addProfile("Me", ""))
        assertTrue(ctrl.enterProfile(ctrl.config.profiles.single(), null))
    }

    @Test
    fun myLanguagesFilterEveryServiceAndAreSaved() {
        seedRegistered()
        ctrl.setLanguagesEverywhere(setOf("dutch", "klingon"))
        val saved = app.store.load()
        assertEquals(setOf("dutch"), saved.languages)
        assertTrue(saved.languagesAsked)
        for (each in listOf(saved.iptvLanguages, saved.radioLanguages, saved.podcastLanguages, saved.bookLanguages)) {
            assertEquals(setOf("dutch"), each)
        }
    }

    @Test
    fun combiningProvidersLoadsTheCategoriesOfBoth() {
        seedRegistered()
        for (name in listOf("First", "Second")) {
            var result: String? = "pending"
            ctrl.addProvider(name, StandIns.xtreamUrl, "demo", "demo-pass", "") { result = it }
            waitFor("the provider check") { result != "pending" }
            assertNull(result)
        }
        fun providersInCatalog(): Set<String> {
            ctrl.ensureCatalog()
            waitFor("the catalog") { ctrl.catalogState is CatalogState.Ready || ctrl.catalogState is CatalogState.Error }
            return (ctrl.catalogState as CatalogState.Ready).catalog.categories.map { it.providerId }.toSet()
        }
        assertEquals(1, providersInCatalog().size)
        ctrl.setCombine(true)
        assertTrue(app.store.load().combineProviders)
        assertEquals(ctrl.config.providers.map { it.id }.toSet(), providersInCatalog())
    }

    @Test
    fun deletingMyDataStopsSyncAndDeletingEverythingAsksForAnInviteCodeAgain() {
        seedRegistered()
        ctrl.updateConfig { it.copy(sync = SyncSettings(cloud = "selnovan", logins = "auto")) }
        ctrl.syncNow()
        waitFor("the sync") { !ctrl.syncing && (ctrl.config.sync?.lastSyncMs ?: 0L) > 0L || ctrl.error != null }

        ctrl.deleteServerData(false)
        waitFor("the data deletion") { ctrl.toast != null }
        assertTrue(ctrl.toast, ctrl.toast!!.startsWith("Deleted: "))
        assertNull(ctrl.config.sync)
        assertEquals(Step.HOME, ctrl.step)

        ctrl.toast = null
        ctrl.deleteServerData(true)
        waitFor("the full deletion") { ctrl.toast != null }
        assertTrue(ctrl.toast, ctrl.toast!!.endsWith("the invite code."))
        assertFalse(ctrl.settingsOpen)
        assertEquals(Step.SIGN_IN, ctrl.step)
        assertFalse(app.store.load().registered)
    }
}

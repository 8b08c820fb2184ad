package com.selnovan.mobile.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start as the manifest names it: MainActivity shows the sign-in step of a fresh install. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() { AppDriver.pointAtStandIns() }
    }

    @Test
    fun signInShowsTheServersRefusalAndIgnoresAnEmptyCode() {
        val app = AppDriver()
        assertTrue(app.screen.shows("Invite code"))
        // A blank code is ignored by the controller: no request, no message.
        app.tap("Sign in")
        assertFalse(app.screen.shows("That invite code", part = true))
        app.type("Invite code", "ABCD-EFGH")
        app.tap("Sign in")
        assertTrue(app.waitFor("That invite code is not valid. Check it and try again."))
        assertTrue(app.screen.shows("Invite code"))
    }
}

package com.selnovan.mobile.ui

import com.selnovan.mobile.MainActivity
import com.selnovan.start.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandIns

/** The program's start as the manifest names it: MainActivity shows the sign-in step of a fresh install. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIns() {
            System.setProperty("selnovan.serverUrl", StandIns.serverUrl)
        }
    }

    @Test
    fun signInShowsTheServersRefusalAndIgnoresAnEmptyCode() {
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        screen.settle()
        assertTrue(screen.shows("Invite code"))
        // A blank code is ignored by the controller: no request, no message.
        assertTrue(screen.tap("Sign in"))
        screen.settle()
        assertFalse(screen.shows("That invite code", part = true))
        assertTrue(screen.type("Invite code", "ABCD-EFGH"))
        assertTrue(screen.tap("Sign in"))
        val until = System.currentTimeMillis() + 20_000
        while (!screen.shows("That invite code is not valid. Check it and try again.") && System.currentTimeMillis() < until) screen.settle(200)
        assertTrue(screen.shows("That invite code is not valid. Check it and try again."))
        assertTrue(screen.shows("Invite code"))
    }
}

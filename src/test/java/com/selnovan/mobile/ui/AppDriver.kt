package com.selnovan.mobile.ui

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.selnovan.mobile.MainActivity
import com.selnovan.mobile.MobileController
import com.selnovan.mobile.SelnovanMobileApp
import com.selnovan.start.Screen
import com.selnovan.start.StartHooks
import org.junit.Assert.assertTrue
import standin.StandIns
import kotlin.coroutines.ContinuationInterceptor

/**
 * Test-side: the app as the start runs it (MainActivity under Robolectric, against the stand-ins), read and
 * tapped through its screen. Call [pointAtStandIns] before the app object starts (@BeforeClass).
 */
class AppDriver {
    companion object {
        fun pointAtStandIns() { System.setProperty("selnovan.serverUrl", StandIns.serverUrl) }

        /**
         * Robolectric gives each test a new Choreographer, while Compose's main dispatcher, made once per JVM,
         * keeps the first test's one (and a frame it may still wait for): points it at this test's frames.
         */
        private fun rebindComposeFrames() {
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val choreographer = Choreographer.getInstance()
            fun set(o: Any, name: String, v: Any) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(o, v)
            set(main, "choreographer", choreographer)
            set(main.frameClock, "choreographer", choreographer)
            set(main, "scheduledFrameDispatch", false)
            set(main, "scheduledTrampolineDispatch", false)
        }
    }

    /**
     * Frames come at the looper's pace instead of each one moving the clock on by itself (Robolectric's default):
     * the clock then keeps to the steps [Screen.settle] takes, and the player's timeouts to the stand-ins' pace.
     */
    init { rebindComposeFrames() }

    val started = StartHooks.startActivity()
    val activity: MainActivity = started.get()
    val screen = Screen(activity).also { it.settle() }
    val ctrl: MobileController get() = (activity.application as SelnovanMobileApp).controller

    /** Waits until [text] shows (or, with [part], a text holding it); false after [ms]. */
    fun waitFor(text: String, part: Boolean = false, ms: Long = 20_000): Boolean {
        val until = System.currentTimeMillis() + ms
        while (!screen.shows(text, part)) {
            if (System.currentTimeMillis() > until) return false.also { screen.print() }
            screen.settle(200)
        }
        return true
    }

    fun tap(text: String) { assertTrue("no button \"$text\"", screen.tap(text) || false.also { screen.print() }); screen.settle() }
    fun longTap(text: String) { assertTrue("no long-press \"$text\"", screen.longTap(text)); screen.settle() }
    fun type(field: String, value: String) { assertTrue("no field \"$field\"", screen.type(field, value)); screen.settle() }

    /**
     * Behind the licence check (test-side seeding, as `./start behind-licence`; the household joined only with
     * [household]), then a new profile, opened: Home, with the app server's update offer put off and the first
     * run's welcome skipped unless [welcome].
     */
    fun home(profile: String = "Me", welcome: Boolean = false, household: Boolean = false): AppDriver {
        StartHooks.seedBehindLicence(activity, screen, household)
        assertTrue(waitFor("New profile"))
        tap("New profile")
        type("Name", profile)
        tap("Add")
        tap(profile)
        assertTrue(waitFor("Update available: 1.1"))
        tap("Later")
        if (!welcome) { assertTrue(waitFor("Skip for now")); tap("Skip for now") }
        return this
    }

    /** From Home: the Xtream stand-in added in the Live tab, as a person would. */
    fun withProvider(): AppDriver {
        tap("Live")
        tap("Add online source")
        type("Server address", StandIns.xtreamUrl)
        type("Username", "demo")
        type("Password", "demo-pass")
        tap("Save")
        assertTrue(waitFor("Search channels", part = true))
        return this
    }
}

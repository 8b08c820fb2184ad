/*
 * Checks ConnectionGuard's per-key counting: tryAcquire succeeds until the limit from setLimit is
 * reached, release frees one slot, a limit of zero still allows one stream, and a release with
 * nothing held does not add a spare slot.
 */
package com.selnovan.engine

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionGuardTest {
    @Test
    fun oneStreamPerConnectionOfTheAccount() {
        val guard = ConnectionGuard()
        guard.setLimit("p1", 1)
        assertTrue(guard.tryAcquire("p1"))
        assertFalse(guard.tryAcquire("p1"))
        guard.release("p1")
        assertTrue(guard.tryAcquire("p1"))
    }

    @Test
    fun limitsBelowOneAllowOneAndExtraReleasesAreIgnored() {
        val guard = ConnectionGuard()
        guard.setLimit("p1", 0)
        // Released before any acquire; the next two lines expect one slot, not two.
        guard.release("p1")
        assertTrue(guard.tryAcquire("p1"))
        assertFalse(guard.tryAcquire("p1"))
        guard.setLimit("p2", 2)
        assertTrue(guard.tryAcquire("p2"))
        assertTrue(guard.tryAcquire("p2"))
        assertFalse(guard.tryAcquire("p2"))
    }
}

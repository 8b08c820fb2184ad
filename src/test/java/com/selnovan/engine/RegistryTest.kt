/*
 * Checks Registry's register and status calls under Robolectric. A code the server turns down
 * comes back as RegisterResult.Refused holding a sentence for the user, and status then reports
 * the install as unregistered. A server that cannot be reached throws an IOException with its own
 * message, so callers can tell a refusal from a failed connection.
 */
package com.selnovan.engine

import android.app.Application
import java.io.IOException
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIns

/** The invite/licence check against the app server's stand-in, which refuses every code and install. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegistryTest {
    @Test
    fun theRefusalBecomesASentenceAndTheStatusABlock() {
        val refused = Registry.register(
            StandIns.serverUrl, " ABCD-EFGH ", "install-1", "1.0", 1, "Pixel 8", 35, "mobile", "",
        )
        assertEquals(RegisterResult.Refused("That invite code is not valid. Check it and try again."), refused)
        assertEquals(
            RegistryStatus(false, "This install is not registered."),
            Registry.status(StandIns.serverUrl, "install-1", 1, "Pixel 8"),
        )
    }

    @Test
    fun anUnreachableServerIsReportedNotTakenAsARefusal() {
        // Binding port 0 takes a free loopback port, and use closes the socket at once, so the
        // number is known but this socket no longer listens on it.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        val e = assertThrows(IOException::class.java) {
            Registry.register("http://127.0.0.1:$closedPort/", "CODE", "install-1", "1.0", 1, "Pixel 8", 35, "mobile", "")
        }
        assertEquals("Could not reach the Selnovan server. Check the internet connection.", e.message)
    }
}

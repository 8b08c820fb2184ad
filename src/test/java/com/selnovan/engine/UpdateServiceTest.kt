/*
 * Exercises UpdateService from manifest to file. fetch reads the manifest, isNewer and mustUpdate
 * compare it with an installed version code, and resolveApkUrl turns its apkUrl into an address.
 * download then writes that address to a file only when the content's SHA-256 matches the expected
 * one. In the first test the order is fixed, because both the address and the expected hash come
 * from the fetched manifest. parse is also fed hand-built JSON to pin its validation and address
 * rules.
 */
package com.selnovan.engine

import android.app.Application
import java.io.File
import java.io.IOException
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIns

/** Self-update against the app server's stand-in, which serves latest.json and the file with its real SHA-256. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateServiceTest {
    @Test
    fun readsTheManifestAndKeepsOnlyAFileWhoseHashMatches() {
        val m = UpdateService.fetch(StandIns.serverUrl, "install-1", "mobile")
        assertTrue(UpdateService.isNewer(m, 1))
        assertFalse(UpdateService.mustUpdate(m, 1))
        val url = UpdateService.resolveApkUrl(StandIns.serverUrl, m)
        val dest = File(Files.createTempDirectory("updates").toFile(), "Selnovan-Mobile-${m.versionName}.apk")

        // A hash other than the manifest's fails the check, and afterwards neither the destination
        // nor its .part file is left behind.
        val refused = assertThrows(IOException::class.java) {
            UpdateService.download(url, dest, "0".repeat(64), m.sizeBytes, { _, _ -> }) { false }
        }
        assertEquals("The update file did not pass the safety check, so it was not installed.", refused.message)
        assertFalse(dest.exists() || File(dest.path + ".part").exists())

        var progress = 0L to 0L
        // The callback receives (done, total), and its last call reports the full size: sizeBytes
        // to sizeBytes. The trailing lambda answers false on every call.
        val file = UpdateService.download(url, dest, m.sha256, m.sizeBytes, { done, total -> progress = done to total }) { false }
        assertEquals(m.sizeBytes, file.length())
        assertEquals(m.sizeBytes to m.sizeBytes, progress)
    }

    @Test
    fun noPublishedReleaseShowsAsHttp404InTheCause() {
        // CheckForUpdate tells "you have the latest version" by this cause.
        val e = assertThrows(IOException::class.java) { UpdateService.fetch(StandIns.serverUrl, "install-1", "no-such-kind") }
        assertEquals("Could not check for updates. Check the internet connection.", e.message)
        assertEquals("HTTP 404", e.cause?.message)
    }

    @Test
    fun manifestAndAddressRules() {
        fun manifest(apkUrl: String, sha: String = "ab".repeat(32), min: Int = 0) = UpdateService.parse(
            """{"versionCode":7,"versionName":"2.0","apkUrl":"$apkUrl","sha256":"$sha","minVersionCode":$min,"extra":1}""",
        )
        // sha256 must be 64 hex characters. 62 characters, or letters outside hex, make parse
        // return null, while the unknown extra field is accepted.
        assertNull(manifest("a.apk", sha = "ab".repeat(31)))
        assertNull(manifest("a.apk", sha = "zz".repeat(32)))
        // minVersionCode 5 above the installed 4 makes the update compulsory.
        assertTrue(UpdateService.mustUpdate(manifest("a.apk", min = 5)!!, 4))
        assertEquals(
            "https://srv.example/files/a.apk",
            UpdateService.resolveApkUrl(" https://srv.example/ ", manifest("/files/a.apk")!!),
        )
        // An absolute plain-http address on a 192.168 network is kept as given, whatever the
        // server argument. The same scheme on a public host throws IllegalStateException.
        assertEquals("http://192.168.1.9/a.apk", UpdateService.resolveApkUrl("x", manifest("http://192.168.1.9/a.apk")!!))
        val e = assertThrows(IllegalStateException::class.java) {
            UpdateService.resolveApkUrl("https://srv.example", manifest("http://downloads.example.com/a.apk")!!)
        }
        assertEquals("The update must come from a secure (https) address.", e.message)
    }
}

/*
 * Runs the home-network clients (Upnp, WebDav, Smb, LocalBrowse, NetAuth) against real servers on
 * loopback ports, plus pure parsing checks on inline XML. LocalBrowse.INSTANCE.browse is the
 * common entry. Id "0" asks for the root, and each folder entry's id is passed back to open it.
 * LocalBrowse.INSTANCE.check returns null when a source connects, otherwise a user-facing message.
 * The SMB test sets NetAuth's credentials before opening a bare URL and clears them afterwards.
 */
package com.selnovan.engine

import android.app.Application
import java.io.File
import java.net.URI
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home sources against the real servers that stubs/standin/home-servers.sh starts on this machine
 * (minidlna, lighttpd WebDAV, Samba), at the addresses it prints.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeServersTest {
    /**
     * Read relative to the working directory; size and byte checks compare against this file,
     * which the servers also hold.
     */
    private val sample = File("stubs/standin/data/sample.mp4").readBytes()
    private val dav = LocalSource("dav", "NAS", kind = "webdav", host = "http://127.0.0.1:5005", username = "media", password = "homemedia")
    private val smb = LocalSource("smb", "PC", kind = "smb", host = "127.0.0.1", port = 4445, share = "media", username = "media", password = "homemedia")

    /**
     * Reduces a listing to its titles, in listing order.
     */
    private fun LocalListing.titles() = entries.map { it.title }

    @Test
    fun upnpDescribesTheServerAndBrowsesItsFolders() {
        // Only an address and port are given; the name and control URL come from the device
        // description.
        val source = Upnp.INSTANCE.describeByAddress("127.0.0.1:8201")
        assertEquals("Home Media", source.name)
        assertEquals("http://127.0.0.1:8201/ctl/ContentDir", source.controlUrl)
        // Folders by title; a container's id is what the next Browse asks for.
        val root = LocalBrowse.INSTANCE.browse(source, "0")
        assertEquals(listOf("Browse Folders", "Music", "Pictures", "Video"), root.titles())
        val video = root.entries.first { it.title == "Video" }
        assertTrue(video.isFolder)
        // childCount comes from the container element, before the folder is opened.
        assertEquals(3, video.childCount)
        // Two levels down: Video, then All Video, opened by the ids the listings return.
        val all = LocalBrowse.INSTANCE.browse(source, LocalBrowse.INSTANCE.browse(source, video.id).entries.first { it.title == "All Video" }.id)
        assertEquals(listOf("Birthday 2023", "Harbour Lights (2021)", "The Night Train (2019)"), all.titles())
        val film = all.entries[1]
        assertEquals("video", film.media)
        assertEquals(2, film.durationSecs)
        assertTrue(film.url!!.startsWith("http://127.0.0.1:8201/MediaItems/"))
        // The full data-class toString pins every field, including the null thumbUrl and
        // childCount.
        assertEquals("LocalEntry(id=${film.id}, title=Harbour Lights (2021), isFolder=false, url=${film.url}, mime=video/mp4, sizeBytes=13730, durationSecs=2, thumbUrl=null, media=video, childCount=null)", film.toString())
    }

    @Test
    fun upnpDurationsAndDidlRules() {
        // 1 × 3600 + 2 × 60 + 3 = 3723; the fraction after the dot is dropped.
        assertEquals(3723, Upnp.INSTANCE.parseDuration("1:02:03.500"))
        // Only the hours:minutes:seconds form is accepted; two parts or an empty string give null.
        assertNull(Upnp.INSTANCE.parseDuration("02:03"))
        assertNull(Upnp.INSTANCE.parseDuration(""))
        // Folders first, then by title; an item without an http resource is dropped; a bare title falls back to the id.
        val didl = """<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/">
            <item id="b"><dc:title>beta</dc:title><upnp:class>object.item.audioItem</upnp:class><res protocolInfo="http-get:*:*:*">http://10.0.0.2/b.mp3</res></item>
            <item id="x"><dc:title>Alpha</dc:title><res protocolInfo="rtsp:*:video/mp4:*">rtsp://10.0.0.2/x</res></item>
            <container id="z" childCount="2"><upnp:albumArtURI>/art/z.png</upnp:albumArtURI></container>
            <item id="a"><dc:title>Alpha</dc:title><upnp:class>object.item.imageItem</upnp:class><res protocolInfo="http-get:*:image/png:*" size="9">http://10.0.0.2/a.png</res></item>
            </DIDL-Lite>"""
        // The second argument is the control URL, which relative links are resolved against.
        val entries = Upnp.INSTANCE.parseDidl(didl, "http://10.0.0.2:8200/ctl")
        // "x" is dropped because its only resource is rtsp. The container "z" sorts first, then
        // "a" (Alpha) before "b" (beta), ignoring case.
        assertEquals(listOf("z", "a", "b"), entries.map { it.id })
        assertEquals("z", entries[0].title)
        // The relative art path gains the scheme, host and port of the control URL.
        assertEquals("http://10.0.0.2:8200/art/z.png", entries[0].thumbUrl)
        assertEquals(listOf("image", "audio"), entries.drop(1).map { it.media })
        // A blank document gives an empty list, not an exception.
        assertTrue(Upnp.INSTANCE.parseDidl(" ", "http://10.0.0.2/").isEmpty())
    }

    @Test
    fun webDavListsFoldersFirstThenFilesWithTheirKind() {
        val root = LocalBrowse.INSTANCE.browse(dav, "0")
        assertEquals(listOf("Movies", "Music", "Photos"), root.titles())
        // Folder ids are their paths and end with a slash, which marks them as folders.
        assertTrue(root.entries.all { it.isFolder && it.id.endsWith("/") })
        val movies = LocalBrowse.INSTANCE.browse(dav, root.entries[0].id)
        assertEquals(listOf("Family", "Harbour Lights (2021).mp4", "The Night Train (2019).mp4"), movies.titles())
        val film = movies.entries[1]
        // Spaces in the file name are percent-encoded in the playable URL, while the title keeps
        // them.
        assertEquals("http://127.0.0.1:5005/Movies/Harbour%20Lights%20(2021).mp4", film.url)
        assertEquals("video", film.media)
        assertTrue(film.toString().contains("mime=video/mp4, sizeBytes=${sample.size}"))
        // A name with a percent sign is listed under that name.
        val reply = """<d:multistatus xmlns:d="DAV:"><d:response><d:href>/Music/100%25%20Hits.mp3</d:href></d:response></d:multistatus>"""
        // The href is percent-decoded once: %25 becomes % and %20 becomes a space.
        assertEquals(listOf("100% Hits.mp3"), WebDav.INSTANCE.parse(reply.toByteArray(), URI("http://127.0.0.1:5005/Music/")).map { it.title })
    }

    @Test
    fun homeSourceCheckReportsRefusedLoginsAndBadAddresses() {
        // null means the source connected and the login was accepted.
        assertNull(LocalBrowse.INSTANCE.check(dav))
        assertEquals("The NAS refused the username or password.", LocalBrowse.INSTANCE.check(dav.copy(password = "wrong")))
        assertEquals("Could not connect. Check the address and the port.", LocalBrowse.INSTANCE.check(dav.copy(host = "http://127.0.0.1:9")))
        // A host name outside the home network is refused before any connection is made.
        assertTrue(LocalBrowse.INSTANCE.check(dav.copy(host = "http://nas.example.com"))!!.startsWith("Only devices on your home network"))
        // For SMB only a non-null message is required, not its wording.
        assertTrue(LocalBrowse.INSTANCE.check(smb.copy(password = "wrong")) != null)
    }

    @Test
    fun smbListsTheShareAndReadsAFileAtAnyPosition() {
        val root = LocalBrowse.INSTANCE.browse(smb, "0")
        assertEquals(listOf("Movies", "Music", "Photos"), root.titles())
        val movies = LocalBrowse.INSTANCE.browse(smb, root.entries[0].id)
        assertEquals(listOf("Family", "Harbour Lights (2021).mp4", "The Night Train (2019).mp4"), movies.titles())
        val film = movies.entries[1]
        assertEquals("video", film.media)
        // Playback opens the URL alone: the login comes from the unlocked shares.
        NetAuth.INSTANCE.set(listOf(smb))
        val file = Smb.open(film.url!!)
        try {
            assertEquals(sample.size.toLong(), file.length)
            val buf = ByteArray(16)
            // read(position, buffer, offset, length) reads 8 bytes from file offset 4 into
            // buf[2..9].
            assertEquals(8, file.read(4, buf, 2, 8))
            assertArrayEquals(sample.copyOfRange(4, 12), buf.copyOfRange(2, 10))
            // Reading at the end of the file returns -1.
            assertEquals(-1, file.read(sample.size.toLong(), buf, 0, 8))
        } finally {
            file.close()
            // Cleared so later tests do not inherit the share's login.
            NetAuth.INSTANCE.set(emptyList())
        }
    }
}

package com.selnovan.engine

import jcifs.CIFSContext
import jcifs.context.SingletonContext
import jcifs.smb.NtlmPasswordAuthenticator
import jcifs.smb.SmbFile
import jcifs.smb.SmbRandomAccessFile

/**
 * Shares on a PC or NAS over SMB, through the jcifs-ng client: lists a folder of a saved source and
 * opens a file for reading at any position. Ids are `smb://` URLs; folder "0" is the share's root.
 */
object Smb {

    /** An open file: its length, reads at a position, and close. */
    class RemoteFile internal constructor(private val file: SmbRandomAccessFile) {
        val length: Long = file.length()

        /** Reads up to [len] bytes from [pos]; -1 at the end of the file. */
        @Synchronized
        fun read(pos: Long, buf: ByteArray, off: Int, len: Int): Int {
            file.seek(pos)
            return file.read(buf, off, len)
        }

        fun close() = file.close()
    }

    private fun context(source: LocalSource?): CIFSContext {
        val base = SingletonContext.getInstance()
        if (source == null || source.username.isEmpty()) return base.withAnonymousCredentials()
        return base.withCredentials(NtlmPasswordAuthenticator(source.domain, source.username, source.password))
    }

    /** The share's root: smb://host[:port]/share/ */
    fun rootUrl(source: LocalSource): String {
        val host = source.host.trim().removePrefix("smb://").trimEnd('/')
        val port = if (source.port > 0) ":${source.port}" else ""
        return "smb://$host$port/${source.share.trim('/')}/"
    }

    /** Host and port (-1 when none) of an smb:// URL. */
    private fun hostPort(url: String): Pair<String, Int> {
        val authority = url.substringAfter("://").substringBefore('/').substringAfterLast('@')
        val port = authority.substringAfterLast(':', "").toIntOrNull()
        return (if (port != null) authority.substringBeforeLast(':') else authority) to (port ?: -1)
    }

    fun browse(source: LocalSource, folder: String): LocalListing {
        val url = if (folder == "0") rootUrl(source) else folder
        HomeNetwork.requirePrivateHost(hostPort(url).first)
        val entries = SmbFile(url, context(source)).use { dir -> dir.listFiles().map { f -> f.use {
            val name = f.name.trimEnd('/')
            if (f.isDirectory) LocalEntry(f.url.toString(), name, true, null, null, null, null, null, "other", null)
            else LocalEntry(f.url.toString(), name, false, f.url.toString(), null, f.length(), null, null, MediaKinds.INSTANCE.of(name), null)
        } } }.sortedWith(TitleThenComparator(FolderFirstComparator()))
        return LocalListing(entries, entries.size)
    }

    /** Opens a file by its smb:// URL with the login of the unlocked share on that host, if any. */
    fun open(url: String): RemoteFile {
        val (host, port) = hostPort(url)
        val source = NetAuth.INSTANCE.smbFor(host, port)
        return RemoteFile(SmbRandomAccessFile(SmbFile(url, context(source)), "r"))
    }
}

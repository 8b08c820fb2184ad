package com.selnovan.engine

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

/**
 * Turns the provider's XMLTV URL into the on-disk guide: download to a
 * temporary file, read it, rewrite the guide file.
 */
object GuideLoader {

    /**
     * @param channels the names that will be looked up; only their programmes
     *  are kept.
     * @param nowMillis the time the kept window is measured from.
     * @param userAgent sent as the User-Agent of the download.
     * @param cancelled handed on to the reader.
     * @param onStatus called on the calling thread before each stage.
     */
    fun refresh(
        url: String,
        file: File,
        channels: Set<String>,
        nowMillis: Long = System.currentTimeMillis(),
        userAgent: String = "Selnovan/0.1 (Android TV)",
        cancelled: () -> Unit = {},
        onStatus: (String) -> Unit = {},
    ): Int {
        // Lowercased so channel matching ignores case; an empty set returns 0 before any download.
        val wanted = channels.mapTo(HashSet()) { it.lowercase() }
        if (wanted.isEmpty()) return 0
        // The guide file is only rewritten after the download and the read both succeed.
        val tmp = File(file.parentFile, "guide-download.tmp")
        file.parentFile?.mkdirs()
        onStatus("Downloading the guide")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 20_000
            connection.readTimeout = 60_000
            connection.setRequestProperty("User-Agent", userAgent)
            connection.setRequestProperty("Accept-Encoding", "gzip")
            if (connection.responseCode !in 200..299) throw IOException(
                "The provider answered HTTP ${connection.responseCode} for the guide."
            )
            connection.inputStream.use { response -> tmp.outputStream().use { response.copyTo(it, 64 * 1024) } }
        } finally {
            connection.disconnect()
        }
        return try {
            onStatus("Reading the guide")
            // Keep programmes from three hours back to one day ahead.
            val windowStart = nowMillis / 1000 - 3 * 3600
            val windowEnd = nowMillis / 1000 + 24 * 3600
            val by = HashMap<String, java.util.ArrayList<GuideProgram>>()
            // The download may still be gzip-encoded; tell it by its magic bytes.
            val first = FileInputStream(tmp).use { probe ->
                val header = ByteArray(2)
                if (probe.read(header) == 2) {
                    (header[0].toInt() and 0xff) or ((header[1].toInt() and 0xff) shl 8)
                } else {
                    // Fewer than two bytes cannot be gzip, so the file is read as plain.
                    0
                }
            }
            val raw = BufferedInputStream(FileInputStream(tmp), 64 * 1024)
            // Gzip files start with the bytes 0x1f 0x8b; read low byte first, they give 0x8b1f.
            val input: FilterInputStream = if (first == 0x8b1f) GZIPInputStream(raw, 64 * 1024) else raw
            val programmes = input.use {
                XmltvReader.read(
                    it,
                    { name -> name.lowercase() in wanted },
                    windowStart,
                    windowEnd,
                    onTick = cancelled,
                ) { name, program ->
                    by.addProgramToIndex(name, program)
                }
            }
            onStatus("Saving the guide")
            GuideStore.write(file, by, nowMillis)
            // The count comes from the reader, not from the size of the index.
            programmes
        } finally {
            // Runs whether reading or saving succeeds or throws.
            tmp.delete()
        }
    }

    private fun HashMap<String, java.util.ArrayList<GuideProgram>>.addProgramToIndex(name: String, program: GuideProgram) {
        // Lowercased like the filter, so keys match the wanted names.
        val key = name.lowercase()
        getOrPut(key) { ArrayList() }.add(program)
    }
}

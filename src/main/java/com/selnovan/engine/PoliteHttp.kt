package com.selnovan.engine

import java.io.File
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import kotlin.concurrent.withLock

/**
 * Downloads one at a time, with a pause of at least [minIntervalMs] between
 * requests.
 *
 * A provider answering 401, 403, 404 or 884 arms a cooldown; every later
 * download fails fast with [ProviderCoolingDownException] until it passes.
 */
class PoliteHttp(
    private val userAgent: String = "Selnovan/0.1 (Android TV)",
    private val minIntervalMs: Long = 1_500,
    private val maxAttempts: Int = 3,
    private val cooldownMs: Long = 15 * 60 * 1000L,
    private val sleep: (Long) -> Unit = { Thread.sleep(it) },
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    private val lock = ReentrantLock()
    private var lastRequestEnd = 0L
    private var cooldownUntil = 0L

    /**
     * Streams [url] to [file]. Retries 429, 5xx and I/O failures, waiting the
     * larger of a growing backoff and the server's Retry-After (capped at one
     * minute). The body is written to a .part file first and renamed once
     * complete. Blocks the caller.
     *
     * With [cooldownOnNotFound] false, a 404 does not arm the cooldown.
     *
     * [onProgress] reports (bytes so far, total bytes or -1 when unknown),
     * at most once every 120 ms, plus once when the body is complete.
     */
    fun download(
        url: String,
        file: File,
        cooldownOnNotFound: Boolean = true,
        onProgress: ((downloaded: Long, total: Long) -> Unit)? = null,
        maxAttempts: Int = this.maxAttempts,
        timeoutMs: Int = 20_000,
    ) {
        // The lock is held through retries and sleeps, so concurrent callers queue and the spacing
        // holds across threads.
        lock.withLock {
            val waitingOut = cooldownUntil - now()
            // Checked before any network use. The exception carries the remaining milliseconds.
            if (waitingOut > 0) throw ProviderCoolingDownException(waitingOut)
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            var lastError = "unknown error"
            var attempt = 0
            var backoffMs = 2_000L
            var code: Int
            // Leaves only by return, throw, or break on a rejection code.
            while (true) {
                attempt++
                waitForTurn()
                var retryAfterMs: Long? = null
                code = try {
                    fetchOnce(url, part, onProgress, timeoutMs) { retryAfterMs = it }
                } catch (ioError: IOException) {
                    lastError = redact(ioError.message ?: ioError.javaClass.simpleName)
                    -1
                } finally {
                    // Set even when the fetch throws, so the pause counts from the end of every
                    // attempt, failed or not.
                    lastRequestEnd = now()
                }
                when (code) {
                    in 200..299 -> {
                        // renameTo does not reliably replace an existing target, so the old file
                        // is removed first.
                        if (file.exists()) file.delete()
                        if (!part.renameTo(file)) throw IOException("Could not save ${file.name}")
                        return
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    884,
                    -> break
                    HTTP_TOO_MANY_REQUESTS, in 500..599 -> {
                        lastError = "HTTP $code"
                    }
                    // The fetch threw an IOException; lastError already holds it.
                    -1 -> Unit
                    else -> {
                        part.delete()
                        throw IOException("Unexpected HTTP $code for ${redact(url)}")
                    }
                }
                // The partial body is dropped before any retry or give-up. A successful body was
                // already renamed.
                part.delete()
                if (attempt >= maxAttempts) {
                    throw IOException("Gave up after $attempt attempts ($lastError) for ${redact(url)}")
                }
                val serverAsked = retryAfterMs?.coerceAtMost(60_000)
                // With the defaults, the waits are max(2000, Retry-After) and then max(8000,
                // Retry-After). A Retry-After of 120 s is capped to 60000 ms.
                sleep(maxOf(backoffMs, serverAsked ?: 0L))
                backoffMs *= 4
            }
            part.delete()
            // Every rejection arms the cooldown except a 404 when cooldownOnNotFound is false. The
            // next download then fails fast for cooldownMs, 15 minutes by default.
            if (code != HttpURLConnection.HTTP_NOT_FOUND || cooldownOnNotFound) cooldownUntil = now() + cooldownMs
            throw ProviderRejectedException(code, "Provider answered HTTP $code for ${redact(url)}")
        }
    }

    private fun waitForTurn() {
        // For example, lastRequestEnd 10000 and now 10500 gives a sleep of 1000 ms. On the first
        // request lastRequestEnd is 0, so there is normally no wait.
        val wait = lastRequestEnd + minIntervalMs - now()
        if (wait > 0) sleep(wait)
    }

    private fun fetchOnce(
        url: String,
        part: File,
        onProgress: ((Long, Long) -> Unit)?,
        timeoutMs: Int,
        onRetryAfter: (Long) -> Unit,
    ): Int {
        val connection = URI.create(url).toURL().openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeoutMs
            connection.readTimeout = 120_000
            connection.instanceFollowRedirects = true
            connection.setRequestProperty("User-Agent", userAgent)
            connection.setRequestProperty("Accept", "*/*")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            val code = connection.responseCode
            // Retry-After is given in seconds; the caller decides how long to wait.
            if (code == HTTP_TOO_MANY_REQUESTS) {
                // A Retry-After that is not a plain number of seconds, such as an HTTP date, is
                // ignored and only the backoff applies.
                connection.getHeaderField("Retry-After")?.trim()?.toLongOrNull()
                    ?.let { onRetryAfter(it * 1_000) }
            }
            if (code in 200..299) {
                // The count wraps the raw stream beneath gzip, so it measures compressed bytes,
                // the same unit as contentLengthLong.
                val counted = CountingInputStream(connection.inputStream)
                val source =
                    if (connection.contentEncoding.equals("gzip", ignoreCase = true)) GZIPInputStream(counted) else counted
                val total = connection.contentLengthLong // compressed bytes when gzipped; close enough
                var lastReport = 0L
                source.use { input ->
                    FileOutputStream(part).use { out ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            val tick = now()
                            if (onProgress != null && tick - lastReport >= 120) {
                                lastReport = tick
                                onProgress(counted.count, total)
                            }
                        }
                    }
                }
                // Always reports the final count, even inside the 120 ms window.
                onProgress?.invoke(counted.count, total)
            } else {
                connection.errorStream?.use { stream ->
                    val buffer = ByteArray(8192)
                    while (stream.read(buffer) >= 0) Unit
                }
            }
            return code
        } finally {
            connection.disconnect()
        }
    }

    /** Counts what actually crossed the wire so downloads can report progress. */
    class CountingInputStream(stream: InputStream) : FilterInputStream(stream) {
        @Volatile
        var count = 0L
            private set

        override fun read(): Int =
            super.read().also { if (it >= 0) count++ }

        /**
         * The -1 returned at end of stream is not added.
         */
        override fun read(
            buffer: ByteArray,
            offset: Int,
            length: Int,
        ): Int =
            super.read(buffer, offset, length).also { if (it > 0) count += it }
    }

    companion object {
        private const val HTTP_TOO_MANY_REQUESTS = 429

        /** Masks passwords and the credential path segment of stream urls. */
        fun redact(text: String): String {
            val withoutPassword =
                Pattern.compile("""(?i)(password=)[^&\s]*""").matcher(text).replaceAll("$1***")
            return Pattern.compile("""(?i)(/(?:live|movie|series)/[^/\s]+/)[^/\s]+(/)""")
                .matcher(withoutPassword).replaceAll("$1***$2")
        }
    }
}

package com.selnovan.mobile

import com.selnovan.engine.AuthFailedException
import com.selnovan.engine.ProviderCoolingDownException
import com.selnovan.engine.ProviderRejectedException
import com.selnovan.engine.ReleaseNotes
import com.selnovan.engine.UpdateManifest
import com.selnovan.engine.WatchProgress
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MobileController(private val app: SelnovanMobileApp, private val scope: CoroutineScope) {

    /** What the UI is showing. */
    sealed interface Page {
        data object Sources : Page
        data object NowPlaying : Page
        data object Archive : Page
        data object Podcasts : Page
        data object Books : Page
        data object Radio : Page
        data class Browse(val sourceId: String) : Page
        data class AddSource(val kind: String) : Page
    }

    /** What a login's account page makes of the account. */
    data class LoginStatus(
        val index: Int,
        val label: String,
        val username: String,
        /** `null` when it couldn't be asked. */
        val free: Boolean?,
        /** This login is in use on this device. */
        val inUseHere: Boolean,
        val note: String?,
    )

    class TrendEntry(val title: String, val originalTitle: String, val year: Int?, val poster: String)

    data class UpNext(
        val seriesKey: String,
        val title: String,
        val label: String,
        val posterUrl: String?,
        val isNew: Boolean,
        val targets: List<WatchTarget>,
        val index: Int,
        val sinceMs: Long,
    )

    /** An app update as the UI shows it: what was found, its download, or a message about it. */
    sealed interface UpdateUi {
        data class Available(
            val m: UpdateManifest,
            val notes: List<ReleaseNotes>,
            val forced: Boolean,
        ) : UpdateUi

        data class Downloading(val m: UpdateManifest, val fraction: Float?) : UpdateUi

        data class Message(val text: String) : UpdateUi
    }

    /**
     * Resumes a saved position. Audio goes to the audio player; an episode is queued together with
     * the rest of its series when that can be loaded, otherwise it plays on its own.
     */
    fun watchContinue(progress: WatchProgress) {
        val single = progress.toTarget()
        // Only audio kinds are resumed at the saved position.
        if (progress.kind == "podcast" || progress.kind == "audiobook" ||
            progress.kind == "archiveaudio" || progress.kind == "localaudio"
        ) {
            playAudio(listOf(single), 0, progress.positionMs)
            return
        }
        if (progress.kind != "episode" || progress.seriesId.isBlank()) {
            watch(listOf(single), 0)
            return
        }
        val provider = config.providers.firstOrNull { it.id == progress.providerId }
        if (provider == null) {
            watch(listOf(single), 0)
            return
        }
        scope.launch {
            val list = withContext(Dispatchers.IO) {
                // Any failure loading the series gives null, which falls back to playing the
                // episode alone.
                runCatching { app.catalog.seriesTargets(provider, progress.seriesId, single) }.getOrNull()
            }
            // The loaded series may not contain this episode; -1 then also means playing it alone.
            val index = list?.indexOfFirst { it.key == single.key } ?: -1
            if (list != null && index >= 0) {
                watch(list, index)
            } else {
                watch(listOf(single), 0)
            }
        }
    }

    /** The stream address for a target: its own, or one built by its provider's client. */
    fun watchUrl(target: WatchTarget): String? {
        // A target's own address always wins over one built by its provider.
        if (!target.url.isBlank()) return target.url
        // No address can be built when the target's provider is not configured.
        val provider = config.providers.firstOrNull { it.id == target.providerId } ?: return null
        val client = app.catalog.xtreamClient(provider)
        if (target.kind == "episode") {
            val ext = target.ext
            // Falls back to "mp4" when the target has no extension.
            return client.episodeUrl(target.id, if (!ext.isBlank()) ext else "mp4")
        }
        val ext = target.ext
        return client.movieUrl(target.id, if (!ext.isBlank()) ext else "mp4")
    }

    /** Steps through the live channels by [delta], wrapping around at either end. */
    fun zap(delta: Int) {
        // Does nothing unless a live session is playing.
        val live = session as? Session.Live ?: return
        if (live.channels.isEmpty()) return
        // mod keeps the index in range for negative steps: index 0, delta -1, 5 channels gives 4.
        playLive(live.channels, (live.index + delta).mod(live.channels.size))
    }

    companion object {
        /** Turns an error into words for the user. */
        fun friendly(e: Throwable): String {
            if (e is AuthFailedException) {
                return "The provider didn't accept the username or password.\nCheck the login. The account may have expired."
            }
            if (e is ProviderRejectedException) {
                return "The provider refused the connection (error ${e.httpCode}).\nThe login may be rejected or blocked."
            }
            if (e is ProviderCoolingDownException) {
                // Whole seconds, rounded down: 2500 ms reads as 2 seconds.
                return "The provider is asking us to wait.\nTry again in ${e.retryAfterMs / 1000L} seconds."
            }
            if (e is IOException) {
                // Walks the cause chain at most 10 deep, so a chain that loops back on itself
                // still ends.
                val causes = generateSequence<Throwable>(e) { it.cause }.take(10).toList()
                // Messages from every cause are joined so text checks also catch errors wrapped in
                // another exception; a missing message counts as empty.
                val text = causes.joinToString(" ") { it.message ?: "" }
                // Address lookup is checked before the unreachable-server case, so a chain holding
                // both is reported as a lookup failure.
                if (causes.any { it is UnknownHostException } ||
                    text.contains("Unable to resolve host", ignoreCase = true)
                ) {
                    return "The provider's address couldn't be found.\nCheck the server address, or your internet connection."
                }
                if (causes.any { it is ConnectException || it is SocketTimeoutException } ||
                    text.contains("failed to connect", ignoreCase = true) ||
                    text.contains("timed out", ignoreCase = true)
                ) {
                    return "The provider's server isn't answering.\nIt may be down. Try again later."
                }
                if (text.contains("No space left", ignoreCase = true)) {
                    return "This device is out of storage space.\nFree some space and try again."
                }
                return "The connection to the provider was interrupted.\nTry again in a moment."
            }
            // Uses the exception's class name when it carries no message.
            return "Something went wrong: " + (e.message ?: e.javaClass.simpleName)
        }
    }
}

package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.VodItem
import com.selnovan.engine.VodKind
import com.selnovan.engine.VodSearchIndex
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Build a kind's index provider by provider, each list loaded through the
// app's VodLane for that kind.
internal suspend fun MobileController.loadVodIndexFor(providers: List<ProviderConfig>, kind: VodKind) {
    try {
        val lists = ArrayList<List<VodItem>>()
        for (p in providers) {
            // Reset to Building before each provider, so the message restarts for every provider's
            // download.
            vodIndex[kind] = VodIndexState.Building("Preparing ${kind.label.lowercase()} search...")
            val list = withContext(Dispatchers.IO) {
                // Each load reports its download progress in the kind's state.
                fun load() = app.vodLane(kind).vodIndex(p, kind) { downloaded, _ ->
                    vodIndex[kind] = VodIndexState.Building(
                        "Downloading the ${kind.label.lowercase()} list - %.0f MB"
                            .format(downloaded / 1_000_000.0),
                    )
                }
                var got = load()
                if (got.size < 20) {
                    // A list under 20 items is not trusted: clear its files,
                    // wait and load it once more.
                    deleteVodIndexFiles(p, kind)
                    delay(3_000)
                    got = load()
                    // A second short list fails the whole kind, even when other providers loaded
                    // fine.
                    if (got.size < 20) {
                        deleteVodIndexFiles(p, kind)
                        throw IOException(
                            "The provider sent an empty ${kind.label.lowercase()} " +
                                "list.\nTry again in a few minutes.",
                        )
                    }
                }
                got
            }
            lists += list
        }
        // The index is built only once every provider has loaded; lists keep provider order.
        val index = withContext(Dispatchers.Default) { VodSearchIndex.of(lists) }
        vodIndex[kind] = VodIndexState.Ready(index)
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than shown as Failed; the finally block still runs.
        throw e
    } catch (e: Exception) {
        vodIndex[kind] = VodIndexState.Failed(MobileController.friendly(e))
    } finally {
        // The job entry is removed on success, failure and cancellation alike.
        vodIndexJobs.remove(kind)
    }
}

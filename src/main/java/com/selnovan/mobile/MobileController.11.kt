package com.selnovan.mobile

import com.selnovan.engine.SortedChannel
import com.selnovan.engine.VodKind
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StateMap
import java.util.HashMap
import java.util.HashSet

class MobileController(
    private val scope: CoroutineScope,
) {
    internal val vodIndex = StateMap<VodKind, VodIndexState>()
    internal val vodIndexJobs = HashSet<VodKind>()

    // --- "Up next": series with a recently finished episode → the next episode ---
    private val upNext = StateMap<String, UpNextItem?>()
    private val upNextBusy = HashSet<String>()

    // Last trending build key per kind; the list is rebuilt only when the key changes
    private val trendingKey = HashMap<VodKind, String>()

    fun playLive(list: List<SortedChannel>, index: Int) {
        if (checkLock()) return
        val channel = list.getOrNull(index) ?: return
        whenLoginReady(channel.providerId) { playLiveChannel(list, index, channel) }
    }

    fun playNextNow() {
        // Read before cancelCountdown so a running countdown jumps straight to nextEpisode.
        val wasCountdown = nextCountdown > 0
        cancelCountdown()
        if (wasCountdown) { nextEpisode(); return }
        val w = session as? Session.Watch ?: return
        val ni = w.index + 1
        // On the last target nothing happens and no progress is saved.
        if (ni >= w.targets.size) return
        saveProgressNow()
        watch(w.targets, ni, fromChannel = true)
    }

    /** Previous episode in the queue immediately. */
    fun previousEpisode() {
        val w = session as? Session.Watch ?: return
        // On the first item this is a no-op and the countdown keeps running.
        if (w.index <= 0) return
        cancelCountdown()
        saveProgressNow()
        watch(w.targets, w.index - 1, fromChannel = true)
    }

    /**
     * Falls back to the raw id when no provider matches.
     */
    fun providerName(id: String) = config.providers.firstOrNull { it.id == id }?.name ?: id

    /** Clears the VOD caches and reloads the categories of every kind. */
    fun rebuildVodLists() {
        scope.launch {
            withContext(Dispatchers.IO) {
            }
            // In-memory caches too
            clearVodCaches()
            // Clearing the job set lets ensureVodIndex start again for every kind.
            vodIndexJobs.clear()
            toast("Rebuilding the movie and series lists... (about a minute)")
            for (kind in VodKind.values()) {
                ensureVodIndex(kind)
                // Failure is tolerable — the rebuild continues with the next kind.
                try { loadVodCategories(kind) } catch (_: Throwable) { }
            }
        }
    }

    /** Build the trending list for [kind] (≤ 1 time per profile, languages, catalog state and 6-hour window). */
    fun refreshTrending(kind: VodKind) {
        val p = profile ?: return
        val index = vodIndex[kind] as? VodIndexState.Ready ?: return
        // The key changes when the profile, the sorted language set, the profile kind or the Ready
        // index instance changes, or every 6 hours (21,600,000 ms), e.g. time 1,000,000,000,000 ms
        // falls in window 46296.
        val key = "${p.id}|${config.iptvLanguages.sorted().joinToString(",")}|${p.kind}|${System.identityHashCode(index)}|${System.currentTimeMillis() / 21_600_000L}"
        if (trendingKey[kind] == key) return
        // The key is stored before the launch, so a repeated call with the same key returns even
        // while a build is still running.
        trendingKey[kind] = key

        scope.launch {
            val catalog = runCatching { loadVodCategories(kind) }.getOrDefault(emptyList())
            val tmdb = runCatching { fetchTrendEntries(kind) }.getOrNull()
            // The trending plan runs on the Default dispatcher, off the calling thread.
            val result = withContext(Dispatchers.Default) {
                refreshTrendingResult(kind, p, catalog, index, tmdb)
            }
            trending.put(kind, result.first)
            trendingReal.put(kind, result.second)
        }
    }

    /** Keep the next episode for every series that has an episode finished recently. Purely based on
     *  the per-profile [WatchProgress]. Prunes entries whose series is no longer among the recent ones;
     *  only the per-series lookup runs in the background. */
    fun refreshUpNext() {
        val p = profile ?: return
        // Latest episode per series, newest first.
        val recent = p.progress
            .filter { it.kind == "episode" && it.seriesId.isNotBlank() }
            .groupBy { "${it.providerId}|${it.seriesId}" }
            .mapValues { (_, eps) -> eps.maxByOrNull { ep -> ep.updatedMs }!! }
            .values
            .sortedByDescending { ep -> ep.updatedMs }
            .take(8)

        // Prune first: series no longer among the recent ones are removed.
        val liveKeys = recent.map { "${it.providerId}|${it.seriesId}" }.toSet()
        upNext.keys.filter { it !in liveKeys }.forEach { upNext.remove(it) }

        for (ep in recent) {
            val key = "${ep.providerId}|${ep.seriesId}"
            // A series whose latest episode is unfinished has no up-next entry.
            if (!ep.finished) {
                upNext.remove(key)
                continue
            }
            // One background lookup per series at a time
            if (upNextBusy.add(key)) {
                scope.launch {
                    // Cancellation is rethrown so scope cancellation still propagates, and other
                    // failures are dropped; the finally frees the key so a later refresh can
                    // retry.
                    try { computeUpNext(key, ep) } catch (ce: CancellationException) { throw ce } catch (_: Exception) {} finally { upNextBusy.remove(key) }
                }
            }
        }
    }

    fun rememberSeriesTrack(seriesId: String, languagePrefix: String?, trackId: String?) = commit(
        config.withSeriesTracks(seriesId, languagePrefix, trackId), writeFiles = false
    )

    fun removeLocalSource(sourceId: String) {
        commit(config.withoutLocalSource(sourceId), writeFiles = false)
        // Leaves the browse page if it shows the removed source.
        if ((page as? Page.Browse)?.sourceId == sourceId) setPage(null)
    }

    fun removeProgress(key: String) {
        updateProfile { it.copy(progress = it.progress.filterNot { x -> x.key == key }.toMutableList()) }
    }

}

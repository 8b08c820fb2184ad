package com.selnovan.mobile

import com.selnovan.engine.GuideStore
import com.selnovan.engine.LoadStage
import com.selnovan.engine.SortedCatalog
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

class MobileController(private val app: SelnovanMobileApp) {
    private val playback = Playback()
    private var guideBusy = false
    private val playEndedAt = HashMap<String, Long>()
    private val qualityWords: Regex

    private fun nextEpisode() {
        val session = session as? Session.Watch ?: return
        val ending = session.targets.getOrNull(session.index)
        ending?.providerId?.let { playEndedAt[it] = System.currentTimeMillis() }
        saveProgressNow(true)
        val nextIndex = session.index + 1
        // Playback continues only while the next target is an episode; otherwise, including past
        // the end, the session closes.
        if (session.targets.getOrNull(nextIndex)?.kind == "episode") {
            watch(session.targets, nextIndex, true)
        } else {
            closeSession()
        }
    }

    // Strips the quality words, lower-cases and collapses every run of non letters/digits into one space.
    private fun norm(s: String): String {
        val lowered = qualityWords.replace(s, " ").lowercase(Locale.ROOT)
        val cleaned = Pattern.compile("[^\\p{L}\\p{N}]+").matcher(lowered).replaceAll(" ")
        return cleaned.trim()
    }

    class TrendEntry(
        val title: String,
        val originalTitle: String,
        val year: Int?,
        val poster: String,
    )

    fun onLoadEvent(stage: LoadStage, done: Long, total: Long) {
        val text = when (stage) {
            LoadStage.DOWNLOADING_CATEGORIES -> "Downloading the categories..."
            // An unknown total of zero or less drops the percentage; 250 of 1000 shows 25%.
            LoadStage.DOWNLOADING_CHANNELS -> if (total > 0) {
                "Downloading channels - %.0f%%".format(done * 100.0 / total)
            } else {
                "Downloading channels..."
            }
            LoadStage.READING -> "Reading the channels..."
            LoadStage.SORTING -> "Sorting the channels..."
            LoadStage.DONE -> return
        }
        /**
         * Only updates while loading, so late progress events cannot overwrite a finished state.
         */
        if (catalogState is CatalogState.Loading) {
            catalogState = CatalogState.Loading(text)
        }
    }

    fun openGuideStores(): Map<String, GuideStore> {
        val result = HashMap<String, GuideStore>()
        for (config in guideProviders()) {
            val client = app.catalog.xtreamClient(config)
            // Providers whose guide file cannot be opened are left out.
            GuideStore.open(client.guideFile)?.let { result[config.id] = it }
        }
        return result
    }

    // Returns null when the text is not a valid trend list.
    private fun parseTrend(s: String): List<TrendEntry>? =
        runCatching {
            val array = JSONArray(s)
            (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                TrendEntry(
                    item.optString("t"),
                    item.optString("o"),
                    item.optInt("y", 0).takeIf { it > 0 },
                    item.optString("p"),
                )
            }
        }.getOrNull()

    private suspend fun refreshGuide(catalog: SortedCatalog, forceAll: Boolean) {
        // A call made while a refresh is running returns at once; the finally block clears the
        // flag even on an early return or exception.
        if (guideBusy) return
        guideBusy = true
        try {
            val wanted = guideWanted(catalog)
            // Zero or fewer hours means a stored guide never ages out; 6 hours gives 21,600,000
            // ms.
            val maxAgeMs = if (config.refreshHours <= 0) Long.MAX_VALUE / 4 else config.refreshHours * 3_600_000L
            // Starts from the stores already shown, so providers skipped below keep theirs.
            val merged = HashMap((guideState as? GuideState.Ready)?.stores ?: emptyMap())

            for (config in guideProviders()) {
                val client = app.catalog.xtreamClient(config)
                val guideFile = client.guideFile
                val wantedIds = wanted[config.id] ?: emptySet()
                if (wantedIds.isEmpty()) continue

                val have = merged[config.id] ?: withContext(Dispatchers.IO) { GuideStore.open(guideFile) }
                val age = if (have == null) Long.MAX_VALUE else System.currentTimeMillis() - have.writtenAtMs
                val missing = if (have == null) wantedIds.size else wantedIds.count { !have.has(it) }
                // A stored guide is kept while it is young enough and nearly complete, or only just written.
                val fresh = have != null && age < maxAgeMs &&
                    (missing <= maxOf(20, wantedIds.size / 10) || age <= 30 * 60_000L)
                if (fresh) {
                    if (have != null) merged[config.id] = have
                    continue
                }

                if (!forceAll && have == null) {
                    guideState = GuideState.Loading("Preparing the guide")
                }
                try {
                    withContext(Dispatchers.IO) {
                        refreshStore(client, guideFile, wantedIds, forceAll, have)
                    }
                    GuideStore.open(guideFile)?.let { merged[config.id] = it }
                } catch (e: Exception) {
                    if (have != null) {
                        merged[config.id] = have
                    } else if (!forceAll) {
                        guideState = GuideState.Message("The guide could not be loaded right now.\n" + friendly(e))
                        return
                    }
                }
                // Published after each provider so earlier guides appear before later ones finish.
                if (merged.isNotEmpty()) {
                    guideState = GuideState.Ready(
                        HashMap(merged),
                        merged.values.maxOf { it.writtenAtMs },
                    )
                }
            }

            if (merged.isNotEmpty()) {
                guideState = GuideState.Ready(
                    HashMap(merged),
                    merged.values.maxOf { it.writtenAtMs },
                )
            } else if (guideState !is GuideState.Message) {
                guideState = GuideState.Message("No guide is available from your provider.")
            }
        } finally {
            guideBusy = false
        }
    }

    private fun remembers(s: String): Boolean =
        s == "podcast" || s == "audiobook" || s == "archiveaudio" || s == "localaudio"
}

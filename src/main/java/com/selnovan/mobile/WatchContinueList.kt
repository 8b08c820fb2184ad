/*
 * Turns a watch-progress entry into one WatchTarget per episode of its series, in the order
 * allEpisodes gives. Series details come from the SERIES VOD lane. The episode whose id matches
 * progress.id reuses the given target, and the others are built from the episode and the progress
 * record. If any step throws, the result is null.
 */
package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.VodKind
import com.selnovan.engine.WatchProgress
import com.selnovan.mobile.PlaybackKt.episodeLabel
import com.selnovan.mobile.PlaybackKt.episodeName

internal class WatchContinueList(
    private val controller: MobileController,
    private val provider: ProviderConfig,
    private val progress: WatchProgress,
    private val target: WatchTarget,
) {
    suspend fun load(): List<WatchTarget>? = runCatching {
        val detail = controller.app.vodLane(VodKind.SERIES)
            .seriesDetails(provider, progress.seriesId, progress.title)
        // Each new target gets its provider, title and series id from progress and its image from
        // the episode, falling back to the progress poster. A missing duration counts as 0, and
        // 1,500 s becomes 1,500,000 ms.
        detail.allEpisodes.map { episode ->
            if (episode.id == progress.id) target else WatchTarget(
                WatchTarget.episodeKey(progress.providerId, episode.id),
                progress.title,
                episodeLabel(episode.season, episode.number) + "  -  " +
                    episodeName(episode.title, episode.number),
                episode.imageUrl ?: progress.posterUrl,
                "episode",
                progress.providerId,
                episode.id,
                episode.ext,
                progress.seriesId,
                episode.season,
                episode.number,
                (episode.durationSecs ?: 0) * 1_000L,
            )
        }
    }.getOrNull()
}

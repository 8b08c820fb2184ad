/*
 * Click callback that plays every new episode as one podcast queue, starting at the picked show
 * and episode.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastEpisode
import com.selnovan.mobile.MobileController

/** Plays the whole list of new episodes, starting at the picked one. */
internal class NewEpisodeClickAction(
    private val ctrl: MobileController,
    private val list: List<Pair<Podcast, PodcastEpisode>>,
    private val show: Podcast,
    private val e: PodcastEpisode,
) : Function0<Unit> {
    override fun invoke() {
        val targets = list.map { episodeTarget("podcast", "podcast", it.first, it.second) }
        // Matches show id and episode id together; no match gives -1, which goes to playAudio
        // unchanged.
        val index = list.indexOfFirst { it.first.id == show.id && it.second.id == e.id }
        ctrl.playAudio(targets, index)
    }
}

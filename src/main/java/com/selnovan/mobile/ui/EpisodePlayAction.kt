/*
 * Maps every episode of the show to a play target through episodeTarget, with a shared prefix and
 * kind, and passes them to the controller.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastEpisode
import com.selnovan.mobile.MobileController

/** Plays the whole episode list, starting at the tapped episode. */
internal class EpisodePlayAction(
    private val ctrl: MobileController,
    private val list: List<PodcastEpisode>,
    private val e: PodcastEpisode,
    private val prefix: String,
    private val kind: String,
    private val show: Podcast,
) : () -> Unit {
    override operator fun invoke() {
        // The start index comes from indexOf, which finds the first equal episode, or -1 if e is
        // not in list.
        ctrl.playAudio(list.map { g -> episodeTarget(prefix, kind, show, g) }, list.indexOf(e))
    }
}

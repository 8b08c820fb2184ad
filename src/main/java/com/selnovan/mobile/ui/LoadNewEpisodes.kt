package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastDirectory
import com.selnovan.engine.PodcastEpisode

/** The latest episodes of the followed shows, each with its show. */
private suspend fun loadNewEpisodes(followed: List<Podcast>): List<Pair<Podcast, PodcastEpisode>> =
    PodcastDirectory.latest(followed)

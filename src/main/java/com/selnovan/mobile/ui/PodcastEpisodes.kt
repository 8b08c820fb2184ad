package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastDirectory
import com.selnovan.engine.PodcastEpisode

/** Loads the episodes of the given show. */
private suspend fun podcastEpisodes(show: Podcast): List<PodcastEpisode> = PodcastDirectory.episodes(show)

/*
 * Runs the given suspending loader and returns its episode list unchanged.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.PodcastEpisode

internal suspend fun loadEpisodeList(loader: suspend () -> List<PodcastEpisode>) = loader()

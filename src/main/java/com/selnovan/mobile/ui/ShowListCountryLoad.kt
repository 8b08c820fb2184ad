/*
 * Loads top podcasts for the pair's first component, or for "us" when country is null.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.PodcastDirectory
import unnamed.HeaderPair

suspend fun showListCountryLoad(
    country: HeaderPair?
) = PodcastDirectory.top(
    country?.first ?: "us"
)

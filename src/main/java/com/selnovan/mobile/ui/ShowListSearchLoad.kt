/*
 * Passes the submitted query text as it is to PodcastDirectory.search.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.PodcastDirectory

suspend fun showListSearchLoad(
    submitted: String
) = PodcastDirectory.search(submitted)

package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableState
import com.selnovan.engine.Podcast
import com.selnovan.engine.PodcastDirectory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the feed at the panel's address, fetched off the main thread. A failure
 * becomes the panel's error; either way the panel is no longer busy afterwards.
 */
private suspend fun openLink(
    onOpen: (Podcast) -> Unit,
    addressDelegate: MutableState<String>,
    errorDelegate: MutableState<String?>,
    busyDelegate: MutableState<Boolean>,
) {
    try {
        // Only the feed fetch runs on the IO dispatcher; onOpen runs back in the caller's context.
        val found = withContext(Dispatchers.IO) { PodcastDirectory.fromFeedUrl(linkPanelAddress(addressDelegate)) }
        // An exception thrown by onOpen is caught below as well.
        onOpen(found)
    } catch (e: CancellationException) {
        setLinkPanelBusy(busyDelegate, false)
        throw e
    } catch (e: Exception) {
        setLinkPanelError(errorDelegate, e.message ?: "That address did not work.")
    }
    setLinkPanelBusy(busyDelegate, false)
}

/*
 * Refreshes the XMLTV guide into a file for the given channel ids while the current thread runs at
 * minimum priority, then returns GuideLoader's result.
 */
package com.selnovan.mobile

import com.selnovan.engine.GuideLoader
import com.selnovan.engine.GuideStore
import com.selnovan.engine.XtreamClient
import java.io.File

internal suspend fun MobileController.refreshStore(
    client: XtreamClient,
    file: File,
    ids: Set<String>,
    silent: Boolean,
    have: GuideStore?,
): Int {
    val worker = Thread.currentThread()
    val oldPriority = worker.priority
    worker.priority = Thread.MIN_PRIORITY

    fun reportProgress(progress: String) {
        // Progress shows only for a non-silent first load, when no existing store was passed in.
        if (!silent && have == null) guideState = GuideState.Loading("$progress ...")
    }

    return try {
        GuideLoader.refresh(
            url = client.xmltvUrl(),
            file = file,
            channels = ids,
            cancelled = ::pauseBriefly,
            onStatus = ::reportProgress,
        )
    } finally {
        // The finally block restores the old priority even when the refresh throws.
        worker.priority = oldPriority
    }
}

private fun pauseBriefly() {
    // Tiny sleep so the low-priority worker yields.
    try {
        Thread.sleep(10)
    } catch (_: InterruptedException) {
    }
}

/*
 * Marks a progress item as the removal candidate by storing it in shared Compose state; nothing is
 * removed here.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableState
import com.selnovan.engine.WatchProgress

internal class RemoveProgressAction(
    private val progress: WatchProgress,
    private val removeCandidate: MutableState<WatchProgress?>
) : Function0<Unit> {
    override fun invoke() {
        removeCandidate.value = progress
    }
}

package com.selnovan.mobile.ui

import com.selnovan.engine.LocalBrowse
import com.selnovan.engine.LocalSource
import com.selnovan.mobile.MobileController
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Checks the chosen Plex server and adds it when the check finds no problem.
internal suspend fun addPlexSource(
    ctrl: MobileController,
    src: LocalSource,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // The check runs on the IO dispatcher. Null means no problem; any other value is the error
    // text shown.
    val problem = withContext(Dispatchers.IO) { LocalBrowse.check(src) }
    // Cleared whether or not the check passes.
    busy.value = false
    if (problem == null) {
        added(ctrl, src)
    } else {
        error.value = problem
    }
}

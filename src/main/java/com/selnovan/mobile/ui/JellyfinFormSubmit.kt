/*
 * Adds a Jellyfin source in two IO steps, build then check, and reports through the caller's
 * Compose states. busy is cleared on every path, and error receives the message from whichever
 * step stops the flow.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.LocalSource
import com.selnovan.mobile.MobileController
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds a source from the form fields, checks it, and adds it once the check finds no problem.
internal suspend fun submitJellyfinForm(
    ctrl: MobileController,
    address: MutableState<String>,
    user: MutableState<String>,
    pass: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    val built = withContext(Dispatchers.IO) {
        runCatching { jellyfinSource(address, user, pass) }
    }
    val source: LocalSource? = built.getOrNull()
    if (source == null) {
        // If the build failed without a message, or gave no source, this fixed text is shown.
        val message = built.exceptionOrNull()?.message ?: "This is not a valid address."
        error.value = message
        busy.value = false
        return
    }
    val problem = withContext(Dispatchers.IO) { jellyfinProblem(source) }
    busy.value = false
    if (problem == null) {
        added(ctrl, source)
    } else {
        error.value = problem
    }
}

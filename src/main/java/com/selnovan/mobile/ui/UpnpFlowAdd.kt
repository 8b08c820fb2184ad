/*
 * Adds a UPnP source from a typed address. The device is described on the IO dispatcher and busy
 * is cleared on either outcome; then the source is added or error gets a message.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.LocalSource
import com.selnovan.engine.Upnp
import com.selnovan.mobile.MobileController
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Describes the device at the typed address; only one that answers is added.
internal suspend fun addUpnpSource(
    ctrl: MobileController,
    manual: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    val result = withContext(Dispatchers.IO) {
        runCatching { Upnp.describeByAddress(manual.value) }
    }
    busy.value = false
    val source: LocalSource? = result.getOrNull()
    if (source != null) {
        added(ctrl, source)
    } else {
        // A failure without a message, or no source, shows this fixed text.
        val message = result.exceptionOrNull()?.message ?: "Nothing answered at this address."
        error.value = message
    }
}

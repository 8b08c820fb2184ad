/*
 * Polls a Plex PIN on the IO dispatcher; when the poll throws, the caller gets null instead.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Plex
import com.selnovan.engine.PlexPin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pollPlexPinOrNull(pin: PlexPin, clientId: String): String? =
    withContext(Dispatchers.IO) { runCatching { Plex.pollPin(pin, clientId) }.getOrNull() }

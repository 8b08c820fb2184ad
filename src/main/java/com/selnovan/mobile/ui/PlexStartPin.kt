/*
 * Starts a Plex PIN request on the IO dispatcher; exceptions propagate to the caller.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Plex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startPlexPin(clientId: String) =
    withContext(Dispatchers.IO) { Plex.startPin(clientId) }

package com.selnovan.mobile.ui

import com.selnovan.engine.LocalSource
import com.selnovan.engine.Upnp

/**
 * Discover + describe every UPnP MediaServer on the network.
 * Failures are swallowed per-device; an empty list just means nothing answered.
 */
private suspend fun discoverUpnpSources(): List<LocalSource> = Upnp.discover(3_500)
    .mapNotNull { location -> runCatching { Upnp.describe(location) }.getOrNull() }

package com.selnovan.mobile

import com.selnovan.engine.SelnovanHousehold

/**
 * Any failure gives null, so null means unknown, not zero devices.
 */
internal fun MobileController.loadDeviceCount(): Int? =
    runCatching { SelnovanHousehold(serverUrl, config.installId).deviceCount() }.getOrNull()

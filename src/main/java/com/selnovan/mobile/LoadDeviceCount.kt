/*
 * Asks the household server for this install's device count; any failure gives null.
 */
package com.selnovan.mobile

import com.selnovan.engine.DeviceCount
import com.selnovan.engine.SelnovanHousehold

internal fun MobileController.fetchDevices(): DeviceCount? =
    runCatching { SelnovanHousehold(serverUrl, config.installId).deviceCount() }.getOrNull()

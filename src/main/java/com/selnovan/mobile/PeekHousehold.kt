package com.selnovan.mobile

import com.selnovan.engine.SyncEngine
import com.selnovan.engine.SelnovanHousehold

// Any failure of the peek gives null.
internal fun MobileController.peekHousehold() =
    runCatching { SyncEngine.peek(SelnovanHousehold(serverUrl, config.installId)) }.getOrNull()

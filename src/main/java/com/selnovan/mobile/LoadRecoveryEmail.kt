package com.selnovan.mobile

import com.selnovan.engine.SelnovanHousehold

/**
 * Failures here are not caught and reach the caller.
 */
internal fun MobileController.loadRecoveryEmail(): String? = SelnovanHousehold(serverUrl, config.installId).recoveryEmail()

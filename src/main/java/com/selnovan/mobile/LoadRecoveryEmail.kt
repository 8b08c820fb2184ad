/*
 * Reads this install's recovery email from the household server without catching failures.
 */
package com.selnovan.mobile

import com.selnovan.engine.RecoveryEmail
import com.selnovan.engine.SelnovanHousehold

internal fun MobileController.recoveryEmailFromServer(): RecoveryEmail? = SelnovanHousehold(serverUrl, config.installId).recoveryEmail()

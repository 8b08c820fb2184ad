/*
 * Sets the household's recovery email on the server for this install.
 */
package com.selnovan.mobile

import com.selnovan.engine.SelnovanHousehold

internal suspend fun MobileController.updateRecoveryEmail(email: String) =
    SelnovanHousehold(serverUrl, config.installId).setRecoveryEmail(email)

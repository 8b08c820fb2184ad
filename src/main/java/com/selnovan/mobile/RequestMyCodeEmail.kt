package com.selnovan.mobile

import com.selnovan.engine.SelnovanHousehold

/** Asks the sync server to email this install's code and returns its result. */
internal suspend fun MobileController.fetchEmailCode() =
	SelnovanHousehold(serverUrl, config.installId).emailMyCode()

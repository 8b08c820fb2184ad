package com.selnovan.mobile

/** Opens the guide stores. */
internal suspend fun MobileController.loadGuideStores() = openGuideStores()

/*
 * Hands a suspending load straight to the controller's openGuideStores call and returns its
 * result.
 */
package com.selnovan.mobile

private class GuideStoresLoader(private val controller: MobileController) {
    suspend fun load() = controller.openGuideStores()
}

/*
 * Opens the Sources page when the config is not marked welcomed, has no providers or local
 * sources, and no page is open.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.AppConfig
import com.selnovan.mobile.MobileController
import kotlinx.coroutines.CoroutineScope

internal class HomeWelcomeTask(
    private val ctrl: MobileController
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val config: AppConfig = ctrl.config
        if (!config.welcomed && config.providers.isEmpty() && config.localSources.isEmpty() &&
            ctrl.page == null
        ) {
            ctrl.page = MobileController.Page.Sources
        }
    }
}

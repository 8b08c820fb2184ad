package com.selnovan.mobile

import com.selnovan.engine.AppConfig
import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.RefreshPolicy

internal suspend fun MobileController.loadCatalog(cfg: AppConfig, enabled: List<ProviderConfig>, refresh: RefreshPolicy) =
	if (cfg.combineProviders) {
		// Both loading paths report progress through the same onLoadEvent handler.
		app.catalog.loadCombined(enabled, refresh) { event -> onLoadEvent(event.stage, event.done, event.total) }
	} else {
		// Prefer the explicitly chosen default provider (cfg.defaultProvider);
		// fall back to the first enabled provider when no default is set
		val target = cfg.defaultProvider ?: enabled.first()
		app.catalog.loadSorted(target, refresh) { event -> onLoadEvent(event.stage, event.done, event.total) }
	}

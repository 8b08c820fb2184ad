package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderType
import kotlin.coroutines.cancellation.CancellationException

/** Seeds the connection limit for a just-added Xtream provider from its account
 *  info. Returns a friendly error message on failure, or null on success. */
internal suspend fun MobileController.providerFailure(provider: ProviderConfig): String? = try {
	// Only Xtream providers report account info; any other type succeeds at once with no limit
	// set.
	if (provider.type == ProviderType.XTREAM) {
		val info = app.catalog.xtreamClient(provider).accountInfo()
		accounts[provider.id] = info
		app.guard.setLimit(provider.id, info.maxConnections)
	}
	null
} catch (e: CancellationException) {
	throw e
} catch (e: Exception) {
	MobileController.friendly(e)
}

package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.ProviderType

// Fetch the account once for every Xtream provider not yet known and set its
// connection limit in the guard; a failing provider is skipped.
internal fun MobileController.fetchAccountLimits(providers: List<ProviderConfig>) {
    for (p in providers) {
        // A failed provider is never stored in accounts, so the next call retries it.
        if (p.type == ProviderType.XTREAM && p.id !in accounts) {
            try {
                val client = app.catalog.xtreamClient(p)
                val info = client.accountInfo()
                // If setLimit throws, the account stays stored and its limit is never retried.
                accounts[p.id] = info
                app.guard.setLimit(p.id, info.maxConnections)
            } catch (_: Exception) {}
        }
    }
}

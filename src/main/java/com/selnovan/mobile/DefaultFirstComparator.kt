/*
 * Orders provider configs so that default ones come before all others.
 */
package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig

internal class ProviderOrder : Comparator<ProviderConfig> {
    override fun compare(a: ProviderConfig, b: ProviderConfig) = b.isDefault.compareTo(a.isDefault)
}

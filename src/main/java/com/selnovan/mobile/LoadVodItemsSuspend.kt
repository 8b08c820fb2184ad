/*
 * Fetches a category's items from a provider through the lane for its kind.
 */
package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.VodCategory

internal suspend fun MobileController.fetchVodItems(cat: VodCategory, p: ProviderConfig) =
    app.vodLane(cat.kind).vodItems(p, cat.kind, cat.id)

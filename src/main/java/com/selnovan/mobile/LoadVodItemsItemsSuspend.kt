/*
 * Loads the items of one category from a provider through its kind's lane.
 */
package com.selnovan.mobile

import com.selnovan.engine.ProviderConfig
import com.selnovan.engine.VodCategory

internal suspend fun MobileController.loadVodItemsItemsSuspend(p: ProviderConfig, cat: VodCategory) =
    app.vodLane(cat.kind).vodItems(p, cat.kind, cat.id)

package com.selnovan.mobile.ui

import com.selnovan.engine.VodOrder
import com.selnovan.mobile.VodIndexState

/** Items of the wanted categories, newest first. */
private suspend fun newestWantedItems(st: VodIndexState, wanted: Set<String>) =
    VodOrder.newestFirst(
        (st as VodIndexState.Ready).search.inCategories(wanted),
    )

package com.selnovan.mobile.ui

import com.selnovan.engine.VodItem
import com.selnovan.mobile.MobileController

/** Opens the detail view for a trending item. */
internal class TrendingRowPlayAction(private val ctrl: MobileController, private val item: VodItem) : () -> Unit {

    /**
     * Only assigns vodDetail. Repeated taps assign the same item again.
     */
    override fun invoke() {
        ctrl.vodDetail = item
    }

}

/*
 * Opens the detail view for a favorite by converting it to an item and setting ctrl.vodDetail.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.VodFavorite
import com.selnovan.mobile.MobileController

internal class VodDetailAction(
    private val ctrl: MobileController,
    private val favorite: VodFavorite
) : Function0<Unit> {
    override fun invoke() {
        ctrl.vodDetail = favorite.toItem()
    }
}

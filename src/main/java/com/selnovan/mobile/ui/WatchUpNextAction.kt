/*
 * Starts watching the up-next entry's targets from its stored index.
 */
package com.selnovan.mobile.ui

import com.selnovan.mobile.MobileController

internal class WatchUpNextAction(
    private val ctrl: MobileController,
    private val up: MobileController.UpNext
) : Function0<Unit> {
    override fun invoke() {
        ctrl.watch(up.targets, up.index)
    }
}

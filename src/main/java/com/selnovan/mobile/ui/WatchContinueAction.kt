/*
 * Click action that resumes watching from a saved progress item through ctrl.watchContinue.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.WatchProgress
import com.selnovan.mobile.MobileController

internal class WatchContinueAction(
    private val ctrl: MobileController,
    private val progress: WatchProgress
) : Function0<Unit> {
    override fun invoke() {
        ctrl.watchContinue(progress)
    }
}

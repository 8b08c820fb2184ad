/*
 * Supplies a progress item's fraction, read afresh each time the function is called.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.WatchProgress

internal class ProgressFractionProvider(
    private val progress: WatchProgress
) : Function0<Float> {
    override fun invoke(): Float = progress.fraction
}

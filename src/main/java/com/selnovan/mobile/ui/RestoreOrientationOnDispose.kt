/*
 * Cleanup for a Compose disposable effect that restores the activity's earlier requested
 * orientation and then releases ctl's lock.
 */
package com.selnovan.mobile.ui

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class RestoreOrientationOnDispose(
  private val activity: Activity?,
  private val oldOrientation: Int,
  private val ctl: OrientationLockState?,
) : DisposableEffectResult {
  override fun dispose() {
    activity?.requestedOrientation = oldOrientation
    // A null activity, ctl or lock skips only its own step.
    ctl?.lock?.release()
  }
}

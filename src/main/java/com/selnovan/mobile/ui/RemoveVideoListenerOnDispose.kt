/*
 * Cleanup for a Compose disposable effect that detaches the given VideoSizeListener from the
 * player.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class RemoveVideoListenerOnDispose(
  private val player: ExoPlayer,
  private val listener: VideoSizeListener,
) : DisposableEffectResult {
  override fun dispose() {
    player.removeListener(listener)
  }
}

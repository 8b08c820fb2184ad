/*
 * Player listener that, on every video size change, passes the player and videoRatio to read;
 * RemoveVideoListenerOnDispose detaches it.
 */
package com.selnovan.mobile.ui

import androidx.compose.runtime.MutableFloatState
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class VideoSizeListener(
  private val player: ExoPlayer,
  private val videoRatio: MutableFloatState,
) : Player.Listener {
  override fun onVideoSizeChanged(videoSize: VideoSize) {
    read(player, videoRatio)
  }
}

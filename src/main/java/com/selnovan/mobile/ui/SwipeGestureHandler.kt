/*
 * Sums horizontal drag movement while isLive is set and calls controller.zap once when the drag
 * ends, depending on the total.
 */
package com.selnovan.mobile.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.selnovan.mobile.MobileController

internal class SwipeGestureHandler(
  private val isLive: Boolean,
  private val controller: MobileController,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    if (!isLive) return
    // Reset at each drag start, so one gesture's total never carries into the next.
    var dragX = 0f

    detectHorizontalDragGestures(
      onDragStart = { dragX = 0f },
      onDragEnd = {
        // A swipe past the threshold zaps by one: left is +1, right is -1.
        if (dragX < -140f) {
          controller.zap(1)
        } else if (dragX > 140f) {
          controller.zap(-1)
        }
      },
    ) { _, dragAmount ->
      dragX += dragAmount
    }
  }
}

/*
 * Function2 that casts its arguments to DragChange and Float and passes them, with the stored
 * SwipeState, to onDrag.
 */
package com.selnovan.mobile.ui;

import unnamed.SwipeState;
import unnamed.Function2;
import unnamed.DragChange;

public final class PlayerScreenSeekHandler implements Function2 {
  public final SwipeState source;

  public PlayerScreenSeekHandler(SwipeState source) {
    this.source = source;
  }

  @Override
  public final Object invoke(Object p, Object value) {
    DragChange change = (DragChange) p;
    // A null value throws NullPointerException on unboxing, and a non-Float throws
    // ClassCastException.
    float amount = (Float) value;
    return PlayerScreenKt$PlayerScreen$6$1.onDrag(
        source, change, amount);
  }
}

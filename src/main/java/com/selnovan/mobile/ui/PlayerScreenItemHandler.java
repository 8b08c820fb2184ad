/*
 * Keeps one SwipeState and, on each invoke, casts the argument to SwipeEvent and passes both to
 * onSwipeEvent; any other argument type throws ClassCastException.
 */
package com.selnovan.mobile.ui;

import unnamed.SwipeState;
import unnamed.SwipeEvent;
import unnamed.Function1;

public final class PlayerScreenItemHandler implements Function1 {
  public final SwipeState source;

  public PlayerScreenItemHandler(SwipeState source) {
    this.source = source;
  }

  @Override
  public final Object invoke(Object p) {
    return PlayerScreenKt$PlayerScreen$6$1.onSwipeEvent(
        source, (SwipeEvent) p);
  }
}

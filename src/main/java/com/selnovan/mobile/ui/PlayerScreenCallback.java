/*
 * Function0 that keeps a SwipeState and MobileController and passes both to onSwipeAction on each
 * invoke, returning its result unchanged.
 */
package com.selnovan.mobile.ui;

import com.selnovan.mobile.MobileController;

import unnamed.SwipeState;
import unnamed.Function0;

public final class PlayerScreenCallback implements Function0 {
  public final SwipeState source;
  public final MobileController controller;

  public PlayerScreenCallback(SwipeState source, MobileController controller) {
    this.source = source;
    this.controller = controller;
  }

  @Override
  public final Object invoke() {
    return PlayerScreenKt$PlayerScreen$6$1.onSwipeAction(source, controller);
  }
}

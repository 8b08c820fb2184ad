/*
 * Adapts ShellKt.homeCardKey to Function1 by casting its argument to HomeCard.
 */
package com.selnovan.mobile.ui;

import unnamed.Function1;

public final class HomeCardShellHandler implements Function1 {
  @Override
  public final Object invoke(Object p) {
    return ShellKt.homeCardKey((HomeCard) p);
  }
}

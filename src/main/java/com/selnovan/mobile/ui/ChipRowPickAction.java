/*
 * Click action for one chip: it holds that chip's key and passes it to $onPick each time it is
 * invoked, returning Unit from the boxed form.
 */
package com.selnovan.mobile.ui;

import unnamed.t21;
import unnamed.v21;
import kotlin.Unit;

final class ChipRowPickAction implements t21 {
    final v21 $onPick;
    final String $key;

    public ChipRowPickAction(v21 onPick, String key) {
        this.$onPick = onPick;
        this.$key = key;
    }

    public final void invoke_2() {
        this.$onPick.invoke(this.$key);
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }
}

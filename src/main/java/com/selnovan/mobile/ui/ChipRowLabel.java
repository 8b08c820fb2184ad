/*
 * Slot content that shows one fixed chip label through I18nKt.Text__4IGK_g. It calls U instead
 * when R gets false, which happens only when changed & 3 equals 2 and bit 1 is clear.
 */
package com.selnovan.mobile.ui;

import unnamed.h41;
import unnamed.j31;
import unnamed.o40;
import kotlin.Unit;

final class ChipRowLabel implements j31 {
    final String $label;

    public ChipRowLabel(String label) {
        this.$label = label;
    }

    public final void invoke(o40 composer, int changed) {
        if (((h41) composer).R(changed & 1, (changed & 3) != 2)) {
            I18nKt.Text__4IGK_g(this.$label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, (h41) composer, 0, 3120, 120830);
        } else {
            ((h41) composer).U();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((o40) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Draws the chip at one index of a chip list. It reads the key and label from the bo2 at that
 * index and marks the chip selected when the key equals $selected$inlined. It then hands sy.b a
 * remembered ChipRowPickAction, a ChipRowLabel slot and a custom xb3 color set.
 */
package com.selnovan.mobile.ui;

import java.util.List;

import unnamed.b42;
import unnamed.bo2;
import unnamed.h41;
import unnamed.l31;
import unnamed.m40;
import unnamed.n00;
import unnamed.o30;
import unnamed.o40;
import unnamed.qq1;
import unnamed.sy;
import unnamed.t21;
import unnamed.u00;
import unnamed.v21;
import unnamed.w00;
import unnamed.xb3;
import unnamed.zi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ChipRowItemContent implements l31 {
    final List $items;
    final String $selected$inlined;
    final v21 $onPick$inlined;

    public ChipRowItemContent(List items, String selected, v21 onPick) {
        this.$items = items;
        this.$selected$inlined = selected;
        this.$onPick$inlined = onPick;
    }

    public final void invoke(qq1 itemScope, int index, o40 composer, int changed) {
        // changed holds two bits per argument: mask 6 for itemScope and mask 48 for index. A zero
        // pair is filled from the composer, with 4 or 2 from f(itemScope) and 32 or 16 from
        // d(index).
        if ((changed & 6) == 0) {
            changed |= ((h41) composer).f(itemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= ((h41) composer).d(index) ? 32 : 16;
        }
        // The second argument is false only when changed & 147 equals 146, for example changed =
        // 146 with bit 1 clear, which calls U; changed = 4 draws.
        if (((h41) composer).R(changed & 1, (changed & 147) != 146)) {
            bo2 item = (bo2) this.$items.get(index);
            ((h41) composer).Z(2076408488);
            String key = (String) item.q;
            String label = (String) item.r;
            // Intrinsics.areEqual is null-safe, so a null selected value matches a chip whose key
            // is null.
            boolean isSelected = Intrinsics.areEqual(key, this.$selected$inlined);
            boolean invalid = ((h41) composer).f(this.$onPick$inlined) | ((h41) composer).f(key);
            Object remembered = ((h41) composer).O();
            // The click action is rebuilt and stored with i0 only when either f call returned true
            // or O returned m40.a; otherwise the earlier instance is reused.
            if (invalid || remembered == m40.a) {
                remembered = new ChipRowPickAction(this.$onPick$inlined, key);
                ((h41) composer).i0(remembered);
            }
            t21 onClick = (t21) remembered;
            o30 labelContent = zi.I(-1455652090, new ChipRowLabel(label), (h41) composer);
            // Only slots a, b, i and k of the xb3 below get their own colors (panel, dimmedBase,
            // selectedTint and baseColor); the other nine get unspecified.
            long selectedTint = n00.b(0.25F, ThemeKt.getSelnovanCyan());
            long baseColor = n00.c;
            long panel = ThemeKt.getPanel();
            long dimmedBase = n00.b(0.85F, baseColor);
            long unspecified = n00.g;
            xb3 defaults = b42.V((u00) ((h41) composer).j(w00.a));
            // 16L marks an unspecified color; such slots take the defaults.
            sy.b(isSelected, onClick, labelContent, null, false, null, new xb3(panel != 16L ? panel : defaults.a, dimmedBase != 16L ? dimmedBase : defaults.b, unspecified != 16L ? unspecified : defaults.c, unspecified != 16L ? unspecified : defaults.d, unspecified != 16L ? unspecified : defaults.e, unspecified != 16L ? unspecified : defaults.f, unspecified != 16L ? unspecified : defaults.g, unspecified != 16L ? unspecified : defaults.h, selectedTint != 16L ? selectedTint : defaults.i, unspecified != 16L ? unspecified : defaults.j, baseColor != 16L ? baseColor : defaults.k, unspecified != 16L ? unspecified : defaults.l, unspecified != 16L ? unspecified : defaults.m), null, null, (h41) composer, 384);
            ((h41) composer).p(false);
        } else {
            ((h41) composer).U();
        }
    }

    @Override
    public Object invoke(Object itemScope, Object index, Object composer, Object changed) {
        invoke((qq1) itemScope, ((Number) index).intValue(), (o40) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

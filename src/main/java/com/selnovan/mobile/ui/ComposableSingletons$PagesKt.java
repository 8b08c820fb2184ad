/*
 * Supplies four button labels for app pages, using the same pattern as the now-playing labels.
 * Static o30 objects built from an int key, false and a g4 holding a distinct byte are exposed
 * through instance getters. Public static wrappers forward to private bodies. Each body casts the
 * composer to h41 and writes text, or calls U, depending on R.
 */
package com.selnovan.mobile.ui;

import unnamed.ef2;
import unnamed.g4;
import unnamed.h41;
import unnamed.h73;
import unnamed.k31;
import unnamed.o30;
import unnamed.o40;
import kotlin.Unit;

public final class ComposableSingletons$PagesKt {

    public static final ComposableSingletons$PagesKt INSTANCE = new ComposableSingletons$PagesKt();

    /**
     * Keys match the numbers in the body names below, and nothing here reassigns these fields.
     */
    private static k31 lambda$581222257 = new o30(581222257, false, new g4((byte) 23));

    private static k31 lambda$662781167 = new o30(662781167, false, new g4((byte) 24));

    private static k31 lambda$477992698 = new o30(477992698, false, new g4((byte) 25));

    private static k31 lambda$18777200 = new o30(18777200, false, new g4((byte) 26));

    // Static entry points for the composable lambda bodies below.
    public static Unit changeLabel(h73 scope, o40 composer, int i) {
        // Wrappers pass scope, composer and flags through unchanged.
        return lambda_477992698$lambda$0(scope, composer, i);
    }

    public static Unit searchLabel(h73 scope, o40 composer, int i) {
        return lambda_18777200$lambda$0(scope, composer, i);
    }

    public static Unit backLabel(h73 scope, o40 composer, int i) {
        return lambda_662781167$lambda$0(scope, composer, i);
    }

    public static Unit emptyContent(h73 scope, o40 composer, int i) {
        return lambda_581222257$lambda$0(scope, composer, i);
    }

    /**
     * The cast fails with ClassCastException for a non-h41 composer. Nothing is written on either
     * branch; U runs only when R returns false, so the button's content slot stays empty.
     */
    private static final Unit lambda_581222257$lambda$0(h73 NvIconButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        // No content; only skips the group when nothing changed.
        if (!composerImpl.R(i & 1, (i & 0x11) != 16)) {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_662781167$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        // As elsewhere, the second argument to R is false only when bit 4 of i is set and bit 0 is
        // clear, as with i=16.
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // Sized labels pass 3078 and 131062; this one uses ef2.o(16), while Change uses the
            // smaller ef2.o(13).
            I18nKt.Text__4IGK_g("‹ Back", null, 0L, ef2.o(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_477992698$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            I18nKt.Text__4IGK_g("Change", null, 0L, ef2.o(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_18777200$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // The only unsized label in this class: it passes 0L for size with 6 and 131070.
            I18nKt.Text__4IGK_g("Search", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getters return the static objects, which are the same for any caller.
     */
    public final k31 getLambda$581222257$mobile() {
        return lambda$581222257;
    }

    public final k31 getLambda$662781167$mobile() {
        return lambda$662781167;
    }

    public final k31 getLambda$477992698$mobile() {
        return lambda$477992698;
    }

    public final k31 getLambda$18777200$mobile() {
        return lambda$18777200;
    }
}

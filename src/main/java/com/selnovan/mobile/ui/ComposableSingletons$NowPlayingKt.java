/*
 * Builds the text labels for a now-playing screen's buttons and sleep-timer dialog. Nine static
 * o30 objects are created once at class load, each from an int key, false and a g4 or pd object
 * holding a distinct byte. Instance getters on INSTANCE return these objects. Nine public static
 * wrappers forward to private bodies, and each body either writes one label through
 * I18nKt.Text__4IGK_g or calls U on the composer, depending on what R returns. All bodies share
 * one pattern: they cast the o40 composer to h41 and test flag bits of i.
 */
package com.selnovan.mobile.ui;

import unnamed.ef2;
import unnamed.g4;
import unnamed.h41;
import unnamed.h73;
import unnamed.j31;
import unnamed.k31;
import unnamed.o30;
import unnamed.o40;
import unnamed.pd;
import kotlin.Unit;

public final class ComposableSingletons$NowPlayingKt {

    /**
     * Sole instance; the getters are instance methods, so callers reach the static fields through
     * it.
     */
    public static final ComposableSingletons$NowPlayingKt INSTANCE = new ComposableSingletons$NowPlayingKt();

    /**
     * Each field's key matches the number in one private body's name, and nothing in this class
     * reassigns the fields, so every getter call returns the same object.
     */
    private static k31 _lambda$_751433067 = new o30(-751433067, false, new g4((byte) 20));
    private static k31 _lambda$_1043057811 = new o30(-1043057811, false, new g4((byte) 21));

    /**
     * The only field typed j31 and built from pd rather than g4; sleepTimerTitle, the one entry
     * point without an h73 scope, forwards to the body whose name carries this same number.
     */
    private static j31 _lambda$_1224107578 = new o30(-1224107578, false, new pd((byte) 23));

    private static k31 lambda$1963079044 = new o30(1963079044, false, new g4((byte) 15));

    private static k31 _lambda$_2130991475 = new o30(-2130991475, false, new g4((byte) 16));

    private static k31 lambda$56700503 = new o30(56700503, false, new g4((byte) 22));

    private static k31 lambda$541945414 = new o30(541945414, false, new g4((byte) 19));

    private static k31 lambda$940658181 = new o30(940658181, false, new g4((byte) 18));

    private static k31 lambda$1339370948 = new o30(1339370948, false, new g4((byte) 17));

    // Static entry points for the composable lambda bodies below.
    public static Unit timerOffLabel(h73 scope, o40 composer, int i) {
        // Wrappers pass their three arguments on unchanged; for example, timerOffLabel reaches the
        // body numbered 56700503.
        return lambda_56700503$lambda$0(scope, composer, i);
    }

    public static Unit forwardLabel(h73 scope, o40 composer, int i) {
        return lambda_940658181$lambda$0(scope, composer, i);
    }

    public static Unit closeIconLabel(h73 scope, o40 composer, int i) {
        return lambda_1963079044$lambda$0(scope, composer, i);
    }

    public static Unit stopLabel(h73 scope, o40 composer, int i) {
        return lambda__751433067$lambda$0(scope, composer, i);
    }

    public static Unit sleepTimerTitle(o40 composer, int i) {
        return lambda__1224107578$lambda$0(composer, i);
    }

    public static Unit closeLabel(h73 scope, o40 composer, int i) {
        return lambda__1043057811$lambda$0(scope, composer, i);
    }

    public static Unit previousLabel(h73 scope, o40 composer, int i) {
        return lambda__2130991475$lambda$0(scope, composer, i);
    }

    public static Unit nextLabel(h73 scope, o40 composer, int i) {
        return lambda_541945414$lambda$0(scope, composer, i);
    }

    public static Unit rewindLabel(h73 scope, o40 composer, int i) {
        return lambda_1339370948$lambda$0(scope, composer, i);
    }

    private static final Unit lambda__751433067$lambda$0(h73 TextButton, o40 composer, int i) {
        // The h73 parameter is never read here; a composer that is not an h41 makes this cast
        // throw ClassCastException. R gets bit 0 of i and whether i & 0x11 differs from 16: i=16
        // gives (0, false), i=17 gives (1, true) and i=0 gives (0, true).
        h41 composerImpl = (h41) composer;
        // Skips the content when nothing changed since the last composition.
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // Unsized labels pass 0L as the fourth argument with 6 and 131070; labels given
            // ef2.o(n) there pass 3078 and 131062 instead.
            I18nKt.Text__4IGK_g("Stop", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            // On this branch no text is written; U is the only call.
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1043057811$lambda$0(h73 TextButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            I18nKt.Text__4IGK_g("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1224107578$lambda$0(o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        // With no scope parameter, this body tests i & 3 against 2 instead; i=2 gives (0, false)
        // and i=3 gives (1, true).
        if (composerImpl.R(i & 1, (i & 3) != 2)) {
            I18nKt.Text__4IGK_g("Sleep timer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__2130991475$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // Previous and next pass ef2.o(26) as the size argument, larger than the ef2.o(16)
            // used by the rewind and forward labels.
            I18nKt.Text__4IGK_g("\u23ee", null, 0L, ef2.o(26), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1339370948$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // The text includes the number 15, and the forward label shows 30; both use the
            // smaller ef2.o(16).
            I18nKt.Text__4IGK_g("\u23ea 15", null, 0L, ef2.o(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_56700503$lambda$0(h73 TextButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // ThemeKt.getDanger() fills the third argument in place of 0L and the last int becomes
            // 131066; this is the one label here that sets a color without a size.
            I18nKt.Text__4IGK_g("Turn the timer off", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_541945414$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            I18nKt.Text__4IGK_g("\u23ed", null, 0L, ef2.o(26), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_940658181$lambda$0(h73 NvButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            I18nKt.Text__4IGK_g("30 \u23e9", null, 0L, ef2.o(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1963079044$lambda$0(h73 NvIconButton, o40 composer, int i) {
        h41 composerImpl = (h41) composer;
        if (composerImpl.R(i & 1, (i & 0x11) != 16)) {
            // Only this label sets both a color (ThemeKt.getTextDim()) and a size, and its last
            // int is 131058.
            long fontSize = ef2.o(18);
            I18nKt.Text__4IGK_g("\u2715", null, ThemeKt.getTextDim(), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131058);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns its static field directly, so any instance yields the same object.
     */
    public final k31 getLambda$_751433067$mobile() {
        return _lambda$_751433067;
    }

    public final k31 getLambda$_1043057811$mobile() {
        return _lambda$_1043057811;
    }

    public final j31 getLambda$_1224107578$mobile() {
        return _lambda$_1224107578;
    }

    public final k31 getLambda$1963079044$mobile() {
        return lambda$1963079044;
    }

    public final k31 getLambda$_2130991475$mobile() {
        return _lambda$_2130991475;
    }

    public final k31 getLambda$56700503$mobile() {
        return lambda$56700503;
    }

    public final k31 getLambda$541945414$mobile() {
        return lambda$541945414;
    }

    public final k31 getLambda$940658181$mobile() {
        return lambda$940658181;
    }

    public final k31 getLambda$1339370948$mobile() {
        return lambda$1339370948;
    }
}

/*
 * Holds the composable bodies for three button labels, "‹ Back", "From the start" and "▶ Play".
 * Each is wrapped once in a ComposableLambda held in a static field and returned by INSTANCE's
 * getters. Each body composes one Text call when the Composer allows it and otherwise skips to its
 * group end.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposableLambda;
import unnamed.ComposeSlots;
import unnamed.Composer;
import unnamed.Function3;
import unnamed.LayoutScope;
import unnamed.TextLambda;
import unnamed.TextUnits;
import unnamed.Unit;

public final class ComposableSingletons$VodScreenKt {
    public static final ComposableSingletons$VodScreenKt INSTANCE = new ComposableSingletons$VodScreenKt();

    /**
     * Built once at class load. getLambda$_1075051191$mobile returns this same instance, and its
     * name carries the key with an underscore for the minus sign.
     */
    private static Function3 backLambda = new ComposableLambda(-1075051191, false, new TextLambda((byte) 23));

    private static Function3 fromTheStartLambda = new ComposableLambda(-611228732, false, new TextLambda((byte) 24));

    private static Function3 playLambda = new ComposableLambda(311882059, false, new TextLambda((byte) 25));

    private static final Unit backContent(LayoutScope $this$TextButton, ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        // For $changed 16 the test passes (0, false). For 17 it passes (1, true), since 17 & 17
        // differs from 16.
        if (composer.shouldCompose($changed & 1, ($changed & 17) != 16)) {
            // Unlike the "From the start" call, this one sets a 16 sp size in the fourth slot. It
            // also passes 3078 and 131062 where the plain call passes 6 and 131070.
            I18nKt.Text__4IGK_g("\u2039 Back", null, 0L, TextUnits.getSp(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit backButton(LayoutScope buttonScope, ComposeSlots composeSlots, int i) {
        return backContent(buttonScope, composeSlots, i);
    }

    private static final Unit fromTheStartContent(LayoutScope $this$OutlinedButton, ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        if (composer.shouldCompose($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("From the start", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit fromTheStartButton(LayoutScope buttonScope, ComposeSlots composeSlots, int i) {
        return fromTheStartContent(buttonScope, composeSlots, i);
    }

    private static final Unit playContent(LayoutScope $this$Button, ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        if (composer.shouldCompose($changed & 1, ($changed & 17) != 16)) {
            // Same pattern as the back label but at 17 sp, and the label has two spaces after the
            // play sign.
            I18nKt.Text__4IGK_g("\u25b6  Play", null, 0L, TextUnits.getSp(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Forwards its arguments unchanged to the private body.
     */
    public static Unit playButton(LayoutScope buttonScope, ComposeSlots composeSlots, int i) {
        return playContent(buttonScope, composeSlots, i);
    }

    public final Function3 getLambda$_1075051191$mobile() {
        return backLambda;
    }

    public final Function3 getLambda$_611228732$mobile() {
        return fromTheStartLambda;
    }

    public final Function3 getLambda$311882059$mobile() {
        return playLambda;
    }
}

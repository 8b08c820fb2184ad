/*
 * Holds the composable bodies for three button labels ("Update now", "Later", "OK") and one body
 * that draws nothing. Each body is wrapped once in a ComposableLambda kept in a static field, and
 * INSTANCE's getters return that same object on every call. A body asks the Composer whether to
 * compose: if it may, it emits a single Text call, and if not, it skips to the end of its group.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposableLambda;
import unnamed.ComposeSlots;
import unnamed.Composer;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.LayoutScope;
import unnamed.PlaceholderLambda;
import unnamed.TextLambda;
import unnamed.Unit;

public final class ComposableSingletons$UpdateDialogKt {
    public static final ComposableSingletons$UpdateDialogKt INSTANCE = new ComposableSingletons$UpdateDialogKt();

    /**
     * Created once when the class loads. The key passed here, 687307545, is the number in the name
     * of the getter that returns this field.
     */
    private static Function3 updateNowLambda = new ComposableLambda(687307545, false, new TextLambda((byte) 20));

    private static Function3 laterLambda = new ComposableLambda(-1914270692, false, new TextLambda((byte) 21));

    private static Function2 emptyPlaceholderLambda = new ComposableLambda(100991189, false, new PlaceholderLambda((byte) 17));

    private static Function3 okLambda = new ComposableLambda(-1730596521, false, new TextLambda((byte) 22));

    private static final Unit updateNowContent(LayoutScope $this$Button, ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        // The first argument is bit 0 of $changed. The second is false only when bits 0 and 4
        // together read exactly 16: $changed 16 gives (0, false), and $changed 17 gives (1, true).
        if (composer.shouldCompose($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("Update now", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Public forwarder that passes all three arguments unchanged to the private body.
     */
    public static Unit updateNowButton(LayoutScope buttonScope, ComposeSlots composeSlots, int i) {
        return updateNowContent(buttonScope, composeSlots, i);
    }

    private static final Unit laterContent(LayoutScope $this$TextButton, ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        if (composer.shouldCompose($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("Later", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit laterButton(LayoutScope buttonScope, ComposeSlots composeSlots, int i) {
        return laterContent(buttonScope, composeSlots, i);
    }

    private static final Unit emptyContent(ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        // Masks with 3 instead of 17 because this body has no receiver. For example, $changed 2
        // gives (0, false) and leads to skipToGroupEnd, while the composing path emits nothing at
        // all.
        if (!composer.shouldCompose($changed & 1, ($changed & 3) != 2)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit emptyPlaceholder(ComposeSlots _anon_compose, int _anon_changed) {
        return emptyContent(_anon_compose, _anon_changed);
    }

    private static final Unit okContent(LayoutScope $this$TextButton, ComposeSlots $composer, int $changed) {
        Composer composer = (Composer) $composer;
        if (composer.shouldCompose($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit okButton(LayoutScope buttonScope, ComposeSlots composeSlots, int i) {
        return okContent(buttonScope, composeSlots, i);
    }

    public final Function3 getLambda$687307545$mobile() {
        return updateNowLambda;
    }

    /**
     * A negative key appears in the getter name with an underscore in place of the minus sign, as
     * -1914270692 does here.
     */
    public final Function3 getLambda$_1914270692$mobile() {
        return laterLambda;
    }

    public final Function2 getLambda$100991189$mobile() {
        return emptyPlaceholderLambda;
    }

    public final Function3 getLambda$_1730596521$mobile() {
        return okLambda;
    }
}

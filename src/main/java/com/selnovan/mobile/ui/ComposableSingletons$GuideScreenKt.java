/*
 * Holds one prebuilt content block, made once when the class loads and returned through the shared
 * INSTANCE. The public invoke method forwards to a private body that either emits the text "Watch
 * now" or skips its composer group.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function3;
import unnamed.LayoutScope;
import unnamed.ScopedContentLambda;
import unnamed.Unit;

public final class ComposableSingletons$GuideScreenKt {
    public static final ComposableSingletons$GuideScreenKt INSTANCE = new ComposableSingletons$GuideScreenKt();

    private static Function3 lambda$1154758824 = new ComposableLambda(1154758824, false, new ScopedContentLambda((byte) 4));

    public final Function3 getLambda$1154758824$mobile() {
        return lambda$1154758824;
    }

    // Entry point called by the shared lambda class.
    public static Unit invokeLambda_1154758824(LayoutScope scope, Composer $composer, int $changed) {
        return lambda_1154758824$lambda$0(scope, $composer, $changed);
    }

    private static final Unit lambda_1154758824$lambda$0(LayoutScope scope, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // The first argument is the low bit of $changed. The second is false only when bits 0 and
        // 4 read exactly 16: $changed 16 gives 0 and false, and 17 gives 1 and true.
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("Watch now", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Keeps nine prebuilt content blocks. Three take a layout scope and six take only a composer and
 * change flags. Each static field is built once at class load and returned by a getter on the
 * shared INSTANCE, so every caller gets the same object. The public invokeLambda methods are the
 * entry points. Each forwards its arguments unchanged to a private body, which checks the change
 * flags and then either emits one fixed text, such as a button label or field hint, or calls
 * skipToGroupEnd.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.LayoutScope;
import unnamed.ScopedContentLambda;
import unnamed.Unit;

public final class ComposableSingletons$LiveScreenKt {
    public static final ComposableSingletons$LiveScreenKt INSTANCE = new ComposableSingletons$LiveScreenKt();

    /**
     * The first constructor argument repeats the number in the field's name, where an underscore
     * stands for a minus sign. The three-argument fields wrap a ScopedContentLambda.
     */
    private static Function3 _lambda$_345811609 = new ComposableLambda(-345811609, false, new ScopedContentLambda((byte) 5));

    private static Function3 _lambda$_2114922572 = new ComposableLambda(-2114922572, false, new ScopedContentLambda((byte) 6));

    private static Function3 lambda$1488860636 = new ComposableLambda(1488860636, false, new ScopedContentLambda((byte) 7));

    /**
     * The two-argument fields wrap a ContentLambda instead, and their byte values run from 11 to
     * 16 in field order.
     */
    private static Function2 _lambda$_1757647071 = new ComposableLambda(-1757647071, false, new ContentLambda((byte) 11));

    private static Function2 lambda$292726642 = new ComposableLambda(292726642, false, new ContentLambda((byte) 12));

    private static Function2 _lambda$_1945428311 = new ComposableLambda(-1945428311, false, new ContentLambda((byte) 13));

    private static Function2 _lambda$_938505622 = new ComposableLambda(-938505622, false, new ContentLambda((byte) 14));

    private static Function2 lambda$68417067 = new ComposableLambda(68417067, false, new ContentLambda((byte) 15));

    private static Function2 lambda$1075339756 = new ComposableLambda(1075339756, false, new ContentLambda((byte) 16));

    /**
     * The getters read the static fields directly. Nothing in this class reassigns those fields,
     * so a call through INSTANCE always returns the object created at class load.
     */
    public final Function3 getLambda$_345811609$mobile() {
        return _lambda$_345811609;
    }

    public final Function3 getLambda$_2114922572$mobile() {
        return _lambda$_2114922572;
    }

    public final Function3 getLambda$1488860636$mobile() {
        return lambda$1488860636;
    }

    public final Function2 getLambda$_1757647071$mobile() {
        return _lambda$_1757647071;
    }

    public final Function2 getLambda$292726642$mobile() {
        return lambda$292726642;
    }

    public final Function2 getLambda$_1945428311$mobile() {
        return _lambda$_1945428311;
    }

    public final Function2 getLambda$_938505622$mobile() {
        return _lambda$_938505622;
    }

    public final Function2 getLambda$68417067$mobile() {
        return lambda$68417067;
    }

    public final Function2 getLambda$1075339756$mobile() {
        return lambda$1075339756;
    }

    // Entry points called by the shared lambda classes.
    public static Unit invokeLambda__1757647071(Composer $composer, int $changed) {
        return lambda__1757647071$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda__1945428311(Composer $composer, int $changed) {
        return lambda__1945428311$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda_1075339756(Composer $composer, int $changed) {
        return lambda_1075339756$lambda$0($composer, $changed);
    }

    /**
     * The scoped entry points pass the layout scope straight through to the matching private body
     * along with the composer and flags.
     */
    public static Unit invokeLambda_1488860636(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda_1488860636$lambda$0($this$TextButton, $composer, $changed);
    }

    public static Unit invokeLambda_292726642(Composer $composer, int $changed) {
        return lambda_292726642$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda_68417067(Composer $composer, int $changed) {
        return lambda_68417067$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda__938505622(Composer $composer, int $changed) {
        return lambda__938505622$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda__2114922572(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda__2114922572$lambda$0($this$TextButton, $composer, $changed);
    }

    public static Unit invokeLambda__345811609(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda__345811609$lambda$0($this$TextButton, $composer, $changed);
    }

    private static final Unit lambda__345811609$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // Scoped bodies test bits 0 and 4 of $changed: 16 gives shouldExecute 0 and false, 17
        // gives 1 and true, and 0 gives 0 and true.
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // The value 131070 has bits 1 to 16 set and bit 0 clear. In every Text call in this
            // document, each argument position given a non-default value shows up as a cleared bit
            // here; in this call that is only the string at position 0.
            I18nKt.Text__4IGK_g("Add an online source", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            // This branch runs only when shouldExecute returns false, so the body either emits the
            // text or skips, never both.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same shape as the body above, with only the literal changed to "Sync again".
     */
    private static final Unit lambda__2114922572$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("Sync again", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1488860636$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1757647071$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // Unscoped bodies test bits 0 and 1 instead: $changed 2 gives 0 and false, 3 gives 1 and
        // true, and 0 gives 0 and true.
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // This wording matches the scoped body lambda__345811609. The two are separate blocks,
            // so both must change together for the labels to stay identical.
            I18nKt.Text__4IGK_g("Add an online source", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__938505622$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // "Username" and "Password" are separate blocks, each with its own key. Either label
            // can be edited without touching the other.
            I18nKt.Text__4IGK_g("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_68417067$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            I18nKt.Text__4IGK_g("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1075339756$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // Same two-bit test as the other unscoped bodies. When it passes, only the "Playlist link"
        // text is emitted.
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            I18nKt.Text__4IGK_g("Playlist link", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1945428311$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The example prefix is part of the literal text. The body only displays the hint and
            // does no address handling.
            I18nKt.Text__4IGK_g("Server address (http://...)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_292726642$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // This is the last unscoped body. Like the rest, it passes all optional Text arguments
            // as null, 0 or false and uses the 131070 mask.
            I18nKt.Text__4IGK_g("Name (optional)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

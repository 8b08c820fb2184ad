/*
 * Holds thirteen prebuilt content blocks. Seven take a layout scope and six take only a composer
 * and change flags. Each is built once when the class loads and returned by a getter on the shared
 * INSTANCE. Callers reach the bodies through the public invokeLambda methods, which forward to
 * private methods that test the change flags and then either draw or call skipToGroupEnd. All but
 * one body emit a single fixed Text, mostly button labels and field hints. The exception draws a
 * logo, a circular progress indicator and a status line, separated by fixed-height spacers.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.LayoutScope;
import unnamed.ModifierCompanion;
import unnamed.ProgressIndicators;
import unnamed.ResultKt;
import unnamed.ScopedContentLambda;
import unnamed.SizeModifiers;
import unnamed.TextAlignment;
import unnamed.TextStyles;
import unnamed.TextUnits;
import unnamed.Unit;

public final class ComposableSingletons$MobileRootKt {
    public static final ComposableSingletons$MobileRootKt INSTANCE = new ComposableSingletons$MobileRootKt();

    /**
     * The fields are constructed in declaration order during class initialisation. Their byte
     * values do not follow field order (17, 20, 21, 12, 22, ...), so a field's position does not
     * tell you its byte.
     */
    private static Function2 lambda$360609812 = new ComposableLambda(360609812, false, new ContentLambda((byte) 17));

    private static Function2 _lambda$_289319192 = new ComposableLambda(-289319192, false, new ContentLambda((byte) 20));

    private static Function2 _lambda$_421642937 = new ComposableLambda(-421642937, false, new ContentLambda((byte) 21));

    /**
     * Every Function3 field wraps a ScopedContentLambda and every Function2 field wraps a
     * ContentLambda. The field's type follows that choice.
     */
    private static Function3 lambda$1287199435 = new ComposableLambda(1287199435, false, new ScopedContentLambda((byte) 12));

    private static Function2 lambda$692703520 = new ComposableLambda(692703520, false, new ContentLambda((byte) 22));

    private static Function3 lambda$1379339894 = new ComposableLambda(1379339894, false, new ScopedContentLambda((byte) 13));

    private static Function3 lambda$2082925443 = new ComposableLambda(2082925443, false, new ScopedContentLambda((byte) 14));

    private static Function3 _lambda$_810294265 = new ComposableLambda(-810294265, false, new ScopedContentLambda((byte) 8));

    private static Function3 lambda$1511507653 = new ComposableLambda(1511507653, false, new ScopedContentLambda((byte) 9));

    private static Function3 lambda$2000695844 = new ComposableLambda(2000695844, false, new ScopedContentLambda((byte) 10));

    private static Function3 _lambda$_141164634 = new ComposableLambda(-141164634, false, new ScopedContentLambda((byte) 11));

    private static Function2 lambda$1070616043 = new ComposableLambda(1070616043, false, new ContentLambda((byte) 18));

    private static Function2 lambda$1502111548 = new ComposableLambda(1502111548, false, new ContentLambda((byte) 19));

    /**
     * Each getter returns its static field without building anything, so repeated calls yield the
     * same block.
     */
    public final Function3 getLambda$1287199435$mobile() {
        return lambda$1287199435;
    }

    public final Function3 getLambda$_141164634$mobile() {
        return _lambda$_141164634;
    }

    public final Function2 getLambda$_289319192$mobile() {
        return _lambda$_289319192;
    }

    public final Function2 getLambda$_421642937$mobile() {
        return _lambda$_421642937;
    }

    public final Function3 getLambda$_810294265$mobile() {
        return _lambda$_810294265;
    }

    public final Function2 getLambda$1070616043$mobile() {
        return lambda$1070616043;
    }

    public final Function2 getLambda$1502111548$mobile() {
        return lambda$1502111548;
    }

    public final Function3 getLambda$1379339894$mobile() {
        return lambda$1379339894;
    }

    public final Function2 getLambda$360609812$mobile() {
        return lambda$360609812;
    }

    public final Function3 getLambda$2082925443$mobile() {
        return lambda$2082925443;
    }

    public final Function3 getLambda$1511507653$mobile() {
        return lambda$1511507653;
    }

    public final Function3 getLambda$2000695844$mobile() {
        return lambda$2000695844;
    }

    public final Function2 getLambda$692703520$mobile() {
        return lambda$692703520;
    }

    // Entry points called by the shared lambda classes.
    public static Unit invokeLambda_1511507653(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda_1511507653$lambda$0($this$TextButton, $composer, $changed);
    }

    public static Unit invokeLambda_1502111548(Composer $composer, int $changed) {
        return lambda_1502111548$lambda$0($composer, $changed);
    }

    /**
     * The scope parameter is named for different buttons (TextButton, Button, OutlinedButton), but
     * its type is always LayoutScope and it is forwarded as is.
     */
    public static Unit invokeLambda_1379339894(LayoutScope $this$Button, Composer $composer, int $changed) {
        return lambda_1379339894$lambda$0($this$Button, $composer, $changed);
    }

    public static Unit invokeLambda__421642937(Composer $composer, int $changed) {
        return lambda__421642937$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda__289319192(Composer $composer, int $changed) {
        return lambda__289319192$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda_360609812(Composer $composer, int $changed) {
        return lambda_360609812$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda_1287199435(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda_1287199435$lambda$0($this$TextButton, $composer, $changed);
    }

    public static Unit invokeLambda__810294265(LayoutScope $this$OutlinedButton, Composer $composer, int $changed) {
        return lambda__810294265$lambda$0($this$OutlinedButton, $composer, $changed);
    }

    public static Unit invokeLambda_1070616043(Composer $composer, int $changed) {
        return lambda_1070616043$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda__141164634(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda__141164634$lambda$0($this$TextButton, $composer, $changed);
    }

    public static Unit invokeLambda_2082925443(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        return lambda_2082925443$lambda$0($this$TextButton, $composer, $changed);
    }

    public static Unit invokeLambda_692703520(Composer $composer, int $changed) {
        return lambda_692703520$lambda$0($composer, $changed);
    }

    public static Unit invokeLambda_2000695844(LayoutScope $this$Button, Composer $composer, int $changed) {
        return lambda_2000695844$lambda$0($this$Button, $composer, $changed);
    }

    private static final Unit lambda_1287199435$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // Higher bits of $changed do not affect the second test. For example, 48 masked with 17 is
        // 16, giving shouldExecute 0 and false, the same as plain 16.
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // The size TextUnits.sp(14) sits at argument position 3. The mask 131062 is 131070
            // minus 8, clearing bit 3, and 3078 replaces the plain 6 used by the string-only
            // calls.
            I18nKt.Text__4IGK_g("I don't have a code", null, 0L, TextUnits.sp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2082925443$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // This is a string-only call with the default mask, and its label differs from the
            // other scoped labels only in the literal.
            I18nKt.Text__4IGK_g("Skip: use profiles only", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1379339894$lambda$0(LayoutScope $this$Button, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextStyles regularWeight = TextStyles.regular;
            // Size 17 sp sits at position 3 and TextStyles.emphasized at position 5. The mask
            // 131030 is 131070 minus 8 and 32, clearing exactly those two bits.
            I18nKt.Text__4IGK_g("Unlock", null, 0L, TextUnits.sp(17), null, TextStyles.emphasized, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2000695844$lambda$0(LayoutScope $this$Button, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // "Add" is drawn inside a Button scope, unlike the three TextButton labels in this
            // class.
            I18nKt.Text__4IGK_g("Add", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__141164634$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // The body of lambda_1511507653 is identical to this one, but each has its own key and
            // field, so the two Cancel labels can be changed independently.
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1070616043$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        // Same two-bit test as every unscoped body: $changed 2 skips the text, while 0 or 3 lets
        // shouldExecute decide with true as its second argument.
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            I18nKt.Text__4IGK_g("New profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1502111548$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // "Name" is a separate block from the "New profile" title above, so each string is
            // swapped on its own.
            I18nKt.Text__4IGK_g("Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__289319192$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // This block is a field label and the next block is a placeholder pattern. Both are
            // plain string-only Text calls.
            I18nKt.Text__4IGK_g("Invite code", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__421642937$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The placeholder literal is emitted as is; this body does not check or format any
            // entered code.
            I18nKt.Text__4IGK_g("XXXX-XXXX", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__810294265$lambda$0(LayoutScope $this$OutlinedButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            I18nKt.Text__4IGK_g("Open", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This is the only multi-part body. It emits in call order: logo, 36-high spacer, progress
     * indicator, 20-high spacer, then status text. Reordering the calls changes what the composer
     * receives.
     */
    private static final Unit lambda_360609812$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The value 56.0F is the only argument before the composer that is not null or false.
            // The logo function and its parameters come from ThemeKt.
            ThemeKt.SelnovanLogo_uFdPcIQ(null, 56.0F, false, composer, 48, 5);
            // The spacer height is passed through SizeModifiers.height applied to
            // ModifierCompanion.INSTANCE, not as a raw number to Spacer.
            ResultKt.Spacer(composer, SizeModifiers.height(ModifierCompanion.INSTANCE, 36.0F));
            // The indicator colour is read from ThemeKt.getSelnovanCyan() each time this branch
            // runs, so it is not cached in this class.
            ProgressIndicators.CircularProgressIndicator(null, ThemeKt.getSelnovanCyan(), 0.0F, 0L, 0, 0.0F, composer, 0, 61);
            ResultKt.Spacer(composer, SizeModifiers.height(ModifierCompanion.INSTANCE, 20.0F));
            // Colour sits at position 2, 16 sp at position 3 and TextAlignment(3) at position 9.
            // The mask 130546 equals 131070 minus 4, 8 and 512, which are the bits for those three
            // positions.
            I18nKt.Text__4IGK_g("Getting your household ready...", null, ThemeKt.getTextDim(), TextUnits.sp(16), null, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 130546);
        } else {
            // When the flags allow skipping, none of the five elements is emitted, because they
            // all sit in the same group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_692703520$lambda$0(Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // This is a string-only label with the default 131070 mask, drawn by its own block
            // separate from the "Unlock" button text.
            I18nKt.Text__4IGK_g("Passphrase", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1511507653$lambda$0(LayoutScope $this$TextButton, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // This is the last scoped body. It matches lambda__141164634 line for line, but it is
            // registered under a different key.
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Supplies the fixed text pieces of a settings screen as composable lambdas: back, sync, cancel,
 * close, save, remove and delete buttons, field labels, and notices about deleting data, devices
 * and profiles. Each private static field wraps a lambda object, picked by a byte selector, in a
 * ComposableLambdaImpl with a fixed integer key, and a getter on the INSTANCE singleton returns
 * that field. Each public static method passes its arguments unchanged to a private body. That
 * body casts the composer to ComposerImpl and calls R with bits taken from the changed flags.
 * Except in one empty block, it then either makes one I18nKt.Text__4IGK_g call with a literal
 * string or calls skipToGroupEnd. Every body returns Unit.INSTANCE and reads or writes none of the
 * fields.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposableLambdaImpl;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.ProviderScopedLambdas;
import unnamed.SettingsScopedLambdas;
import unnamed.SettingsTextLambdas;
import unnamed.SharedTextLambdas;
import unnamed.Unit;
import unnamed.ef2;
import unnamed.h73;

/**
 * All fields are static, so every instance and every getter reads the same 33 lambda objects,
 * which the static initializer creates once when the class is initialized.
 */
public final class ComposableSingletons$SettingsScreenKt {
    /**
     * Created during class initialization along with the lambda fields below; the getters are
     * instance methods, so code outside this class reaches the lambdas through this object.
     */
    public static final ComposableSingletons$SettingsScreenKt INSTANCE = new ComposableSingletons$SettingsScreenKt();
    /**
     * Each field pairs a fixed integer key with a lambda object chosen by a byte selector, and
     * every field passes false as the middle argument. The fields are private and nothing in this
     * class reassigns them, so each getter returns the same object on every call. Within each
     * lambda class no selector repeats here: SettingsScopedLambdas uses each of 12 through 29
     * exactly once.
     */
    private static Function3 lambda_1 = new ComposableLambdaImpl(-664069832, false, new SettingsScopedLambdas((byte) 12));
    private static Function3 lambda_2 = new ComposableLambdaImpl(-347624645, false, new SettingsScopedLambdas((byte) 14));
    /**
     * Every Function2 field wraps SettingsTextLambdas or SharedTextLambdas, and its number matches
     * a two-argument body below (lambda_3, lambda_5, lambda_10 and so on). Every Function3 field
     * wraps SettingsScopedLambdas or ProviderScopedLambdas, and its number matches a
     * three-argument body.
     */
    private static Function2 lambda_3 = new ComposableLambdaImpl(-1900744914, false, new SettingsTextLambdas((byte) 4));
    private static Function3 lambda_4 = new ComposableLambdaImpl(1346798863, false, new SettingsScopedLambdas((byte) 22));
    private static Function2 lambda_5 = new ComposableLambdaImpl(-1290729046, false, new SettingsTextLambdas((byte) 6));
    private static Function3 lambda_6 = new ComposableLambdaImpl(-1098045642, false, new SettingsScopedLambdas((byte) 23));
    private static Function3 lambda_7 = new ComposableLambdaImpl(-1089247905, false, new SettingsScopedLambdas((byte) 24));
    private static Function3 lambda_8 = new ComposableLambdaImpl(-1491059502, false, new SettingsScopedLambdas((byte) 26));
    private static Function3 lambda_9 = new ComposableLambdaImpl(961432080, false, new SettingsScopedLambdas((byte) 27));
    private static Function2 lambda_10 = new ComposableLambdaImpl(-1676095829, false, new SettingsTextLambdas((byte) 7));
    private static Function2 lambda_11 = new ComposableLambdaImpl(-449850038, false, new SettingsTextLambdas((byte) 3));
    private static Function3 lambda_12 = new ComposableLambdaImpl(-921830744, false, new SettingsScopedLambdas((byte) 25));
    private static Function3 lambda_13 = new ComposableLambdaImpl(-254448854, false, new SettingsScopedLambdas((byte) 28));
    private static Function2 lambda_14 = new ComposableLambdaImpl(-153466576, false, new SettingsTextLambdas((byte) 8));
    private static Function3 lambda_15 = new ComposableLambdaImpl(-829242898, false, new SettingsScopedLambdas((byte) 29));
    /**
     * The four ProviderScopedLambdas fields use selectors 0 to 3 and share their numbers with the
     * bodies whose texts are Make this the main provider, Remove, Close and Save (lambda_16 to
     * lambda_19).
     */
    private static Function3 lambda_16 = new ComposableLambdaImpl(1088831809, false, new ProviderScopedLambdas((byte) 0));
    private static Function3 lambda_17 = new ComposableLambdaImpl(648895612, false, new ProviderScopedLambdas((byte) 1));
    private static Function3 lambda_18 = new ComposableLambdaImpl(-1873567967, false, new ProviderScopedLambdas((byte) 2));
    private static Function3 lambda_19 = new ComposableLambdaImpl(1026609755, false, new ProviderScopedLambdas((byte) 3));
    private static Function3 lambda_20 = new ComposableLambdaImpl(-1266471271, false, new SettingsScopedLambdas((byte) 13));
    /**
     * SharedTextLambdas appears only here and in lambda_23, with selectors 28 and 29; every other
     * Function2 field uses SettingsTextLambdas with one of the selectors 0 to 8, each of them
     * once.
     */
    private static Function2 lambda_21 = new ComposableLambdaImpl(845559988, false, new SharedTextLambdas((byte) 28));
    private static Function3 lambda_22 = new ComposableLambdaImpl(720579099, false, new SettingsScopedLambdas((byte) 15));
    private static Function2 lambda_23 = new ComposableLambdaImpl(1204351136, false, new SharedTextLambdas((byte) 29));
    private static Function2 lambda_24 = new ComposableLambdaImpl(1881344305, false, new SettingsTextLambdas((byte) 0));
    private static Function3 lambda_25 = new ComposableLambdaImpl(-1901132385, false, new SettingsScopedLambdas((byte) 16));
    private static Function3 lambda_26 = new ComposableLambdaImpl(1959329313, false, new SettingsScopedLambdas((byte) 17));
    private static Function2 lambda_27 = new ComposableLambdaImpl(1544189926, false, new SettingsTextLambdas((byte) 1));
    private static Function2 lambda_28 = new ComposableLambdaImpl(1445052087, false, new SettingsTextLambdas((byte) 2));
    private static Function3 lambda_29 = new ComposableLambdaImpl(-1531965662, false, new SettingsScopedLambdas((byte) 18));
    private static Function3 lambda_30 = new ComposableLambdaImpl(-1992720210, false, new SettingsScopedLambdas((byte) 19));
    private static Function3 lambda_31 = new ComposableLambdaImpl(-1036566364, false, new SettingsScopedLambdas((byte) 20));
    private static Function3 lambda_32 = new ComposableLambdaImpl(-966918490, false, new SettingsScopedLambdas((byte) 21));
    private static Function2 lambda_33 = new ComposableLambdaImpl(-18012884, false, new SettingsTextLambdas((byte) 5));

    /**
     * The number in each getter's name repeats its field's key, with an underscore in place of the
     * minus sign: this getter returns lambda_1, built with -664069832, while
     * getLambda$1346798863$mobile returns lambda_4, built with 1346798863. Keep name and key
     * matched when adding or editing a field.
     */
    public final Function3 getLambda$_664069832$mobile() {
        return lambda_1;
    }

    public final Function3 getLambda$_347624645$mobile() {
        return lambda_2;
    }

    /**
     * The return type follows the field's declared type; lambda_3 is a Function2, so this getter's
     * result cannot be passed where a Function3 is expected.
     */
    public final Function2 getLambda$_1900744914$mobile() {
        return lambda_3;
    }

    public final Function3 getLambda$1346798863$mobile() {
        return lambda_4;
    }

    public final Function2 getLambda$_1290729046$mobile() {
        return lambda_5;
    }

    public final Function3 getLambda$_1098045642$mobile() {
        return lambda_6;
    }

    public final Function3 getLambda$_1089247905$mobile() {
        return lambda_7;
    }

    public final Function3 getLambda$_1491059502$mobile() {
        return lambda_8;
    }

    public final Function3 getLambda$961432080$mobile() {
        return lambda_9;
    }

    public final Function2 getLambda$_1676095829$mobile() {
        return lambda_10;
    }

    public final Function2 getLambda$_449850038$mobile() {
        return lambda_11;
    }

    public final Function3 getLambda$_921830744$mobile() {
        return lambda_12;
    }

    public final Function3 getLambda$_254448854$mobile() {
        return lambda_13;
    }

    public final Function2 getLambda$_153466576$mobile() {
        return lambda_14;
    }

    public final Function3 getLambda$_829242898$mobile() {
        return lambda_15;
    }

    /**
     * This getter and the next three return the fields built from ProviderScopedLambdas.
     */
    public final Function3 getLambda$1088831809$mobile() {
        return lambda_16;
    }

    public final Function3 getLambda$648895612$mobile() {
        return lambda_17;
    }

    public final Function3 getLambda$_1873567967$mobile() {
        return lambda_18;
    }

    public final Function3 getLambda$1026609755$mobile() {
        return lambda_19;
    }

    public final Function3 getLambda$_1266471271$mobile() {
        return lambda_20;
    }

    public final Function2 getLambda$845559988$mobile() {
        return lambda_21;
    }

    public final Function3 getLambda$720579099$mobile() {
        return lambda_22;
    }

    public final Function2 getLambda$1204351136$mobile() {
        return lambda_23;
    }

    public final Function2 getLambda$1881344305$mobile() {
        return lambda_24;
    }

    public final Function3 getLambda$_1901132385$mobile() {
        return lambda_25;
    }

    public final Function3 getLambda$1959329313$mobile() {
        return lambda_26;
    }

    public final Function2 getLambda$1544189926$mobile() {
        return lambda_27;
    }

    public final Function2 getLambda$1445052087$mobile() {
        return lambda_28;
    }

    public final Function3 getLambda$_1531965662$mobile() {
        return lambda_29;
    }

    public final Function3 getLambda$_1992720210$mobile() {
        return lambda_30;
    }

    public final Function3 getLambda$_1036566364$mobile() {
        return lambda_31;
    }

    public final Function3 getLambda$_966918490$mobile() {
        return lambda_32;
    }

    /**
     * Last of the 33 getters, one for each field.
     */
    public final Function2 getLambda$_18012884$mobile() {
        return lambda_33;
    }

    // The public static methods below are the entry points the lambda classes call to render each block.
    public static Unit backButton(h73 scope, Composer composer, int changed) {
        // Passes all three arguments through unchanged, so the caller gets the same Unit.INSTANCE
        // the private body returns.
        return lambda_1$lambda$7$0$0(scope, composer, changed);
    }

    // R decides from the changed flags whether the content runs or the group is skipped.
    private static final Unit lambda_1$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        // The cast throws ClassCastException for any Composer that is not a ComposerImpl; R and
        // skipToGroupEnd are called on the ComposerImpl type.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The first argument keeps only bit 0 of changed. The second is false only when bit 4 is
        // set and bit 0 is clear: changed 16 gives 16 & 0x11 = 16 and so false, while 17 gives 17
        // and 0 gives 0, both true. Every three-argument body below uses this same test.
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // This is the only call that passes ef2.o(16) in the fourth slot. It also uses 3078
            // and 131062 where the plain calls use 6 and 131070, so copy all three together when
            // reusing this form.
            I18nKt.Text__4IGK_g("‹ Back", null, 0L, ef2.o(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131062);
        } else {
            // Reached only when R returns false, and then the text call is not made on this pass.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit syncNowButton(h73 scope, Composer composer, int changed) {
        // This call and its body differ from cancelButton's only in the string, Sync now.
        return lambda_2$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_2$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // The common plain form: after the string every argument is 0L, null, 0 or false, and
            // the trailing integers are 6, 0 and 131070.
            I18nKt.Text__4IGK_g("Sync now", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit placeholderContent(Composer composer, int changed) {
        // Forwards to the one body in this file that never calls I18nKt.Text__4IGK_g.
        return lambda_3$lambda$7$0(composer, changed);
    }

    // Emits no content.
    private static final Unit lambda_3$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Two-argument bodies test bits 0 and 1 instead. The condition is false only when those
        // two bits read 10 in binary: changed 2 or 6 gives 2 and so false, while 3 gives 3 and 1
        // gives 1, both true. The result is negated here, so skipToGroupEnd runs exactly when R
        // returns false.
        if (!composerImpl.R(changed & 1, (changed & 3) != 2)) {
            composerImpl.skipToGroupEnd();
        }
        // On the path where R returns true nothing is emitted and the method goes straight to its
        // return.
        return Unit.INSTANCE;
    }

    public static Unit cancelButton(h73 scope, Composer composer, int changed) {
        // Six separate blocks emit Cancel (lambda_4, 13, 20, 22, 26 and 32), each with its own
        // field and body, so editing this one leaves the others as they are.
        return lambda_4$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_4$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit deleteServerDataPrompt(Composer composer, int changed) {
        // Takes no scope argument; this two-argument shape matches the Function2 fields above.
        return lambda_5$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_5$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Same mask 3 and comparison with 2 as the empty block's body, but not negated: true from
        // R leads to the text and false to the skip.
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // The question is a fixed literal; no argument passes in anything about what is to be
            // deleted.
            I18nKt.Text__4IGK_g("Delete my data from the server?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit deleteSyncedDataNotice(h73 scope, Composer composer, int changed) {
        // Three-argument notice; the scope passed in does not reach the text call.
        return lambda_6$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_6$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // All four kinds of synced data are named inside one literal, so changing the list
            // means editing this string.
            I18nKt.Text__4IGK_g("Delete my synced data (profiles, favourites, positions, recovery email). Sync is switched off here.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit deleteEverythingButton(h73 scope, Composer composer, int changed) {
        // First of the danger-coloured blocks reached through SettingsScopedLambdas selector 24.
        return lambda_7$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_7$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // ThemeKt.getDanger() fills the third slot, where the plain calls pass 0L, and the
            // last integer is 131066 instead of 131070. The six danger-coloured blocks (lambda_7,
            // 8, 12, 17, 30 and 31) all use this pair.
            I18nKt.Text__4IGK_g("Delete everything, including the invite code (permanent)", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit confirmDeleteEverythingButton(h73 scope, Composer composer, int changed) {
        // Paired with keepItButton below; the two strings answer the question from
        // deleteEverythingConfirmText.
        return lambda_8$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_8$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Same danger value and 131066 as deleteEverythingButton's body, with a shorter
            // confirmation string.
            I18nKt.Text__4IGK_g("Yes, delete everything", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit keepItButton(h73 scope, Composer composer, int changed) {
        // Plain counterpart to the danger-coloured confirm text: 0L in the third slot and 131070
        // at the end.
        return lambda_9$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_9$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // The refusal uses the default styling, so only the confirming choice in this pair
            // gets the danger value.
            I18nKt.Text__4IGK_g("No, keep it", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit deleteEverythingConfirmText(Composer composer, int changed) {
        // Two-argument question block whose body applies the same bit test as
        // deleteServerDataPrompt's.
        return lambda_10$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_10$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // Takes no scope argument, so it uses the two-bit test on changed rather than the 0x11
            // test.
            I18nKt.Text__4IGK_g("Delete everything for good?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Two-argument notice; it carries one of the longest literals in this file.
     */
    public static Unit removeAllDevicesNotice(Composer composer, int changed) {
        return lambda_11$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_11$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // The whole warning, three sentences in all, goes in as a single string with every
            // other argument left at 0L, null, 0 or false.
            I18nKt.Text__4IGK_g("This removes every device on your invite code and the code itself. It cannot be undone, and this phone asks for an invite code again.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * One of two Remove blocks; lambda_17 emits the same text with the same styling from a
     * separate field and body.
     */
    public static Unit removeSecondaryButton(h73 scope, Composer composer, int changed) {
        return lambda_12$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_12$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Danger value in the third slot with 131066, matching the other destructive actions.
            I18nKt.Text__4IGK_g("Remove", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Another independent Cancel block; its body is identical to cancelButton's.
     */
    public static Unit cancelProviderButton(h73 scope, Composer composer, int changed) {
        return lambda_13$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_13$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Two-argument notice built through SettingsTextLambdas selector 8.
     */
    public static Unit removedDeviceNotice(Composer composer, int changed) {
        return lambda_14$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_14$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // Both sentences are one literal, so wording changes stay inside this string.
            I18nKt.Text__4IGK_g("It is removed from this device and from your other devices through sync. What you watched from it is cleared.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Close is emitted by this block and by closeButton with identical arguments.
     */
    public static Unit closeDialogButton(h73 scope, Composer composer, int changed) {
        return lambda_15$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_15$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain form with 6, 0 and 131070, unlike the danger-coloured Remove nearby.
            I18nKt.Text__4IGK_g("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * First of the four blocks whose fields are built from ProviderScopedLambdas.
     */
    public static Unit makeMainProviderButton(h73 scope, Composer composer, int changed) {
        return lambda_16$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_16$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain styling, unlike the danger-coloured Remove in the next block.
            I18nKt.Text__4IGK_g("Make this the main provider", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Second Remove block; it matches removeSecondaryButton's text and danger styling.
     */
    public static Unit removeDangerButton(h73 scope, Composer composer, int changed) {
        return lambda_17$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_17$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Only this call and removeSecondaryButton's differ from the plain Close and Save
            // calls nearby, by passing ThemeKt.getDanger() and 131066.
            I18nKt.Text__4IGK_g("Remove", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same text and arguments as closeDialogButton, but reached through a separate field built
     * from ProviderScopedLambdas.
     */
    public static Unit closeButton(h73 scope, Composer composer, int changed) {
        return lambda_18$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_18$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain Close, identical to the call in closeDialogButton's body.
            I18nKt.Text__4IGK_g("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Save is emitted here and by saveProfileButton with identical arguments.
     */
    public static Unit saveButton(h73 scope, Composer composer, int changed) {
        return lambda_19$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_19$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain form; this is the last block whose field uses ProviderScopedLambdas.
            I18nKt.Text__4IGK_g("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Another separate Cancel block, built through SettingsScopedLambdas selector 13.
     */
    public static Unit cancelEditButton(h73 scope, Composer composer, int changed) {
        return lambda_20$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_20$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Same arguments as every other Cancel call in this file.
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Label block whose field is built from SharedTextLambdas selector 28, not from
     * SettingsTextLambdas.
     */
    public static Unit myLanguagesLabel(Composer composer, int changed) {
        return lambda_21$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_21$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // Takes the two-bit test path like the other two-argument label blocks.
            I18nKt.Text__4IGK_g("My languages", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancel block built through SettingsScopedLambdas selector 15.
     */
    public static Unit cancelDialogButton(h73 scope, Composer composer, int changed) {
        return lambda_22$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_22$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Identical to the other Cancel calls; only the surrounding field and method differ.
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The second block whose field uses SharedTextLambdas, with selector 29.
     */
    public static Unit recoveryEmailLabel(Composer composer, int changed) {
        return lambda_23$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_23$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // Plain label text under the same two-bit test as myLanguagesLabel.
            I18nKt.Text__4IGK_g("Recovery email", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Two-argument label built through SettingsTextLambdas selector 0.
     */
    public static Unit emailAddressLabel(Composer composer, int changed) {
        return lambda_24$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_24$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // Plain label; every argument after the string takes the common plain values.
            I18nKt.Text__4IGK_g("Email address", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Second Save block, separate from saveButton, with identical text and arguments.
     */
    public static Unit saveProfileButton(h73 scope, Composer composer, int changed) {
        return lambda_25$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_25$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain form, the same as saveButton's body.
            I18nKt.Text__4IGK_g("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancel block built through SettingsScopedLambdas selector 17.
     */
    public static Unit cancelRecoveryButton(h73 scope, Composer composer, int changed) {
        return lambda_26$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_26$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Same call as the other five Cancel bodies.
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Two-argument label built through SettingsTextLambdas selector 1.
     */
    public static Unit editProfileLabel(Composer composer, int changed) {
        return lambda_27$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_27$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // Plain label text with the common trailing integers 6, 0 and 131070.
            I18nKt.Text__4IGK_g("Edit profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Two-argument label built through SettingsTextLambdas selector 2.
     */
    public static Unit nameLabel(Composer composer, int changed) {
        return lambda_28$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_28$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // The shortest label literal among the two-argument blocks, in the plain form.
            I18nKt.Text__4IGK_g("Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Three-argument block built through SettingsScopedLambdas selector 18.
     */
    public static Unit removePinButton(h73 scope, Composer composer, int changed) {
        return lambda_29$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_29$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain styling, although the next two blocks use the danger value.
            I18nKt.Text__4IGK_g("Remove the PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Danger-coloured block built through SettingsScopedLambdas selector 19.
     */
    public static Unit deleteProfileButton(h73 scope, Composer composer, int changed) {
        return lambda_30$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_30$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // ThemeKt.getDanger() with 131066, like the other delete and remove blocks.
            I18nKt.Text__4IGK_g("Delete this profile", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Danger-coloured Delete built through SettingsScopedLambdas selector 20.
     */
    public static Unit deleteButton(h73 scope, Composer composer, int changed) {
        return lambda_31$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_31$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // The last of the six calls that pass ThemeKt.getDanger().
            I18nKt.Text__4IGK_g("Delete", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Last of the six Cancel blocks, built through SettingsScopedLambdas selector 21.
     */
    public static Unit cancelSettingsButton(h73 scope, Composer composer, int changed) {
        return lambda_32$lambda$7$0$0(scope, composer, changed);
    }

    private static final Unit lambda_32$lambda$7$0$0(h73 scope, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 0x11) != 16)) {
            // Plain Cancel, identical to the other five.
            I18nKt.Text__4IGK_g("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Two-argument notice built through SettingsTextLambdas selector 5, the last of the 33 entry
     * points.
     */
    public static Unit profileDeletionNotice(Composer composer, int changed) {
        return lambda_33$lambda$7$0(composer, changed);
    }

    private static final Unit lambda_33$lambda$7$0(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.R(changed & 1, (changed & 3) != 2)) {
            // The notice is a single literal, and the method returns Unit.INSTANCE whichever
            // branch runs.
            I18nKt.Text__4IGK_g("The profile, its favourites and where it stopped are deleted on all your devices.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

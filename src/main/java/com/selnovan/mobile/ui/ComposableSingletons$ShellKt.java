/*
 * Supplies fixed text labels as cached content lambdas. Twelve private static fields each hold a
 * LambdaContent built from a distinct integer key, false, and a ContentBlock2 or ContentBlock3
 * carrying a byte. Twelve private bodies each cast their o40 argument to ComposeSlots, test the
 * changed mask through R, and then either call U or emit one literal label through
 * I18nKt.Text__4IGK_g. Public static methods forward their arguments to those bodies. Instance
 * getters, reached through INSTANCE, return the cached fields. Ten bodies take a LayoutScope,
 * slots and mask, and two take only slots and mask.
 */
package com.selnovan.mobile.ui;

import unnamed.ContentBlock2;
import unnamed.ContentBlock3;
import unnamed.ComposeSlots;
import unnamed.LambdaContent;
import unnamed.LayoutScope;
import unnamed.TextUnits;
import unnamed.j31;
import unnamed.k31;
import unnamed.o40;
import kotlin.Unit;

public final class ComposableSingletons$ShellKt {

    /**
     * The getters are instance methods, so callers read the cached lambdas through this one shared
     * object, while the static forwarding methods need no instance at all.
     */
    public static final ComposableSingletons$ShellKt INSTANCE = new ComposableSingletons$ShellKt();
    // Cached composable lambdas, each created with its composition group key.
    private static k31 addOnlineSourceLambda = new LambdaContent(
            -356480586, false,
            new ContentBlock3((byte) 8));
    /**
     * The ContentBlock3 bytes across the ten k31 fields run from 4 through 13 with no repeats, and
     * ComposableSingletons$SourcesUiKt continues at 14 through 19, so no byte is shared between
     * fields.
     */
    private static k31 updatesLambda = new LambdaContent(
            1619210696, false,
            new ContentBlock3((byte) 13));
    private static k31 switchProfileRowLambda = new LambdaContent(
            230758262, false,
            new ContentBlock3((byte) 11));
    private static k31 switchProfileButtonLambda = new LambdaContent(
            -1800039109, false,
            new ContentBlock3((byte) 7));
    private static k31 refreshListLambda = new LambdaContent(
            -1739379567, false,
            new ContentBlock3((byte) 12));
    /**
     * Only the two j31 fields, this one and takeItOffLambda, wrap a ContentBlock2 (bytes 9 and
     * 10), and parentPinBody and takeItOffBody are the only bodies here without a LayoutScope
     * parameter.
     */
    private static j31 parentPinLambda = new LambdaContent(
            -1307740701, false,
            new ContentBlock2((byte) 9));
    private static j31 takeItOffLambda = new LambdaContent(
            -1109328300, false,
            new ContentBlock2((byte) 10));
    private static k31 allowMoreTimeLambda = new LambdaContent(
            -1669475271, false,
            new ContentBlock3((byte) 6));
    private static k31 chooseSourcesLambda = new LambdaContent(
            -11973783, false,
            new ContentBlock3((byte) 4));
    private static k31 removeLambda = new LambdaContent(
            -800862597, false,
            new ContentBlock3((byte) 9));
    private static k31 syncNowLambda = new LambdaContent(
            1018414040, false,
            new ContentBlock3((byte) 5));
    /**
     * Nothing in this class reassigns these fields after class initialization, so each getter
     * hands back the same object on every call.
     */
    private static k31 cancelLambda = new LambdaContent(
            168411065, false,
            new ContentBlock3((byte) 10));

    /**
     * Every body returns Unit.INSTANCE on both branches, so the result never depends on the mask.
     */
    private static final Unit syncNowBody(LayoutScope scope, o40 slots, int changed) {
        // The cast assumes slots is a ComposeSlots; any other o40 implementation makes it throw
        // ClassCastException before the mask is read.
        ComposeSlots composer = (ComposeSlots) slots;
        // Skips composition when the inputs are unchanged.
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            // Calls that put TextUnits.o(13) in the fourth argument pass 3078 after the composer,
            // while those leaving it 0L pass 6; the final integer also varies by body, here 131062
            // against 131070 for all-default calls such as cancelBody.
            I18nKt.Text__4IGK_g(
                    "Sync now", null, 0L, TextUnits.o(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3078, 0, 131062
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit updatesBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            // Differs from syncNowBody only in the label, a 1 in the fourteenth argument, and the
            // trailing 3072 and 122870; switchProfileRowBody and refreshListBody use this same
            // form.
            I18nKt.Text__4IGK_g(
                    "Updates", null, 0L, TextUnits.o(13), null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                    null, null, composer, 3078, 3072, 122870
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit cancelBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            // All styling arguments are left at 0L or null, giving the plain 6, 0, 131070 tail
            // that parentPinBody, takeItOffBody, allowMoreTimeBody and switchProfileButtonBody
            // share.
            I18nKt.Text__4IGK_g(
                    "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit switchProfileRowBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            // Same label as switchProfileButtonBody but in the sized form with 1 in the fourteenth
            // argument; the two come from separate cached lambdas with different keys, so editing
            // one label leaves the other unchanged.
            I18nKt.Text__4IGK_g(
                    "Switch profile", null, 0L, TextUnits.o(13), null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                    null, null, composer, 3078, 3072, 122870
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit takeItOffBody(o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        // Without a LayoutScope the mask uses bits 0 and 1, and the second argument is false only
        // when the low two bits equal 2: changed=2 gives false, while 0 or 3 give true.
        if (!composer.R(changed & 1, (changed & 3) != 2)) {
            composer.U();
        } else {
            I18nKt.Text__4IGK_g(
                    "Take it off Continue watching?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit chooseSourcesBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            I18nKt.Text__4IGK_g(
                    "Choose sources", null, 0L, TextUnits.o(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3078, 0, 131062
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit parentPinBody(o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 3) != 2)) {
            composer.U();
        } else {
            I18nKt.Text__4IGK_g(
                    "Parent PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit allowMoreTimeBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            I18nKt.Text__4IGK_g(
                    "Allow 30 more minutes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit refreshListBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            I18nKt.Text__4IGK_g(
                    "Refresh list", null, 0L, TextUnits.o(13), null, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                    null, null, composer, 3078, 3072, 122870
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit switchProfileButtonBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            I18nKt.Text__4IGK_g(
                    "Switch profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit addOnlineSourceBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            // The size is read into a local before the call; it is the same TextUnits.o(13) call
            // that other bodies make inline.
            long fontSize = TextUnits.o(13);
            // This is the only call here that sets both a color, ThemeKt.getTextDim(), in the
            // third argument and a size in the fourth, and its final integer, 131058, appears
            // nowhere else in this file.
            I18nKt.Text__4IGK_g(
                    "Add an online source", null, ThemeKt.getTextDim(), fontSize, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 3078, 0, 131058
            );
        }

        return Unit.INSTANCE;
    }

    private static final Unit removeBody(LayoutScope scope, o40 slots, int changed) {
        ComposeSlots composer = (ComposeSlots) slots;
        if (!composer.R(changed & 1, (changed & 17) != 16)) {
            composer.U();
        } else {
            // The danger color fills the third argument while the fourth stays 0L, giving 6 and
            // 131066; removeButtonBody in ComposableSingletons$SourcesUiKt makes the identical
            // call.
            I18nKt.Text__4IGK_g(
                    "Remove", null, ThemeKt.getDanger(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131066
            );
        }

        return Unit.INSTANCE;
    }

    /**
     * Each public static method below forwards its arguments unchanged to one private body and
     * returns that body's Unit. These methods are the only callers of the bodies within this
     * class.
     */
    public static Unit syncNowContent(LayoutScope column, o40 slots, int changed) {
        return syncNowBody(column, slots, changed);
    }

    public static Unit parentPinContent(o40 slots, int changed) {
        return parentPinBody(slots, changed);
    }

    public static Unit switchProfileRowContent(LayoutScope column, o40 slots, int changed) {
        return switchProfileRowBody(column, slots, changed);
    }

    public static Unit allowMoreTimeContent(LayoutScope column, o40 slots, int changed) {
        return allowMoreTimeBody(column, slots, changed);
    }

    public static Unit chooseSourcesContent(LayoutScope column, o40 slots, int changed) {
        return chooseSourcesBody(column, slots, changed);
    }

    public static Unit cancelContent(LayoutScope column, o40 slots, int changed) {
        return cancelBody(column, slots, changed);
    }

    public static Unit addOnlineSourceContent(LayoutScope column, o40 slots, int changed) {
        return addOnlineSourceBody(column, slots, changed);
    }

    public static Unit switchProfileButtonContent(LayoutScope column, o40 slots, int changed) {
        return switchProfileButtonBody(column, slots, changed);
    }

    public static Unit takeItOffContent(o40 slots, int changed) {
        return takeItOffBody(slots, changed);
    }

    public static Unit refreshListContent(LayoutScope column, o40 slots, int changed) {
        return refreshListBody(column, slots, changed);
    }

    public static Unit removeContent(LayoutScope column, o40 slots, int changed) {
        return removeBody(column, slots, changed);
    }

    public static Unit updatesContent(LayoutScope column, o40 slots, int changed) {
        return updatesBody(column, slots, changed);
    }

    /**
     * Getters return the cached field itself, never a new LambdaContent; parentPin and takeItOff
     * are typed j31, and the rest are typed k31.
     */
    public final j31 getParentPinContent() {
        return parentPinLambda;
    }

    public final k31 getChooseSourcesContent() {
        return chooseSourcesLambda;
    }

    public final k31 getRemoveContent() {
        return removeLambda;
    }

    public final k31 getSyncNowContent() {
        return syncNowLambda;
    }

    public final k31 getAddOnlineSourceContent() {
        return addOnlineSourceLambda;
    }

    public final j31 getTakeItOffContent() {
        return takeItOffLambda;
    }

    public final k31 getCancelContent() {
        return cancelLambda;
    }

    public final k31 getUpdatesContent() {
        return updatesLambda;
    }

    public final k31 getSwitchProfileRowContent() {
        return switchProfileRowLambda;
    }

    public final k31 getSwitchProfileButtonContent() {
        return switchProfileButtonLambda;
    }

    public final k31 getRefreshListContent() {
        return refreshListLambda;
    }

    public final k31 getAllowMoreTimeContent() {
        return allowMoreTimeLambda;
    }
}

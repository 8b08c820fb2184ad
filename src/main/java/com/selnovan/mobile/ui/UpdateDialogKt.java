/*
 * Renders a dialog from the update state returned by controller.getUpdateUi(): nothing when it is
 * null, otherwise one alertDialog for the Available, Downloading or Message case. UpdateDialog
 * reads the state once per run and picks the case. It passes the dialog a remembered action plus
 * lambda objects built from controller and updateUi. The private methods below supply the dialog's
 * pieces and the actions that call dismissUpdate, startUpdate or clearUpdateMessage. Each
 * composable method either runs its body or calls skipToGroupEnd, based on its $changed bits, and
 * ends every group it starts before it returns.
 */
package com.selnovan.mobile.ui;

import com.selnovan.engine.ReleaseNotes;
import com.selnovan.mobile.MobileController;

import java.util.Iterator;

import unnamed.Arrangements;
import unnamed.Buttons;
import unnamed.ChangedFlags;
import unnamed.ColumnMeasurePolicies;
import unnamed.Composer;
import unnamed.ComposerEmpties;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.ControllerComposable;
import unnamed.ControllerThunk;
import unnamed.EmptyAction;
import unnamed.EmptySentinel;
import unnamed.FontWeights;
import unnamed.FractionProvider;
import unnamed.Function0;
import unnamed.HashAndStringHelpers;
import unnamed.LayoutConstants;
import unnamed.LayoutNodes;
import unnamed.Materializers;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierPadding;
import unnamed.NodeUpdater;
import unnamed.ProgressIndicators;
import unnamed.RecomposeScope;
import unnamed.SizeModifiers;
import unnamed.Spacers;
import unnamed.TextUnits;
import unnamed.UiKit;
import unnamed.Unit;
import unnamed.Unreachable;
import unnamed.UpdateComposable;
import unnamed.UpdateDialogRecomposer;
import unnamed.UpdateUiComposable;

public abstract class UpdateDialogKt {
    /**
     * Reads getUpdateUi() and branches on its runtime type. $changed comes from the caller, or
     * from lambda$11 with bit 1 added when the stored re-run block calls it again.
     */
    public static final void UpdateDialog(MobileController controller, Composer $composer, int $changed) {
        ComposerImpl $composer3 = (ComposerImpl) $composer;
        $composer3.startRestartGroup(-1336897955);
        int $dirty;
        // When both bits of mask 6 are clear, the composer is asked about controller: bit 8 picks
        // changedInstance over changed, and the answer adds 4 if changed or 2 if not. Example:
        // $changed 0 with an unchanged controller gives $dirty 2. Otherwise $dirty is $changed as
        // given.
        if (($changed & 6) == 0) {
            $dirty = $changed | ((($changed & 8) == 0 ? $composer3.changed(controller) : $composer3.changedInstance(controller)) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // $dirty & 3 equals 2 only when the "unchanged" value 2 is present without bit 1. Example:
        // $dirty 2 gives shouldExecute(0, false), and $dirty 4 gives shouldExecute(0, true).
        if ($composer3.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            MobileController.UpdateUi updateUi$iv = controller.getUpdateUi();
            // A null state emits no dialog, only an empty replace group that is started and ended
            // at once.
            if (updateUi$iv == null) {
                $composer3.startReplaceGroup(-295147293);
                $composer3.end(false);
            } else {
                // EMPTY marks a remembered slot that was never filled; comparing against it
                // decides whether a lambda must be built the first time.
                EmptySentinel empty = ComposerEmpties.EMPTY;
                if (updateUi$iv instanceof MobileController.UpdateUi.Available) {
                    $composer3.startReplaceGroup(-563707894);
                    // The thunk is rebuilt either when $dirty recorded a changed controller (bits
                    // 14 equal 4) or when bit 8 is set and changedInstance reports a new instance.
                    // Otherwise the stored thunk is reused, so the dialog keeps receiving the same
                    // object across runs.
                    boolean mulValue$iv$iv = ($dirty & 14) == 4 || (($dirty & 8) != 0 && $composer3.changedInstance(controller));
                    Object value$iv$iv = $composer3.rememberedValue();
                    if (mulValue$iv$iv || value$iv$iv == empty) {
                        value$iv$iv = new ControllerThunk(controller, (byte) 17);
                        $composer3.updateRememberedValue(value$iv$iv);
                    }
                    // The remembered thunk goes first, followed by four composable lambdas: one
                    // captures controller, one captures updateUi and controller, and two capture
                    // updateUi alone.
                    UiKit.alertDialog((Function0) value$iv$iv,
                            UiKit.composableLambda(-837540426, new ControllerComposable(controller, (byte) 6), $composer3), null,
                            UiKit.composableLambda(-1170183564, new UpdateComposable(updateUi$iv, controller, (byte) 29), $composer3),
                            UiKit.composableLambda(-1502826702, new UpdateUiComposable(updateUi$iv, (byte) 1), $composer3),
                            UiKit.composableLambda(478335377, new UpdateUiComposable(updateUi$iv, (byte) 2), $composer3),
                            null, 0L, 0L, 0L, 0L, null, $composer3, 1772592, 16276);
                    $composer3.end(false);
                } else if (updateUi$iv instanceof MobileController.UpdateUi.Downloading) {
                    $composer3.startReplaceGroup(-563669954);
                    Object value$iv$iv = $composer3.rememberedValue();
                    // EmptyAction captures nothing, so it is built only while the slot is still
                    // EMPTY and is then kept for every later run. The controller thunks in the
                    // other branches can be rebuilt.
                    if (value$iv$iv == empty) {
                        value$iv$iv = new EmptyAction((byte) 18);
                        $composer3.updateRememberedValue(value$iv$iv);
                    }
                    // No lambda in this branch captures controller. Besides the remembered
                    // EmptyAction, one lambda comes from the ComposableSingletons instance and two
                    // wrap updateUi.
                    UiKit.alertDialog((Function0) value$iv$iv, ComposableSingletons$UpdateDialogKt.INSTANCE.getLambda$100991189$mobile(), null,
                            null, UiKit.composableLambda(-564295087, new UpdateUiComposable(updateUi$iv, (byte) 3), $composer3),
                            UiKit.composableLambda(1416866992, new UpdateUiComposable(updateUi$iv, (byte) 4), $composer3),
                            null, 0L, 0L, 0L, 0L, null, $composer3, 1769526, 16284);
                    $composer3.end(false);
                } else {
                    // Any UpdateUi that is not Available, Downloading or Message closes its empty
                    // group before Unreachable.fail. If fail returns, the return keeps control
                    // from reaching the Message code.
                    if (!(updateUi$iv instanceof MobileController.UpdateUi.Message)) {
                        $composer3.startReplaceGroup(-563709529);
                        $composer3.end(false);
                        Unreachable.fail();
                        return;
                    }
                    // Follows the same rebuild rule as the Available branch, but passes only two
                    // composable lambdas: one built from controller and one from updateUi.
                    $composer3.startReplaceGroup(-563647845);
                    boolean mulValue$iv$iv = ($dirty & 14) == 4 || (($dirty & 8) != 0 && $composer3.changedInstance(controller));
                    Object value$iv$iv = $composer3.rememberedValue();
                    if (mulValue$iv$iv || value$iv$iv == empty) {
                        value$iv$iv = new ControllerThunk(controller, (byte) 18);
                        $composer3.updateRememberedValue(value$iv$iv);
                    }
                    UiKit.alertDialog((Function0) value$iv$iv,
                            UiKit.composableLambda(1039522804, new ControllerComposable(controller, (byte) 5), $composer3), null, null, null,
                            UiKit.composableLambda(-1939568689, new UpdateUiComposable(updateUi$iv, (byte) 0), $composer3),
                            null, 0L, 0L, 0L, 0L, null, $composer3, 1572912, 16316);
                    $composer3.end(false);
                }
            }
        } else {
            $composer3.skipToGroupEnd();
        }
        // endRestartGroup may return null, and then no re-run block is stored. Otherwise the block
        // keeps this controller and the original $changed, not $dirty.
        RecomposeScope endRestartGroup$iv$iv = $composer3.endRestartGroup();
        if (endRestartGroup$iv$iv != null) {
            endRestartGroup$iv$iv.updateBlock = new UpdateDialogRecomposer(controller, $changed, (byte) 21);
        }
    }

    /**
     * Action that dismisses the update and returns Unit so it can serve as a lambda body.
     */
    private static final Unit UpdateDialog$lambda$0$0(MobileController controller) {
        controller.dismissUpdate();
        return Unit.INSTANCE;
    }

    /**
     * Text button whose click thunk is remembered. This method has no $dirty, so it asks
     * changedInstance on every executed run and rebuilds the thunk only for a new controller
     * instance.
     */
    private static final Unit UpdateDialog$lambda$1(MobileController controller, Composer $composer, int $changed) {
        // Same run rule as UpdateDialog: z is false only when the low two bits equal 2, and i1 is
        // the low bit. Example: $changed 2 gives shouldExecute(0, false), and $changed 3 gives
        // shouldExecute(1, true).
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            boolean mulValue$iv$iv = $composer4.changedInstance(controller);
            Object value$iv$iv = $composer4.rememberedValue();
            if (mulValue$iv$iv || value$iv$iv == ComposerEmpties.EMPTY) {
                value$iv$iv = new ControllerThunk(controller, (byte) 21);
                $composer4.updateRememberedValue(value$iv$iv);
            }
            Buttons.textButton((Function0) value$iv$iv, null, false, null, null, null,
                    ComposableSingletons$UpdateDialogKt.INSTANCE.getLambda$687307545$mobile(), $composer4, 805306368, 510);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Action that asks the controller to start the update; it is exposed as startUpdate.
     */
    private static final Unit UpdateDialog$lambda$1$0$0(MobileController controller) {
        controller.startUpdate();
        return Unit.INSTANCE;
    }

    /**
     * Shows the Message text. The cast throws ClassCastException for any other state, so this must
     * only be wired to the Message branch.
     */
    private static final Unit UpdateDialog$lambda$10(MobileController.UpdateUi updateUi, Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            I18nKt.Text__4IGK_g(((MobileController.UpdateUi.Message) updateUi).getText(), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, $composer4, 0, 0, 131070);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Calls UpdateDialog again with bit 1 added to the saved $changed, passed through
     * ChangedFlags.update.
     */
    private static final Unit UpdateDialog$lambda$11(MobileController controller, int $changed, Composer composer, int i) {
        UpdateDialog(controller, composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Dismiss button for the Available case. It is emitted only when getForced is false; a forced
     * update gets an empty replace group instead.
     */
    private static final Unit UpdateDialog$lambda$2(MobileController.UpdateUi updateUi, MobileController controller,
            Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            // Both branches start a replace group and share the end(false) after the if, so each
            // path closes exactly one group.
            if (!((MobileController.UpdateUi.Available) updateUi).getForced()) {
                $composer4.startReplaceGroup(735027188);
                boolean mulValue$iv$iv2 = $composer4.changedInstance(controller);
                Object value$iv$iv2 = $composer4.rememberedValue();
                if (mulValue$iv$iv2 || value$iv$iv2 == ComposerEmpties.EMPTY) {
                    value$iv$iv2 = new ControllerThunk(controller, (byte) 20);
                    $composer4.updateRememberedValue(value$iv$iv2);
                }
                Buttons.textButton((Function0) value$iv$iv2, null, false, null, null, null,
                        ComposableSingletons$UpdateDialogKt.INSTANCE.getLambda$_1914270692$mobile(), $composer4, 805306368, 510);
            } else {
                $composer4.startReplaceGroup(1311067854);
            }
            $composer4.end(false);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit UpdateDialog$lambda$2$0$0(MobileController controller) {
        controller.dismissUpdate();
        return Unit.INSTANCE;
    }

    /**
     * Available heading text: for example, versionName 2.4 gives "Update available: 2.4". The cast
     * requires an Available state.
     */
    private static final Unit UpdateDialog$lambda$3(MobileController.UpdateUi updateUi, Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            I18nKt.Text__4IGK_g(HashAndStringHelpers.concat("Update available: ",
                    ((MobileController.UpdateUi.Available) updateUi).getManifest().getVersionName()), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, $composer4, 0, 0, 131070);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Available body: a column passed through heightIn with bounds 0 and 320 and then
     * verticalScroll. It holds a heading, a spacer, the release notes and, when getForced is true,
     * a closing notice.
     */
    private static final Unit UpdateDialog$lambda$4(MobileController.UpdateUi updateUi, Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            Modifier scrolled = UiKit.verticalScroll(SizeModifiers.heightIn(modifier, 0.0F, 320.0F, 1), UiKit.rememberScrollState($composer4));
            MeasurePolicy measurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(Arrangements.TOP, LayoutConstants.START, $composer4, 0);
            // The key hash, current locals and materialized modifier are captured before
            // startReusableNode and written to the node right after it is created or reused.
            int hashCode = Long.hashCode($composer4.compoundKeyHash);
            CompositionLocalMap localMap = $composer4.currentCompositionLocalMap();
            Modifier materialized = Materializers.materializeModifier($composer4, scrolled);
            // createNode runs only while the composer is inserting; otherwise useNode takes the
            // existing node. The end(true) after the forced notice closes this node.
            $composer4.startReusableNode();
            if ($composer4.inserting) {
                $composer4.createNode(LayoutNodes.CONSTRUCTOR);
            } else {
                $composer4.useNode();
            }
            NodeUpdater.set($composer4, LayoutConstants.SET_MEASURE_POLICY, measurePolicy);
            NodeUpdater.set($composer4, LayoutConstants.SET_COMPOSITION_LOCALS, localMap);
            Integer integer = hashCode;
            NodeUpdater.set($composer4, LayoutConstants.SET_COMPOSITE_KEY_HASH, integer);
            NodeUpdater.update($composer4, LayoutConstants.UPDATE_NODE);
            NodeUpdater.set($composer4, LayoutConstants.SET_MODIFIER, materialized);
            I18nKt.Text__4IGK_g("What's new", null, ThemeKt.getTextDim(), TextUnits.sp(12), null, FontWeights.HEADING, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, $composer4, 199686, 0, 131026);
            Spacers.spacer($composer4, SizeModifiers.height(modifier, 4.0F));
            // One group wraps the whole notes loop, so the number of iterations can vary inside
            // it. With an empty notes list, the group is opened and closed with nothing in it.
            $composer4.startReplaceGroup(1525371752);
            MobileController.UpdateUi.Available available = (MobileController.UpdateUi.Available) updateUi;
            for (ReleaseNotes note : available.getNotes()) {
                // Version headings only when several releases are listed
                if (available.getNotes().size() > 1) {
                    $composer4.startReplaceGroup(-1351425502);
                    String version = note.getVersionName();
                    FontWeights fontWeight = FontWeights.LABEL;
                    I18nKt.Text__4IGK_g(version, ModifierPadding.padding(modifier, 0.0F, 6.0F, 0.0F, 0.0F, 13), 0L, 0L, null, fontWeight, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, $composer4, 196656, 0, 131036);
                } else {
                    // With a single note, an empty group replaces the heading, so each iteration
                    // still opens exactly one group here before its items.
                    $composer4.startReplaceGroup(-1351335168);
                }
                $composer4.end(false);
                $composer4.startReplaceGroup(1525377589);
                // Items are emitted one line each, inside a group per note; a note with no items
                // leaves that group empty.
                Iterator<String> it3 = note.getItems().iterator();
                while (it3.hasNext()) {
                    String it4 = HashAndStringHelpers.concat("\u2022  ", it3.next());
                    long bodySize = TextUnits.sp(14);
                    // Example: the item Faster sync becomes the bullet prefix followed by Faster
                    // sync, drawn at sp(14).
                    I18nKt.Text__4IGK_g(it4, ModifierPadding.paddingSymmetric(modifier, 0.0F, 1.0F, 1), 0L, bodySize, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, $composer4, 3120, 0, 131060);
                }
                $composer4.end(false);
            }
            $composer4.end(false);
            // The forced notice sits inside the same bounded, scrolling column, after all notes
            // and their items.
            if (available.getForced()) {
                $composer4.startReplaceGroup(42213030);
                long textDim = ThemeKt.getTextDim();
                long forcedSize = TextUnits.sp(12);
                I18nKt.Text__4IGK_g("This version is required to keep using Selnovan.",
                        ModifierPadding.padding(modifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), textDim, forcedSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, $composer4, 3126, 0, 131056);
            } else {
                $composer4.startReplaceGroup(42336999);
            }
            $composer4.end(false);
            // end(true) closes the node from startReusableNode; every replace group above uses
            // end(false).
            $composer4.end(true);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * No-op action returning Unit, exposed as ignoreDismiss.
     */
    private static final Unit UpdateDialog$lambda$5$0() {
        return Unit.INSTANCE;
    }

    /**
     * This is the Downloading title; for example, "2.4" gives "Downloading Selnovan 2.4". updateUi
     * must be Downloading.
     */
    private static final Unit UpdateDialog$lambda$6(MobileController.UpdateUi updateUi, Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            I18nKt.Text__4IGK_g(HashAndStringHelpers.concat("Downloading Selnovan ",
                    ((MobileController.UpdateUi.Downloading) updateUi).getManifest().getVersionName()), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer4, 0, 0, 131070);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Downloading body: a column whose progress bar and label are both chosen by whether
     * getFraction returns null.
     */
    private static final Unit UpdateDialog$lambda$7(MobileController.UpdateUi updateUi, Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            MeasurePolicy measurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(Arrangements.TOP, LayoutConstants.START, $composer4, 0);
            int hashCode = Long.hashCode($composer4.compoundKeyHash);
            CompositionLocalMap localMap = $composer4.currentCompositionLocalMap();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            Modifier materialized = Materializers.materializeModifier($composer4, modifier);
            $composer4.startReusableNode();
            if ($composer4.inserting) {
                $composer4.createNode(LayoutNodes.CONSTRUCTOR);
            } else {
                $composer4.useNode();
            }
            NodeUpdater.set($composer4, LayoutConstants.SET_MEASURE_POLICY, measurePolicy);
            NodeUpdater.set($composer4, LayoutConstants.SET_COMPOSITION_LOCALS, localMap);
            Integer integer = hashCode;
            NodeUpdater.set($composer4, LayoutConstants.SET_COMPOSITE_KEY_HASH, integer);
            NodeUpdater.update($composer4, LayoutConstants.UPDATE_NODE);
            NodeUpdater.set($composer4, LayoutConstants.SET_MODIFIER, materialized);
            // getFraction returns a boxed Float; null selects the indeterminate bar and the
            // Downloading... label.
            Float fraction = ((MobileController.UpdateUi.Downloading) updateUi).getFraction();
            // Determinate bar once the download size is known
            if (fraction != null) {
                $composer4.startReplaceGroup(1511117946);
                // The provider is rebuilt whenever changed(fraction) reports a new value, so each
                // progress value reaches linearProgress through a fresh FractionProvider.
                boolean mulValue$iv$iv3 = $composer4.changed(fraction);
                Object value$iv$iv3 = $composer4.rememberedValue();
                if (mulValue$iv$iv3 || value$iv$iv3 == ComposerEmpties.EMPTY) {
                    value$iv$iv3 = new FractionProvider(fraction, (byte) 25);
                    $composer4.updateRememberedValue(value$iv$iv3);
                }
                ProgressIndicators.linearProgress((Function0) value$iv$iv3, SizeModifiers.fillMaxWidth(modifier, 1.0F), ThemeKt.getSelnovanCyan(), 0L, 0, 0.0F, null, $composer4, 48, 120);
                $composer4.end(false);
            } else {
                $composer4.startReplaceGroup(1511121832);
                ProgressIndicators.indeterminateLinearProgress(SizeModifiers.fillMaxWidth(modifier, 1.0F), ThemeKt.getSelnovanCyan(), 0L, 0, 0.0F, $composer4, 6);
                $composer4.end(false);
            }
            // The percentage truncates: 0.457 times 100 is 45.7, cast to int gives 45, so the
            // label is 45%. A fraction of 1.0 gives 100%.
            String label = fraction != null ? (int) (fraction.floatValue() * 100.0F) + "%" : "Downloading...";
            long textDim = ThemeKt.getTextDim();
            long labelSize = TextUnits.sp(13);
            I18nKt.Text__4IGK_g(label, ModifierPadding.padding(modifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), textDim, labelSize, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, $composer4, 3120, 0, 131056);
            // Closes the column node opened by startReusableNode.
            $composer4.end(true);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unboxes the fraction; a null argument throws NullPointerException, and fractionValue passes
     * that on to its callers.
     */
    private static final float UpdateDialog$lambda$7$0$0$0(Float value$delegate) {
        return value$delegate.floatValue();
    }

    /**
     * Clears the update message; it does the same as lambda$9$0$0 and is reached through
     * clearMessage.
     */
    private static final Unit UpdateDialog$lambda$8$0(MobileController controller) {
        controller.clearUpdateMessage();
        return Unit.INSTANCE;
    }

    /**
     * Confirm button for the Message case, built like lambda$1 but with its own thunk and label.
     * The thunk is rebuilt only when changedInstance reports a new controller.
     */
    private static final Unit UpdateDialog$lambda$9(MobileController controller, Composer $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerImpl $composer4 = (ComposerImpl) $composer;
        if ($composer4.shouldExecute(i1, z)) {
            boolean mulValue$iv$iv = $composer4.changedInstance(controller);
            Object value$iv$iv = $composer4.rememberedValue();
            if (mulValue$iv$iv || value$iv$iv == ComposerEmpties.EMPTY) {
                value$iv$iv = new ControllerThunk(controller, (byte) 19);
                $composer4.updateRememberedValue(value$iv$iv);
            }
            Buttons.textButton((Function0) value$iv$iv, null, false, null, null, null,
                    ComposableSingletons$UpdateDialogKt.INSTANCE.getLambda$_1730596521$mobile(), $composer4, 805306368, 510);
        } else {
            $composer4.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit UpdateDialog$lambda$9$0$0(MobileController controller) {
        controller.clearUpdateMessage();
        return Unit.INSTANCE;
    }

    // Entry points for the generated lambda classes
    public static Unit dismissAvailable(MobileController controller) {
        // dismissAvailable and dismissLater both end in dismissUpdate, and clearMessage and
        // confirmMessage both end in clearUpdateMessage. The remaining methods forward their
        // arguments unchanged.
        return UpdateDialog$lambda$0$0(controller);
    }

    public static Unit availableConfirmButton(MobileController controller, Composer composer, int changed) {
        return UpdateDialog$lambda$1(controller, composer, changed);
    }

    /**
     * Forwards changed as the saved flags and composer as the target, so UpdateDialog runs again
     * through lambda$11.
     */
    public static Unit recompose(MobileController controller, int changed, Composer composer, int force) {
        return UpdateDialog$lambda$11(controller, changed, composer, force);
    }

    /**
     * availableText reaches lambda$4, the scrolling notes body, while availableTitle reaches
     * lambda$3, the single heading line.
     */
    public static Unit availableText(MobileController.UpdateUi updateUi, Composer composer, int changed) {
        return UpdateDialog$lambda$4(updateUi, composer, changed);
    }

    public static Unit availableTitle(MobileController.UpdateUi updateUi, Composer composer, int changed) {
        return UpdateDialog$lambda$3(updateUi, composer, changed);
    }

    public static Unit downloadingTitle(MobileController.UpdateUi updateUi, Composer composer, int changed) {
        return UpdateDialog$lambda$6(updateUi, composer, changed);
    }

    public static float fractionValue(Float fraction) {
        return UpdateDialog$lambda$7$0$0$0(fraction);
    }

    public static Unit clearMessage(MobileController controller) {
        return UpdateDialog$lambda$8$0(controller);
    }

    public static Unit ignoreDismiss() {
        return UpdateDialog$lambda$5$0();
    }

    public static Unit startUpdate(MobileController controller) {
        return UpdateDialog$lambda$1$0$0(controller);
    }

    public static Unit messageText(MobileController.UpdateUi updateUi, Composer composer, int changed) {
        return UpdateDialog$lambda$10(updateUi, composer, changed);
    }

    /**
     * Needs both updateUi and controller, because lambda$2 reads getForced before deciding whether
     * to build the controller thunk.
     */
    public static Unit availableDismissButton(MobileController.UpdateUi updateUi, MobileController controller, Composer composer, int changed) {
        return UpdateDialog$lambda$2(updateUi, controller, composer, changed);
    }

    public static Unit dismissLater(MobileController controller) {
        return UpdateDialog$lambda$2$0$0(controller);
    }

    public static Unit confirmMessage(MobileController controller) {
        return UpdateDialog$lambda$9$0$0(controller);
    }

    public static Unit messageConfirmButton(MobileController controller, Composer composer, int changed) {
        return UpdateDialog$lambda$9(controller, composer, changed);
    }

    /**
     * Reaches lambda$7, the progress column, which casts to Downloading, so only a Downloading
     * state may be passed.
     */
    public static Unit downloadingText(MobileController.UpdateUi updateUi, Composer composer, int changed) {
        return UpdateDialog$lambda$7(updateUi, composer, changed);
    }
}

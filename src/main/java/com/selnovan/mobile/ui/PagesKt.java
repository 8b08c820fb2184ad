/*
 * Shared building blocks for the mobile screens: a page scaffold with header and back button,
 * media rows, icon tiles, a list view covering the loading, error, empty and filled states, a
 * search field, section titles, vertical gaps, and the languages line, dialog and first-run gate.
 * It also has plain helpers that map a source key to an accent colour or a symbol, and a watch
 * progress to a short note. Each composable function opens a restart group with its own key and
 * folds its arguments into a dirty mask of three bits per parameter. It then runs its body or
 * skips to the group end, and stores a restart block built from the original arguments and flags.
 * The language functions keep a boolean in remembered state, and their callbacks update the
 * MobileController before clearing that boolean.
 */
package com.selnovan.mobile.ui;

import com.selnovan.engine.ContentLanguages;
import com.selnovan.engine.WatchProgress;
import com.selnovan.mobile.MobileController;
import com.selnovan.mobile.PlaybackKt;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AlignmentFunction;
import unnamed.Alignments;
import unnamed.BoxMeasureHelper;
import unnamed.BoxPolicy;
import unnamed.ClearEvent;
import unnamed.CollectionUtils;
import unnamed.ColorFactory;
import unnamed.ColorPalette;
import unnamed.ColumnHelper;
import unnamed.ColumnPolicy;
import unnamed.ComposeCallback;
import unnamed.ComposeNodes;
import unnamed.ComposeSupport;
import unnamed.Composer;
import unnamed.ComposerEmpties;
import unnamed.ComposerImpl;
import unnamed.CompositionContext;
import unnamed.CoroutineGuard;
import unnamed.DpUnits;
import unnamed.EmptySentinel;
import unnamed.FieldChangeHandler;
import unnamed.FieldColors;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.HashAndStringHelpers;
import unnamed.HorizontalKey;
import unnamed.IconButtons;
import unnamed.KeyHashUpdates;
import unnamed.KeyboardSettings;
import unnamed.LanguageLineCallback;
import unnamed.LanguagesDialogCallback;
import unnamed.LanguagesGateCallback;
import unnamed.LanguagesGateRunner;
import unnamed.LayoutHelper;
import unnamed.LayoutScope;
import unnamed.LazyListBuilder;
import unnamed.LazyLists;
import unnamed.LinearGradientBrush;
import unnamed.ListFactory;
import unnamed.MapsKt;
import unnamed.Materializers;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierPadding;
import unnamed.ModifierSizing;
import unnamed.MutableStateSlot;
import unnamed.NodeConstructor;
import unnamed.NodeHook;
import unnamed.NodeLayoutKeys;
import unnamed.NodeProperty;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.PaddingValues;
import unnamed.Pair;
import unnamed.RecomposeFlags;
import unnamed.RecomposeScope;
import unnamed.RoundedShape;
import unnamed.RowPolicy;
import unnamed.RowScope;
import unnamed.ScaleModes;
import unnamed.ScopeMarkers;
import unnamed.SearchAction;
import unnamed.SearchField;
import unnamed.SearchLineCallback;
import unnamed.Shape;
import unnamed.Shapes;
import unnamed.SizeModifiers;
import unnamed.SpacedArrangement;
import unnamed.SpacerLayout;
import unnamed.StateFactory;
import unnamed.StringsKt;
import unnamed.SubtitleContent;
import unnamed.TaggedInvoker;
import unnamed.TextStyles;
import unnamed.TextUnits;
import unnamed.TitleRenderer;
import unnamed.ToggleDialogCallback;
import unnamed.Unit;
import unnamed.VerticalArrangement;
import unnamed.VerticalKey;
import unnamed.WeightModifier;

/**
 * Holds only static members and is declared abstract, so it is never instantiated; every
 * composable here takes the Composer and flag words as trailing arguments.
 */
public abstract class PagesKt {
   // Accent colour for each source type.
   private static final Map<String, ColorPalette> SourceColors;

   static {
      // Ten fixed entries, one per source key; a key that is not listed here has no entry, so a
      // Map.get through getSourceColors returns null for it.
      Pair[] pairs = new Pair[10];
      // Each ARGB literal goes through ColorFactory.fromArgb and is wrapped in a ColorPalette
      // before being paired with its key.
      long iptvArgb = ColorFactory.fromArgb(4278237396L);
      ColorPalette iptvColor = new ColorPalette(iptvArgb);
      pairs[0] = new Pair("iptv", iptvColor);
      long plexArgb = ColorFactory.fromArgb(4293238797L);
      ColorPalette plexColor = new ColorPalette(plexArgb);
      pairs[1] = new Pair("plex", plexColor);
      long jellyfinArgb = ColorFactory.fromArgb(4287524080L);
      ColorPalette jellyfinColor = new ColorPalette(jellyfinArgb);
      pairs[2] = new Pair("jellyfin", jellyfinColor);
      long upnpArgb = ColorFactory.fromArgb(4280902399L);
      ColorPalette upnpColor = new ColorPalette(upnpArgb);
      pairs[3] = new Pair("upnp", upnpColor);
      long radioArgb = ColorFactory.fromArgb(4294923376L);
      ColorPalette radioColor = new ColorPalette(radioArgb);
      pairs[4] = new Pair("radio", radioColor);
      long podcastsArgb = ColorFactory.fromArgb(4286130378L);
      ColorPalette podcastsColor = new ColorPalette(podcastsArgb);
      pairs[5] = new Pair("podcasts", podcastsColor);
      long booksArgb = ColorFactory.fromArgb(4278241363L);
      ColorPalette booksColor = new ColorPalette(booksArgb);
      pairs[6] = new Pair("books", booksColor);
      long archiveArgb = ColorFactory.fromArgb(4294942720L);
      ColorPalette archiveColor = new ColorPalette(archiveArgb);
      pairs[7] = new Pair("archive", archiveColor);
      long smbArgb = ColorFactory.fromArgb(4284513675L);
      ColorPalette smbColor = new ColorPalette(smbArgb);
      pairs[8] = new Pair("smb", smbColor);
      // webdav reuses the same ARGB literal as smb, so both sources show one accent.
      long webdavArgb = ColorFactory.fromArgb(4284513675L);
      ColorPalette webdavColor = new ColorPalette(webdavArgb);
      pairs[9] = new Pair("webdav", webdavColor);
      // Built once in the static initializer; getSourceColors returns this same instance every
      // time.
      SourceColors = MapsKt.mapOf(pairs);
   }

   /**
    * Emits one spacer whose only modifier is the given height. Example: with changed 0 and a new
    * height, dirty is 4, (4 & 3) is 0, which is not 2, so the spacer is emitted; with an unchanged
    * height dirty is 2 and the body is skipped.
    */
   public static final void GapV_8Feqmps(float height, Composer composer, int changed) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(-1517928515);
      int dirty;
      // The height is compared only when the caller left its slot bits (mask 6) clear; otherwise
      // the caller's flags are used as they are. 4 records a change and 2 records no change.
      if ((changed & 6) == 0) {
         dirty = (impl.changed(height) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // The first argument is bit 0, which the restart path sets; the second is false only when
      // the height slot reads 2 and bit 0 is clear.
      if (impl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
         SpacerLayout.spacer(impl, SizeModifiers.height(ModifierCompanion.INSTANCE, height));
      } else {
         impl.skipToGroupEnd();
      }

      // The block captures the caller's original changed value, not dirty, so a rerun works out
      // the mask again from scratch.
      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.block = (nextComposer, force) -> callRestartGapV(height, changed, (Composer) nextComposer, (Integer) force);
      }
   }

   /**
    * Reruns GapV after ORing bit 0 into the saved flags and passing them through
    * updateChangedFlags, so the rerun's shouldExecute receives a nonzero first argument.
    */
   private static final Unit restartGapV(float height, int changed, Composer composer, int force) {
      GapV_8Feqmps(height, composer, RecomposeFlags.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Draws a square tile of side size, default 46, with corners rounded at 28% of the side, a
    * two-stop gradient of the given colour, and the symbol centred at half the side as font size.
    * Example: the default 46 gives a corner radius of 12.88 and a text size of 23.
    */
   public static final void IconTile_BazWgJc(String symbol, long color, float size, Modifier modifier, Composer composer,
         int changed, int defaults) {
      int dirty = changed;
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(2038534973);
      if ((changed & 6) == 0) {
         dirty = (impl.changed(symbol) ? 4 : 2) | changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= impl.changed(color) ? 32 : 16;
      }

      // defaults bit 4 marks size, the third parameter, as omitted; its slot is then set to 0x180
      // without comparing, and 46 is filled in only inside the executed body.
      int sizeDefault = defaults & 4;
      if (sizeDefault != 0) {
         dirty |= 0x180;
      } else if ((changed & 0x180) == 0) {
         dirty |= impl.changed(size) ? 256 : 128;
      }

      // The modifier, the fourth parameter, follows the same scheme with defaults bit 8;
      // tileModifier keeps the raw argument until the body swaps in the empty ModifierCompanion.
      int modifierDefault = defaults & 8;
      Modifier tileModifier;
      if (modifierDefault != 0) {
         dirty |= 0xc00;
         tileModifier = modifier;
      } else if ((changed & 0xc00) == 0) {
         tileModifier = modifier;
         dirty |= impl.changed(modifier) ? 2048 : 1024;
      } else {
         tileModifier = modifier;
      }

      // 0x493 selects bit 0 plus the low bit of each of the four parameter slots; 1170 is that
      // mask with every slot reading unchanged and bit 0 clear, the only case passed as false.
      if (impl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
         if (sizeDefault != 0) {
            size = 46.0F;
         }

         if (modifierDefault != 0) {
            tileModifier = ModifierCompanion.INSTANCE;
         }

         // Size comes first, then the clip, so the rounded shape is cut from the sized box; the
         // gradient is added after the clip so it stays inside the rounded corners.
         Modifier clipped = ModifierSizing.clip(SizeModifiers.size(tileModifier, size), DpUnits.roundedCorners(0.28F * size));
         ColorPalette[] stops = new ColorPalette[2];
         // The start stop is the colour at 55% alpha and the end stop the same colour at 18%
         // alpha, so the tile fades along the brush line.
         long startColor = ColorPalette.withAlpha(0.55F, color);
         stops[0] = new ColorPalette(startColor);
         long endColor = ColorPalette.withAlpha(0.18F, color);
         stops[1] = new ColorPalette(endColor);
         List gradient = ListFactory.listOf(stops);
         Modifier filled = ModifierSizing.backgroundBrush(clipped, new LinearGradientBrush(0L, 9187343241974906880L, gradient));
         // A box policy aligned at CENTER keeps the single text child in the middle of the tile.
         BoxPolicy boxPolicy = BoxMeasureHelper.boxPolicy(NodeLayoutKeys.CENTER, false);
         // The node setup that follows recurs for every layout node in this class:
         // startReusableNode, then create or reuse, then set measure policy, locals, key hash and
         // modifier, then the children, then end(true). The setters must run after createNode or
         // useNode and before the children.
         int keyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext locals = impl.currentCompositionLocalMap();
         Modifier materialized = Materializers.materialize(impl, filled);
         ComposeNodes.Companion.getClass();
         impl.startReusableNode();
         // inserting is true when this position is composed for the first time, so a new node is
         // constructed; otherwise the existing node is reused.
         if (impl.inserting) {
            impl.createNode(NodeSetter.CONSTRUCTOR);
         } else {
            impl.useNode();
         }

         NodeUpdater.set(impl, NodeLayoutKeys.SET_MEASURE_POLICY, boxPolicy);
         NodeUpdater.set(impl, NodeLayoutKeys.SET_COMPOSITION_LOCALS, locals);
         Integer boxedKeyHash = keyHash;
         NodeUpdater.set(impl, NodeLayoutKeys.SET_COMPOSITE_KEY_HASH, boxedKeyHash);
         NodeUpdater.init(impl, NodeLayoutKeys.KEY_HASH_HOOK);
         NodeUpdater.set(impl, NodeLayoutKeys.SET_MODIFIER, materialized);
         // Font size is half the tile side, packed through TextUnits.pack; dirty & 0xe forwards
         // the symbol's own slot bits as the Text call's first-parameter slot.
         I18nKt.Text__4IGK_g(symbol, null, 0L, TextUnits.pack(0.5F * size, 4294967296L), null, null, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, null, impl, dirty & 0xe, 0, 131062);
         impl.end(true);
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The block captures the resolved size and modifier, but defaults goes back unchanged, so
         // on a rerun the default bits again replace them with 46 and the empty modifier.
         float finalSize = size;
         Modifier finalModifier = tileModifier;
         scope.block = (nextComposer, force) -> callRestartIconTile(symbol, color, finalSize, finalModifier, changed, defaults,
               (Composer) nextComposer, (Integer) force);
      }
   }

   private static final Unit restartIconTile(String symbol, long color, float size, Modifier modifier, int changed,
         int defaults, Composer composer, int force) {
      IconTile_BazWgJc(symbol, color, size, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Shows a full-width row with a one-line summary of the content languages and an icon button
    * that opens a languages dialog. The dialog's visibility is a remembered boolean that starts
    * false on first composition and is reset from the dismiss and confirm callbacks.
    */
   public static final void LanguageLine(MobileController controller, boolean enabled, Composer composer, int changed) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(-1541129221);
      int flags;
      if ((changed & 6) == 0) {
         // For the controller, the 8 bit in changed switches the check from changed to
         // changedInstance.
         flags = changed | (((changed & 8) == 0 ? impl.changed(controller) : impl.changedInstance(controller)) ? 4 : 2);
      } else {
         flags = changed;
      }

      // enabled sits in the second slot (mask 0x30): 32 means changed and 16 means unchanged.
      int dirty = (changed & 0x30) == 0 ? flags | (impl.changed(enabled) ? 32 : 16) : flags;
      // 0x13 covers bit 0 and the low bits of both slots; 18 is the pattern for both unchanged and
      // not forced.
      if (impl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         // rememberedValue returns the EMPTY sentinel the first time; the state is created once,
         // and later runs read the same slot, so an open dialog stays open across recompositions.
         // Remembered slots are read in call order, so the sequence of rememberedValue calls in
         // this body must not be reordered.
         Object dialogSlot = impl.rememberedValue();
         EmptySentinel empty = ComposerEmpties.EMPTY;
         if (dialogSlot == empty) {
            dialogSlot = StateFactory.mutableStateOf(Boolean.FALSE);
            impl.updateRememberedValue(dialogSlot);
         }

         MutableStateSlot dialogShown = (MutableStateSlot) dialogSlot;
         // Read on every executed run, so the label follows the controller's current config; the
         // same set is handed to LanguagesDialog below.
         Set<String> languages = controller.getConfig().getLanguages();
         // Full width with 16 units of horizontal padding.
         Modifier rowModifier = ModifierPadding.paddingSymmetricDefault(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), 16.0F, 0.0F, 2);
         HorizontalKey centerVertically = NodeLayoutKeys.CENTER_VERTICALLY;
         RowPolicy rowPolicy = LayoutHelper.rowPolicy(Alignments.ROW_START, centerVertically, impl, 48);
         int keyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext locals = impl.currentCompositionLocalMap();
         Modifier materialized = Materializers.materialize(impl, rowModifier);
         ComposeNodes.Companion.getClass();
         impl.startReusableNode();
         if (impl.inserting) {
            impl.createNode(NodeSetter.CONSTRUCTOR);
         } else {
            impl.useNode();
         }

         NodeUpdater.set(impl, NodeLayoutKeys.SET_MEASURE_POLICY, rowPolicy);
         NodeUpdater.set(impl, NodeLayoutKeys.SET_COMPOSITION_LOCALS, locals);
         Integer boxedKeyHash = keyHash;
         NodeUpdater.set(impl, NodeLayoutKeys.SET_COMPOSITE_KEY_HASH, boxedKeyHash);
         NodeUpdater.init(impl, NodeLayoutKeys.KEY_HASH_HOOK);
         NodeUpdater.set(impl, NodeLayoutKeys.SET_MODIFIER, materialized);
         // When enabled is false or the set is empty, the label falls back to "Languages:
         // everything". Otherwise the labels from ContentLanguages are joined with ", ". Example:
         // a two-code set with enabled true gives "Languages: " followed by the two labels
         // separated by a comma and a space.
         String label = !languages.isEmpty() && enabled
               ? "Languages: ".concat(CollectionUtils.joinToString(ContentLanguages.INSTANCE.labels(languages), ", ", null, null, null, 62))
               : "Languages: everything";
         long fontSize = TextUnits.sp(12);
         long textDim = ThemeKt.getTextDim();
         // WeightModifier(1, true) lets the label take the width left over, so the icon button
         // keeps its place at the end of the row.
         I18nKt.Text__4IGK_g(label, new WeightModifier(1.0F, true), textDim, fontSize, null, null, null, 0L, null, null, 0L, 2, false, 1,
               0, null, null, impl, 3072, 3120, 120816);
         // The open handler is remembered with no key, so it is built once and keeps pointing at
         // the same dialogShown state.
         Object openSlot = impl.rememberedValue();
         if (openSlot == empty) {
            openSlot = new ToggleDialogCallback(dialogShown, (byte) 15);
            impl.updateRememberedValue(openSlot);
         }

         // The icon comes from a shared singleton lambda, and the click handler is the remembered
         // toggle.
         IconButtons.iconButton((Function0) openSlot, null, false, null, null, null,
               ComposableSingletons$PagesKt.INSTANCE.getLambda$477992698$mobile(), impl, 805306374, 510);
         // Closes the row node before the dialog branch, so the dialog is composed as a sibling of
         // the row and not inside it.
         impl.end(true);
         if (isDialogShown(dialogShown)) {
            // Separate replace-group keys for the shown and hidden branches keep their remembered
            // slots apart; both branches close at the impl.end(false) below.
            impl.startReplaceGroup(738556837);
            Object dismissSlot = impl.rememberedValue();
            if (dismissSlot == empty) {
               dismissSlot = new ToggleDialogCallback(dialogShown, (byte) 16);
               impl.updateRememberedValue(dismissSlot);
            }

            Function0 dismiss = (Function0) dismissSlot;
            // Nonzero when the controller's slot reads 4, or when the 8 bit requests an identity
            // check and changedInstance reports a different controller. The confirm callback is
            // then rebuilt so it captures the current controller.
            int controllerChanged = (dirty & 0xe) != 4 && ((dirty & 8) == 0 || !impl.changedInstance(controller)) ? 0 : 1;
            Object confirmSlot = impl.rememberedValue();
            if (controllerChanged != 0 || confirmSlot == empty) {
               confirmSlot = new LanguagesDialogCallback(controller, dialogShown, (byte) 3);
               impl.updateRememberedValue(confirmSlot);
            }

            // The dialog gets the same set used to build the label on this run, the remembered
            // dismiss toggle and the confirm callback.
            SettingsScreenKt.LanguagesDialog(languages, dismiss, (Function1) confirmSlot, impl, 48);
         } else {
            impl.startReplaceGroup(1420527335);
         }

         impl.end(false);
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The restart block is a LanguageLineCallback built from the original arguments and
         // changed flags.
         scope.block = new LanguageLineCallback(controller, enabled, changed, (byte) 0);
      }
   }

   /**
    * Unboxes the state value; the state is created holding Boolean.FALSE, so the cast to Boolean
    * holds.
    */
   private static final boolean isDialogShown(MutableStateSlot dialogShown) {
      return (Boolean) dialogShown.getValue();
   }

   private static final void setDialogShown(MutableStateSlot dialogShown, boolean shown) {
      dialogShown.setValue(shown);
   }

   /**
    * openDialog and closeDialog return Unit so that callOpenDialog and callCloseDialog can pass
    * them on as no-argument callbacks.
    */
   private static final Unit openDialog(MutableStateSlot dialogShown) {
      setDialogShown(dialogShown, true);
      return Unit.INSTANCE;
   }

   private static final Unit closeDialog(MutableStateSlot dialogShown) {
      setDialogShown(dialogShown, false);
      return Unit.INSTANCE;
   }

   /**
    * Passes the chosen set to setLanguagesEverywhere first, then hides the dialog, keeping the
    * controller update ahead of the state change.
    */
   private static final Unit applyLanguages(MobileController controller, MutableStateSlot dialogShown, Set languages) {
      controller.setLanguagesEverywhere(languages);
      setDialogShown(dialogShown, false);
      return Unit.INSTANCE;
   }

   /**
    * Reruns LanguageLine with bit 0 ORed into the saved flags before updateChangedFlags.
    */
   private static final Unit restartLanguageLine(MobileController controller, boolean enabled, int changed, Composer composer,
         int force) {
      LanguageLine(controller, enabled, composer, RecomposeFlags.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Shows the languages dialog on its own, with no surrounding row, for as long as the remembered
    * gate flag is true. The flag starts as the negation of getLanguagesAsked, read only when the
    * slot is first created, so later config changes do not reopen it. Within this class, only
    * dismissGate and applyGateLanguages set it false.
    */
   public static final void LanguagesGate(MobileController controller, Composer composer, int changed) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(-306666155);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (((changed & 8) == 0 ? impl.changed(controller) : impl.changedInstance(controller)) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // A constant 1, used as the rebuild result in the confirm check below.
      int changedMark = 1;
      if (impl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
         Object gateSlot = impl.rememberedValue();
         EmptySentinel empty = ComposerEmpties.EMPTY;
         if (gateSlot == empty) {
            gateSlot = StateFactory.mutableStateOf(!controller.getConfig().getLanguagesAsked());
            impl.updateRememberedValue(gateSlot);
         }

         MutableStateSlot gateOpen = (MutableStateSlot) gateSlot;
         if (isGateOpen(gateOpen)) {
            impl.startReplaceGroup(1646572806);
            Set<String> languages = controller.getConfig().getLanguages();
            int controllerBits = dirty & 0xe;
            // dismissChanged and confirmChanged run the same controller test because each
            // remembered slot is checked on its own; either callback is rebuilt when the
            // controller's slot reads 4 or the identity check reports a new instance.
            int dismissChanged = controllerBits != 4 && ((dirty & 8) == 0 || !impl.changedInstance(controller)) ? 0 : 1;
            Object dismissSlot = impl.rememberedValue();
            if (dismissChanged != 0 || dismissSlot == empty) {
               dismissSlot = new LanguagesGateCallback(controller, gateOpen, (byte) 3);
               impl.updateRememberedValue(dismissSlot);
            }

            Function0 dismiss = (Function0) dismissSlot;
            int confirmChanged = controllerBits != 4 && ((dirty & 8) == 0 || !impl.changedInstance(controller)) ? 0 : changedMark;
            Object confirmSlot = impl.rememberedValue();
            if (confirmChanged != 0 || confirmSlot == empty) {
               confirmSlot = new LanguagesDialogCallback(controller, gateOpen, (byte) 4);
               impl.updateRememberedValue(confirmSlot);
            }

            // Flags 0 leave every slot of LanguagesDialog unset, so by the same scheme used
            // throughout this class the callee compares its own arguments.
            SettingsScreenKt.LanguagesDialog(languages, dismiss, (Function1) confirmSlot, impl, 0);
         } else {
            // The closed branch still opens a replace group with its own key, so the
            // impl.end(false) below always has a group to close.
            impl.startReplaceGroup(-495711219);
         }

         impl.end(false);
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The restart block is a LanguagesGateRunner built from the controller and the original
         // changed flags.
         scope.block = new LanguagesGateRunner(controller, changed, (byte) 9);
      }
   }

   private static final boolean isGateOpen(MutableStateSlot gateOpen) {
      return (Boolean) gateOpen.getValue();
   }

   private static final void setGateOpen(MutableStateSlot gateOpen, boolean open) {
      gateOpen.setValue(open);
   }

   /**
    * Calls markLanguagesAsked on the controller, then closes the gate for this composition.
    */
   private static final Unit dismissGate(MobileController controller, MutableStateSlot gateOpen) {
      controller.markLanguagesAsked();
      setGateOpen(gateOpen, false);
      return Unit.INSTANCE;
   }

   /**
    * Applies the chosen set through setLanguagesEverywhere, then closes the gate.
    */
   private static final Unit applyGateLanguages(MobileController controller, MutableStateSlot gateOpen, Set languages) {
      controller.setLanguagesEverywhere(languages);
      setGateOpen(gateOpen, false);
      return Unit.INSTANCE;
   }

   /**
    * Reruns LanguagesGate with bit 0 ORed into the saved flags.
    */
   private static final Unit restartLanguagesGate(MobileController controller, int changed, Composer composer, int force) {
      LanguagesGate(controller, composer, RecomposeFlags.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Renders one of four states for a PLoad of a list: a "Loading..." text, an error Message with
    * a "Try again" action wired to onRetry, the emptyText Message when the loaded list is empty,
    * or a full-size lazy column whose items come from itemContent applied to the loaded list.
    * defaults bit 8 marks the modifier, the fourth parameter, as omitted.
    */
   public static final <T> void ListState(PLoad<? extends List<? extends T>> load, String emptyText, Function0 onRetry,
         Modifier modifier, Function2 itemContent, Composer composer, int changed, int defaults) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(-1992842616);
      int dirty;
      if ((changed & 6) == 0) {
         // load uses the 8 bit to choose between changed and changedInstance, like the controller
         // in the language functions.
         dirty = (((changed & 8) == 0 ? impl.changed(load) : impl.changedInstance(load)) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= impl.changed(emptyText) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         // Lambda parameters here go through changedInstance, while the text and modifier go
         // through changed.
         dirty |= impl.changedInstance(onRetry) ? 256 : 128;
      }

      int modifierDefault = defaults & 8;
      Modifier listModifier;
      if (modifierDefault != 0) {
         dirty |= 0xc00;
         listModifier = modifier;
      } else if ((changed & 0xc00) == 0) {
         listModifier = modifier;
         dirty |= impl.changed(modifier) ? 2048 : 1024;
      } else {
         listModifier = modifier;
      }

      if ((changed & 0x6000) == 0) {
         dirty |= impl.changedInstance(itemContent) ? 16384 : 8192;
      }

      int changedMark = 1;
      // 0x2493 is bit 0 plus the low bit of all five slots; 9362 is the all-unchanged, unforced
      // pattern that skips the body.
      if (impl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
         if (modifierDefault != 0) {
            listModifier = ModifierCompanion.INSTANCE;
         }

         // Loading is matched with equals against its single instance, while Err and Ok are
         // matched by type; each branch gets its own replace-group key.
         if (load.equals(PLoad.Loading.INSTANCE)) {
            impl.startReplaceGroup(433666173);
            ComponentsKt.Loading("Loading...", impl, 6);
            impl.end(false);
         } else if (load instanceof PLoad.Err) {
            impl.startReplaceGroup(433667667);
            // dirty & 0x380 keeps onRetry's slot in place because onRetry is also Message's third
            // argument; 0x30 fills the second slot for the literal "Try again".
            ComponentsKt.Message(((PLoad.Err) load).getMessage(), "Try again", onRetry, impl, dirty & 0x380 | 0x30, 0);
            impl.end(false);
         } else {
            // The split relies on load being Loading, Err or Ok; anything else ends its replace
            // group and calls CoroutineGuard.noBranchMatched.
            if (!(load instanceof PLoad.Ok)) {
               impl.startReplaceGroup(433665305);
               impl.end(false);
               CoroutineGuard.noBranchMatched();
               return;
            }

            impl.startReplaceGroup(433670011);
            // The Ok value is cast to List. An empty list shows emptyText with no button: dirty >>
            // 3 & 0xe moves emptyText's slot (bits 4-6) into Message's first slot, and defaults 6
            // marks Message's second and third arguments as omitted.
            if (((List) ((PLoad.Ok) load).getValue()).isEmpty()) {
               impl.startReplaceGroup(433670614);
               ComponentsKt.Message(emptyText, null, null, impl, dirty >> 3 & 0xe, 6);
               impl.end(false);
            } else {
               impl.startReplaceGroup(433671437);
               // The caller's modifier comes first, then fill-max-size, so the list fills whatever
               // space remains after the caller's modifier.
               Modifier filled = listModifier.then(SizeModifiers.FILL_WHOLE_MAX_SIZE);
               // Content padding of 16, 8, 16, 8 around the items and 6 units of spacing between
               // them.
               PaddingValues contentPadding = new PaddingValues(16.0F, 8.0F, 16.0F, 8.0F);
               SpacedArrangement spacing = new SpacedArrangement(6.0F, new AlignmentFunction((byte) 23));
               // Rebuilds the list callback when itemContent's slot reads changed (0xe000 masked
               // equals 16384) or when load changed, either because its slot reads 4 or because
               // the 8 bit requests an identity check that fails. The callback captures load, so
               // reusing an old one would keep the previous items.
               int itemsChanged = ((0xe000 & dirty) == 16384 ? 1 : 0)
                     | ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !impl.changedInstance(load)) ? 0 : changedMark);
               Object itemsSlot = impl.rememberedValue();
               if (itemsChanged != 0 || itemsSlot == ComposerEmpties.EMPTY) {
                  itemsSlot = new TaggedInvoker(itemContent, load, (byte) 24);
                  impl.updateRememberedValue(itemsSlot);
               }

               // The remembered TaggedInvoker is the list-building function handed to lazyColumn.
               LazyLists.lazyColumn(filled, null, contentPadding, spacing, null, null, false, null, (Function1) itemsSlot, impl, 24960, 490);
               impl.end(false);
            }

            impl.end(false);
         }
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The restart block is a ComposeCallback holding the resolved modifier and the original
         // defaults, so an omitted modifier is resolved again on a rerun.
         scope.block = new ComposeCallback(load, emptyText, onRetry, listModifier, itemContent, changed, defaults);
      }
   }

   /**
    * Casts load to Ok and passes the list scope and the loaded value to itemContent, so it must
    * only run with a loaded value, as in the Ok branch of ListState where the list callback is
    * built.
    */
   private static final Unit invokeItemClick(Function2 itemContent, PLoad load, LazyListBuilder listScope) {
      itemContent.invoke(listScope, ((PLoad.Ok) load).getValue());
      return Unit.INSTANCE;
   }

   private static final Unit restartListState(PLoad load, String emptyText, Function0 onRetry, Modifier modifier,
         Function2 itemContent, int changed, int defaults, Composer composer, int force) {
      ListState(load, emptyText, onRetry, modifier, itemContent, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Draws a full-width rounded row that responds to taps and long presses: an optional 48-unit
    * leading image or symbol tile, a weighted column with the title and an optional subtitle, and
    * optional trailing content. combinedClickable routes a tap to onClick and a long press to
    * onLongClick; selected tints both the background and the title with the cyan accent.
    */
   public static final void MediaRow(String title, Modifier modifier, String subtitle, String imageUrl, String symbol,
         boolean selected, Function2 trailing, Function0 onLongClick, Function0 onClick, Composer composer, int changed,
         int defaults) {
      int dirty = changed;
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(-654040415);
      if ((changed & 6) == 0) {
         dirty = (impl.changed(title) ? 4 : 2) | changed;
      }

      // defaults bits follow parameter position: 2 modifier, 4 subtitle, 8 image, 0x10 symbol,
      // 0x20 selected, 0x40 trailing, 0x80 long click. title and onClick have no default, so their
      // slots are always compared when the caller leaves them clear.
      int modifierDefault = defaults & 2;
      Modifier rowModifier;
      if (modifierDefault != 0) {
         dirty |= 0x30;
         rowModifier = modifier;
      } else if ((changed & 0x30) == 0) {
         rowModifier = modifier;
         dirty |= impl.changed(modifier) ? 32 : 16;
      } else {
         rowModifier = modifier;
      }

      int subtitleDefault = defaults & 4;
      String subtitleText;
      if (subtitleDefault != 0) {
         dirty |= 0x180;
         subtitleText = subtitle;
      } else if ((changed & 0x180) == 0) {
         subtitleText = subtitle;
         dirty |= impl.changed(subtitle) ? 256 : 128;
      } else {
         subtitleText = subtitle;
      }

      int imageDefault = defaults & 8;
      String image;
      if (imageDefault != 0) {
         dirty |= 0xc00;
         image = imageUrl;
      } else if ((changed & 0xc00) == 0) {
         image = imageUrl;
         dirty |= impl.changed(imageUrl) ? 2048 : 1024;
      } else {
         image = imageUrl;
      }

      int symbolDefault = defaults & 0x10;
      if (symbolDefault != 0) {
         dirty |= 0x6000;
      } else if ((changed & 0x6000) == 0) {
         dirty |= impl.changed(symbol) ? 16384 : 8192;
      }

      int selectedDefault = defaults & 0x20;
      if (selectedDefault != 0) {
         dirty |= 0x30000;
      } else if ((0x30000 & changed) == 0) {
         dirty |= impl.changed(selected) ? 131072 : 65536;
      }

      int trailingDefault = defaults & 0x40;
      if (trailingDefault != 0) {
         dirty |= 0x180000;
      } else if ((changed & 0x180000) == 0) {
         dirty |= impl.changedInstance(trailing) ? 1048576 : 524288;
      }

      int longClickDefault = defaults & 0x80;
      if (longClickDefault != 0) {
         dirty |= 0xc00000;
      } else if ((changed & 0xc00000) == 0) {
         dirty |= impl.changedInstance(onLongClick) ? 8388608 : 4194304;
      }

      if ((changed & 0x6000000) == 0) {
         dirty |= impl.changedInstance(onClick) ? 67108864 : 33554432;
      }

      Function2 trailingContent;
      Function0 longClick;
      String placeholder;
      // 0x2492493 is bit 0 plus the low bit of all nine slots; 38347922 is the pattern for all
      // unchanged and not forced.
      if (impl.shouldExecute(dirty & 1, (dirty & 0x2492493) != 38347922)) {
         Modifier base = ModifierCompanion.INSTANCE;
         if (modifierDefault != 0) {
            rowModifier = base;
         }

         // longClick starts null and takes onLongClick only when that argument was not omitted.
         longClick = null;
         if (subtitleDefault != 0) {
            subtitleText = null;
         }

         if (imageDefault != 0) {
            image = null;
         }

         // placeholder is the symbol, or null when the symbol was omitted.
         placeholder = symbolDefault != 0 ? null : symbol;
         if (selectedDefault != 0) {
            selected = false;
         }

         if (trailingDefault != 0) {
            trailingContent = null;
         } else {
            trailingContent = trailing;
         }

         if (longClickDefault == 0) {
            longClick = onLongClick;
         }

         Modifier clipped = ModifierSizing.clip(SizeModifiers.fillMaxWidth(rowModifier, 1.0F), DpUnits.roundedCorners(12.0F));
         // Selected rows use the cyan accent at 12% alpha; other rows use the panel colour.
         long background = selected ? ColorPalette.withAlpha(0.12F, ThemeKt.getSelnovanCyan()) : ThemeKt.getPanel();
         Shape rectangle = Shapes.RECTANGLE;
         // Clip, background and click handling are applied before the padding, so the whole
         // rounded box reacts to taps and the padding only insets the children.
         Modifier padded = ModifierPadding.paddingSymmetric(
               ModifierPadding.combinedClickable(ModifierSizing.background(clipped, background, rectangle), longClick, onClick), 12.0F, 10.0F);
         HorizontalKey centerVertically = NodeLayoutKeys.CENTER_VERTICALLY;
         RowPolicy rowPolicy = LayoutHelper.rowPolicy(Alignments.ROW_START, centerVertically, impl, 48);
         int keyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext locals = impl.currentCompositionLocalMap();
         Modifier materialized = Materializers.materialize(impl, padded);
         ComposeNodes.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.inserting;
         NodeConstructor constructor = NodeSetter.CONSTRUCTOR;
         if (inserting) {
            impl.createNode(constructor);
         } else {
            impl.useNode();
         }

         NodeProperty setMeasurePolicy = NodeLayoutKeys.SET_MEASURE_POLICY;
         NodeUpdater.set(impl, setMeasurePolicy, rowPolicy);
         NodeProperty setLocals = NodeLayoutKeys.SET_COMPOSITION_LOCALS;
         NodeUpdater.set(impl, setLocals, locals);
         Integer boxedKeyHash = keyHash;
         NodeProperty setKeyHash = NodeLayoutKeys.SET_COMPOSITE_KEY_HASH;
         NodeUpdater.set(impl, setKeyHash, boxedKeyHash);
         NodeHook keyHashHook = NodeLayoutKeys.KEY_HASH_HOOK;
         NodeUpdater.init(impl, keyHashHook);
         NodeProperty setModifier = NodeLayoutKeys.SET_MODIFIER;
         NodeUpdater.set(impl, setModifier, materialized);
         // With neither an image nor a symbol, the leading slot and its 12-unit spacer are left
         // out; when both are set, the image takes precedence over the symbol.
         if (image == null && placeholder == null) {
            impl.startReplaceGroup(1739926853);
            impl.end(false);
         } else {
            impl.startReplaceGroup(1739591464);
            if (image != null) {
               impl.startReplaceGroup(471758742);
               // dirty >> 9 & 0xe moves imageUrl's slot (bits 10-12) into Picture's first slot;
               // the image is cropped into a 48-unit square with 8-unit rounded corners.
               ComponentsKt.Picture(image, ModifierSizing.clip(SizeModifiers.size(base, 48.0F), DpUnits.roundedCorners(8.0F)), ScaleModes.CROP, impl,
                     dirty >> 9 & 0xe | 0x180, 0);
               impl.end(false);
            } else {
               impl.startReplaceGroup(471762231);
               // Symbol tile: a 48-unit rounded square on the PanelHi colour, with the symbol
               // centred at 22 sp by a CENTER box policy.
               Modifier tile = ModifierSizing.background(ModifierSizing.clip(SizeModifiers.size(base, 48.0F), DpUnits.roundedCorners(8.0F)),
                     ThemeKt.getPanelHi(), rectangle);
               BoxPolicy boxPolicy = BoxMeasureHelper.boxPolicy(NodeLayoutKeys.CENTER, false);
               int tileKeyHash = Long.hashCode(impl.compoundKeyHash);
               CompositionContext tileLocals = impl.currentCompositionLocalMap();
               Modifier tileMaterialized = Materializers.materialize(impl, tile);
               impl.startReusableNode();
               if (impl.inserting) {
                  impl.createNode(constructor);
               } else {
                  impl.useNode();
               }

               NodeUpdater.set(impl, setMeasurePolicy, boxPolicy);
               NodeUpdater.set(impl, setLocals, tileLocals);
               // KeyHashUpdates.apply takes the key hash together with its setter and hook, in
               // place of the separate set and init calls used for the outer row.
               KeyHashUpdates.apply(tileKeyHash, impl, setKeyHash, impl, keyHashHook);
               NodeUpdater.set(impl, setModifier, tileMaterialized);
               String symbolText = placeholder == null ? "" : placeholder;
               I18nKt.Text__4IGK_g(symbolText, null, 0L, TextUnits.sp(22), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                     null, null, impl, 3072, 0, 131062);
               // end(true) closes the tile's node and end(false) closes its replace group.
               impl.end(true);
               impl.end(false);
            }

            SpacerLayout.spacer(impl, SizeModifiers.width(base, 12.0F));
            impl.end(false);
         }

         // The text column takes the width left between the leading item and any trailing content.
         WeightModifier weight = new WeightModifier(1.0F, true);
         ColumnPolicy columnPolicy = ColumnHelper.columnPolicy(Alignments.COLUMN_TOP, NodeLayoutKeys.START, impl, 0);
         int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext columnLocals = impl.currentCompositionLocalMap();
         Modifier columnMaterialized = Materializers.materialize(impl, weight);
         impl.startReusableNode();
         if (impl.inserting) {
            impl.createNode(constructor);
         } else {
            impl.useNode();
         }

         NodeUpdater.set(impl, setMeasurePolicy, columnPolicy);
         NodeUpdater.set(impl, setLocals, columnLocals);
         KeyHashUpdates.apply(columnKeyHash, impl, setKeyHash, impl, keyHashHook);
         NodeUpdater.set(impl, setModifier, columnMaterialized);
         long titleSize = TextUnits.sp(15);
         TextStyles semiBold = TextStyles.SEMI_BOLD;
         // Title at 15 sp semi-bold, cyan when selected and white otherwise; dirty & 0xe forwards
         // the title's slot, since the title is the first parameter of both calls.
         I18nKt.Text__4IGK_g(title, null, selected ? ThemeKt.getSelnovanCyan() : ColorPalette.WHITE, titleSize, null, semiBold, null, 0L, null, null, 0L, 2,
               false, 2, 0, null, null, impl, dirty & 0xe | 0x30c00, 3120, 120786);
         // A blank subtitle is treated like null and produces no text; dirty >> 6 & 0xe below
         // moves the subtitle's slot (bits 7-9) into Text's first slot.
         if (subtitleText != null && !StringsKt.isBlank(subtitleText)) {
            impl.startReplaceGroup(-1430496806);
            long subtitleSize = TextUnits.sp(12);
            I18nKt.Text__4IGK_g(subtitleText, null, ThemeKt.getTextDim(), subtitleSize, null, null, null, 0L, null, null, 0L, 2, false,
                  2, 0, null, null, impl, dirty >> 6 & 0xe | 0xc00, 3120, 120818);
         } else {
            impl.startReplaceGroup(-1430403589);
         }

         impl.end(false);
         // Closes the text column, so any trailing content is placed in the row after it.
         impl.end(true);
         if (trailingContent != null) {
            impl.startReplaceGroup(1740320057);
            SpacerLayout.spacer(impl, SizeModifiers.width(base, 8.0F));
            // dirty >> 18 & 0xe shifts trailing's slot (bits 19-21) into the lambda's first slot;
            // the 8-unit spacer is emitted only when trailing content exists.
            trailingContent.invoke(impl, dirty >> 18 & 0xe);
         } else {
            impl.startReplaceGroup(1740362341);
         }

         impl.end(false);
         // Closes the row node opened at the top of the body.
         impl.end(true);
      } else {
         impl.skipToGroupEnd();
         // On a skip, the captured values fall back to the raw arguments; because defaults is
         // passed back as well, a rerun resolves any omitted arguments again.
         placeholder = symbol;
         trailingContent = trailing;
         longClick = onLongClick;
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = rowModifier;
         String finalSubtitle = subtitleText;
         String finalImage = image;
         String finalSymbol = placeholder;
         boolean finalSelected = selected;
         Function2 finalTrailing = trailingContent;
         Function0 finalLongClick = longClick;
         scope.block = (nextComposer, force) -> callRestartMediaRow(title, finalModifier, finalSubtitle, finalImage, finalSymbol,
               finalSelected, finalTrailing, finalLongClick, onClick, changed, defaults, (Composer) nextComposer, (Integer) force);
      }
   }

   private static final Unit restartMediaRow(String title, Modifier modifier, String subtitle, String imageUrl, String symbol,
         boolean selected, Function2 trailing, Function0 onLongClick, Function0 onClick, int changed, int defaults,
         Composer composer, int force) {
      MediaRow(title, modifier, subtitle, imageUrl, symbol, selected, trailing, onLongClick, onClick, composer,
            RecomposeFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Lays out a full-screen column on the background colour: a header row with a back icon button,
    * a weighted title block (19 sp bold title and an optional 12 sp subtitle) and the actions
    * slot, followed by content in column scope. onBack feeds both the header button and
    * backHandler.
    */
   public static final void PageScaffold(String title, Function0 onBack, String subtitle, Function3 actions, Function3 content,
         Composer composer, int changed, int defaults) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(1601592152);
      int flags;
      if ((changed & 6) == 0) {
         flags = (impl.changed(title) ? 4 : 2) | changed;
      } else {
         flags = changed;
      }

      if ((changed & 0x30) == 0) {
         flags |= impl.changedInstance(onBack) ? 32 : 16;
      }

      int subtitleDefault = defaults & 4;
      String subtitleText;
      if (subtitleDefault != 0) {
         flags |= 0x180;
         subtitleText = subtitle;
      } else if ((changed & 0x180) == 0) {
         subtitleText = subtitle;
         flags |= impl.changed(subtitle) ? 256 : 128;
      } else {
         subtitleText = subtitle;
      }

      int actionsDefault = defaults & 8;
      Function3 actionsContent;
      if (actionsDefault != 0) {
         flags |= 0xc00;
         actionsContent = actions;
      } else if ((changed & 0xc00) == 0) {
         actionsContent = actions;
         flags |= impl.changedInstance(actions) ? 2048 : 1024;
      } else {
         actionsContent = actions;
      }

      // content is the fifth slot (mask 0x6000): 16384 means changed and 8192 means unchanged.
      int dirty = (changed & 0x6000) == 0 ? flags | (impl.changedInstance(content) ? 16384 : 8192) : flags;
      // The same 0x2493 / 9362 test as in ListState, over this function's five parameters.
      if (impl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
         if (subtitleDefault != 0) {
            subtitleText = null;
         }

         // Omitted actions fall back to a shared singleton lambda; otherwise the caller's actions
         // are invoked as given.
         actionsContent = actionsDefault != 0 ? ComposableSingletons$PagesKt.INSTANCE.getLambda$581222257$mobile() : actionsContent;
         // dirty & 0x70 keeps onBack's slot in position, since onBack is also backHandler's second
         // argument.
         ComposeSupport.backHandler(false, onBack, impl, dirty & 0x70);
         Modifier screen = ModifierSizing.background(SizeModifiers.FILL_WHOLE_MAX_SIZE, ThemeKt.getBg(), Shapes.RECTANGLE);
         VerticalArrangement top = Alignments.COLUMN_TOP;
         VerticalKey start = NodeLayoutKeys.START;
         ColumnPolicy columnPolicy = ColumnHelper.columnPolicy(top, start, impl, 0);
         int keyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext locals = impl.currentCompositionLocalMap();
         Modifier materialized = Materializers.materialize(impl, screen);
         ComposeNodes.Companion.getClass();
         impl.startReusableNode();
         boolean inserting = impl.inserting;
         NodeConstructor constructor = NodeSetter.CONSTRUCTOR;
         if (inserting) {
            impl.createNode(constructor);
         } else {
            impl.useNode();
         }

         NodeProperty setMeasurePolicy = NodeLayoutKeys.SET_MEASURE_POLICY;
         NodeUpdater.set(impl, setMeasurePolicy, columnPolicy);
         NodeProperty setLocals = NodeLayoutKeys.SET_COMPOSITION_LOCALS;
         NodeUpdater.set(impl, setLocals, locals);
         Integer boxedKeyHash = keyHash;
         NodeProperty setKeyHash = NodeLayoutKeys.SET_COMPOSITE_KEY_HASH;
         NodeUpdater.set(impl, setKeyHash, boxedKeyHash);
         NodeHook keyHashHook = NodeLayoutKeys.KEY_HASH_HOOK;
         NodeUpdater.init(impl, keyHashHook);
         NodeProperty setModifier = NodeLayoutKeys.SET_MODIFIER;
         NodeUpdater.set(impl, setModifier, materialized);
         ModifierCompanion base = ModifierCompanion.INSTANCE;
         // Header row: full width, with separate padding on each side, children centred
         // vertically.
         Modifier headerModifier = ModifierPadding.paddingEach(SizeModifiers.fillMaxWidth(base, 1.0F), 4.0F, 6.0F, 8.0F, 2.0F);
         HorizontalKey centerVertically = NodeLayoutKeys.CENTER_VERTICALLY;
         RowPolicy rowPolicy = LayoutHelper.rowPolicy(Alignments.ROW_START, centerVertically, impl, 48);
         int headerKeyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext headerLocals = impl.currentCompositionLocalMap();
         Modifier headerMaterialized = Materializers.materialize(impl, headerModifier);
         impl.startReusableNode();
         if (impl.inserting) {
            impl.createNode(constructor);
         } else {
            impl.useNode();
         }

         NodeUpdater.set(impl, setMeasurePolicy, rowPolicy);
         NodeUpdater.set(impl, setLocals, headerLocals);
         KeyHashUpdates.apply(headerKeyHash, impl, setKeyHash, impl, keyHashHook);
         NodeUpdater.set(impl, setModifier, headerMaterialized);
         // dirty >> 3 & 0xe moves onBack's slot (bits 4-6) into the button's first slot; the back
         // icon is a shared singleton lambda.
         IconButtons.iconButton(onBack, null, false, null, null, null, ComposableSingletons$PagesKt.INSTANCE.getLambda$662781167$mobile(),
               impl, dirty >> 3 & 0xe | 0x30000000, 510);
         RowScope rowScope = RowScope.INSTANCE;
         // The title column takes the row's spare width through weight, with 6 units of horizontal
         // padding, which pushes the actions to the end of the row.
         Modifier titleModifier = ModifierPadding.paddingSymmetricDefault(LayoutScope.weight(rowScope, base), 6.0F, 0.0F, 2);
         ColumnPolicy titlePolicy = ColumnHelper.columnPolicy(top, start, impl, 0);
         int titleKeyHash = Long.hashCode(impl.compoundKeyHash);
         CompositionContext titleLocals = impl.currentCompositionLocalMap();
         Modifier titleMaterialized = Materializers.materialize(impl, titleModifier);
         impl.startReusableNode();
         if (impl.inserting) {
            impl.createNode(constructor);
         } else {
            impl.useNode();
         }

         NodeUpdater.set(impl, setMeasurePolicy, titlePolicy);
         NodeUpdater.set(impl, setLocals, titleLocals);
         KeyHashUpdates.apply(titleKeyHash, impl, setKeyHash, impl, keyHashHook);
         NodeUpdater.set(impl, setModifier, titleMaterialized);
         // dirty & 0xe forwards the title's slot; the subtitle below uses dirty >> 6 & 0xe to
         // bring its slot (bits 7-9) down to the first slot.
         I18nKt.Text__4IGK_g(title, null, 0L, TextUnits.sp(19), null, TextStyles.BOLD, null, 0L, null, null, 0L, 2, false, 1, 0, null,
               null, impl, dirty & 0xe | 0x30c00, 3120, 120790);
         if (subtitleText != null && !StringsKt.isBlank(subtitleText)) {
            impl.startReplaceGroup(-1428574727);
            long subtitleSize = TextUnits.sp(12);
            I18nKt.Text__4IGK_g(subtitleText, null, ThemeKt.getTextDim(), subtitleSize, null, null, null, 0L, null, null, 0L, 2, false,
                  1, 0, null, null, impl, dirty >> 6 & 0xe | 0xc00, 3120, 120818);
         } else {
            impl.startReplaceGroup(-1428481510);
         }

         impl.end(false);
         impl.end(true);
         // dirty >> 6 & 0x70 moves the actions slot (bits 10-12) into the lambda's second slot,
         // and 6 fills the first slot for the RowScope receiver.
         actionsContent.invoke(rowScope, impl, dirty >> 6 & 0x70 | 6);
         impl.end(true);
         // Content's slot (bits 13-15) is shifted into the lambda's second slot, again with 6 for
         // the receiver, and the content is composed in the outer column below the header.
         Integer contentFlags = dirty >> 9 & 0x70 | 6;
         content.invoke(ScopeMarkers.COLUMN_SCOPE, impl, contentFlags);
         impl.end(true);
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         // Captures the resolved subtitle and actions together with the original defaults, so a
         // rerun resolves omitted arguments the same way.
         scope.block = new ComposeCallback(title, onBack, subtitleText, actionsContent, content, changed, defaults, (byte) 1);
      }
   }

   private static final Unit restartPageScaffold(String title, Function0 onBack, String subtitle, Function3 actions,
         Function3 content, int changed, int defaults, Composer composer, int force) {
      PageScaffold(title, onBack, subtitle, actions, content, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * A full-width text field with 14-unit rounded corners, bound to query and onQueryChange,
    * showing the placeholder in the dim colour and a trailing search button that is enabled only
    * when the query is not blank. onSearch reaches both that button and, through a remembered
    * handler, the field's keyboard actions.
    */
   public static final void SearchLine(String query, Function1 onQueryChange, String placeholder, Function0 onSearch,
         Composer composer, int changed) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(210938966);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (impl.changed(query) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= impl.changedInstance(onQueryChange) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= impl.changed(placeholder) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= impl.changedInstance(onSearch) ? 2048 : 1024;
      }

      if (impl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
         RoundedShape shape = DpUnits.roundedCorners(14.0F);
         Modifier fieldModifier = ModifierPadding.paddingSymmetricDefault(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), 16.0F, 0.0F, 2);
         KeyboardSettings keyboard = new KeyboardSettings(0, 0, 3, 119);
         // (dirty & 0x1c00) == 2048 holds only when onSearch's slot reads changed, which forces a
         // new FieldChangeHandler so the keyboard action calls the current onSearch.
         int searchChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
         Object searchSlot = impl.rememberedValue();
         if (searchChanged != 0 || searchSlot == ComposerEmpties.EMPTY) {
            searchSlot = new FieldChangeHandler(onSearch, (byte) 0);
            impl.updateRememberedValue(searchSlot);
         }

         Function1 searchAction = (Function1) searchSlot;
         FieldColors keyboardActions = new FieldColors(null, null, searchAction, 47);
         // The placeholder and trailing button are composable lambdas with fixed keys; the button
         // lambda captures this run's query, which decides whether the button is enabled.
         SearchField.textField(query, onQueryChange, fieldModifier, false, null, null,
               ComposeSupport.composableLambda(-1173427633, new SubtitleContent(placeholder, (byte) 1), impl),
               ComposeSupport.composableLambda(-1506070771, new SearchAction(onSearch, query, (byte) 17), impl), false, null, keyboard,
               keyboardActions, true, 0, 0, shape, null, impl, dirty & 0xe | 0x30c00180 | dirty & 0x70, 12779520, 6061432);
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         scope.block = new SearchLineCallback(query, onQueryChange, placeholder, onSearch, changed);
      }
   }

   /**
    * Invokes onSearch on each event it receives and returns Unit.
    */
   private static final Unit onSearchCleared(Function0 onSearch, ClearEvent event) {
      onSearch.invoke();
      return Unit.INSTANCE;
   }

   /**
    * Body of the placeholder lambda: draws the placeholder in the dim colour, or skips when bit 0
    * is clear and its slot reads 2.
    */
   private static final Unit showPlaceholder(String placeholder, Composer composer, int changed) {
      boolean shouldRun = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerImpl impl = (ComposerImpl) composer;
      if (impl.shouldExecute(forceFlag, shouldRun)) {
         I18nKt.Text__4IGK_g(placeholder, null, ThemeKt.getTextDim(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
               null, null, impl, 0, 0, 131066);
      } else {
         impl.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Body of the trailing lambda: the search icon button is enabled only while the query has
    * non-whitespace text, so a blank query cannot be submitted from it.
    */
   private static final Unit showSearchButton(Function0 onSearch, String query, Composer composer, int changed) {
      boolean shouldRun = (changed & 3) != 2;
      int forceFlag = changed & 1;
      ComposerImpl impl = (ComposerImpl) composer;
      if (impl.shouldExecute(forceFlag, shouldRun)) {
         IconButtons.iconButton(onSearch, null, !StringsKt.isBlank(query), null, null, null,
               ComposableSingletons$PagesKt.INSTANCE.getLambda$18777200$mobile(), impl, 805306368, 506);
      } else {
         impl.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit restartSearchLine(String query, Function1 onQueryChange, String placeholder, Function0 onSearch,
         int changed, Composer composer, int force) {
      SearchLine(query, onQueryChange, placeholder, onSearch, composer, RecomposeFlags.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Section heading: translates text with I18nKt.tr, upper-cases it with Locale.ROOT so the
    * result does not depend on the device locale (for example the Turkish dotted capital I), and
    * draws it bold at 12 sp in the dim colour with 1.2 letter spacing.
    */
   public static final void SmallTitle(String text, Modifier modifier, Composer composer, int changed, int defaults) {
      ComposerImpl impl = (ComposerImpl) composer;
      impl.startRestartGroup(-23126438);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (impl.changed(text) ? 4 : 2);
      } else {
         dirty = changed;
      }

      // defaults bit 2 marks the modifier, the second parameter, as omitted; the body then
      // replaces it with the empty ModifierCompanion.
      int modifierDefault = defaults & 2;
      Modifier titleModifier;
      if (modifierDefault != 0) {
         dirty |= 0x30;
         titleModifier = modifier;
      } else if ((changed & 0x30) == 0) {
         titleModifier = modifier;
         dirty |= impl.changed(modifier) ? 32 : 16;
      } else {
         titleModifier = modifier;
      }

      if (impl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         if (modifierDefault != 0) {
            titleModifier = ModifierCompanion.INSTANCE;
         }

         String upper = I18nKt.tr(text).toUpperCase(Locale.ROOT);
         upper.getClass();
         long textDim = ThemeKt.getTextDim();
         long fontSize = TextUnits.sp(12);
         TextStyles bold = TextStyles.BOLD;
         long letterSpacing = TextUnits.fractionalSp(1.2);
         // The padding is added on top of the caller's modifier, so a caller's own padding stacks
         // with it.
         I18nKt.Text__4IGK_g(upper, ModifierPadding.paddingEachDefault(titleModifier, 16.0F, 14.0F, 0.0F, 6.0F, 4), textDim, fontSize, null,
               bold, null, letterSpacing, null, null, 0L, 0, false, 0, 0, null, null, impl, 12782592, 0, 130896);
      } else {
         impl.skipToGroupEnd();
      }

      RecomposeScope scope = impl.endRestartGroup();
      if (scope != null) {
         // The restart block is a TitleRenderer holding the resolved modifier and the original
         // defaults.
         scope.block = new TitleRenderer(text, titleModifier, changed, defaults, (byte) 1);
      }
   }

   private static final Unit restartSmallTitle(String text, Modifier modifier, int changed, int defaults, Composer composer,
         int force) {
      SmallTitle(text, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   // Entry points used by the restart blocks and callback classes.
   public static Unit callRestartMediaRow(String title, Modifier modifier, String subtitle, String imageUrl, String symbol,
         boolean selected, Function2 trailing, Function0 onLongClick, Function0 onClick, int changed, int defaults,
         Composer composer, int force) {
      // Public forwarder so the restart lambda in MediaRow can reach the private restart function.
      return restartMediaRow(title, modifier, subtitle, imageUrl, symbol, selected, trailing, onLongClick, onClick, changed,
            defaults, composer, force);
   }

   public static Unit callShowPlaceholder(String placeholder, Composer composer, int changed) {
      return showPlaceholder(placeholder, composer, changed);
   }

   public static Unit callRestartLanguagesGate(MobileController controller, int changed, Composer composer, int force) {
      return restartLanguagesGate(controller, changed, composer, force);
   }

   public static Unit callRestartSearchLine(String query, Function1 onQueryChange, String placeholder, Function0 onSearch,
         int changed, Composer composer, int force) {
      return restartSearchLine(query, onQueryChange, placeholder, onSearch, changed, composer, force);
   }

   public static Unit callRestartLanguageLine(MobileController controller, boolean enabled, int changed, Composer composer,
         int force) {
      return restartLanguageLine(controller, enabled, changed, composer, force);
   }

   /**
    * Forwarder to invokeItemClick; the same precondition applies, so load must be Ok.
    */
   public static Unit callItemContent(Function2 itemContent, PLoad load, LazyListBuilder listScope) {
      return invokeItemClick(itemContent, load, listScope);
   }

   /**
    * Delegates to PlaybackKt.formatTime; in this class only progressNote uses it.
    */
   private static final String formatTime(long positionMs) {
      return PlaybackKt.formatTime(positionMs);
   }

   public static Unit callCloseDialog(MutableStateSlot dialogShown) {
      return closeDialog(dialogShown);
   }

   /**
    * Returns the shared map built in the static initializer.
    */
   public static final Map<String, ColorPalette> getSourceColors() {
      return SourceColors;
   }

   public static Unit callRestartPageScaffold(String title, Function0 onBack, String subtitle, Function3 actions,
         Function3 content, int changed, int defaults, Composer composer, int force) {
      return restartPageScaffold(title, onBack, subtitle, actions, content, changed, defaults, composer, force);
   }

   public static Unit callDismissGate(MobileController controller, MutableStateSlot gateOpen) {
      return dismissGate(controller, gateOpen);
   }

   public static Unit callApplyLanguages(MobileController controller, MutableStateSlot dialogShown, Set languages) {
      return applyLanguages(controller, dialogShown, languages);
   }

   public static Unit callShowSearchButton(Function0 onSearch, String query, Composer composer, int changed) {
      return showSearchButton(onSearch, query, composer, changed);
   }

   public static Unit callRestartGapV(float height, int changed, Composer composer, int force) {
      return restartGapV(height, changed, composer, force);
   }

   public static Unit callApplyGateLanguages(MobileController controller, MutableStateSlot gateOpen, Set languages) {
      return applyGateLanguages(controller, gateOpen, languages);
   }

   public static Unit callOpenDialog(MutableStateSlot dialogShown) {
      return openDialog(dialogShown);
   }

   public static Unit callRestartIconTile(String symbol, long color, float size, Modifier modifier, int changed, int defaults,
         Composer composer, int force) {
      return restartIconTile(symbol, color, size, modifier, changed, defaults, composer, force);
   }

   public static Unit callRestartSmallTitle(String text, Modifier modifier, int changed, int defaults, Composer composer,
         int force) {
      return restartSmallTitle(text, modifier, changed, defaults, composer, force);
   }

   /**
    * Finished is tested before resumable, so an item that is both reads "Played ✓". A null
    * progress, or one that is neither finished nor resumable, gives null. Example: a resumable
    * progress gives "Stopped at " followed by formatTime of its position in milliseconds.
    */
   public static final String progressNote(WatchProgress progress) {
      String note;
      if (progress == null) {
         note = null;
      } else if (progress.getFinished()) {
         note = "Played ✓";
      } else if (progress.getResumable()) {
         note = HashAndStringHelpers.concat("Stopped at ", formatTime(progress.getPositionMs()));
      } else {
         note = null;
      }

      return note;
   }

   public static Unit callRestartListState(PLoad load, String emptyText, Function0 onRetry, Modifier modifier,
         Function2 itemContent, int changed, int defaults, Composer composer, int force) {
      return restartListState(load, emptyText, onRetry, modifier, itemContent, changed, defaults, composer, force);
   }

   public static Unit callOnSearchCleared(Function0 onSearch, ClearEvent event) {
      return onSearchCleared(onSearch, event);
   }

   /**
    * A null source throws NullPointerException at getClass, before the switch. archive, books,
    * iptv and jellyfin return at once; plex breaks and keeps the initial "🎞"; podcasts, radio and
    * upnp replace it; every other key, smb and webdav included, falls to the default "🗄".
    */
   public static final String sourceSymbol(String source) {
      source.getClass();
      String symbol = "🎞";
      switch(source) {
      case "archive":
         return "🏛";
      case "books":
         return "📚";
      case "iptv":
         return "📺";
      case "jellyfin":
         return "🍿";
      case "plex":
         break;
      case "podcasts":
         symbol = "🎙";
         break;
      case "radio":
         symbol = "📻";
         break;
      case "upnp":
         symbol = "📡";
         break;
      default:
         symbol = "🗄";
      }

      return symbol;
   }
}

/*
 * Defines the app's dark colour scheme, its shared colour constants, a circular profile avatar,
 * the logo with its wordmark and optional tagline, and a background modifier with radial glows.
 * SelnovanTheme builds a ColorPalette from the constants and hands content to ThemeProvider.
 * Avatar looks up the profile's fill colour and animal emoji in the two static lists that the
 * static initializer fills. The composable functions share one pattern: they collect per-parameter
 * change bits into dirty and skip the body when nothing changed. Otherwise they emit layout nodes,
 * and they always register a restart lambda that calls the same function again with the original
 * arguments.
 */
package com.selnovan.mobile.ui;

import android.graphics.Path;

import com.selnovan.engine.Profile;

import java.util.Iterator;
import java.util.List;

import unnamed.Arrangements;
import unnamed.BoxLayout;
import unnamed.BoxPolicy;
import unnamed.BrushFactory;
import unnamed.BrushTextStyle;
import unnamed.ColorFactory;
import unnamed.ColorPalette;
import unnamed.ColorValue;
import unnamed.ColumnLayout;
import unnamed.ColumnPolicy;
import unnamed.ComposableContent;
import unnamed.Composer;
import unnamed.ComposerState;
import unnamed.DarkTokens;
import unnamed.Decorations;
import unnamed.DrawArea;
import unnamed.DrawCallback;
import unnamed.DrawLambdas;
import unnamed.DrawModifiers;
import unnamed.EmptyModifier;
import unnamed.FlagUtils;
import unnamed.FontWeightSpec;
import unnamed.HorizontalAlign;
import unnamed.LinearBrush;
import unnamed.ListTools;
import unnamed.LocalMap;
import unnamed.ModifierTools;
import unnamed.NamedValue;
import unnamed.NodeCallback;
import unnamed.NodeFactories;
import unnamed.NodeFactory;
import unnamed.NodeHelpers;
import unnamed.NodeSetter;
import unnamed.Paddings;
import unnamed.PaletteDefault;
import unnamed.PaletteDefaults;
import unnamed.ParagraphSpec;
import unnamed.PathFactory;
import unnamed.PathWrapper;
import unnamed.RadialBrush;
import unnamed.RememberSlot;
import unnamed.RestartLambdas;
import unnamed.RestartScope;
import unnamed.RoundShapes;
import unnamed.RowLayout;
import unnamed.RowPolicy;
import unnamed.Shapes;
import unnamed.SizeModifiers;
import unnamed.SpanSpec;
import unnamed.Spacers;
import unnamed.TextStyleSpec;
import unnamed.TextTools;
import unnamed.TextUnits;
import unnamed.ThemeProvider;
import unnamed.UiConstants;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.UiTools;
import unnamed.UnitPacker;
import unnamed.UnitResult;
import unnamed.Updaters;
import unnamed.VerticalAlign;

public abstract class ThemeKt {

    /**
     * Used as the ColorPalette background slot in SelnovanTheme and as the solid fill that
     * selnovanBackground paints.
     */
    private static final long Bg = ColorFactory.fromArgb(4278651410L);

    /**
     * Given to the palette's surface slot.
     */
    private static final long Panel = ColorFactory.fromArgb(4279178271L);

    /**
     * Given to the palette slot that follows the white on-surface colour.
     */
    private static final long PanelHi = ColorFactory.fromArgb(4279968822L);

    /**
     * White at 55 % alpha; SelnovanTheme passes it into the palette right after the PanelHi surface
     * colour.
     */
    private static final long TextDim = ColorValue.withAlpha(0.55F, ColorValue.WHITE);

    /**
     * Given to the palette's error slot.
     */
    private static final long Danger = ColorFactory.fromArgb(4294923376L);

    /**
     * Primary colour of the palette; it also starts the left logo wing gradient and tints the
     * top-left background glow at 10 % alpha.
     */
    private static final long SelnovanCyan = ColorFactory.fromArgb(4278252286L);

    /**
     * Secondary colour of the palette and the last stop of the right logo wing gradient.
     */
    private static final long SelnovanPink = ColorFactory.fromArgb(4294901887L);

    /**
     * Six avatar fill colours, built once by the static initializer; Avatar picks one by wrapping
     * the profile's colour index into range.
     */
    private static final List<ColorValue> AvatarColors;

    /**
     * Twenty name-to-emoji pairs searched by animalEmoji; no two names are the same, so at most
     * one entry can match an avatar string.
     */
    private static final List<NamedValue> ProfileAnimals;

    static {
        ColorValue[] avatarPalette = {new ColorValue(ColorFactory.fromArgb(4278237396L)), new ColorValue(ColorFactory.fromArgb(4294901887L)), new ColorValue(ColorFactory.fromArgb(4286130378L)), new ColorValue(ColorFactory.fromArgb(4294942720L)), new ColorValue(ColorFactory.fromArgb(4278241363L)), new ColorValue(ColorFactory.fromArgb(4280902399L))};
        AvatarColors = ListTools.listOf(avatarPalette);
        NamedValue[] animals = {new NamedValue("fox", "\ud83e\udd8a"), new NamedValue("cat", "\ud83d\udc31"), new NamedValue("dog", "\ud83d\udc36"), new NamedValue("panda", "\ud83d\udc3c"), new NamedValue("bear", "\ud83d\udc3b"), new NamedValue("rabbit", "\ud83d\udc30"), new NamedValue("lion", "\ud83e\udd81"), new NamedValue("tiger", "\ud83d\udc2f"), new NamedValue("frog", "\ud83d\udc38"), new NamedValue("monkey", "\ud83d\udc35"), new NamedValue("penguin", "\ud83d\udc27"), new NamedValue("owl", "\ud83e\udd89"), new NamedValue("koala", "\ud83d\udc28"), new NamedValue("pig", "\ud83d\udc37"), new NamedValue("cow", "\ud83d\udc2e"), new NamedValue("unicorn", "\ud83e\udd84"), new NamedValue("elephant", "\ud83d\udc18"), new NamedValue("turtle", "\ud83d\udc22"), new NamedValue("octopus", "\ud83d\udc19"), new NamedValue("whale", "\ud83d\udc33")};
        ProfileAnimals = ListTools.listOf(animals);
    }

    /**
     * Draws a circle of the given size, filled with the profile's palette colour, with centred
     * bold white text: the animal emoji when the avatar name is known, otherwise TextTools.take(1,
     * …) of the display name. The changed flags hold one 3-bit group per parameter: bits 1–2 for
     * profile, 4–5 for size and 7–8 for modifier. Bit 4 of defaults means modifier was omitted,
     * and it then becomes EmptyModifier.
     */
    public static final void Avatar_uFdPcIQ(Profile profile, float size, UiModifier modifier, Composer composer, int changed, int defaults) {
        int dirty = changed;
        // Throws NullPointerException at once when profile is null, before any group is started.
        profile.getClass();
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(190586475);
        // When the caller gave no change information for profile (both bits clear), the composer
        // is asked, and 4 is recorded for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (state.changedInstance(profile) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= state.changedFloat(size) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        UiModifier current;
        if (modifierDefault != 0) {
            // An omitted modifier counts as static, so both of its bits are set and the composer
            // is not asked.
            dirty |= 384;
            current = modifier;
        } else if ((changed & 384) == 0) {
            current = modifier;
            dirty |= state.changed(modifier) ? 256 : 128;
        } else {
            current = modifier;
        }
        // 147 selects bit 0 plus the low "unchanged" bit of each group. It equals 146 only when
        // all three parameters are known to be unchanged (2|16|128), and only then does
        // shouldExecute receive false as its second argument.
        if (state.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            if (modifierDefault != 0) {
                current = EmptyModifier.INSTANCE;
            }
            UiModifier clipped = Decorations.clip(SizeModifiers.size(current, size), RoundShapes.CIRCLE);
            List<ColorValue> colors = ThemeKt.AvatarColors;
            int colorIndex = profile.getColorIndex();
            // With six colours, index 7 gives (7%6+6)%6 = 1 and index -1 gives (-1+6)%6 = 5; the
            // list is never empty, so count is never zero.
            int count = colors.size();
            // wrap the index into the palette, also for negative values
            long avatarColor = colors.get(((colorIndex % count) + count) % count).value;
            UiModifier filled = Decorations.background(clipped, avatarColor, Shapes.RECTANGLE);
            BoxPolicy policy = BoxLayout.measurePolicy(UiConstants.center, false);
            int keyHash = Long.hashCode(state.compoundKeyHash);
            LocalMap locals = state.currentLocals();
            UiModifier materialized = ModifierTools.materialize(state, filled);
            UiNode.companion.getClass();
            // startNode followed by createNode on first insertion, or by useNode on later passes,
            // opens the box's layout node; the setters below then write its policy, locals, key
            // hash and modifier.
            state.startNode();
            if (state.inserting) {
                state.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                state.useNode();
            }
            Updaters.set(state, UiConstants.setMeasurePolicy, policy);
            Updaters.set(state, UiConstants.setLocals, locals);
            Integer hash = keyHash;
            Updaters.set(state, UiConstants.setKeyHash, hash);
            NodeCallback initNode = UiConstants.initNode;
            Updaters.apply(state, initNode);
            Updaters.set(state, UiConstants.setModifier, materialized);
            // animalEmoji returns null when the avatar name matches no entry, and that null
            // selects the display-name fallback.
            String emoji = ThemeKt.animalEmoji(profile);
            String label;
            if (emoji != null) {
                label = emoji;
            } else {
                String displayName = profile.getDisplayName();
                label = TextTools.take(1, displayName);
            }
            // The text size is half the avatar size, so size 40 gives 20; each text size in this
            // class is packed with the same second argument.
            long fontSize = UnitPacker.pack(size * 0.5f, 4294967296L);
            long textColor = ColorValue.WHITE;
            FontWeightSpec weight = FontWeightSpec.BOLD;
            I18nKt.Text__4IGK_g(label, null, textColor, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, state, 196992, 0, 131026);
            // Closes the box node opened by startNode.
            state.endGroup(true);
        } else {
            state.skipToGroupEnd();
        }
        // A non-null scope gets a lambda that reruns Avatar with the same profile, size and
        // resolved modifier and the original flag values.
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            UiModifier capturedModifier = current;
            scope.block = (composerArg, flagsArg) -> recomposeAvatar(profile, size, capturedModifier, changed, defaults, (Composer) composerArg, (Integer) flagsArg);
        }
    }

    /**
     * Restart entry point. It sets bit 0 of changed before FlagUtils.updateChangedFlags; bit 0 of
     * the resulting dirty value is what shouldExecute receives first.
     */
    private static final UnitResult Avatar_uFdPcIQ$lambda$1(Profile profile, float size, UiModifier modifier, int changed, int defaults, Composer composer, int flags) {
        Avatar_uFdPcIQ(profile, size, modifier, composer, FlagUtils.updateChangedFlags(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }

    /**
     * Lays out a column that holds a row (the drawn mark, a spacer and bold "ELIX" text),
     * optionally followed by a gradient tagline. Defaults bits 1, 2 and 4 mark an omitted
     * modifier, size and showTagline, which then become EmptyModifier, 28 and true. Every gap,
     * text size and offset is multiplied by scale = size / 28.
     */
    public static final void SelnovanLogo_uFdPcIQ(UiModifier modifier, float size, boolean showTagline, Composer composer, int changed, int defaults) {
        int dirty = changed;
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-1445417696);
        int modifierDefault = defaults & 1;
        UiModifier current;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            current = modifier;
        } else if ((changed & 6) == 0) {
            current = modifier;
            dirty = (state.changed(modifier) ? 4 : 2) | changed;
        } else {
            current = modifier;
        }
        int sizeDefault = defaults & 2;
        if (sizeDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= state.changedFloat(size) ? 32 : 16;
        }
        int taglineDefault = defaults & 4;
        if (taglineDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= state.changedBoolean(showTagline) ? 256 : 128;
        }
        if (state.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            UiModifier empty = EmptyModifier.INSTANCE;
            if (modifierDefault != 0) {
                current = empty;
            }
            if (sizeDefault != 0) {
                size = 28.0f;
            }
            if (taglineDefault != 0) {
                showTagline = true;
            }
            // For example, size 56 gives scale 2: a 56-unit mark, an 8-unit spacer, 32-unit text
            // shifted left by 8, and a 10.8-unit tagline with 4.4 letter spacing.
            float scale = size / 28.0f;
            HorizontalAlign horizontal = UiConstants.centerHorizontally;
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, horizontal, state, 48);
            int keyHash = Long.hashCode(state.compoundKeyHash);
            LocalMap locals = state.currentLocals();
            UiModifier columnModifier = ModifierTools.materialize(state, current);
            UiNode.companion.getClass();
            state.startNode();
            boolean inserting = state.inserting;
            NodeFactory factory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                state.createNode(factory);
            } else {
                state.useNode();
            }
            NodeSetter setPolicy = UiConstants.setMeasurePolicy;
            Updaters.set(state, setPolicy, columnPolicy);
            NodeSetter setLocals = UiConstants.setLocals;
            Updaters.set(state, setLocals, locals);
            Integer hash = keyHash;
            NodeSetter setHash = UiConstants.setKeyHash;
            Updaters.set(state, setHash, hash);
            NodeCallback initNode = UiConstants.initNode;
            Updaters.apply(state, initNode);
            NodeSetter setModifier = UiConstants.setModifier;
            Updaters.set(state, setModifier, columnModifier);
            VerticalAlign vertical = UiConstants.centerVertically;
            // The inner row centres the mark and the wordmark vertically; it gets its own node and
            // the plain empty modifier.
            RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, vertical, state, 48);
            int rowKeyHash = Long.hashCode(state.compoundKeyHash);
            LocalMap rowLocals = state.currentLocals();
            UiModifier rowModifier = ModifierTools.materialize(state, empty);
            state.startNode();
            if (state.inserting) {
                state.createNode(factory);
            } else {
                state.useNode();
            }
            Updaters.set(state, setPolicy, rowPolicy);
            Updaters.set(state, setLocals, rowLocals);
            NodeHelpers.applyKeyHash(rowKeyHash, state, setHash, state, initNode);
            Updaters.set(state, setModifier, rowModifier);
            UiModifier markModifier = SizeModifiers.size(empty, size);
            // The draw callback is created only while the remembered slot is empty and is then
            // stored, so later passes reuse the same object.
            Object drawer = state.rememberedValue();
            if (drawer == RememberSlot.EMPTY) {
                drawer = new DrawLambdas((byte) 26);
                state.updateRememberedValue(drawer);
            }
            UiTools.canvas(markModifier, (DrawCallback) drawer, state, 48);
            Spacers.spacer(state, SizeModifiers.width(empty, 4.0f * scale));
            long textColor = ColorValue.WHITE;
            long fontSize = UnitPacker.pack(16.0f * scale, 4294967296L);
            FontWeightSpec weight = FontWeightSpec.BOLD;
            // The x offset shifts the text left by the same 4 scaled units that the spacer adds.
            I18nKt.Text__4IGK_g("ELIX", ModifierTools.offsetX(-4.0f * scale), textColor, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, state, 196998, 0, 131024);
            // Closes the row; the tagline below belongs to the column.
            state.endGroup(true);
            if (showTagline) {
                // The two branches use distinct replace-group keys, so the composer keeps their
                // slots apart when showTagline flips.
                state.startReplaceGroup(968315476);
                Spacers.spacer(state, SizeModifiers.height(empty, 5.0f * scale));
                Object defaultStyle = TextStyleSpec.DEFAULT;
                ColorValue[] taglineColors = {new ColorValue(ColorFactory.fromArgb(4284217343L)), new ColorValue(ColorFactory.fromArgb(4294925480L))};
                List taglineList = ListTools.listOf(taglineColors);
                LinearBrush brush = new LinearBrush(0L, 9187343241974906880L, taglineList);
                long taglineSize = UnitPacker.pack(5.4f * scale, 4294967296L);
                long letterSpacing = UnitPacker.pack(2.2f * scale, 4294967296L);
                long unspecifiedColor = ColorValue.UNSPECIFIED;
                long lineHeight = TextUnits.UNSPECIFIED;
                // The tagline colour comes from this gradient brush; the plain colour slot of
                // SpanSpec is left unspecified.
                BrushTextStyle brushStyle = new BrushTextStyle(brush, Float.NaN);
                SpanSpec span = new SpanSpec(brushStyle, taglineSize, weight, null, null, null, null, letterSpacing, null, null, null, unspecifiedColor, null, null, null, null);
                ParagraphSpec paragraph = new ParagraphSpec(0, 0, lineHeight, null, null, null, 0, 0, null);
                TextStyleSpec taglineStyle = new TextStyleSpec(span, paragraph, null);
                // Only the first padding value is non-zero, giving two scaled units of leading
                // space.
                UiModifier taglineModifier = Paddings.paddingDefaults(empty, 2.0f * scale, 0.0f, 0.0f, 0.0f, 14);
                I18nKt.Text__4IGK_g("PLAY BEYOND LIMITS", taglineModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, taglineStyle, state, 6, 0, 65532);
                state.endGroup(false);
            } else {
                state.startReplaceGroup(968749848);
                state.endGroup(false);
            }
            // Closes the column node.
            state.endGroup(true);
        } else {
            state.skipToGroupEnd();
        }
        // The restart lambda captures the resolved size and tagline values; defaults is passed on
        // unchanged, so the same defaulting runs again on the rerun.
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            UiModifier capturedModifier = current;
            float capturedSize = size;
            boolean capturedTagline = showTagline;
            scope.block = (composerArg, flagsArg) -> recomposeSelnovanLogo(capturedModifier, capturedSize, capturedTagline, changed, defaults, (Composer) composerArg, (Integer) flagsArg);
        }
    }

    /**
     * Draws the logo mark as two mirrored four-point wings that meet on the vertical centre line x
     * = 60 units, each filled with its own gradient brush.
     */
    private static final UnitResult SelnovanLogo_uFdPcIQ$lambda$0$0$0$0(DrawArea scope) {
        scope.getClass();
        // the mark is laid out on a 120-unit grid scaled to the canvas width
        float unit = Float.intBitsToFloat((int) (scope.size() >> 32)) / 120.0f;
        // For a 56-pixel-wide canvas, unit is 56/120 ≈ 0.467, so the wings meet at x = 28 and
        // reach down to y = 56, a height equal to the width.
        PathWrapper leftWing = PathFactory.create();
        Path leftPath = leftWing.androidPath;
        leftPath.moveTo(0.0f, 0.0f);
        leftWing.lineTo(35.0f * unit, 0.0f);
        leftWing.lineTo(60.0f * unit, 50.0f * unit);
        leftWing.lineTo(60.0f * unit, 120.0f * unit);
        leftPath.close();
        ColorValue[] leftColors = {new ColorValue(SelnovanCyan), new ColorValue(ColorFactory.fromArgb(4278216447L))};
        DrawArea.drawPathDefaults(scope, leftWing, BrushFactory.gradient(ListTools.listOf(leftColors)), 0.0f, null, 60);
        PathWrapper rightWing = PathFactory.create();
        Path rightPath = rightWing.androidPath;
        // The right wing mirrors the left about x = 60 units: 120 − 35 = 85, and it shares the
        // same two centre points.
        rightPath.moveTo(120.0f * unit, 0.0f);
        rightWing.lineTo(85.0f * unit, 0.0f);
        rightWing.lineTo(60.0f * unit, 50.0f * unit);
        rightWing.lineTo(60.0f * unit, 120.0f * unit);
        rightPath.close();
        ColorValue[] rightColors = {new ColorValue(ColorFactory.fromArgb(4278211284L)), new ColorValue(ColorFactory.fromArgb(4286130378L)), new ColorValue(SelnovanPink)};
        DrawArea.drawPathDefaults(scope, rightWing, BrushFactory.gradient(ListTools.listOf(rightColors)), 0.0f, null, 60);
        return UnitResult.INSTANCE;
    }

    /**
     * Restart entry point for the logo, using the same bit-0 handling as Avatar's.
     */
    private static final UnitResult SelnovanLogo_uFdPcIQ$lambda$1(UiModifier modifier, float size, boolean showTagline, int changed, int defaults, Composer composer, int flags) {
        SelnovanLogo_uFdPcIQ(modifier, size, showTagline, composer, FlagUtils.updateChangedFlags(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }

    /**
     * Wraps content in a ThemeProvider whose palette is built from this class's constants, with
     * DarkTokens values in every remaining slot and black as the colour on primary. Only content
     * is tracked for changes, in bits 1–2 of changed.
     */
    public static final void SelnovanTheme(ComposableContent content, Composer composer, int changed) {
        content.getClass();
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(306121200);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (state.changedInstance(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With one parameter the mask is 3, and the body is skipped only when bit 0 is clear and
        // content reported unchanged (2).
        if (state.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            long primary = SelnovanCyan;
            long secondary = SelnovanPink;
            long background = Bg;
            long onColor = ColorValue.WHITE;
            long surface = Panel;
            long surfaceHigh = PanelHi;
            long dimText = TextDim;
            long error = Danger;
            PaletteDefault defaultPalette = PaletteDefaults.DEFAULT;
            // The arguments are positional, so reordering them swaps colour roles without any
            // error; white is the on-colour for both background and surface.
            ColorPalette palette = new ColorPalette(primary, ColorValue.BLACK, DarkTokens.primaryContainer, DarkTokens.onPrimaryContainer, DarkTokens.inversePrimary, secondary, DarkTokens.onSecondary, DarkTokens.secondaryContainer, DarkTokens.onSecondaryContainer, DarkTokens.tertiary, DarkTokens.onTertiary, DarkTokens.tertiaryContainer, DarkTokens.onTertiaryContainer, background, onColor, surface, onColor, surfaceHigh, dimText, primary, DarkTokens.inverseSurface, DarkTokens.inverseOnSurface, error, DarkTokens.onError, DarkTokens.errorContainer, DarkTokens.onErrorContainer, DarkTokens.outline, DarkTokens.outlineVariant, DarkTokens.scrim, DarkTokens.surfaceBright, DarkTokens.surfaceContainer, DarkTokens.surfaceContainerHigh, DarkTokens.surfaceContainerHighest, DarkTokens.surfaceContainerLow, DarkTokens.surfaceContainerLowest, DarkTokens.surfaceDim, DarkTokens.primaryFixed, DarkTokens.primaryFixedDim, DarkTokens.onPrimaryFixed, DarkTokens.onPrimaryFixedVariant, DarkTokens.secondaryFixed, DarkTokens.secondaryFixedDim, DarkTokens.onSecondaryFixed, DarkTokens.onSecondaryFixedVariant, DarkTokens.tertiaryFixed, DarkTokens.tertiaryFixedDim, DarkTokens.onTertiaryFixed, DarkTokens.onTertiaryFixedVariant);
            // Shifting by 9 moves content's group from bits 1–3 to bits 10–12 (mask 7168), the
            // group of provide's fourth argument; for example, dirty 4 becomes 2048.
            ThemeProvider.provide(palette, null, null, content, state, dirty << 9 & 7168);
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            // The restart object holds content and the original changed flags.
            scope.block = new RestartLambdas(content, changed, (byte) 1);
        }
    }

    /**
     * Restart entry point for the theme, using the same bit-0 handling as the other composables.
     */
    private static final UnitResult SelnovanTheme$lambda$0(ComposableContent content, int changed, Composer composer, int flags) {
        ThemeKt.SelnovanTheme(content, composer, FlagUtils.updateChangedFlags(changed | 1));
        return UnitResult.INSTANCE;
    }

    /**
     * Public route to the private logo drawing routine.
     */
    public static UnitResult drawSelnovanLogo(DrawArea scope) {
        return ThemeKt.SelnovanLogo_uFdPcIQ$lambda$0$0$0$0(scope);
    }

    /**
     * Scans ProfileAnimals in order for the first entry whose name equals profile.getAvatar() and
     * returns its emoji, or null when no name matches.
     */
    public static final String animalEmoji(Profile profile) {
        // Throws NullPointerException when profile is null.
        profile.getClass();
        Iterator<NamedValue> iterator = ThemeKt.ProfileAnimals.iterator();
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (UiTools.areEqual(((NamedValue) match).name, profile.getAvatar())) {
                break;
            }
        }
        NamedValue animal = (NamedValue) match;
        if (animal != null) {
            return (String) animal.emoji;
        }
        return null;
    }

    /**
     * Target of the restart lambda registered by SelnovanLogo_uFdPcIQ.
     */
    public static UnitResult recomposeSelnovanLogo(UiModifier modifier, float size, boolean showTagline, int changed, int defaults, Composer composer, int flags) {
        return ThemeKt.SelnovanLogo_uFdPcIQ$lambda$1(modifier, size, showTagline, changed, defaults, composer, flags);
    }

    /**
     * Public route to SelnovanTheme's restart routine.
     */
    public static UnitResult selnovanThemeContent(ComposableContent content, int changed, Composer composer, int flags) {
        return ThemeKt.SelnovanTheme$lambda$0(content, changed, composer, flags);
    }

    /**
     * Target of the restart lambda registered by Avatar_uFdPcIQ.
     */
    public static UnitResult recomposeAvatar(Profile profile, float size, UiModifier modifier, int changed, int defaults, Composer composer, int flags) {
        return ThemeKt.Avatar_uFdPcIQ$lambda$1(profile, size, modifier, changed, defaults, composer, flags);
    }

    /**
     * Public route to the private routine that draws the background glows.
     */
    public static UnitResult drawSelnovanBackground(DrawArea scope) {
        return ThemeKt.selnovanBackground$lambda$0(scope);
    }

    /**
     * The getters return the same list instances that the composables read, not copies.
     */
    public static final List<ColorValue> getAvatarColors() {
        return ThemeKt.AvatarColors;
    }

    public static final long getBg() {
        return ThemeKt.Bg;
    }

    public static final long getDanger() {
        return ThemeKt.Danger;
    }

    public static final long getPanel() {
        return ThemeKt.Panel;
    }

    public static final long getPanelHi() {
        return ThemeKt.PanelHi;
    }

    public static final List<NamedValue> getProfileAnimals() {
        return ThemeKt.ProfileAnimals;
    }

    public static final long getTextDim() {
        return ThemeKt.TextDim;
    }

    public static final long getSelnovanCyan() {
        return ThemeKt.SelnovanCyan;
    }

    /**
     * Fills the modifier's area with Bg and then adds a draw-behind step supplied by DrawLambdas;
     * a null modifier throws NullPointerException first.
     */
    public static final UiModifier selnovanBackground(UiModifier modifier) {
        modifier.getClass();
        return DrawModifiers.drawBehind(Decorations.background(modifier, ThemeKt.Bg, Shapes.RECTANGLE), new DrawLambdas((byte) 25));
    }

    /**
     * Paints two radial glows over the whole area, each fading to transparent: cyan at 10 % alpha
     * centred on the top-left corner, and a second colour at 12 % alpha centred on the
     * bottom-right corner.
     */
    private static final UnitResult selnovanBackground$lambda$0(DrawArea scope) {
        scope.getClass();
        ColorValue[] cyanGlow = {new ColorValue(ColorValue.withAlpha(0.1f, SelnovanCyan)), new ColorValue(ColorValue.TRANSPARENT)};
        List cyanList = ListTools.listOf(cyanGlow);
        // the offsets pack x into the high and y into the low 32 bits
        long topLeft = (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
        long size = scope.size();
        // Masking with 0x7fffffff clears the sign bit, so each dimension is used as its absolute
        // value; the radius is 60 % of the larger one, so 1080 × 2400 gives 1440.
        float cyanRadius = Math.max(Float.intBitsToFloat((int) (size >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (size & 0x7fffffffL))) * 0.6f;
        DrawArea.drawRectDefaults(scope, new RadialBrush(cyanList, topLeft, cyanRadius), 0L, 0L, 0.0f, null, 126);
        ColorValue[] violetGlow = {new ColorValue(ColorValue.withAlpha(0.12f, ColorFactory.fromArgb(4286130378L))), new ColorValue(ColorValue.TRANSPARENT)};
        List violetList = ListTools.listOf(violetGlow);
        float width = Float.intBitsToFloat((int) (scope.size() >> 32));
        float height = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL));
        long widthBits = Float.floatToRawIntBits(width);
        // The centre of the second glow packs the width into the high half and the height into the
        // low half, which is the bottom-right corner.
        long bottomRight = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
        long currentSize = scope.size();
        float violetRadius = Math.max(Float.intBitsToFloat((int) (currentSize >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (currentSize & 0x7fffffffL))) * 0.6f;
        DrawArea.drawRectDefaults(scope, new RadialBrush(violetList, bottomRight, violetRadius), 0L, 0L, 0.0f, null, 126);
        return UnitResult.INSTANCE;
    }
}

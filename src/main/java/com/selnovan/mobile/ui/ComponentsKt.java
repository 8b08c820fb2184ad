/*
 * Shared screen pieces: a title, a query input with a hint, a list of chips, a message with an
 * optional action, a loading state with text, an image box fed by a URL, and a tappable row. Each
 * public function follows one pattern with the composer. It calls a0 with its own constant and
 * builds a dirty mask from changed and the defaults bitmask. An R call then chooses between
 * drawing and U. Finally a non-null scope from t() gets an object holding the original arguments.
 * The private $lambda methods repeat a call with bit 1 of changed forced on, and the public static
 * wrappers at the end expose them by name.
 */
package com.selnovan.mobile.ui;

import android.content.Context;

import java.util.List;

import unnamed.b42;
import unnamed.bo2;
import unnamed.c92;
import unnamed.cq2;
import unnamed.d10;
import unnamed.d7;
import unnamed.ed;
import unnamed.ef2;
import unnamed.f10;
import unnamed.f30;
import unnamed.f6;
import unnamed.f73;
import unnamed.g30;
import unnamed.g40;
import unnamed.g73;
import unnamed.gg;
import unnamed.gs1;
import unnamed.h30;
import unnamed.h41;
import unnamed.h73;
import unnamed.hh3;
import unnamed.i30;
import unnamed.i73;
import unnamed.j30;
import unnamed.jo2;
import unnamed.jt;
import unnamed.jz3;
import unnamed.k30;
import unnamed.k31;
import unnamed.kz3;
import unnamed.lh;
import unnamed.lp;
import unnamed.m40;
import unnamed.mp;
import unnamed.my2;
import unnamed.n00;
import unnamed.na2;
import unnamed.ng4;
import unnamed.nr;
import unnamed.o30;
import unnamed.o40;
import unnamed.or;
import unnamed.ow1;
import unnamed.p8;
import unnamed.pc0;
import unnamed.pr3;
import unnamed.q13;
import unnamed.q8;
import unnamed.qh3;
import unnamed.qv3;
import unnamed.rn;
import unnamed.rn2;
import unnamed.t11;
import unnamed.t21;
import unnamed.t70;
import unnamed.th;
import unnamed.tm1;
import unnamed.to1;
import unnamed.u00;
import unnamed.u02;
import unnamed.u70;
import unnamed.u72;
import unnamed.v00;
import unnamed.v21;
import unnamed.vm1;
import unnamed.w00;
import unnamed.wc1;
import unnamed.wh;
import unnamed.ww3;
import unnamed.x72;
import unnamed.xi1;
import unnamed.xx0;
import unnamed.y63;
import unnamed.y72;
import unnamed.z63;
import unnamed.z82;
import unnamed.zi;
import unnamed.zr1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class ComponentsKt {
    /**
     * Draws title as text, applying jo2.k0(modifier, 16, 8) and passing ef2.o(18) and t11.v as
     * text settings. changed carries a bit pair per parameter, mask 6 for title and mask 48 for
     * modifier; defaults bit 2 marks modifier as omitted.
     */
    public static final void SectionTitle(String title, c92 modifier, o40 composer, int changed, int defaults) {
        int dirty;
        // getClass() serves as the null check: a null title throws NullPointerException before
        // anything is emitted.
        title.getClass();
        h41 impl = (h41) composer;
        impl.a0(-1480644996);
        // When the caller left title's pair at zero, it is filled with 4 if impl.f(title) is true
        // and with 2 otherwise.
        if ((changed & 6) == 0) {
            dirty = (impl.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // An omitted modifier gets both bits of its pair (48). The skip test masks with 19, so 48
        // reads as 16 and does not prevent skipping.
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= impl.f(modifier) ? 32 : 16;
        }
        // Skip test: R receives false only when dirty & 19 equals 18. For example, dirty = 50
        // (title 2, omitted modifier 48) gives 50 & 19 = 18.
        if (impl.R(dirty & 1, (dirty & 19) != 18)) {
            if (modifierDefault != 0) {
                // The default is set only on the drawing path. On the U path modifier stays as
                // passed, and the defaults mask stored below makes a repeated call resolve it
                // again.
                modifier = z82.b;
            }
            // dirty & 14 forwards title's own pair unchanged, since title is also the first
            // argument of the text call; 0x30C00 is ORed in as constant flags.
            I18nKt.Text__4IGK_g(title, jo2.k0(modifier, 16.0F, 8.0F), 0L, ef2.o(18), null, t11.v, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, (dirty & 14) | 0x30C00, 0, 131028);
        } else {
            impl.U();
        }
        // t() runs on both paths. A returned scope gets in d a j30 built from the caller's changed
        // and defaults, not from dirty.
        q13 scope = impl.t();
        if (scope != null) {
            scope.d = new j30(title, modifier, changed, defaults, (byte) 0);
        }
    }

    /**
     * Repeats SectionTitle with the stored arguments and u72.E(changed | 1), so bit 1 is forced on
     * before the conversion; force is not used.
     */
    private static final Unit SectionTitle$lambda$0(String title, c92 modifier, int changed, int defaults, o40 composer, int force) {
        SectionTitle(title, modifier, composer, u72.E(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows query in an input built by x72.a, using a 14-unit z63.a shape, qh3.c(modifier, 1)
     * widened with jo2.l0(..., 16, 0, 2), and a hint slot drawn by SearchBox$lambda$0. The
     * function keeps no text of its own, so query comes from the caller on every call.
     */
    public static final void SearchBox(String query, v21 onQueryChange, String hint, c92 modifier, o40 composer, int changed, int defaults) {
        int dirty;
        // Null checks for the three required parameters; modifier has no such check because it may
        // be omitted.
        query.getClass();
        onQueryChange.getClass();
        hint.getClass();
        h41 impl = (h41) composer;
        impl.a0(-498833912);
        if ((changed & 6) == 0) {
            dirty = (impl.f(query) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Function-typed parameters are examined with h rather than f, here and in ChipRow,
        // Message and TapRow.
        if ((changed & 48) == 0) {
            dirty |= impl.h(onQueryChange) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= impl.f(hint) ? 256 : 128;
        }
        // The pairs are 6 for query, 48 for onQueryChange, 384 for hint and 3072 for modifier.
        // Defaults bit 8 marks modifier as omitted, and 3072 & 1171 = 1024 still counts as
        // unchanged in the skip test.
        int modifierDefault = defaults & 8;
        if (modifierDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= impl.f(modifier) ? 2048 : 1024;
        }
        // 1171 keeps bit 1 plus the low bit of each of the four pairs. The call skips only when
        // the result equals 1170 = 2 + 16 + 128 + 1024.
        if (impl.R(dirty & 1, (dirty & 1171) != 1170)) {
            if (modifierDefault != 0) {
                modifier = z82.b;
            }
            y63 shape = z63.a(14.0F);
            c92 fieldModifier = jo2.l0(qh3.c(modifier, 1.0F), 16.0F, 0.0F, 2);
            vm1 keyboardOptions = new vm1(0, 0, 3, 119);
            tm1 keyboardActions = new tm1(null, null, null, 63);
            // Both values come from the same theme call; they fill the fifth and sixth slots of
            // colors below.
            long focusedPanel = ThemeKt.getPanel();
            long unfocusedPanel = ThemeKt.getPanel();
            long unspecified = n00.g;
            // The color scheme and selection colors are read through j. The cache lives in the
            // scheme instance's f0 field, so each scheme has its own.
            u00 scheme = (u00) impl.j(w00.a);
            jz3 selectionColors = (jz3) impl.j(kz3.a);
            // Default field colors are built once per color scheme and cached on it.
            ww3 defaultColors = scheme.f0;
            if (defaultColors != null) {
                // A cached set whose k differs from the current selection colors is replaced by a
                // ww3.b copy and stored back, so the cache tracks the latest selection colors.
                if (!Intrinsics.areEqual(defaultColors.k, selectionColors)) {
                    defaultColors = ww3.b(defaultColors, selectionColors);
                    scheme.f0 = defaultColors;
                }
            } else {
                // Cold path: each default is read from the scheme with w00.c. Disabled entries
                // combine a base color with an xi1 factor through n00.b.
                long focusedText = w00.c(scheme, xi1.E);
                long unfocusedText = w00.c(scheme, xi1.J);
                v00 disabledKey = xi1.m;
                long disabledTextBase = w00.c(scheme, disabledKey);
                float disabledAlpha = xi1.n;
                long disabledText = n00.b(disabledAlpha, disabledTextBase);
                long errorText = w00.c(scheme, xi1.y);
                v00 containerKey = xi1.j;
                long focusedContainer = w00.c(scheme, containerKey);
                // All four container entries read containerKey, so they start equal; the override
                // below then changes two of them.
                long unfocusedContainer = w00.c(scheme, containerKey);
                long disabledContainer = w00.c(scheme, containerKey);
                long errorContainer = w00.c(scheme, containerKey);
                long cursor = w00.c(scheme, xi1.i);
                long errorCursor = w00.c(scheme, xi1.x);
                long focusedIndicator = w00.c(scheme, xi1.D);
                long unfocusedIndicator = w00.c(scheme, xi1.h);
                long disabledIndicatorBase = w00.c(scheme, xi1.k);
                long disabledIndicator = n00.b(xi1.l, disabledIndicatorBase);
                long errorIndicator = w00.c(scheme, xi1.w);
                long focusedLeadingIcon = w00.c(scheme, xi1.G);
                long unfocusedLeadingIcon = w00.c(scheme, xi1.O);
                long disabledLeadingIconBase = w00.c(scheme, xi1.q);
                long disabledLeadingIcon = n00.b(xi1.r, disabledLeadingIconBase);
                long errorLeadingIcon = w00.c(scheme, xi1.A);
                long focusedTrailingIcon = w00.c(scheme, xi1.I);
                long unfocusedTrailingIcon = w00.c(scheme, xi1.Q);
                long disabledTrailingIconBase = w00.c(scheme, xi1.u);
                long disabledTrailingIcon = n00.b(xi1.v, disabledTrailingIconBase);
                long errorTrailingIcon = w00.c(scheme, xi1.C);
                long focusedLabel = w00.c(scheme, xi1.F);
                long unfocusedLabel = w00.c(scheme, xi1.N);
                long disabledLabelBase = w00.c(scheme, xi1.o);
                long disabledLabel = n00.b(xi1.p, disabledLabelBase);
                long errorLabel = w00.c(scheme, xi1.z);
                v00 placeholderKey = xi1.K;
                long focusedPlaceholder = w00.c(scheme, placeholderKey);
                long unfocusedPlaceholder = w00.c(scheme, placeholderKey);
                // The disabled placeholder reuses the disabled text key and factor, so it comes
                // out equal to disabledText. Prefix and suffix below keep their own keys but take
                // the same disabledAlpha factor.
                long disabledPlaceholder = n00.b(disabledAlpha, w00.c(scheme, disabledKey));
                long errorPlaceholder = w00.c(scheme, placeholderKey);
                long focusedSupporting = w00.c(scheme, xi1.H);
                long unfocusedSupporting = w00.c(scheme, xi1.P);
                long disabledSupportingBase = w00.c(scheme, xi1.s);
                long disabledSupporting = n00.b(xi1.t, disabledSupportingBase);
                long errorSupporting = w00.c(scheme, xi1.B);
                v00 prefixKey = xi1.L;
                long focusedPrefix = w00.c(scheme, prefixKey);
                long unfocusedPrefix = w00.c(scheme, prefixKey);
                long disabledPrefix = n00.b(disabledAlpha, w00.c(scheme, prefixKey));
                long errorPrefix = w00.c(scheme, prefixKey);
                v00 suffixKey = xi1.M;
                long focusedSuffix = w00.c(scheme, suffixKey);
                long unfocusedSuffix = w00.c(scheme, suffixKey);
                long disabledSuffix = n00.b(disabledAlpha, w00.c(scheme, suffixKey));
                long errorSuffix = w00.c(scheme, suffixKey);
                defaultColors = new ww3(focusedText, unfocusedText, disabledText, errorText, focusedContainer,
                        unfocusedContainer, disabledContainer, errorContainer, cursor, errorCursor, selectionColors,
                        focusedIndicator, unfocusedIndicator, disabledIndicator, errorIndicator, focusedLeadingIcon,
                        unfocusedLeadingIcon, disabledLeadingIcon, errorLeadingIcon, focusedTrailingIcon,
                        unfocusedTrailingIcon, disabledTrailingIcon, errorTrailingIcon, focusedLabel, unfocusedLabel,
                        disabledLabel, errorLabel, focusedPlaceholder, unfocusedPlaceholder, disabledPlaceholder,
                        errorPlaceholder, focusedSupporting, unfocusedSupporting, disabledSupporting, errorSupporting,
                        focusedPrefix, unfocusedPrefix, disabledPrefix, errorPrefix, focusedSuffix, unfocusedSuffix,
                        disabledSuffix, errorSuffix);
                scheme.f0 = defaultColors;
            }
            // Copies the defaults with every slot set to unspecified except three: the fifth and
            // sixth take the panel colors and the eleventh is passed as null.
            ww3 colors = defaultColors.a(unspecified, unspecified, unspecified, unspecified, focusedPanel, unfocusedPanel,
                    unspecified, unspecified, unspecified, unspecified, null,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified);
            // dirty & 14 and dirty & 112 forward the pairs of query and onQueryChange unchanged,
            // matching their first two positions in x72.a; the remaining flag words are constants.
            x72.a(query, onQueryChange, fieldModifier, false, null, null, zi.I(-1888208529, new k30(hint, (byte) 0), impl), null, false, null, keyboardOptions, keyboardActions, true, 0, 0, shape, colors, impl, dirty & 14 | 0xC00000 | (dirty & 112), 12779520, 1867640);
        } else {
            impl.U();
        }
        // An f30 keeps the four arguments with the caller's changed and defaults; ChipRow and
        // TapRow store f30 objects too, each with its own arguments.
        q13 scope = impl.t();
        if (scope != null) {
            scope.d = new f30(query, onQueryChange, hint, modifier, changed, defaults);
        }
    }

    /**
     * Hint slot: draws hint in the dim theme text color. It calls U when changed & 3 equals 2 and
     * bit 1 is clear.
     */
    private static final Unit SearchBox$lambda$0(String hint, o40 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        h41 impl = (h41) composer;
        if (impl.R(changed & 1, shouldCompose)) {
            I18nKt.Text__4IGK_g(hint, null, ThemeKt.getTextDim(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, impl, 0, 0, 131066);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Repeats SearchBox with the stored arguments and defaults and u72.E(changed | 1); force is
     * ignored.
     */
    private static final Unit SearchBox$lambda$1(String query, v21 onQueryChange, String hint, c92 modifier, int changed, int defaults, o40 composer, int force) {
        SearchBox(query, onQueryChange, hint, modifier, composer, u72.E(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows one chip per items element through jt.f, with gg spacing of 8 and jo2.g(16, 2) as
     * padding. The pairs are 6 for items, 48 for selected, 384 for modifier and 3072 for onPick;
     * defaults bit 4 marks modifier as omitted. selected has no null check.
     */
    public static final void ChipRow(List<bo2> items, String selected, c92 modifier, v21 onPick, o40 composer, int changed, int defaults) {
        int dirty;
        items.getClass();
        onPick.getClass();
        h41 impl = (h41) composer;
        impl.a0(-2125460790);
        // Bit 8 of changed decides how items is examined, with f when the bit is clear and h when
        // it is set; either result gives 4 or 2.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? impl.f(items) : impl.h(items)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= impl.f(selected) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= impl.f(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= impl.h(onPick) ? 2048 : 1024;
        }
        if (impl.R(dirty & 1, (dirty & 1171) != 1170)) {
            if (modifierDefault != 0) {
                modifier = z82.b;
            }
            gg spacing = new gg(8.0F, new d7((byte) 23));
            rn2 contentPadding = jo2.g(16.0F, 2);
            // The stored list content is rebuilt when items is marked 4 (or bit 8 is set and
            // h(items) is true), selected is marked 32, or onPick is marked 2048. For example,
            // dirty = 2 + 16 + 384 + 2048 rebuilds because of onPick; modifier goes to jt.f
            // directly and plays no part here.
            boolean invalid = ((dirty & 14) == 4 || ((dirty & 8) != 0 && impl.h(items)))
                    | (dirty & 112) == 32
                    | (dirty & 7168) == 2048;
            // O returns the stored value. m40.a means nothing is stored yet, so the first drawing
            // pass always builds an ed.
            Object content = impl.O();
            if (invalid || content == m40.a) {
                content = new ed(items, selected, onPick, (byte) 2);
                impl.i0(content);
            }
            // dirty >> 6 & 14 moves modifier's pair from mask 384 down to mask 14, the slot of
            // jt.f's first argument: 256 becomes 4 and 128 becomes 2.
            jt.f(modifier, null, contentPadding, spacing, null, null, false, null, (v21) content, impl, (dirty >> 6 & 14) | 0x6180, 490);
        } else {
            impl.U();
        }
        q13 scope = impl.t();
        if (scope != null) {
            scope.d = new f30(items, selected, modifier, onPick, changed, defaults);
        }
    }

    /**
     * Fills the list scope through I0. It passes the item count, ChipRowKeyFunction wrapping the
     * or selector, ChipRowContentTypeFn wrapping ChipRowKeyFn, and ChipRowItemContent inside an
     * o30. Every chip therefore gets the same null content type, while each key comes from
     * applying or to the element.
     */
    private static final Unit ChipRow$lambda$0$0(List items, String selected, v21 onPick, gs1 listScope) {
        // items is read for its size here and again per index by the wrappers. If the list shrinks
        // in between, their get calls throw IndexOutOfBoundsException.
        listScope.getClass();
        or keySelector = new or((byte) 8);
        ChipRowKeyFn contentType = ChipRowKeyFn.INSTANCE;
        int size = items.size();
        ChipRowKeyFunction keyAt = new ChipRowKeyFunction(keySelector, items);
        ChipRowContentTypeFn contentTypeAt = new ChipRowContentTypeFn(contentType, items);
        ChipRowItemContent itemContent = new ChipRowItemContent(items, selected, onPick);
        o30 itemComposable = new o30(802480018, true, itemContent);
        ((zr1) listScope).I0(size, keyAt, contentTypeAt, itemComposable);
        return Unit.INSTANCE;
    }

    /**
     * Key for one chip: it null-checks the item and returns q, the same field ChipRowItemContent
     * reads as the key.
     */
    private static final Object ChipRow$lambda$0$0$0(bo2 item) {
        item.getClass();
        return item.q;
    }

    /**
     * Repeats ChipRow with the stored arguments and u72.E(changed | 1); force is ignored.
     */
    private static final Unit ChipRow$lambda$1(List items, String selected, c92 modifier, v21 onPick, int changed, int defaults, o40 composer, int force) {
        ChipRow(items, selected, modifier, onPick, composer, u72.E(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows text in the dim theme color inside a container padded by 32 and built with d10.a. An
     * action follows only when both actionLabel and onAction are non-null. Defaults bit 2 omits
     * actionLabel and bit 4 omits onAction.
     */
    public static final void Message(String text, String actionLabel, t21 onAction, o40 composer, int changed, int defaults) {
        int dirty;
        text.getClass();
        h41 impl = (h41) composer;
        impl.a0(-102418310);
        if ((changed & 6) == 0) {
            dirty = (impl.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int labelDefault = defaults & 2;
        if (labelDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= impl.f(actionLabel) ? 32 : 16;
        }
        int actionDefault = defaults & 4;
        if (actionDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= impl.h(onAction) ? 256 : 128;
        }
        // 147 covers bit 1 and the pairs of text, actionLabel and onAction; the call skips only
        // for 146 = 2 + 16 + 128.
        if (impl.R(dirty & 1, (dirty & 147) != 146)) {
            // Omitted parameters become null here, so omitting either one leads to the text-only
            // branch below.
            if (labelDefault != 0) {
                actionLabel = null;
            }
            if (actionDefault != 0) {
                onAction = null;
            }
            // The steps that follow (c0, then k(to1.i0) when impl.S is true or l0 otherwise, then
            // the five y72 calls) repeat in Loading, Picture and TapRow. In each, they are matched
            // by p(true) after the children.
            c92 paddedModifier = jo2.j0(qh3.c, 32.0F);
            f10 measurePolicy = d10.a(ng4.c, f6.D, impl, 54);
            // hashCode is taken from impl.T before c0 and written with y72.w under f6.P.
            int hashCode = Long.hashCode(impl.T);
            cq2 locals = impl.l();
            c92 materialized = pc0.H(impl, paddedModifier);
            g40.c.getClass();
            impl.c0();
            if (impl.S) {
                impl.k(to1.i0);
            } else {
                impl.l0();
            }
            y72.w(impl, f6.O, measurePolicy);
            y72.w(impl, f6.N, locals);
            y72.w(impl, f6.P, Integer.valueOf(hashCode));
            y72.v(impl, f6.Q);
            y72.w(impl, f6.M, materialized);
            I18nKt.Text__4IGK_g(text, null, ThemeKt.getTextDim(), ef2.o(15), null, null, null, 0L, null, new qv3(3), 0L, 0, false, 0, 0, null, null, impl, (dirty & 14) | 0xC00, 0, 130546);
            // Even with no action, Z is called with its own constant and followed by p(false), so
            // both branches make the same pair of calls.
            if (actionLabel == null || onAction == null) {
                impl.Z(-1965451662);
                impl.p(false);
            } else {
                impl.Z(-1965603500);
                z82 companion = z82.b;
                na2.c(impl, qh3.e(companion, 16.0F));
                // dirty >> 6 & 14 moves onAction's pair from mask 384 to mask 14, the slot of
                // p8.j's first argument. qh3.g(companion, 48, 0, 2) and na2.c with
                // qh3.e(companion, 16) come before it.
                p8.j(onAction, qh3.g(companion, 48.0F, 0.0F, 2), false, null, null, null, null, null, zi.I(867559931, new g30(actionLabel, (byte) 0), impl), impl, (dirty >> 6 & 14) | 0x30000030, 508);
                impl.p(false);
            }
            // Ends the sequence started by c0.
            impl.p(true);
        } else {
            impl.U();
        }
        q13 scope = impl.t();
        if (scope != null) {
            // Stores the resolved actionLabel and onAction, which are null when omitted. Picture
            // stores an h30 too, with (byte) 1 instead of 0.
            scope.d = new h30(text, actionLabel, onAction, changed, defaults, (byte) 0);
        }
    }

    /**
     * Action label slot: rowScope is only null-checked. The label is skipped only when changed &
     * 0x11 equals 16 and bit 1 is clear.
     */
    private static final Unit Message$lambda$0$0(String actionLabel, h73 rowScope, o40 composer, int changed) {
        rowScope.getClass();
        boolean shouldCompose = (changed & 0x11) != 16;
        h41 impl = (h41) composer;
        if (impl.R(changed & 1, shouldCompose)) {
            I18nKt.Text__4IGK_g(actionLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                    0, 0, 131070);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Repeats Message with the stored arguments and u72.E(changed | 1); force is ignored.
     */
    private static final Unit Message$lambda$1(String text, String actionLabel, t21 onAction, int changed, int defaults, o40 composer, int force) {
        Message(text, actionLabel, onAction, composer, u72.E(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Inside a container padded by 32, stacks a my2.a element in the cyan theme color, a na2.c
     * element sized 16, and text in the dim theme color. Only one pair exists (mask 6), so the
     * skip test is dirty & 3 equal to 2.
     */
    public static final void Loading(String text, o40 composer, int changed) {
        int dirty;
        text.getClass();
        h41 impl = (h41) composer;
        impl.a0(-1876874436);
        if ((changed & 6) == 0) {
            dirty = changed | (impl.f(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (impl.R(dirty & 1, (dirty & 3) != 2)) {
            c92 paddedModifier = jo2.j0(qh3.c, 32.0F);
            f10 measurePolicy = d10.a(ng4.c, f6.D, impl, 54);
            int hashCode = Long.hashCode(impl.T);
            cq2 locals = impl.l();
            c92 materialized = pc0.H(impl, paddedModifier);
            g40.c.getClass();
            impl.c0();
            if (impl.S) {
                impl.k(to1.i0);
            } else {
                impl.l0();
            }
            y72.w(impl, f6.O, measurePolicy);
            y72.w(impl, f6.N, locals);
            y72.w(impl, f6.P, Integer.valueOf(hashCode));
            y72.v(impl, f6.Q);
            y72.w(impl, f6.M, materialized);
            my2.a(null, ThemeKt.getSelnovanCyan(), 0.0F, 0L, 0, 0.0F, impl, 0, 61);
            na2.c(impl, qh3.e(z82.b, 16.0F));
            I18nKt.Text__4IGK_g(text, null, ThemeKt.getTextDim(), 0L, null, null, null, 0L, null, new qv3(3), 0L, 0, false, 0, 0, null, null, impl, dirty & 14, 0, 130554);
            impl.p(true);
        } else {
            impl.U();
        }
        q13 scope = impl.t();
        if (scope != null) {
            // i30 keeps text and the caller's changed; there is no defaults mask because Loading
            // has no optional parameters.
            scope.d = new i30(text, changed, (byte) 0);
        }
    }

    private static final Unit Loading$lambda$1(String text, int changed, o40 composer, int force) {
        Loading(text, composer, u72.E(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Fills a box with the PanelHi color and, when url passes the check below, draws an image into
     * it using a loader from hh3.a for the current Context. url has no null check because a null
     * url is handled below by drawing no image.
     */
    public static final void Picture(String url, c92 modifier, u70 contentScale, o40 composer, int changed, int defaults) {
        int dirty;
        h41 impl = (h41) composer;
        impl.a0(-451967788);
        if ((changed & 6) == 0) {
            dirty = (impl.f(url) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= impl.f(modifier) ? 32 : 16;
        }
        // Defaults bit 4 marks contentScale as omitted; on the drawing path it then becomes t70.a.
        int scaleDefault = defaults & 4;
        if (scaleDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= impl.f(contentScale) ? 256 : 128;
        }
        if (impl.R(dirty & 1, (dirty & 147) != 146)) {
            if (modifierDefault != 0) {
                modifier = z82.b;
            }
            if (scaleDefault != 0) {
                contentScale = t70.a;
            }
            // The panel background is part of the box modifier, so it appears on both branches
            // below, including when no image is drawn.
            c92 background = rn.k(modifier, ThemeKt.getPanelHi(), b42.P);
            u02 measurePolicy = nr.c(f6.r, false);
            int hashCode = Long.hashCode(impl.T);
            cq2 locals = impl.l();
            c92 materialized = pc0.H(impl, background);
            g40.c.getClass();
            impl.c0();
            if (impl.S) {
                impl.k(to1.i0);
            } else {
                impl.l0();
            }
            y72.w(impl, f6.O, measurePolicy);
            y72.w(impl, f6.N, locals);
            y72.w(impl, f6.P, Integer.valueOf(hashCode));
            y72.v(impl, f6.Q);
            y72.w(impl, f6.M, materialized);
            // When url is null or pr3.W(url) is true, only Z with this constant runs and the box
            // stays empty.
            if (url == null || pr3.W(url)) {
                impl.Z(-1113075564);
            } else {
                impl.Z(-1113176469);
                xx0 imageModifier = qh3.c;
                // contentScale's pair (mask 0x380) is shifted up 12 bits to 0x380000, and url's
                // pair is kept together with 0x1b0. The flag expression below keeps only the
                // 0x380000 part plus 0x1b0: contentScale marked 256 yields 0x1b0 | 0x100000, and
                // url's pair drops out.
                int imageChanged = dirty << 12 & 0x380000 | (dirty & 0xe | 0x1b0);
                mp alignment = f6.v;
                wc1 loader = hh3.a((Context) impl.j(q8.b));
                // jo2.e receives a wh holding url, the value read through ow1.a and the loader.
                // imageModifier is qh3.c, not the caller's modifier, which stays on the outer box.
                jo2.e(new wh(url, (lh) impl.j(ow1.a), loader), imageModifier, th.J, alignment, contentScale, impl,
                        0x1b0 | (imageChanged << 3 & 0x1c00000 | (imageChanged & 0x7e | 0xc00)) >> 3 & 0x380000, 0);
            }
            // p(false) follows whichever Z ran above; p(true) then ends the sequence started by
            // c0.
            impl.p(false);
            impl.p(true);
        } else {
            impl.U();
        }
        q13 scope = impl.t();
        if (scope != null) {
            scope.d = new h30(url, modifier, contentScale, changed, defaults, (byte) 1);
        }
    }

    private static final Unit Picture$lambda$1(String url, c92 modifier, u70 contentScale, int changed, int defaults, o40 composer, int force) {
        Picture(url, modifier, contentScale, composer, u72.E(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a row filled by content, reacting to onClick and the optional onLongClick through
     * jo2.x. The pairs are 6 for modifier, 48 for onClick, 384 for onLongClick and 3072 for
     * content; defaults bit 1 omits modifier and bit 4 omits onLongClick.
     */
    public static final void TapRow(c92 modifier, t21 onClick, t21 onLongClick, k31 content, o40 composer, int changed, int defaults) {
        int dirty;
        onClick.getClass();
        content.getClass();
        h41 impl = (h41) composer;
        impl.a0(-731739165);
        // Here modifier is the first parameter, so omitting it sets the mask-6 pair to 6, and 6 &
        // 1171 = 2 still counts as unchanged.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (impl.f(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= impl.h(onClick) ? 32 : 16;
        }
        int longClickDefault = defaults & 4;
        if (longClickDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= impl.h(onLongClick) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= impl.h(content) ? 2048 : 1024;
        }
        if (impl.R(dirty & 1, (dirty & 1171) != 1170)) {
            if (modifierDefault != 0) {
                modifier = z82.b;
            }
            if (longClickDefault != 0) {
                onLongClick = null;
            }
            // Applied in this order: qh3.c with 1, clip to the 12-unit z63.a shape, panel
            // background, jo2.x click handlers, then jo2.k0 with 12 and 10.
            c92 clipped = rn.o(qh3.c(modifier, 1.0F), z63.a(12.0F));
            c92 background = rn.k(clipped, ThemeKt.getPanel(), b42.P);
            c92 rowModifier = jo2.k0(jo2.x(background, onLongClick, onClick), 12.0F, 10.0F);
            lp verticalAlignment = f6.B;
            // contentChanged keeps content's pair (mask 0x1c00) and adds 0x180; only the content
            // part survives the shift below.
            int contentChanged = dirty & 0x1c00 | 0x180;
            g73 measurePolicy = f73.a(ng4.a, verticalAlignment, impl, 48);
            int hashCode = Long.hashCode(impl.T);
            cq2 locals = impl.l();
            c92 materialized = pc0.H(impl, rowModifier);
            g40.c.getClass();
            impl.c0();
            if (impl.S) {
                impl.k(to1.i0);
            } else {
                impl.l0();
            }
            y72.w(impl, f6.O, measurePolicy);
            y72.w(impl, f6.N, locals);
            y72.w(impl, f6.P, Integer.valueOf(hashCode));
            y72.v(impl, f6.Q);
            y72.w(impl, f6.M, materialized);
            // content's pair is shifted down 6 bits into mask 0x70, and 6 fills the first slot for
            // i73.a. For example, content marked 2048 gives contentChanged 2432, then 2432 >> 6 =
            // 38 and 38 & 0x70 = 32, so content receives 38.
            content.invoke(i73.a, impl, Integer.valueOf(contentChanged >> 6 & 0x70 | 6));
            impl.p(true);
        } else {
            impl.U();
        }
        q13 scope = impl.t();
        if (scope != null) {
            // Stores the resolved modifier and onLongClick together with the caller's changed and
            // defaults.
            scope.d = new f30(modifier, onClick, onLongClick, content, changed, defaults);
        }
    }

    /**
     * Repeats TapRow with the stored arguments and u72.E(changed | 1); force is ignored.
     */
    private static final Unit TapRow$lambda$0(c92 modifier, t21 onClick, t21 onLongClick, k31 content, int changed, int defaults, o40 composer, int force) {
        TapRow(modifier, onClick, onLongClick, content, composer, u72.E(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * This and each wrapper below forward their arguments unchanged to the private lambda with the
     * matching name and return its Unit.
     */
    public static Unit searchBoxHint(String hint, o40 composer, int changed) {
        return SearchBox$lambda$0(hint, composer, changed);
    }

    public static Unit searchBoxRestart(String query, v21 onQueryChange, String hint, c92 modifier, int changed, int defaults, o40 composer, int force) {
        return SearchBox$lambda$1(query, onQueryChange, hint, modifier, changed, defaults, composer, force);
    }

    public static Unit messageActionLabel(String actionLabel, h73 rowScope, o40 composer, int changed) {
        return Message$lambda$0$0(actionLabel, rowScope, composer, changed);
    }

    public static Unit loadingRestart(String text, int changed, o40 composer, int force) {
        return Loading$lambda$1(text, changed, composer, force);
    }

    public static Unit chipRowItems(List items, String selected, v21 onPick, gs1 listScope) {
        return ChipRow$lambda$0$0(items, selected, onPick, listScope);
    }

    public static Object chipRowItemKey(bo2 item) {
        return ChipRow$lambda$0$0$0(item);
    }

    public static Unit chipRowRestart(List items, String selected, c92 modifier, v21 onPick, int changed, int defaults, o40 composer, int force) {
        return ChipRow$lambda$1(items, selected, modifier, onPick, changed, defaults, composer, force);
    }

    public static Unit messageRestart(String text, String actionLabel, t21 onAction, int changed, int defaults, o40 composer, int force) {
        return Message$lambda$1(text, actionLabel, onAction, changed, defaults, composer, force);
    }

    public static Unit tapRowRestart(c92 modifier, t21 onClick, t21 onLongClick, k31 content, int changed, int defaults, o40 composer, int force) {
        return TapRow$lambda$0(modifier, onClick, onLongClick, content, changed, defaults, composer, force);
    }

    public static Unit sectionTitleRestart(String title, c92 modifier, int changed, int defaults, o40 composer, int force) {
        return SectionTitle$lambda$0(title, modifier, changed, defaults, composer, force);
    }

    public static Unit pictureRestart(String url, c92 modifier, u70 contentScale, int changed, int defaults, o40 composer, int force) {
        return Picture$lambda$1(url, modifier, contentScale, changed, defaults, composer, force);
    }
}

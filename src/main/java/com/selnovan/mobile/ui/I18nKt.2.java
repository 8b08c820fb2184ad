// Out of the build: the Java original of the Compose Text wrapper, written as Kotlin in I18nText.kt
// (README.md). The rest of class I18nKt stands in I18nKt.java.
/*
 * Translates UI strings into the language AppLang selects, and provides a Compose Text wrapper
 * that shows the translation. Text__4IGK_g records which arguments changed, fills in omitted
 * defaults, draws tr(text) through TextKt.b, and registers restartText so that recomposition runs
 * it again with the untranslated text. tr reads AppLang's index on every call and hands the string
 * to translate. translate tries a whole-string word lookup first, then strips leading symbols and
 * trailing marks and tries the remaining body as a word or as a template. Templates fill their
 * captured groups through translateList, which translates comma-separated items one at a time.
 */
package com.selnovan.mobile.ui;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontFamily;
import unnamed.FontStyle;
import unnamed.FontWeight;
import unnamed.Function1;
import unnamed.Modifier;
import unnamed.RecomposeScopeImpl;
import unnamed.TextAlign;
import unnamed.TextDecoration;
import unnamed.TextKt;
import unnamed.TextStyle;
import unnamed.Unit;
import unnamed.n00;
import unnamed.sz3;
import unnamed.u72;
import unnamed.z82;

public abstract class I18nKt {
   // Drop-in Text that translates its string before drawing it.
   public static final void Text__4IGK_g(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle,
         FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
         TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
         Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
      // dirty and dirty1 begin as the caller's change flags. Each parameter has its own bit slot,
      // filled in below from the defaults mask or from a composer comparison.
      int dirty = changed;
      int dirty1 = changed1;
      ComposerImpl composerImpl = (ComposerImpl)composer;
      composerImpl.startRestartGroup(1053423593);
      // The text slot is set only when the caller left it unknown. The composer compares the raw
      // text here, not its translation.
      if ((changed & 6) == 0) {
         dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
      }

      // For each optional parameter, a set defaults bit marks its slot as coming from defaults,
      // and no composer comparison is made. Without that bit, the argument is compared only if the
      // caller left its slot unknown.
      int modifierDefault = defaults & 2;
      if (modifierDefault != 0) {
         dirty |= 0x30;
      } else if ((changed & 0x30) == 0) {
         dirty |= composerImpl.changed(modifier) ? 32 : 16;
      }

      int colorDefault = defaults & 4;
      if (colorDefault != 0) {
         dirty |= 0x180;
      } else if ((changed & 0x180) == 0) {
         dirty |= composerImpl.changed(color) ? 256 : 128;
      }

      int fontSizeDefault = defaults & 8;
      if (fontSizeDefault != 0) {
         dirty |= 0xc00;
      } else if ((changed & 0xc00) == 0) {
         dirty |= composerImpl.changed(fontSize) ? 2048 : 1024;
      }

      int fontStyleDefault = defaults & 0x10;
      if (fontStyleDefault != 0) {
         dirty |= 0x6000;
      } else if ((changed & 0x6000) == 0) {
         dirty |= composerImpl.changed(fontStyle) ? 16384 : 8192;
      }

      int fontWeightDefault = defaults & 0x20;
      if (fontWeightDefault != 0) {
         dirty |= 0x30000;
      } else if ((changed & 0x30000) == 0) {
         dirty |= composerImpl.changed(fontWeight) ? 131072 : 65536;
      }

      int fontFamilyDefault = defaults & 0x40;
      if (fontFamilyDefault != 0) {
         dirty |= 0x180000;
      } else if ((changed & 0x180000) == 0) {
         dirty |= composerImpl.changed(fontFamily) ? 1048576 : 524288;
      }

      int letterSpacingDefault = defaults & 0x80;
      if (letterSpacingDefault != 0) {
         dirty |= 0xc00000;
      } else if ((changed & 0xc00000) == 0) {
         dirty |= composerImpl.changed(letterSpacing) ? 8388608 : 4194304;
      }

      int textDecorationDefault = defaults & 0x100;
      if (textDecorationDefault != 0) {
         dirty |= 0x6000000;
      } else if ((changed & 0x6000000) == 0) {
         dirty |= composerImpl.changed(textDecoration) ? 67108864 : 33554432;
      }

      int textAlignDefault = defaults & 0x200;
      if (textAlignDefault != 0) {
         dirty |= 0x30000000;
      } else if ((changed & 0x30000000) == 0) {
         dirty |= composerImpl.changed(textAlign) ? 536870912 : 268435456;
      }

      int lineHeightDefault = defaults & 0x400;
      if (lineHeightDefault != 0) {
         // lineHeight is the first parameter tracked in dirty1, so its slot starts again at the
         // low bits of changed1.
         dirty1 = changed1 | 6;
      } else if ((changed1 & 6) == 0) {
         dirty1 = changed1 | (composerImpl.changed(lineHeight) ? 4 : 2);
      }

      int overflowDefault = defaults & 0x800;
      if (overflowDefault != 0) {
         dirty1 |= 0x30;
      } else if ((changed1 & 0x30) == 0) {
         dirty1 |= composerImpl.changed(overflow) ? 32 : 16;
      }

      int softWrapDefault = defaults & 0x1000;
      if (softWrapDefault != 0) {
         dirty1 |= 0x180;
      } else if ((changed1 & 0x180) == 0) {
         dirty1 |= composerImpl.changed(softWrap) ? 256 : 128;
      }

      int maxLinesDefault = defaults & 0x2000;
      if (maxLinesDefault != 0) {
         dirty1 |= 0xc00;
      } else if ((changed1 & 0xc00) == 0) {
         dirty1 |= composerImpl.changed(maxLines) ? 2048 : 1024;
      }

      int minLinesDefault = defaults & 0x4000;
      if (minLinesDefault != 0) {
         dirty1 |= 0x6000;
      } else if ((changed1 & 0x6000) == 0) {
         dirty1 |= composerImpl.changed(minLines) ? 16384 : 8192;
      }

      int onTextLayoutDefault = defaults & 0x8000;
      if (onTextLayoutDefault != 0) {
         dirty1 |= 0x30000;
      } else if ((changed1 & 0x30000) == 0) {
         dirty1 |= composerImpl.changedInstance(onTextLayout) ? 131072 : 65536;
      }

      // style has no local flag variable. When its defaults bit is set, the slot is marked
      // unchanged here, and it is cleared later once LocalTextStyle has been read.
      if ((changed1 & 0x180000) == 0) {
         dirty1 |= (defaults & 0x10000) == 0 && composerImpl.changed(style) ? 1048576 : 524288;
      }

      // The body runs or skips depending on what composerImpl.R returns. R gets the force bit and
      // whether any slot in either word differs from the pattern checked for. When the body skips,
      // skipToGroupEnd keeps the previous output.
      if (composerImpl.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x92493) != 599186)) {
         composerImpl.startDefaults();
         // During a restart, the lambda sets the lowest bit of changed. If the defaults are still
         // valid, they are not computed again, and the parameter values held by the lambda are
         // used as they are.
         if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
            composerImpl.skipToGroupEnd();
            if ((defaults & 0x10000) != 0) {
               // The style slot is cleared because the value comes from LocalTextStyle and not
               // from the caller, so the caller's flag says nothing about it.
               dirty1 &= ~0x380000;
            }
         } else {
            // Only arguments whose defaults bit is set are replaced. For example, defaults =
            // 0x2000 replaces maxLines with Integer.MAX_VALUE and leaves every other argument
            // unchanged.
            if (modifierDefault != 0) {
               modifier = z82.b;
            }

            if (colorDefault != 0) {
               color = n00.g;
            }

            if (fontSizeDefault != 0) {
               fontSize = sz3.c;
            }

            if (fontStyleDefault != 0) {
               fontStyle = null;
            }

            if (fontWeightDefault != 0) {
               fontWeight = null;
            }

            if (fontFamilyDefault != 0) {
               fontFamily = null;
            }

            if (letterSpacingDefault != 0) {
               letterSpacing = sz3.c;
            }

            if (textDecorationDefault != 0) {
               textDecoration = null;
            }

            if (textAlignDefault != 0) {
               textAlign = null;
            }

            if (lineHeightDefault != 0) {
               lineHeight = sz3.c;
            }

            if (overflowDefault != 0) {
               overflow = 1;
            }

            if (softWrapDefault != 0) {
               softWrap = true;
            }

            if (maxLinesDefault != 0) {
               maxLines = Integer.MAX_VALUE;
            }

            if (minLinesDefault != 0) {
               minLines = 1;
            }

            if (onTextLayoutDefault != 0) {
               onTextLayout = null;
            }

            if ((defaults & 0x10000) != 0) {
               style = (TextStyle)composerImpl.consume(TextKt.LocalTextStyle);
               dirty1 &= ~0x380000;
            }
         }

         composerImpl.endDefaults();
         // The translation happens at draw time, so a change in AppLang's index shows up on the
         // next recomposition of this call.
         String translated = tr(text);
         // The flag slots are moved to match the parameter layout of TextKt.b. dirty & 0x3f0
         // leaves out the force bit and the text slot, because the translated string is what gets
         // passed. dirty >> 27 & 0xe moves textAlign's slot, bits 28 to 30, into bits 1 to 3 of
         // the second word.
         int shifted = dirty << 3;
         int shifted1 = dirty1 << 3;
         TextKt.b(translated, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
               textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
               composerImpl,
               dirty & 0x3f0 | shifted & 0xe000 | shifted & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000
               | shifted & 0xe000000 | shifted & 0x70000000,
               shifted1 & 0x380 | (dirty >> 27 & 0xe | shifted1 & 0x70) | shifted1 & 0x1c00 | shifted1 & 0xe000
               | shifted1 & 0x70000 | shifted1 & 0x380000 | shifted1 & 0x1c00000);
      } else {
         composerImpl.skipToGroupEnd();
      }

      RecomposeScopeImpl scope = composerImpl.endRestartGroup();
      if (scope != null) {
         // These final copies capture the resolved values, including any defaults filled in, so
         // that the restart lambda redraws with the same arguments.
         Modifier finalModifier = modifier;
         long finalColor = color;
         long finalFontSize = fontSize;
         FontStyle finalFontStyle = fontStyle;
         FontWeight finalFontWeight = fontWeight;
         FontFamily finalFontFamily = fontFamily;
         long finalLetterSpacing = letterSpacing;
         TextDecoration finalTextDecoration = textDecoration;
         TextAlign finalTextAlign = textAlign;
         long finalLineHeight = lineHeight;
         int finalOverflow = overflow;
         boolean finalSoftWrap = softWrap;
         int finalMaxLines = maxLines;
         int finalMinLines = minLines;
         Function1 finalOnTextLayout = onTextLayout;
         TextStyle finalStyle = style;
         // The lambda passes the original text and the caller's changed, changed1 and defaults,
         // not dirty, so the change tracking and tr run again on each restart.
         scope.block = (restartComposer, force) -> restartText(text, finalModifier, finalColor, finalFontSize,
               finalFontStyle, finalFontWeight, finalFontFamily, finalLetterSpacing, finalTextDecoration,
               finalTextAlign, finalLineHeight, finalOverflow, finalSoftWrap, finalMaxLines, finalMinLines,
               finalOnTextLayout, finalStyle, changed, changed1, defaults, (Composer)restartComposer,
               (Integer)force);
      }
   }

   private static final Unit Text__4IGK_g$lambda$0(String text, Modifier modifier, long color, long fontSize,
         FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing,
         TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap,
         int maxLines, int minLines, Function1 onTextLayout, TextStyle style, int changed, int changed1,
         int defaults, Composer composer, int force) {
      // changed | 1 sets the lowest bit. The defaults step reads it to skip recomputing defaults,
      // and the skip check also receives it as dirty & 1.
      Text__4IGK_g(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
            textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer,
            u72.E(changed | 1), u72.E(changed1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * The restart target stored in scope.block. It forwards every argument unchanged to the private
    * lambda body.
    */
   public static Unit restartText(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle,
         FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
         TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
         Function1 onTextLayout, TextStyle style, int changed, int changed1, int defaults, Composer composer,
         int force) {
      return Text__4IGK_g$lambda$0(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
            textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
            changed, changed1, defaults, composer, force);
   }
}

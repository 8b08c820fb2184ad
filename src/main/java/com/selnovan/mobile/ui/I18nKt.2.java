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

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionsKt;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontFamily;
import unnamed.FontStyle;
import unnamed.FontWeight;
import unnamed.Function1;
import unnamed.HashAndStringHelpers;
import unnamed.LambdaGroup;
import unnamed.MatchResult;
import unnamed.Modifier;
import unnamed.Pair;
import unnamed.RecomposeScopeImpl;
import unnamed.Regex;
import unnamed.RegexOption;
import unnamed.StringsKt;
import unnamed.TextAlign;
import unnamed.TextDecoration;
import unnamed.TextKt;
import unnamed.TextStyle;
import unnamed.Unit;
import unnamed.n00;
import unnamed.sz3;
import unnamed.u72;
import unnamed.wr3;
import unnamed.xi1;
import unnamed.z82;

/**
 * Every member is static and reads immutable tables, so the only input that changes a result is
 * AppLang's current index.
 */
public abstract class I18nKt {
   // Splits a text into leading symbols, the words and trailing marks.
   private static final Regex edge = new Regex("^([^\\p{L}\\p{N}]*)(.*?)([\\s✓⏭×]*)$", RegexOption.DOT_MATCHES_ALL);
   /**
    * The list order fixes the index mapping: index 3 reads the ES map, 4 IT, 5 NL, 6 PT, 7 PL and
    * 8 TR, because word and template subtract 3 before looking up a position.
    */
   private static final List<Map<String, String>> EXTRA_WORDS = xi1.x(new Map[]{I18nEsKt.getES_WORDS(),
         I18nItKt.getIT_WORDS(), I18nNlKt.getNL_WORDS(), I18nPtKt.getPT_WORDS(), I18nPlKt.getPL_WORDS(),
         I18nTrKt.getTR_WORDS()});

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
    * Public entry to the per-item mapper. The language index comes first so that a single string
    * can be mapped.
    */
   public static CharSequence translateAsCharSequence(int index, String s) {
      return translateList$lambda$0(index, s);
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

   /**
    * Pairs a key with an array of three outputs, one for each of the built-in indexes 0 to 2.
    */
   private static final Pair e(String key, String out0, String out1, String out2) {
      String[] outs = {out0, out1, out2};
      return new Pair(key, outs);
   }

   /**
    * DOT_MATCHES_ALL lets a template's groups capture text that spans line breaks.
    */
   private static final Tpl t(String pattern, String out0, String out1, String out2) {
      return new Tpl(new Regex(pattern, RegexOption.DOT_MATCHES_ALL), new String[]{out0, out1, out2});
   }

   // Fills the first matching template, translating each captured group into its {n} slot.
   private static final String template(String s, int index) {
      // Templates are tried in list order. A template that matches but has no output for this
      // language is passed over, and the search goes on to the next one.
      Iterator<Tpl> iterator = TEMPLATES.iterator();
      String result;
      MatchResult match;
      while (true) {
         if (!iterator.hasNext()) {
            // If no template both matches and has an output, the result is null, and translate
            // then returns the whole string unchanged.
            return null;
         }

         Tpl tpl = iterator.next();
         match = tpl.getRe().e(s);
         if (match == null) {
            continue;
         }

         result = null;
         // Indexes below 3 live in the built-in tables, the rest in the extra language maps.
         if (index < 3) {
            result = tpl.getOut()[index];
         } else {
            Map map = (Map)CollectionsKt.getOrNull(EXTRA_TPL, index - 3);
            if (map != null) {
               // Extra-language maps are keyed by the exact regex source text, so any edit to a
               // pattern has to be repeated in every EXTRA_TPL map, or that language loses the
               // template.
               String pattern = tpl.getRe().nativePattern.pattern();
               result = (String)map.get(pattern);
            }
         }

         if (result != null) {
            break;
         }
      }

      // Group 0 is the whole match, so replacement starts at group 1. Each group is passed through
      // translateList and given to wr3.G together with its {n} token. For example, group 1 holding
      // "a, b" fills {1} with the two items translated separately.
      int size = match.getGroupValues().size();
      for (int group = 1; group < size; group++) {
         result = wr3.G(result, HashAndStringHelpers.concat("{", group, "}"),
               translateList((String)match.getGroupValues().get(group), index));
      }

      return result;
   }

   /**
    * A negative index or a blank string returns the input itself, so an empty string is never
    * looked up.
    */
   public static final String tr(String s) {
      int index = AppLang.INSTANCE.getIndex();
      return index >= 0 && !StringsKt.isBlank(s) ? translate(s, index) : s;
   }

   /**
    * A whole-string match comes first, so entries that include symbols or trailing marks take
    * precedence over the stripped form.
    */
   private static final String translate(String s, int index) {
      String word = word(s, index);
      if (word != null) {
         return word;
      }

      // For example, "✓ Done ✓" splits into lead "✓ ", body "Done" and trail " ✓". Only the body
      // is translated, and the lead and trail are then joined back around the result.
      MatchResult match = edge.e(s);
      if (match != null) {
         String lead = (String)match.getGroupValues().get(1);
         String body = (String)match.getGroupValues().get(2);
         String trail = (String)match.getGroupValues().get(3);
         // A string made only of symbols leaves the body empty and is returned unchanged.
         if (body.length() != 0) {
            String translated = word(body, index);
            if (translated == null) {
               translated = template(body, index);
               if (translated == null) {
                  // If the body matches no word and no template, the whole original string is
                  // returned, never a partly translated one.
                  return s;
               }
            }

            return HashAndStringHelpers.concat(lead, translated, trail);
         }
      }

      return s;
   }

   private static final String translateList(String s, int index) {
      // Lists joined with ", " are split, each item goes through the LambdaGroup built with index,
      // and the items are joined again with ", ". An item that does not translate keeps its
      // original text.
      if (StringsKt.contains(s, ", ", false)) {
         return CollectionsKt.r0(StringsKt.f0(s, new String[]{", "}), ", ", null, null,
               new LambdaGroup(index, (byte)5), 30);
      }

      // Text without ", " is translated as one unit through the same rules as tr, but without the
      // blank check.
      return translate(s, index);
   }

   private static final CharSequence translateList$lambda$0(int index, String s) {
      return translate(s, index);
   }

   private static final String word(String s, int index) {
      // Indexes 0 to 2 pick a position in the three-entry arrays in WORDS. An unknown key gives
      // null, so the caller can fall back.
      if (index < 3) {
         String[] outs = WORDS.get(s);
         if (outs != null) {
            return outs[index];
         }

         return null;
      }

      // getOrNull makes an index past the last extra map, for example 9 with six maps, return null
      // instead of throwing.
      Map map = (Map)CollectionsKt.getOrNull(EXTRA_WORDS, index - 3);
      if (map != null) {
         return (String)map.get(s);
      }

      return null;
   }
}

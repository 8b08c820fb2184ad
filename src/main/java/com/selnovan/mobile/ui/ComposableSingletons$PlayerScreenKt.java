/*
 * Creates one shared holder for each fixed player-screen label once, so callers get the same
 * object from its getter rather than building a new one. The static block pairs each holder's
 * signed integer key with a content object from ScopedContentLambdas, PlayerScopedContentLambdas
 * or ContentLambdas. The public static entry points, named after the label each one draws, forward
 * unchanged to private bodies. Each body derives two values from the changed mask and passes them
 * to R on the h41 composer. When R returns true it calls I18nKt.Text__4IGK_g with a fixed string;
 * otherwise it calls U. All state is static and is written only in the class initializer.
 */
package com.selnovan.mobile.ui;

import unnamed.ContentLambdas;
import unnamed.PlayerScopedContentLambdas;
import unnamed.ScopedContentLambdas;
import unnamed.ef2;
import unnamed.h41;
import unnamed.h73;
import unnamed.j31;
import unnamed.k31;
import unnamed.n00;
import unnamed.o30;
import unnamed.o40;
import unnamed.t11;
import kotlin.Unit;

/**
 * Only the INSTANCE made in the static block is created here, and the getters read static fields,
 * so every caller sees the same holders.
 */
public final class ComposableSingletons$PlayerScreenKt {
   /**
    * Assigned first in the static block, before any holder field, so the holders are fully set
    * only once class initialization has finished.
    */
   public static final ComposableSingletons$PlayerScreenKt INSTANCE;

   /**
    * Naming rule for every holder field: a leading underscore plus an underscore before the digits
    * marks a negative key. For example, _lambda$_1871410194 holds the o30 built with -1871410194,
    * while lambda$663124969 holds the one built with 663124969.
    */
   private static k31 _lambda$_1871410194;

   private static k31 _lambda$_1899229979;

   private static k31 _lambda$_999996879;

   /**
    * The three j31 fields hold ContentLambdas objects whose bodies take only composer and changed.
    * Every k31 field holds a scoped content object whose body also receives an h73 scope.
    */
   private static j31 lambda$1977394936;

   private static k31 lambda$663124969;

   private static j31 _lambda$_1620859774;

   private static j31 lambda$917551761;

   private static k31 lambda$1153322836;

   private static k31 lambda$1762359836;

   private static k31 _lambda$_1548981079;

   private static k31 lambda$1752873888;

   private static k31 _lambda$_1751364212;

   private static k31 _lambda$_1344840368;

   private static k31 _lambda$_1745753208;

   private static k31 _lambda$_128580948;

   private static k31 _lambda$_126560751;

   private static k31 _lambda$_1957870749;

   private static k31 _lambda$_1985690534;

   /**
    * Each getter returns its static field as is; a read made while the static block is still
    * running would see null.
    */
   public final k31 getLambda$_1871410194$mobile() {
      return _lambda$_1871410194;
   }

   public final k31 getLambda$_1899229979$mobile() {
      return _lambda$_1899229979;
   }

   public final k31 getLambda$_999996879$mobile() {
      return _lambda$_999996879;
   }

   public final j31 getLambda$1977394936$mobile() {
      return lambda$1977394936;
   }

   public final k31 getLambda$663124969$mobile() {
      return lambda$663124969;
   }

   public final j31 getLambda$_1620859774$mobile() {
      return _lambda$_1620859774;
   }

   public final j31 getLambda$917551761$mobile() {
      return lambda$917551761;
   }

   public final k31 getLambda$1153322836$mobile() {
      return lambda$1153322836;
   }

   public final k31 getLambda$1762359836$mobile() {
      return lambda$1762359836;
   }

   public final k31 getLambda$_1548981079$mobile() {
      return _lambda$_1548981079;
   }

   public final k31 getLambda$1752873888$mobile() {
      return lambda$1752873888;
   }

   public final k31 getLambda$_1751364212$mobile() {
      return _lambda$_1751364212;
   }

   public final k31 getLambda$_1344840368$mobile() {
      return _lambda$_1344840368;
   }

   public final k31 getLambda$_1745753208$mobile() {
      return _lambda$_1745753208;
   }

   public final k31 getLambda$_128580948$mobile() {
      return _lambda$_128580948;
   }

   public final k31 getLambda$_126560751$mobile() {
      return _lambda$_126560751;
   }

   public final k31 getLambda$_1957870749$mobile() {
      return _lambda$_1957870749;
   }

   public final k31 getLambda$_1985690534$mobile() {
      return _lambda$_1985690534;
   }

   static {
      // The implicit default constructor runs nothing, so creating INSTANCE has no side effects
      // before the holders are built.
      ComposableSingletons$PlayerScreenKt instance = new ComposableSingletons$PlayerScreenKt();
      INSTANCE = instance;
      // Every holder is built as o30(key, false, content), with the key equal to the signed digits
      // in its field name. The middle argument is false for all 18 holders. ScopedContentLambdas
      // takes selectors 27, 28 and 29 in this file.
      _lambda$_1871410194 = new o30(-1871410194, false, new ScopedContentLambdas((byte) 27));
      // The PlayerScopedContentLambdas selectors run from 0 to 11 without repeats. Selector 11
      // goes to the Stay holder, and 0 to 10 follow field order from the Back holder onward.
      _lambda$_1899229979 = new o30(-1899229979, false, new PlayerScopedContentLambdas((byte) 11));
      _lambda$_999996879 = new o30(-999996879, false, new ScopedContentLambdas((byte) 28));
      // The ContentLambdas selectors here are 24, 25 and 26; the podcast pages holder uses 27 for
      // the same class.
      lambda$1977394936 = new o30(1977394936, false, new ContentLambdas((byte) 24));
      lambda$663124969 = new o30(663124969, false, new ScopedContentLambdas((byte) 29));
      _lambda$_1620859774 = new o30(-1620859774, false, new ContentLambdas((byte) 25));
      lambda$917551761 = new o30(917551761, false, new ContentLambdas((byte) 26));
      lambda$1153322836 = new o30(1153322836, false, new PlayerScopedContentLambdas((byte) 0));
      lambda$1762359836 = new o30(1762359836, false, new PlayerScopedContentLambdas((byte) 1));
      _lambda$_1548981079 = new o30(-1548981079, false, new PlayerScopedContentLambdas((byte) 2));
      lambda$1752873888 = new o30(1752873888, false, new PlayerScopedContentLambdas((byte) 3));
      _lambda$_1751364212 = new o30(-1751364212, false, new PlayerScopedContentLambdas((byte) 4));
      _lambda$_1344840368 = new o30(-1344840368, false, new PlayerScopedContentLambdas((byte) 5));
      _lambda$_1745753208 = new o30(-1745753208, false, new PlayerScopedContentLambdas((byte) 6));
      _lambda$_128580948 = new o30(-128580948, false, new PlayerScopedContentLambdas((byte) 7));
      _lambda$_126560751 = new o30(-126560751, false, new PlayerScopedContentLambdas((byte) 8));
      _lambda$_1957870749 = new o30(-1957870749, false, new PlayerScopedContentLambdas((byte) 9));
      // Last holder written, so every field is non-null once this line has run.
      _lambda$_1985690534 = new o30(-1985690534, false, new PlayerScopedContentLambdas((byte) 10));
   }

   // Entry points used by the generated lambda classes.
   public static Unit stayLabel(h73 scope, o40 composer, int changed) {
      // Forwards unchanged to the body for key -1899229979, which draws "Stay". The h73 scope is
      // handed along, but no body in this class reads it.
      return lambda__1899229979$lambda$0(scope, composer, changed);
   }

   /**
    * Forwards to the body for key 917551761, which draws nothing and only calls U when R returns
    * false.
    */
   public static Unit emptyContent(o40 composer, int changed) {
      return lambda_917551761$lambda$0(composer, changed);
   }

   /**
    * Reaches the only body that uses the cyan theme color and passes a sixth Text argument.
    */
   public static Unit playNowLabel(h73 scope, o40 composer, int changed) {
      return lambda__1871410194$lambda$0(scope, composer, changed);
   }

   public static Unit startOverLabel(h73 scope, o40 composer, int changed) {
      return lambda__126560751$lambda$0(scope, composer, changed);
   }

   public static Unit audioSubtitlesLabel(h73 scope, o40 composer, int changed) {
      return lambda_1762359836$lambda$0(scope, composer, changed);
   }

   /**
    * Draws plain "Skip timer" with default styling, whereas skipTimerLabel draws "⏱ Skip timer" in
    * n00.c at size 14.
    */
   public static Unit skipTimerTitle(o40 composer, int changed) {
      return lambda_1977394936$lambda$0(composer, changed);
   }

   public static Unit previousEpisodeLabel(h73 scope, o40 composer, int changed) {
      return lambda__128580948$lambda$0(scope, composer, changed);
   }

   public static Unit backLabel(h73 scope, o40 composer, int changed) {
      return lambda_1153322836$lambda$0(scope, composer, changed);
   }

   public static Unit skipTimerLabel(h73 scope, o40 composer, int changed) {
      return lambda__1985690534$lambda$0(scope, composer, changed);
   }

   /**
    * Draws the same "Audio / subtitles" text, color and size 14 as audioSubtitlesLabel. The two
    * differ only in key (-1751364212 versus 1762359836) and selector (4 versus 1).
    */
   public static Unit audioSubtitlesAltLabel(h73 scope, o40 composer, int changed) {
      return lambda__1751364212$lambda$0(scope, composer, changed);
   }

   public static Unit previousLabel(h73 scope, o40 composer, int changed) {
      return lambda__1548981079$lambda$0(scope, composer, changed);
   }

   /**
    * doneLabel and doneButtonLabel both draw plain "Done" with identical arguments, reached
    * through keys 663124969 and -999996879.
    */
   public static Unit doneLabel(h73 scope, o40 composer, int changed) {
      return lambda_663124969$lambda$0(scope, composer, changed);
   }

   public static Unit rewindLabel(h73 scope, o40 composer, int changed) {
      return lambda__1344840368$lambda$0(scope, composer, changed);
   }

   public static Unit forwardLabel(h73 scope, o40 composer, int changed) {
      return lambda__1745753208$lambda$0(scope, composer, changed);
   }

   public static Unit doneButtonLabel(h73 scope, o40 composer, int changed) {
      return lambda__999996879$lambda$0(scope, composer, changed);
   }

   public static Unit nextEpisodeLabel(h73 scope, o40 composer, int changed) {
      return lambda__1957870749$lambda$0(scope, composer, changed);
   }

   public static Unit nextLabel(h73 scope, o40 composer, int changed) {
      return lambda_1752873888$lambda$0(scope, composer, changed);
   }

   /**
    * Two-argument form drawing "Audio and subtitles" with default styling, unlike the
    * slash-separated scoped labels.
    */
   public static Unit audioSubtitlesTitle(o40 composer, int changed) {
      return lambda__1620859774$lambda$0(composer, changed);
   }

   private static final Unit lambda__1871410194$lambda$0(h73 scope, o40 composer, int changed) {
      // 0x11 keeps bits 0 and 4, so hasChanges is false only when bit 4 is set and bit 0 is clear.
      // For example, changed = 16 gives false, 17 gives true and 0 gives true.
      boolean hasChanges = (changed & 0x11) != 16;
      // The low bit goes to R as its own argument, separately from hasChanges, even though
      // hasChanges also depends on that bit.
      int forceFlag = changed & 1;
      // Throws ClassCastException if the composer passed in is not an h41.
      h41 composerImpl = (h41) composer;
      // The label is emitted only when the composer asks for it; otherwise the group is skipped.
      if (composerImpl.R(forceFlag, hasChanges)) {
         // This is the only label drawn in getSelnovanCyan; the other colored labels use n00.c.
         long selnovanCyan = ThemeKt.getSelnovanCyan();
         // The size goes through ef2.o; the other labels pass 14, 15 or 16 to the same call.
         long fontSize = ef2.o(15);
         t11 fontWeights = t11.r;
         // Only this call fills the sixth argument (t11.v), and it uses 199686 and 131026 as its
         // trailing ints. Calls that pass only a color and a size use 3462 and 131058, and fully
         // default calls use 6 and 131070.
         I18nKt.Text__4IGK_g(
            "Play now",
            null,
            selnovanCyan,
            fontSize,
            null,
            t11.v,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            199686,
            0,
            131026
         );
      } else {
         // U is the only composer call on the false branch; no text is emitted there.
         composerImpl.U();
      }

      // Every body returns Unit.INSTANCE on both branches, so callers get the same value whether or not
      // text was emitted.
      return Unit.INSTANCE;
   }

   /**
    * Same shape as the Play now body but colored n00.c, with no sixth argument; like Previous,
    * Next and Play now, it uses size 15.
    */
   private static final Unit lambda__1899229979$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Color n00.c and an explicit size go with the trailing 3462 and 131058, the same trio
         // every colored scoped label below passes.
         I18nKt.Text__4IGK_g(
            "Stay",
            null,
            n00.c,
            ef2.o(15),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__999996879$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         // Every argument after the string is a default zero or null, and the trailing 6, 0,
         // 131070 match the other plain labels.
         I18nKt.Text__4IGK_g("Done", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_1977394936$lambda$0(o40 composer, int changed) {
      // The two-argument bodies mask bits 0 and 1 instead of 0 and 4. For example, changed = 2
      // gives hasChanges false, while 0, 1 and 3 give true.
      boolean hasChanges = (changed & 3) != 2;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         I18nKt.Text__4IGK_g("Skip timer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_663124969$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         // Same call as the Done body for key -999996879; editing one text leaves the other
         // unchanged.
         I18nKt.Text__4IGK_g("Done", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6, 0, 131070);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1620859774$lambda$0(o40 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         // The text differs from the scoped "Audio / subtitles" labels in wording and punctuation,
         // and it uses default color and size.
         I18nKt.Text__4IGK_g(
            "Audio and subtitles",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            6,
            0,
            131070
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_917551761$lambda$0(o40 composer, int changed) {
      boolean hasChanges = (changed & 3) != 2;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      // The test is inverted because there is nothing to draw. R is still called with the same two
      // values, and U follows only on false.
      if (!composerImpl.R(forceFlag, hasChanges)) {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_1153322836$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // ‹ Back and the two ⏪/⏩ 10 labels are the only scoped labels at size 16.
         I18nKt.Text__4IGK_g(
            "‹ Back",
            null,
            n00.c,
            ef2.o(16),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_1762359836$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Size 14 is shared by both "Audio / subtitles" labels, the two episode labels, "Start
         // over" and "⏱ Skip timer".
         I18nKt.Text__4IGK_g(
            "Audio / subtitles",
            null,
            n00.c,
            ef2.o(14),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1548981079$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Previous and Next use size 15, one step above the episode-navigation labels at 14.
         I18nKt.Text__4IGK_g(
            "⏮ Previous",
            null,
            n00.c,
            ef2.o(15),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda_1752873888$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Mirror of the Previous label, with the symbol after the word instead of before it.
         I18nKt.Text__4IGK_g(
            "Next ⏭",
            null,
            n00.c,
            ef2.o(15),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1751364212$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Identical to the call in lambda_1762359836$lambda$0; changing this label's text or size
         // does not affect the other one.
         I18nKt.Text__4IGK_g(
            "Audio / subtitles",
            null,
            n00.c,
            ef2.o(14),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1344840368$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // The symbol leads the number here and trails it in the forward label; both are drawn at
         // size 16.
         I18nKt.Text__4IGK_g(
            "⏪ 10",
            null,
            n00.c,
            ef2.o(16),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1745753208$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Mirror of the rewind label, with the symbol after the number.
         I18nKt.Text__4IGK_g(
            "10 ⏩",
            null,
            n00.c,
            ef2.o(16),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__128580948$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // The episode-level counterpart of "⏮ Previous", one size step smaller at 14.
         I18nKt.Text__4IGK_g(
            "⏮ Previous episode",
            null,
            n00.c,
            ef2.o(14),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__126560751$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Size 14 with n00.c, reached through selector 8.
         I18nKt.Text__4IGK_g(
            "↺ Start over",
            null,
            n00.c,
            ef2.o(14),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1957870749$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Pairs with the Previous episode label: same color and size, with the symbol moved to
         // the end.
         I18nKt.Text__4IGK_g(
            "Next episode ⏭",
            null,
            n00.c,
            ef2.o(14),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit lambda__1985690534$lambda$0(h73 scope, o40 composer, int changed) {
      boolean hasChanges = (changed & 0x11) != 16;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      if (composerImpl.R(forceFlag, hasChanges)) {
         int colorTag = n00.h;
         // Prefixed variant of the plain "Skip timer" title drawn by the two-argument body for key
         // 1977394936.
         I18nKt.Text__4IGK_g(
            "⏱ Skip timer",
            null,
            n00.c,
            ef2.o(14),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3462,
            0,
            131058
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }
}

/*
 * Keeps one shared holder for the placeholder text of an RSS address field, created once in the
 * static initializer and returned by its getter. The holder pairs key 683657924 with
 * ContentLambdas selector 27. The rssAddressPlaceholder entry point forwards to a private body,
 * which passes two bits of changed to R. It then either draws the fixed hint text with default
 * styling or calls U.
 */
package com.selnovan.mobile.ui;

import unnamed.ContentLambdas;
import unnamed.h41;
import unnamed.j31;
import unnamed.o30;
import unnamed.o40;
import kotlin.Unit;

public final class ComposableSingletons$PodcastPagesKt {
   public static final ComposableSingletons$PodcastPagesKt INSTANCE;

   private static j31 lambda$683657924;

   public final j31 getLambda$683657924$mobile() {
      return lambda$683657924;
   }

   static {
      ComposableSingletons$PodcastPagesKt instance = new ComposableSingletons$PodcastPagesKt();
      INSTANCE = instance;
      lambda$683657924 = new o30(683657924, false, new ContentLambdas((byte) 27));
   }

   // Entry point used by the generated lambda class.
   public static Unit rssAddressPlaceholder(o40 composer, int changed) {
      return lambda_683657924$lambda$0(composer, changed);
   }

   private static final Unit lambda_683657924$lambda$0(o40 composer, int changed) {
      // Masks bits 0 and 1: for example, changed = 2 gives hasChanges false, while 0, 1 or 3 give
      // true.
      boolean hasChanges = (changed & 3) != 2;
      int forceFlag = changed & 1;
      h41 composerImpl = (h41) composer;
      // The placeholder is emitted only when the composer asks for it; otherwise the group is skipped.
      if (composerImpl.R(forceFlag, hasChanges)) {
         I18nKt.Text__4IGK_g(
            "RSS address (https://...)",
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
}

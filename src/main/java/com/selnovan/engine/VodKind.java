/*
 * Two kinds, MOVIE and SERIES, each with a lowercase tag used in VodItem.getKey and a display
 * label; the constructor takes the tag first, then the label.
 */
package com.selnovan.engine;

import kotlin.enums.EnumEntries;
import unnamed.zi;

public enum VodKind {
   MOVIE("movie", "Movies"),
   SERIES("series", "Series");

   private static final EnumEntries entries = zi.p(values());

   private final String label;

   private final String tag;

   VodKind(String tag, String label) {
      this.tag = tag;
      this.label = label;
   }

   public final String getTag() {
      return this.tag;
   }

   public final String getLabel() {
      return this.label;
   }
}

/*
 * Five tabs in declaration order, each with a fixed label returned by getLabel, such as "Live TV"
 * for LIVE.
 */
package com.selnovan.mobile;

import unnamed.at0;
import unnamed.zi;

public enum Tab {
   HOME("Home"),
   LIVE("Live TV"),
   MOVIES("Movies"),
   SERIES("Series"),
   GUIDE("Guide");

   private final String label;
   private static final at0 $ENTRIES = zi.p(values());

   private Tab(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }
}

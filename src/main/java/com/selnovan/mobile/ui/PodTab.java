/*
 * Seven tab kinds, each carrying a display label that getLabel returns.
 */
package com.selnovan.mobile.ui;

import kotlin.enums.EnumEntries;
import unnamed.EnumSupport;

enum PodTab {
      FOLLOWING("Following"),
      NEW("New episodes"),
      POPULAR("Popular"),
      CATEGORIES("Categories"),
      COUNTRIES("Countries"),
      SEARCH("Search"),
      LINK("Add by link");
      
      private final String label;
      /**
       * Built once from values(), which lists the constants in declaration order, so reordering
       * the constants above changes the order getEntries reports.
       */
      private static final EnumEntries ENTRIES = EnumSupport.enumEntries(values());
   
      private PodTab(String label) {
         this.label = label;
      }

      public final String getLabel() {
         return this.label;
      }

      public static EnumEntries getEntries() {
         return ENTRIES;
      }
   }

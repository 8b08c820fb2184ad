/*
 * Five tab kinds, each with a display label from getLabel; the FAVOURITES label begins with a
 * heart sign.
 */
package com.selnovan.mobile.ui;

import kotlin.enums.EnumEntries;
import unnamed.EnumSupport;

enum RadioTab {
      POPULAR("Popular"),
      FAVOURITES("♥ Favourites"),
      COUNTRIES("Countries"),
      GENRES("Genres"),
      SEARCH("Search");
      
      private final String label;
      /**
       * Filled once from values() in declaration order, and getEntries returns this same object on
       * every call.
       */
      private static final EnumEntries ENTRIES = EnumSupport.enumEntries(values());
   
      private RadioTab(String label) {
         this.label = label;
      }

      public final String getLabel() {
         return this.label;
      }

      public static EnumEntries getEntries() {
         return ENTRIES;
      }
   }

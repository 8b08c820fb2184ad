/*
 * Lets the wrapped comparator decide first and, only on a tie, orders entries by their lowercased
 * titles, so "alpha" and "Alpha" compare equal.
 */
package com.selnovan.engine;

import java.util.Comparator;
import java.util.Locale;

public final class TitleThenComparator implements Comparator {
   final Comparator primary;

   public TitleThenComparator(Comparator primary) {
      this.primary = primary;
   }

   @Override
   public final int compare(Object a, Object b) {
      int result = this.primary.compare(a, b);
      if (result != 0) {
         return result;
      } else {
         // The root locale keeps lowercasing the same whatever the device language is.
         Locale locale = Locale.ROOT;
         String titleA = ((LocalEntry)a).getTitle().toLowerCase(locale);
         String titleB = ((LocalEntry)b).getTitle().toLowerCase(locale);
         return titleA.compareTo(titleB);
      }
   }
}

/*
 * Immutable pairing of a list of LocalEntry items with a separate total count, compared and hashed
 * on both values.
 */
package com.selnovan.engine;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocalListing {
   private final List<LocalEntry> entries;
   /**
    * Stored independently of entries, and nothing here ties it to entries.size().
    */
   private final int total;

   public LocalListing(List<LocalEntry> entries, int total) {
      super();
      this.entries = entries;
      this.total = total;
   }

   public final List<LocalEntry> getEntries() {
      return this.entries;
   }

   @Override
   public String toString() {
      List entries = this.entries;
      int total = this.total;
      return "LocalListing(entries=" + entries + ", total=" + total + ")";
   }

   @Override
   public int hashCode() {
      int result = this.entries.hashCode();
      // For example, entries hashing to 7 with a total of 3 give 7 * 31 + 3 = 220.
      result = result * 31 + Integer.hashCode(this.total);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocalListing)) {
         return false;
      } else {
         LocalListing listing = (LocalListing)other;
         // List equality compares entries element by element through LocalEntry.equals.
         if (!Intrinsics.areEqual(this.entries, listing.entries)) {
            return false;
         } else {
            return this.total == listing.total;
         }
      }
   }
}

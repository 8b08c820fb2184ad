package com.selnovan.engine;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum LockReason {
   DAILY_LIMIT,
   QUIET_HOURS;

   /**
    * Built once from values(), in declaration order.
    */
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}

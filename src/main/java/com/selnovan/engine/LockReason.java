/*
 * Two lock reason constants; ENTRIES lists them in declaration order.
 */
package com.selnovan.engine;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LockReason {
   DAILY_LIMIT,
   QUIET_HOURS;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}

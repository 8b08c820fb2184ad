/*
 * Six app stages; $ENTRIES holds zi.p applied to values().
 */
package com.selnovan.mobile;

import unnamed.at0;
import unnamed.zi;

public enum Step {
   SIGN_IN,
   JOINING,
   PASSPHRASE,
   PROFILES,
   HOME,
   BLOCKED;

   private static final at0 $ENTRIES = zi.p(values());
}

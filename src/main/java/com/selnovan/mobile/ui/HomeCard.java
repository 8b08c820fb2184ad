/*
 * Immutable holder pairing a WatchProgress with a MobileController.UpNext and a long time value.
 * Fields are set only in the constructor, unchecked, so nulls are stored as given.
 */
package com.selnovan.mobile.ui;

import com.selnovan.engine.WatchProgress;
import com.selnovan.mobile.MobileController;

final class HomeCard {
   private final WatchProgress rec;
   private final MobileController.UpNext up;
   private final long time;

   public HomeCard(WatchProgress rec, MobileController.UpNext up, long time) {
      super();
      this.rec = rec;
      this.up = up;
      this.time = time;
   }

   public final WatchProgress getRec() {
      return this.rec;
   }

   public final long getTime() {
      return this.time;
   }

   public final MobileController.UpNext getUp() {
      return this.up;
   }
}

/*
 * Returns an item's rating only if it lies within 1.0 to 9.4 inclusive; missing or out-of-range
 * ratings become null.
 */
package com.selnovan.mobile;

import com.selnovan.engine.VodItem;

public abstract class MobileControllerKt {
    public static final Double trustedRating(VodItem vodItem) {
        Double rating = vodItem.getRating();
        if (rating == null || 1.0 > rating.doubleValue() || rating.doubleValue() > 9.4d) {
            rating = null;
        }
        return rating;
    }
}

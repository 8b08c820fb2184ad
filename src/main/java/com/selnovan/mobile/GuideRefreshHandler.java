/*
 * Its invoke delegates to MobileController$refreshGuide$2.pauseBriefly, keeps no state and returns
 * that call's result unchanged.
 */
package com.selnovan.mobile;

import unnamed.t21;

// No-argument callback used by MobileController.refreshGuide().
public final class GuideRefreshHandler implements t21 {

	public  GuideRefreshHandler() {
		super();
	}

	@Override
	public final Object invoke() {
		return MobileController$refreshGuide$2.pauseBriefly();
	}
}

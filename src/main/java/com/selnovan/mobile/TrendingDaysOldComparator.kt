/*
 * Orders items by ascending computeTrendingDaysOld value, with every comparison measured against
 * the nowSec given at construction.
 */
package com.selnovan.mobile

import com.selnovan.engine.VodItem

class TrendingDaysOldComparator(private val nowSec: Long) : Comparator<VodItem> {
	override fun compare(a: VodItem, b: VodItem): Int =
		MobileController.computeTrendingDaysOld(nowSec, a).compareTo(MobileController.computeTrendingDaysOld(nowSec, b))
}

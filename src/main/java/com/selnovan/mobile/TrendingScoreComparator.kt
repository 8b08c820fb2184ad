/*
 * Orders items by computeTrendingScore, highest first, with thisYear and nowSec fixed at
 * construction.
 */
package com.selnovan.mobile

import com.selnovan.engine.VodItem

class TrendingScoreComparator(private val thisYear: Int, private val nowSec: Long) : Comparator<VodItem> {
	/**
	 * Scoring b before a reverses the natural ascending order.
	 */
	override fun compare(a: VodItem, b: VodItem): Int =
		MobileController.computeTrendingScore(thisYear, nowSec, b).compareTo(MobileController.computeTrendingScore(thisYear, nowSec, a))
}

/*
 * Orders seasons by ascending number, using that number's own compareTo.
 */
package com.selnovan.mobile

import com.selnovan.engine.Season

class SeasonNumberComparator : Comparator<Season> {
	override fun compare(a: Season, b: Season): Int = a.number.compareTo(b.number)
}

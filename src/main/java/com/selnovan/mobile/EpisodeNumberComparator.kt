/*
 * Orders episodes by ascending number, using that number's own compareTo.
 */
package com.selnovan.mobile

import com.selnovan.engine.Episode

class EpisodeNumberComparator : Comparator<Episode> {
	override fun compare(a: Episode, b: Episode): Int = a.number.compareTo(b.number)
}

/*
 * Sorts newest first by comparing second's updatedMs with first's, so 500 comes before 200.
 */
package com.selnovan.mobile

import com.selnovan.engine.WatchProgress
import java.util.Comparator

/** Most-recent first. */
internal class UpNextComparator : Comparator<WatchProgress?> {
    override fun compare(first: WatchProgress?, second: WatchProgress?): Int = second!!.updatedMs.compareTo(first!!.updatedMs)
}

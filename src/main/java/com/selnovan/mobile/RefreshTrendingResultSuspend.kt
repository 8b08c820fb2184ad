/*
 * Computes trending for a kind and profile, passing only the search data from a ready VOD index.
 */
package com.selnovan.mobile

import com.selnovan.engine.Profile
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodKind

internal suspend fun MobileController.refreshTrendingResult(
    kind: VodKind,
    p: Profile,
    cats: List<VodCategory>,
    st: VodIndexState.Ready,
    entries: List<MobileController.TrendEntry>?,
) = computeTrending(kind, p, cats, st.search, entries)

package com.selnovan.mobile

import com.selnovan.engine.Profile
import com.selnovan.engine.VodCategory
import com.selnovan.engine.VodItem
import com.selnovan.engine.allowsVodCategory
import com.selnovan.engine.allowsVodItem

// The provider-scoped trending match over the Ready index snapshot.
internal fun MobileController.matchedEntries(
    cats: List<VodCategory>,
    entries: List<MobileController.TrendEntry>,
    st: VodIndexState.Ready,
    p: Profile?,
): List<VodItem> {
    // Only items the profile allows and whose category the profile allows
    // take part, then entries are matched with a scan of up to 300.
    val allowedKeys = cats
        .filter { p?.allowsVodCategory(it) ?: true }
        .map { "${it.providerId}:${it.id}" }
        .toSet()
    // Keys join provider and category id, so equal category ids from different providers stay
    // distinct and an item matches only its own provider's category.
    return matchTrending(entries, st.search, {
        (p?.allowsVodItem(it) ?: true) && "${it.providerId}:${it.categoryId}" in allowedKeys
    }, 300)
}

/*
 * Maps a list index to the key the supplied function returns for that group.
 */
package com.selnovan.mobile.ui

import com.selnovan.mobile.Group

class LiveBrowserKeyLookup(
    private val key: (Group) -> Any,
    private val items: List<Group>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}

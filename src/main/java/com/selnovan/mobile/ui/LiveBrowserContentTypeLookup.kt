/*
 * Maps a list index to the content type the supplied function returns for that group.
 */
package com.selnovan.mobile.ui

import com.selnovan.mobile.Group

class LiveBrowserContentTypeLookup(
    private val contentType: ((Group) -> Any?),
    private val items: List<Group>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

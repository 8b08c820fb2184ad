/*
 * Turns a per-channel content-type function into an index lookup over the given channel list.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.SortedChannel

class ChannelListContentTypeLookup(
    private val contentType: ((SortedChannel) -> Any?),
    private val items: List<SortedChannel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

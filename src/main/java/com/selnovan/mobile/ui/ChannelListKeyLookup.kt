/*
 * Maps a list index to the key the supplied function returns for that channel.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.SortedChannel

class ChannelListKeyLookup(
    private val key: (SortedChannel) -> Any,
    private val items: List<SortedChannel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}

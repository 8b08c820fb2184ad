/*
 * Turns a per-channel key function into the index-based key lookup a lazy list needs.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.SortedChannel

class ChannelRowKeyLookup(
    private val key: Function1<SortedChannel, Any>,
    private val items: List<SortedChannel>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

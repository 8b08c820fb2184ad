/*
 * Adapts a per-channel content-type function to the index-based form a lazy list asks for.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.SortedChannel

class ChannelRowContentTypeLookup(
    private val contentType: Function1<SortedChannel, Any?>,
    private val items: List<SortedChannel>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Maps a lazy-list index to the key of the item there.
 */
package com.selnovan.mobile.ui

class NewEpisodesKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

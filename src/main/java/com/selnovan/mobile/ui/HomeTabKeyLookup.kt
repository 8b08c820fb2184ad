/*
 * Generic adapter that looks up an item's key by its list index.
 */
package com.selnovan.mobile.ui

class HomeTabKeyLookup<T>(
    private val key: Function1<T, Any>,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

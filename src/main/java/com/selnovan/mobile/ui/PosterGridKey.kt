/*
 * Adapts an item-based key lambda to an index into items.
 */
package com.selnovan.mobile.ui

class PosterGridKey(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}

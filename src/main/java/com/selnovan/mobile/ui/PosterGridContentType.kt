/*
 * Adapts an item-based contentType lambda to an index into items.
 */
package com.selnovan.mobile.ui

class PosterGridContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

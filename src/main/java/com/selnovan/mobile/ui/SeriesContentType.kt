/*
 * Applies contentType to the item at the given index.
 */
package com.selnovan.mobile.ui

class SeriesContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Generic form of the index-to-content-type adapter for a lazy list's items.
 */
package com.selnovan.mobile.ui

class HomeTabContentTypeLookup<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

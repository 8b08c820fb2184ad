package com.selnovan.mobile.ui

// Content type of the item at an index, taken from the item itself.
internal class SourcesRowIndexed(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

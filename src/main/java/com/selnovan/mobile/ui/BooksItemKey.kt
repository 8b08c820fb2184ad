/*
 * Turns a per-item key function into one looked up by index.
 */
package com.selnovan.mobile.ui

internal class BooksItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(i: Int): Any? = key(items[i])
}

/*
 * Turns a per-item content type function into one looked up by index.
 */
package com.selnovan.mobile.ui

internal class BooksContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(i: Int): Any? = contentType(items[i])
}

/*
 * Turns a per-pair content-type function into one taking a list position, by looking up that
 * position in items.
 */
package com.selnovan.mobile.ui

import kotlin.jvm.functions.Function1
import unnamed.HeaderPair

class PodcastPageCategoryContentType(
    private val contentType: (HeaderPair) -> Any?,
    private val items: List<HeaderPair>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

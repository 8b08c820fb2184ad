/*
 * Turns a per-podcast content-type function into one taking a list position, by looking up that
 * position in items.
 */
package com.selnovan.mobile.ui

import com.selnovan.engine.Podcast
import kotlin.jvm.functions.Function1

class ShowListContentType(
    private val contentType: (Podcast) -> Any?,
    private val items: List<Podcast>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

/*
 * Turns a per-pair key function into one taking a list position, by looking up that position in
 * items.
 */
package com.selnovan.mobile.ui

import kotlin.jvm.functions.Function1
import unnamed.HeaderPair

class PodcastPageCategoryIndexKey(
    private val key: (HeaderPair) -> Any,
    private val items: List<HeaderPair>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}

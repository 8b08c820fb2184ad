package com.selnovan.mobile.ui

/** Looks up the key of the trending row item at a position, passing the position along. */
class TrendingRowIndexedKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Both the position and the item go to key. An out-of-range i throws.
     */
    override fun invoke(i: Int): Any? {
        return key(i, items.get(i))
    }
}

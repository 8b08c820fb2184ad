package com.selnovan.mobile.ui

/** Content type of the trending row items: always none. */
class TrendingRowContentType(
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * The item is still read, so an out-of-range position throws before null is returned.
     */
    override fun invoke(i: Int): Any? {
        items.get(i)
        return null
    }
}

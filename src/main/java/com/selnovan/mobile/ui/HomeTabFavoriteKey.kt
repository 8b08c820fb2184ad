package com.selnovan.mobile.ui

/** Looks up the key of the favorites row item at a position. */
class HomeTabFavoriteKey(
	private val key: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {

	/**
	 * Passes the item, not the position. Throws when i is outside items.
	 */
	override fun invoke(i: Int): Any? {
		return key(items.get(i))
	}
}

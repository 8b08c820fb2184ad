package com.selnovan.mobile.ui

/** Looks up the content type of the favorites row item at a position. */
class HomeTabFavoriteContentType(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {

	/**
	 * Passes the item, not the position. Throws when i is outside items.
	 */
	override fun invoke(i: Int): Any? {
		return contentType(items.get(i))
	}
}

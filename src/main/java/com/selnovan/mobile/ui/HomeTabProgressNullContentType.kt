package com.selnovan.mobile.ui

/** Content type of the watched row items: always none. */
object HomeTabProgressNullContentType : (Any?) -> Any? {
	/**
	 * Null for every item, whatever it is, so no item gets its own type.
	 */
	override fun invoke(item: Any?): Nothing? {
		return null;
	}
}

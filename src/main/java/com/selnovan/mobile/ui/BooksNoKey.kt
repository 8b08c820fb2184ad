/*
 * Gives null for any argument; the Nothing? type allows no other result.
 */
package com.selnovan.mobile.ui

internal object BooksNoKey : (Any?) -> Nothing? {
    override operator fun invoke(p1: Any?): Nothing? = null
}

/*
 * A key function that returns null for any item.
 */
package com.selnovan.mobile.ui

object PosterGridNoKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}

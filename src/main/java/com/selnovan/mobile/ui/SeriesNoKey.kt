/*
 * Ignores its argument and always returns null.
 */
package com.selnovan.mobile.ui

object SeriesNoKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}

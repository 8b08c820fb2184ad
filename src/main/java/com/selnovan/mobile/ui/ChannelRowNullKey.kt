/*
 * Function that maps every item, including null, to null.
 */
package com.selnovan.mobile.ui

object ChannelRowNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}

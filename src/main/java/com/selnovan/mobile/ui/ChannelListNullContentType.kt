package com.selnovan.mobile.ui

/**
 * Ignores its argument and always returns null, whatever value is passed.
 */
object ChannelListNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) : Any? = null
}

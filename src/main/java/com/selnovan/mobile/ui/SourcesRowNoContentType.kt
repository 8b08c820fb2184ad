package com.selnovan.mobile.ui

// Default content type for the row's items: none.
internal object SourcesRowNoContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(it: Any?): Any? = null
}

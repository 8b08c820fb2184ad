package com.selnovan.engine

/** The sorted view of one or more providers: its categories and channels. */
data class SortedCatalog(
    val categories: List<SortedCategory>,
    val channels: List<SortedChannel>,
)

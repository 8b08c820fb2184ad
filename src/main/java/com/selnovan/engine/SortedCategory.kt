package com.selnovan.engine

/** A provider category after sorting: cleaned name, variant label, country, type and quality. */
data class SortedCategory(
    val providerId: String,
    val id: String,
    val rawName: String,
    val name: String,
    val variant: String,
    val country: Country?,
    val type: ContentType,
    val quality: Quality?,
    val tags: Set<String>,
    val channelCount: Int,
)

package com.selnovan.engine

/** A sorted channel with its alternate sources. */
data class SortedChannel(
    val providerId: String,
    val streamId: String,
    val rawName: String,
    val name: String,
    val country: Country?,
    val quality: Quality?,
    val type: ContentType,
    val tags: Set<String>,
    val isEvent: Boolean,
    val isPlaceholder: Boolean,
    val categoryId: String?,
    val categoryName: String,
    val iconUrl: String?,
    val epgId: String?,
    val number: Int?,
    val isAdult: Boolean,
    val hasArchive: Boolean,
    /** Direct playable URL, if any. */
    val directUrl: String?,
    /** Alternate sources for this channel; empty by default. */
    val alternates: List<ChannelSource> = emptyList(),
)

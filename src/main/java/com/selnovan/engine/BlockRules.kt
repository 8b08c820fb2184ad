/*
 * Filters a sorted catalog of categories and channels against serializable blocking rules. apply
 * sends each item through the matching allows overload, and an item is kept only if it passes
 * every check; both overloads share the type, whitelist, country and category checks.
 */
package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * User / parental controls applied to the sorted view. The high-level "hide adult" switches,
 * a type whitelist, plus per-item blocks.
 */
@Serializable
data class BlockRules(
    val blockedCategories: Set<CategoryKey> = emptySet(),
    val blockedTypes: Set<ContentType> = emptySet(),
    val hideAdult: Boolean = true,
    val hidePlaceholders: Boolean = true,
    val blockedChannels: Set<String> = emptySet(), // "providerId:streamId"
    val blockedCountries: Set<String> = emptySet(), // country codes
    /** null = allow every type not otherwise blocked; non-null = a strict whitelist of allowed types. */
    val allowedTypes: Set<ContentType>? = null,
) {
    fun allows(category: SortedCategory): Boolean {
        if (hideAdult && category.type == ContentType.ADULT) return false
        if (category.type in blockedTypes) return false
        if (allowedTypes != null && category.type !in allowedTypes) return false
        if (category.country?.code?.let { it in blockedCountries } == true) return false
        return CategoryKey(category.providerId, category.id) !in blockedCategories
    }

    fun allows(channel: SortedChannel): Boolean {
        // A channel counts as adult if either its own flag is set or its type is ADULT.
        if (hideAdult && (channel.isAdult || channel.type == ContentType.ADULT)) return false
        if (hidePlaceholders && channel.isPlaceholder) return false
        if (channel.type in blockedTypes) return false
        if (allowedTypes != null && channel.type !in allowedTypes) return false
        if (channelKey(channel) in blockedChannels) return false
        // A missing country or code gives null, which is not true, so such items pass this check.
        if (channel.country?.code?.let { it in blockedCountries } == true) return false
        // Channels without a categoryId skip the category block and are allowed here.
        val catKeyVal = channel.categoryId ?: return true
        return CategoryKey(channel.providerId, catKeyVal) !in blockedCategories
    }

    fun apply(catalog: SortedCatalog): SortedCatalog = SortedCatalog(
        categories = catalog.categories.filter { allows(it) },
        channels = catalog.channels.filter { allows(it) },
    )

    companion object {
        // Builds keys such as "p1:42" for providerId p1 and streamId 42, the form blockedChannels
        // is checked against.
        fun channelKey(channel: SortedChannel) = "${channel.providerId}:${channel.streamId}"
    }
}

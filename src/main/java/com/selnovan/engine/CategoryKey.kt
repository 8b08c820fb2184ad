package com.selnovan.engine

import kotlinx.serialization.Serializable

/** Composite key of a category: (providerId, categoryId). */
@Serializable
data class CategoryKey(val providerId: String, val categoryId: String)

package com.selnovan.engine

/** A numbered season and its episodes. */
data class Season(
    val number: Int,
    val name: String,
    val episodes: List<Episode>,
)

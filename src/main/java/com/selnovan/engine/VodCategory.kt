package com.selnovan.engine

/** One movie/series category of a provider. */
data class VodCategory(
    val providerId: String,
    val id: String,
    val kind: VodKind,
    /** Raw name as delivered by the provider. */
    val rawName: String,
    /** Display name. */
    val name: String,
    val lang: String?,
    val type: ContentType,
) {
    /** Provider-scoped key: "<providerId>:<kind tag>-cat:<id>". */
    val key: String get() = "$providerId:${kind.tag}-cat:$id"
}

package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * Ein fixiertes Lieblings-VOD — nur die Darstellungsdaten, keine Abspiel-Links.
 */
@Serializable
data class VodFavorite(
    val key: String,
    val title: String,
    val posterUrl: String? = null,
    /** [VodKind.tag]; "series" ergibt beim Zurueckwandeln [VodKind.SERIES], sonst [VodKind.MOVIE]. */
    val kind: String,
    val providerId: String,
    val id: String,
    val year: Int? = null,
    val ext: String = "",
    val rating: Double? = null,
) {
    /** Zurueck zum [VodItem] (ohne Kategorie). */
    fun toItem(): VodItem = VodItem(
        providerId, id, if (kind == "series") VodKind.SERIES else VodKind.MOVIE,
        title, title, year, null, posterUrl, rating, null, null, ext, false, null, null,
    )

    /**
     * Only display fields are kept; kind holds the tag string, so any tag other than "series"
     * comes back from toItem as a movie.
     */
    companion object {
        fun of(item: VodItem): VodFavorite = VodFavorite(
            key = item.key, title = item.title, posterUrl = item.posterUrl, kind = item.kind.tag,
            providerId = item.providerId, id = item.id, year = item.year, ext = item.ext, rating = item.rating,
        )
    }
}

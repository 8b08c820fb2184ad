package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * A saved playback position, in milliseconds.
 */
@Serializable
data class WatchProgress(
    val key: String,
    val title: String,
    val subtitle: String = "",
    val posterUrl: String? = null,
    val kind: String,
    val providerId: String = "",
    val id: String = "",
    val ext: String = "",
    val seriesId: String = "",
    val season: Int = 0,
    val episode: Int = 0,
    val positionMs: Long = 0,
    val durationMs: Long = 0,
    val updatedMs: Long = 0,
    val url: String = "",
) {
    /** Watched close to the end (or within the last minute) — don't resume it. */
    val finished: Boolean
        get() = durationMs > 0 && (positionMs >= durationMs * 0.95 || durationMs - positionMs < 60_000)

    /**
     * Share of the item watched, clamped to 0..1, so a position past the duration reads as 1. Zero
     * or unknown duration gives 0. For example, 45_000 of 90_000 ms gives 0.5.
     */
    val fraction: Float
        get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f

    /** Worth resuming: more than half a minute in and not finished. */
    val resumable: Boolean get() = positionMs > 30_000 && !finished
}

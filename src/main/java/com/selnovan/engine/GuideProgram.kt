package com.selnovan.engine

/** One programme of the guide. */
data class GuideProgram(
    val title: String,
    val description: String,
    /** Unix seconds. */
    val startSec: Long,
    val endSec: Long,
) {
    /** How far through it we are at [nowSec], clamped to 0..1. */
    fun progress(nowSec: Long): Float {
        // Zero or negative length gives 0 rather than dividing by zero.
        if (endSec <= startSec) return 0f
        return ((nowSec - startSec).toFloat() / (endSec - startSec)).coerceIn(0f, 1f)
    }
}

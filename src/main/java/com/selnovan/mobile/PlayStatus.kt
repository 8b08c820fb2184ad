package com.selnovan.mobile

/** What the player is doing, as Playback reports it. */
sealed interface PlayStatus {
    data object Idle : PlayStatus
    data object Connecting : PlayStatus
    data object Playing : PlayStatus
    data class Failed(val message: String) : PlayStatus
}

package com.selnovan.engine

/** Answer of [Registry.register]: the server took the invite code, or turned it down. */
sealed interface RegisterResult {
    data object Ok : RegisterResult

    /** [message] is a sentence the user can act on. */
    data class Refused(val message: String) : RegisterResult
}

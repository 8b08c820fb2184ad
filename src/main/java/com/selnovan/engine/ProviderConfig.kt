package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * Connection settings for one provider. An Xtream provider uses host/username/password;
 * an M3U provider uses m3uUrl.
 *
 * [otherLogins] holds alternate accounts on the same service, and [usingLogin] swaps
 * one in. [serviceKey] identifies the service independently of the account.
 */
@Serializable
data class ProviderConfig(
    val id: String,
    val name: String,
    val type: ProviderType,
    val host: String = "",
    val username: String = "",
    val password: String = "",
    val m3uUrl: String = "",
    val isDefault: Boolean = false,
    val enabled: Boolean = true,
    /** Label for the active account (see [usingLogin] for how a login is chosen). */
    val loginLabel: String = "Main",
    /** Other accounts on the same service. */
    val otherLogins: List<ProviderLogin> = emptyList(),
) {
    /** All accounts for this service: the active one first, then [otherLogins]. */
    val allLogins: List<ProviderLogin>
        get() = listOf(ProviderLogin(loginLabel, username, password)) + otherLogins

    /** Identifies the service independently of the active account. */
    val serviceKey: String
        get() = ServiceKey.of(if (type == ProviderType.XTREAM) host else m3uUrl)

    /** Makes the alternate at [index] (into [otherLogins]) active, demoting the current one into the list. */
    fun usingLogin(index: Int): ProviderConfig {
        // An index outside otherLogins returns this config unchanged rather than throwing.
        val target = otherLogins.getOrNull(index) ?: return this
        val previous = ProviderLogin(loginLabel, username, password)
        // The current login takes the chosen one's slot, so the list keeps its size and order. For
        // example, with otherLogins [A, B], index 1 and active M, the result is [A, M] with B
        // active.
        val others = otherLogins.toMutableList().also { it[index] = previous }
        // Host and m3uUrl stay the same, so serviceKey does not change.
        return copy(username = target.username, password = target.password,
            loginLabel = target.label, otherLogins = others)
    }
}

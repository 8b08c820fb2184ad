package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * One named account (username and password) on a provider's service.
 */
@Serializable
data class ProviderLogin(val label: String, val username: String = "", val password: String = "")

package com.selnovan.engine

import kotlinx.serialization.Serializable

/**
 * Une source media locale (UPnP par défaut, ou SMB avec host/port/share et identifiants).
 *
 * [controlUrl] est vide par défaut.
 */
@Serializable
data class LocalSource(
    val id: String,
    val name: String,
    val descriptionUrl: String = "",
    val controlUrl: String = "",
    val kind: String = "upnp",
    // Champs SMB : host/port/share et identifiants.
    val host: String = "",
    val port: Int = 0,
    val share: String = "",
    val username: String = "",
    val password: String = "",
    val domain: String = "",
    // Profil propriétaire de la source ; "" = aucun.
    val ownerProfileId: String = "",
)

package com.selnovan.engine

import kotlinx.serialization.Serializable

/** Sync preferences. */
@Serializable
data class SyncSettings(
    val cloud: String = "google",
    val refreshToken: String = "",
    val passphrase: String = "",
    val lastSyncMs: Long = 0,
    val auto: Boolean = true,
    /** "" = undecided, "auto" = without a passphrase (fixed app key),
     *  "yes" = sync with the user's passphrase. */
    val logins: String = "",
) {
    val decided: Boolean get() = logins.isNotEmpty() || passphrase.isNotEmpty()
    /** What actually encrypts the backup: the fixed app key in "auto" mode,
     *  otherwise the user's own passphrase. */
    val effectivePassphrase: String
        get() = if (logins == "auto") "selnovan-sync-without-passphrase-v1" else passphrase
    /** True when decided and, for "yes", a passphrase is set — so a "yes"
     *  never runs with an empty key. */
    val ready: Boolean get() = decided && (logins != "yes" || passphrase.isNotEmpty())
}

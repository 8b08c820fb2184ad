package com.selnovan.engine

import kotlinx.serialization.Serializable

/** Content of a household's `profile-<id>.json`: one profile, with portable provider ids. */
@Serializable
data class SyncProfileFile(val profile: Profile)

package com.selnovan.engine

import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * What the household held after the previous sync: the base of [SyncEngine]'s three-way merges.
 * [profiles] by id, each provider's [logins] by service key, and the shared [prefs].
 */
@Serializable
data class SyncBase(
    val profiles: Map<String, Profile> = emptyMap(),
    val logins: Map<String, List<ProviderLogin>> = emptyMap(),
    val prefs: Map<String, String> = emptyMap(),
) {
    fun save(file: File) {
        file.parentFile?.mkdirs()
        file.writeText(json.encodeToString(this))
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The saved base, or an empty one when the file is missing or unreadable. */
        fun load(file: File): SyncBase =
            runCatching { json.decodeFromString<SyncBase>(file.readText()) }.getOrNull() ?: SyncBase()
    }
}

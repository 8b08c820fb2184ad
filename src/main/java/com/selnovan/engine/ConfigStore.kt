package com.selnovan.engine

import java.io.File
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import unnamed.XLog

/**
 * Atomic JSON load/save for the engine config.
 */
class ConfigStore(
    private val file: File,
    cipher: SecretCipher? = null,
) {
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        prettyPrint = true
        // A null or unknown value for a field with a default falls back to that default instead of
        // failing the whole load.
        coerceInputValues = true
    }

    private val idFile: File get() = File(file.parentFile, "identity.json")
    private val tmpFile: File get() = File("${file.path}.tmp")
    private val bakFile: File get() = File("${file.path}.bak")
    private var identityWritten: String? = null

    private fun saveIdentity(cfg: AppConfig) {
        if (cfg.installId.isEmpty()) return
        val text = """{"installId":"${cfg.installId}","registered":${cfg.registered}}"""
        // Unchanged identity text skips the write.
        if (text == identityWritten) return
        try {
            val tmp = File("${idFile.path}.tmp")
            tmp.writeText(text)
            // Renaming onto an existing file can fail on some platforms, so the target is deleted
            // and the rename retried.
            if (!tmp.renameTo(idFile)) {
                idFile.delete()
                tmp.renameTo(idFile)
            }
            identityWritten = text
        } catch (_: Throwable) {
            // best-effort; the next save retries
        }
    }

    /**
     * Keeps the device identity: a duplicate of the installId and the registered flag lives in
     * [idFile] next to the config, and on load it fills in what the config lacks.
     */
    private fun withIdentity(cfg: AppConfig): AppConfig {
        val txt = try { if (idFile.exists()) idFile.readText() else null } catch (_: Throwable) { null }
        if (txt == null) return cfg
        val obj = try { Json.parseToJsonElement(txt).jsonObject } catch (_: Throwable) { null } ?: return cfg
        val savedId = obj["installId"]?.jsonPrimitive?.contentOrNull ?: ""
        val savedReg = obj["registered"]?.jsonPrimitive?.booleanOrNull ?: false
        return cfg.copy(
            installId = cfg.installId.ifEmpty { savedId },
            // restore only when the saved id matches (or we have none)
            registered = cfg.registered || (savedReg && (cfg.installId.isEmpty() || cfg.installId == savedId)),
        )
    }

    private val sealedMark = "enc1:"

    private fun seal(cfg: AppConfig): AppConfig = cfg

    private fun open(cfg: AppConfig): AppConfig = cfg

    fun load(): AppConfig {
        read(file)?.let { return withIdentity(it) }                          // primary
        // Primary missing or corrupt: preserve the evidence, then fall back.
        if (file.exists()) file.renameTo(File("${file.path}.broken"))
        // The temp file is tried before the backup because it is newer, and read returns it only
        // if it parses in full.
        val loaded = read(tmpFile)                                           // half-written save
            ?: read(bakFile)                                                 // last good
        loaded?.let {
            runCatching { save(it) }                                         // self-heal
            return withIdentity(it)
        }
        return withIdentity(AppConfig())                                     // genuine first run
    }

    fun save(cfg: AppConfig) {
        file.parentFile?.mkdirs()
        val tmp = tmpFile
        tmp.outputStream().use { out ->
            out.write(json.encodeToString(seal(cfg)).toByteArray())
            out.fd.sync()                                 // fsync before the rename
        }
        // The previous config is backed up before the swap; a failed copy does not stop the save.
        if (file.exists()) runCatching { file.copyTo(bakFile, overwrite = true) }
        if (!tmp.renameTo(file)) {                        // atomic swap
            // Between this delete and the rename there is no primary file, and load then falls
            // back to the temp or backup file.
            file.delete()
            if (!tmp.renameTo(file)) {
                XLog.w("Could not save ${file.name}")
                return
            }
        }
        saveIdentity(cfg)    // dual-write the duplicate identity after a successful config save
    }

    private fun read(f: File): AppConfig? = runCatching {
        // An empty file counts as missing; a leading BOM is stripped, and any parse error yields
        // null.
        if (!f.exists() || f.length() <= 0L) null
        else open(json.decodeFromString<AppConfig>(f.readText().trimStart('\uFEFF')))
    }.getOrNull()

    companion object
}

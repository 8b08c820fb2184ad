package com.selnovan.engine

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder

import kotlin.Pair as bo2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.Json as ek1
import kotlinx.serialization.json.JsonNull as fl1
import kotlinx.serialization.json.JsonObject as il1
import kotlinx.serialization.json.JsonPrimitive as ml1
import unnamed.rk1
import unnamed.xu0

/**
 * Client for the invite registry server: registers an invite code for this
 * install and checks whether the install is still allowed to run.
 *
 * All calls are blocking (run them off the main thread) and use short
 * connect/read timeouts.
 */
object Registry {

    private val json: ek1 = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    // ---- transport helpers ---------------------------------------------

    /**
     * One HTTP round-trip: sends [body] as JSON when it is not null.
     * Returns (httpCode, parsedJsonObjectOrNull); the second value is null
     * when there is no body or it is not a JSON object.
     */
    @Throws(IOException::class, URISyntaxException::class)
    private fun request(url: String, method: String, body: String? = null): bo2<Int, il1?> {
        val c = URI(url).toURL().openConnection() as HttpURLConnection
        try {
            c.requestMethod = method
            c.connectTimeout = 8000
            c.readTimeout = 12000
            c.setRequestProperty("User-Agent", "Selnovan/1.0")
            c.setRequestProperty("Accept", "application/json")
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val code = c.responseCode
            val stream = if (code in 200..299) c.inputStream else c.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) }
            val parsed = runCatching { json.parseToJsonElement(text ?: "") as? il1 }.getOrNull()
            return bo2(code, parsed)
        } finally {
            c.disconnect()
        }
    }


    /** Map a server-side reason code to a sentence a non-technical user can act on. */
    fun friendly(reason: String?): String = when (reason) {
        "blocked" -> "This invite is no longer active."
        "code_used_up" -> "That invite code has already been used on the most devices it allows."
        "code_blocked" -> "This invite is no longer active."
        "mobile_used_up" -> "That invite code already has the most phones and tablets it allows."
        "rate_limited" -> "Too many tries. Wait a minute and try again."
        "invalid_code" -> "That invite code is not valid. Check it and try again."
        else -> "The code could not be checked right now. Try again in a moment."
    }

    // ---- public API ----------------------------------------------------

    /**
     * Posts the invite code and this device's details to the server.
     *
     * Throws [IOException] when the server cannot be reached.
     * Returns [RegisterResult.Refused] with a human-readable reason when the
     * server turns the activation down; [RegisterResult.Ok] when it accepts.
     * The device hash is only sent when [hwHash] is not blank.
     */
    fun register(
        baseUrl: String,
        code: String,
        installId: String,
        mobileVersion: String,
        mobileCode: Int,
        model: String,
        sdk: Int,
        deviceKind: String,
        hwHash: String,
    ): RegisterResult {
        val body = "{" +
            "\"code\":${rk1.a(code.trim())}" +
            ",\"installId\":${rk1.a(installId)}" +
            ",\"version\":${rk1.a(mobileVersion)}" +
            ",\"versionCode\":$mobileCode" +
            ",\"model\":${rk1.a(model.take(60))}" +
            ",\"sdk\":$sdk" +
            ",\"kind\":${rk1.a(deviceKind)}" +
            (if (hwHash.isBlank()) "" else ",\"deviceHash\":${rk1.a(hwHash)}") +
            "}"
        val resp = try {
            request(baseUrl.trim().trimEnd('/') + "/v1/register", "POST", body)
        } catch (e: IOException) {
            throw IOException("Could not reach the Selnovan server. Check the internet connection.", e)
        }
        val code = resp.first
        val r = resp.second
        // A missing or non-boolean "ok" counts as accepted.
        if (code in 200..299 && (r?.get("ok") as? ml1)?.let { rk1.c(it) } != false) {
            return RegisterResult.Ok
        }
        val reason = (r?.get("error") as? ml1)?.let { if (it is fl1) null else it.content }
        return RegisterResult.Refused(friendly(reason))
    }

    /**
     * Asks the server whether this install may run. A missing "allowed"
     * value counts as allowed. Returns null when the server does not answer
     * with a 2xx JSON object.
     */
    @Throws(IOException::class, URISyntaxException::class)
    fun status(baseUrl: String, id: String, v: Int, m: String): RegistryStatus? {
        val url = baseUrl.trim().trimEnd('/') +
            "/v1/status?id=${enc(id)}&v=$v&m=${enc(m.take(60))}"
        val resp = request(url, "GET")
        val code = resp.first
        val r = resp.second
        if (code !in 200..299 || r == null) {
            xu0.m("HTTP $code")
            return null
        }
        val allowed = (r["allowed"] as? ml1)?.let { rk1.c(it) } ?: true
        val message = (r["message"] as? ml1)?.let { if (it is fl1) null else it.content }
        return RegistryStatus(allowed, message)
    }

}

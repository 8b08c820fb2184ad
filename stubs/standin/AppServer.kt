// Stand-in for the app's own server (the app's serverUrl setting): the invite/licence check
// /v1/register and /v1/status, which ALWAYS refuses; the household sync store /v1/household/* and
// /v1/sync/*, kept in memory; /latest.json and the update files from data/updates, with their real
// SHA-256 computed at start; /v1/trending lists from data/server.json. Started by StandIns.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import kotlinx.serialization.json.*

class AppServer(data: File) : HttpHandler {
    private val root = Json.parseToJsonElement(File(data, "server.json").readText()).jsonObject
    private val updates = File(data, "updates")

    /** The update manifest per app kind (data/updates/KIND.json), completed with the file's size and hash. */
    private val manifests: Map<String, String> = updates.listFiles { f -> f.name.endsWith(".json") }.orEmpty().associate { f ->
        val manifest = Json.parseToJsonElement(f.readText()).jsonObject
        val apk = File(updates, manifest.getValue("apkUrl").jsonPrimitive.content.substringAfterLast('/'))
        val sha = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        f.name.removeSuffix(".json") to JsonObject(manifest + mapOf("sha256" to JsonPrimitive(sha), "sizeBytes" to JsonPrimitive(apk.length()))).toString()
    }

    // The one household of this stand-in: its files, revision, recovery email and the installs using it.
    private val files = LinkedHashMap<String, ByteArray>()
    private var revision = 0L
    private var email: String? = null
    private val installs = LinkedHashSet<String>()

    override fun handle(ex: HttpExchange) {
        try {
            synchronized(this) { route(ex) }
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val method = ex.requestMethod
        val query = ex.requestURI.rawQuery.orEmpty().split('&').associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        when {
            // The licence check: no invite code is ever accepted, and no install is ever allowed.
            path == "/v1/register" && method == "POST" ->
                json(ex, 403, buildJsonObject { put("ok", false); put("error", "invalid_code") })
            path == "/v1/status" && method == "GET" ->
                json(ex, 200, buildJsonObject { put("allowed", false); put("message", "This install is not registered.") })
            path == "/latest.json" && method == "GET" -> {
                val manifest = manifests[query["kind"] ?: "mobile"] ?: return send(ex, 404, "text/plain", "No updates".toByteArray())
                send(ex, 200, "application/json", manifest.toByteArray())
            }
            path.startsWith("/updates/") && method == "GET" -> {
                val file = File(updates, path.removePrefix("/updates/"))
                if (file.parentFile != updates || !file.isFile || file.name.endsWith(".json")) send(ex, 404, "text/plain", ByteArray(0))
                else send(ex, 200, "application/vnd.android.package-archive", file.readBytes())
            }
            path.startsWith("/v1/") -> installRoute(ex, path, method, query)
            else -> send(ex, 404, "text/plain", ByteArray(0))
        }
    }

    /** The calls every install makes with "Authorization: Install <id>"; without it they are refused (403). */
    private fun installRoute(ex: HttpExchange, path: String, method: String, query: Map<String, String>) {
        val install = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Install ").trim()
        if (install.isEmpty() || !ex.requestHeaders.getFirst("Authorization").startsWith("Install ")) {
            return json(ex, 403, buildJsonObject { put("message", "Unknown install.") })
        }
        if (path.startsWith("/v1/household/") || path.startsWith("/v1/sync/")) installs += install
        val limits = root.getValue("limits").jsonObject
        when {
            path == "/v1/trending" && method == "GET" -> {
                val lists = root.getValue("trending").jsonObject[query["kind"]]?.jsonObject
                    ?: return json(ex, 400, buildJsonObject { put("message", "kind must be movie or tv") })
                // A list it does not know is answered with "trending".
                val name = query["list"]?.takeIf { it in lists } ?: "trending"
                json(ex, 200, buildJsonObject { put("kind", query["kind"]); put("list", name); put("items", lists.getValue(name)) })
            }
            path == "/v1/household/rev" && method == "GET" -> json(ex, 200, buildJsonObject { put("rev", revision) })
            path.startsWith("/v1/sync/") && method == "GET" -> {
                val blob = files[URLDecoder.decode(path.removePrefix("/v1/sync/"), "UTF-8")]
                if (blob == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, "application/octet-stream", blob)
            }
            path.startsWith("/v1/sync/") && method == "PUT" -> {
                files[URLDecoder.decode(path.removePrefix("/v1/sync/"), "UTF-8")] = ex.requestBody.readBytes()
                json(ex, 200, buildJsonObject { put("rev", ++revision) })
            }
            path == "/v1/household/commit" && method == "POST" -> {
                val body = body(ex)
                // Another device committed since this one read the revision.
                if (body["base"]?.jsonPrimitive?.longOrNull != revision) {
                    return json(ex, 409, buildJsonObject { put("rev", revision) })
                }
                body["put"]?.jsonObject?.forEach { (name, text) -> files[name] = text.jsonPrimitive.content.toByteArray() }
                body["del"]?.jsonArray?.forEach { files.remove(it.jsonPrimitive.content) }
                json(ex, 200, buildJsonObject { put("rev", ++revision) })
            }
            path == "/v1/household/info" && method == "GET" -> json(ex, 200, buildJsonObject {
                // The installs that reach this stand-in are all this app's, phones and tablets.
                put("devices", 0); put("limit", limits.getValue("tv")); put("mobile", installs.size); put("mobileLimit", limits.getValue("mobile"))
            })
            path == "/v1/household/email" && method == "GET" -> json(ex, 200, emailJson())
            path == "/v1/household/email" && method == "PUT" -> {
                val address = body(ex)["email"]?.jsonPrimitive?.contentOrNull.orEmpty().trim()
                if (address.isNotEmpty() && !Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(address)) {
                    return json(ex, 400, buildJsonObject { put("message", "There is a problem with that address: it does not look like an email address.") })
                }
                email = address.ifEmpty { null }
                json(ex, 200, emailJson())
            }
            path == "/v1/household/email_code" && method == "POST" -> {
                val address = email ?: return json(ex, 404, buildJsonObject { put("message", "There is no recovery email set for this household yet.") })
                json(ex, 200, buildJsonObject { put("message", "The invite code was sent to ${address.take(2)}***@${address.substringAfter('@')}.") })
            }
            path == "/v1/household/delete" && method == "POST" -> {
                val all = body(ex)["scope"]?.jsonPrimitive?.content == "all"
                val removed = files.size
                files.clear()
                revision++
                val emailRemoved = all && email != null
                val devices = if (all) installs.size else 0
                if (all) { email = null; installs.clear() }
                json(ex, 200, buildJsonObject { put("files", removed); put("recoveryEmail", if (emailRemoved) 1 else 0); put("devices", devices) })
            }
            else -> send(ex, 404, "text/plain", ByteArray(0))
        }
    }

    private fun emailJson() = buildJsonObject { put("email", email); put("fromSignup", false) }

    private fun body(ex: HttpExchange): JsonObject =
        runCatching { Json.parseToJsonElement(ex.requestBody.readBytes().toString(Charsets.UTF_8)).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    private fun json(ex: HttpExchange, code: Int, body: JsonObject) = send(ex, code, "application/json", body.toString().toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }
}

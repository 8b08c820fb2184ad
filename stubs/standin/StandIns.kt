// Starts the stand-ins of the outside servers on this machine (loopback only): one HTTPS server on
// 127.0.0.1:443 for the fixed public hosts the code calls, which stubs/standin/hosts maps to this
// machine (JVM option -Djdk.net.hosts.file), dispatching by the Host header to the handler
// registered for that host; and plain HTTP servers on free loopback ports for the servers whose
// address is a setting (the app's own server, the Xtream provider).
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

object StandIns {
    /** The data folder, relative to the project root where the build and the start run. */
    val data = File("stubs/standin/data")

    /** Made by the build (stubs/standin/certs.sh) from stubs/standin/hosts. */
    private const val KEYSTORE = "target/standin/keystore.p12"
    private const val PASSWORD = "standin"

    // Robolectric may load this class once per sandbox: what one JVM starts is kept in its system
    // properties, so every copy finds the servers and the host table already there.
    private val shared = System.getProperties()

    private val lock: Any = shared.computeIfAbsent("standin.lock") { Any() }

    @Suppress("UNCHECKED_CAST")
    private val handlers = shared.computeIfAbsent("standin.handlers") { ConcurrentHashMap<String, HttpHandler>() }
        as MutableMap<String, HttpHandler>

    /** Base URL of the app's own server stand-in (the app's serverUrl setting). */
    @JvmStatic
    val serverUrl: String get() = start().let { url("server") }

    /** Base URL of the Xtream provider stand-in (the host of a provider). */
    @JvmStatic
    val xtreamUrl: String get() = start().let { url("xtream") }

    /** Base URL of the Jellyfin server stand-in (a server's address, a setting). */
    @JvmStatic
    val jellyfinUrl: String get() = start().let { url("jellyfin") }

    /** The request paths the Xtream stand-in has served, in order (shared by every sandbox's copy). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    val xtreamPaths: MutableCollection<String>
        get() = shared.computeIfAbsent("standin.xtream.paths") { ConcurrentLinkedQueue<String>() } as MutableCollection<String>

    /** Serves [host] (one listed in stubs/standin/hosts) on https://host/ with [handler]. */
    @JvmStatic
    fun register(host: String, handler: HttpHandler) {
        handlers[host.lowercase()] = handler
    }

    /**
     * Starts every stand-in once per JVM; later calls return at once. The servers run on daemon
     * threads, so they end with the program that started them.
     */
    @JvmStatic
    fun start() {
        synchronized(lock) {
            if (shared.getProperty("standin.started") != null) return
            startHttps()
            registerHosts()
            http("server", AppServer(data))
            http("xtream", Xtream(data))
            http("plex", PlexLibraryServer())
            http("jellyfin", JellyfinServer())
            shared.setProperty("standin.started", "true")
        }
    }

    /** The handlers of the fixed public hosts, one line each: register("host", Handler()). */
    private fun registerHosts() {
        val radio = RadioBrowserServer()
        for (host in listOf("de1", "fi1", "nl1")) register("$host.api.radio-browser.info", radio)
        register("stations.radio.test", radio)
        val podcasts = PodcastDirectoryServer()
        register("itunes.apple.com", podcasts)
        register("feeds.podcasts.test", podcasts)
        register("librivox.org", LibriVoxServer())
        register("archive.org", ArchiveOrgServer())
        register("plex.tv", PlexTvServer())
    }

    private fun url(name: String): String = shared.getProperty("standin.$name.url")

    /** A plain HTTP server on a free loopback port; its base URL is kept as standin.NAME.url. */
    @JvmStatic
    fun http(name: String, handler: HttpHandler): String {
        synchronized(lock) {
            shared.getProperty("standin.$name.url")?.let { return it }
            // The Plex library listens on Plex's own port, where plex.tv's device list (data/plex-resources.tsv) puts it.
            val port = if (name == "plex") 32400 else 0
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.createContext("/", handler)
            run(server)
            val base = "http://127.0.0.1:${server.address.port}"
            shared.setProperty("standin.$name.url", base)
            return base
        }
    }

    private fun startHttps() {
        val keys = KeyStore.getInstance("PKCS12", "SUN")
        File(KEYSTORE).inputStream().use { keys.load(it, PASSWORD.toCharArray()) }
        val managers = KeyManagerFactory.getInstance("SunX509", "SunJSSE")
        managers.init(keys, PASSWORD.toCharArray())
        // The first provider's TLS: Conscrypt inside a Robolectric sandbox, which would break the
        // JDK's own TLS if that read its tables later; so an engine made now makes it read them now.
        val tls = SSLContext.getInstance("TLS")
        tls.init(managers.keyManagers, null, null)
        tls.createSSLEngine()
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/") { exchange -> dispatch(exchange) }
        run(server)
    }

    /** Starts [server] on daemon threads (its dispatcher takes the state of the thread that starts it). */
    private fun run(server: HttpServer) {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
        thread(isDaemon = true) { server.start() }.join()
    }

    private fun dispatch(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
        val handler = handlers[host]
        if (handler != null) {
            handler.handle(exchange)
        } else {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
    }

    /** Starts the stand-ins and prints their addresses; runs until stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("App server (serverUrl): $serverUrl")
        println("Xtream provider: $xtreamUrl  (login in stubs/standin/data/xtream.json;" +
            " M3U: $xtreamUrl/get.php?username=USER&password=PASS&type=m3u_plus&output=ts)")
        println("Plex library: ${url("plex")}  Jellyfin: $jellyfinUrl")
        println("HTTPS on 127.0.0.1:443 for: " + handlers.keys.sorted().joinToString(" "))
        Thread.currentThread().join()
    }
}

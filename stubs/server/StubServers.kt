// Stand-in servers (stubs/server): one HTTPS server on this machine that answers for all the hosts
// the app calls (GraphQL API, identity/OAuth, playlists and DRM config, personalization (PCM),
// cookie consent), told apart by path, with one shared StubState. The build maps every host name
// the app names to 127.0.0.1 and makes the certificate (stubs/server/prepare.py). Tests use
// StubServers.start()/stop()/reset(); `main` starts them alone (README, "stubs/").
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** One HTTP request as the stubs see it. */
class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray, host: String) {
    /** The scheme and host the request was sent to, e.g. for links the stubs hand out. */
    val base = "https://$host"
    fun header(name: String) = headers[name.lowercase()]
    fun text() = String(body, Charsets.UTF_8)
    fun form(): Map<String, String> = parseQuery(text())

    @Suppress("UNCHECKED_CAST")
    fun json(): Map<String, Any?> = runCatching { json.fromJson(text()) as? Map<String, Any?> }.getOrNull() ?: emptyMap()
}

class Reply(val status: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap())

val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
fun jsonReply(value: Any?, status: Int = 200) = Reply(status, "application/json; charset=utf-8", json.toJson(value).toByteArray())
fun textReply(text: String, status: Int = 200, type: String = "text/plain; charset=utf-8") = Reply(status, type, text.toByteArray())
fun htmlReply(title: String, body: String, status: Int = 200) =
    textReply("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>", status, "text/html; charset=utf-8")
fun emptyReply(status: Int = 200) = Reply(status, "text/plain", ByteArray(0))
fun redirect(location: String) = Reply(302, "text/plain", ByteArray(0), mapOf("Location" to location))
fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
    }

object StubServers {
    private var server: HttpsServer? = null

    /** The shared state of all the stubs; reset() brings it back to the seed data. */
    val state: StubState by lazy { StubState(resource("data.json")) }
    private val graphQl by lazy { GraphQlApi(state, resource("schema.graphqls"), identity) }
    private val identity by lazy { Identity(state) }
    private val playlists by lazy { Playlists(state) }

    /**
     * Starts the stubs on [port] (the app's URLs have none, so 443), with the key store that
     * prepare.py made (system property stubs.keystore, password "changeit").
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = Integer.getInteger("stubs.port", 443), keyStore: String = System.getProperty("stubs.keystore", "target/stubs/server.p12")) {
        if (server != null) return
        val store = KeyStore.getInstance("PKCS12").apply { File(keyStore).inputStream().use { load(it, PASSWORD) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASSWORD) }
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 50).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            createContext("/") { handle(it) }
            start()
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Forgets what the app changed: back to the seed data. */
    @JvmStatic
    fun reset() = synchronized(state) { state.reset() }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val host = (exchange.requestHeaders.getFirst("Host") ?: "localhost").substringBefore(':')
            val call = Call(
                exchange.requestMethod, exchange.requestURI.rawPath.let { URLDecoder.decode(it, Charsets.UTF_8) },
                parseQuery(exchange.requestURI.rawQuery), exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                exchange.requestBody.readBytes(), host,
            )
            synchronized(state) { route(call) }
        } catch (e: Exception) {
            e.printStackTrace()
            textReply("Internal error: $e", 500)
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val noBody = reply.body.isEmpty() || exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(reply.status, if (noBody) -1 else reply.body.size.toLong())
        if (!noBody) exchange.responseBody.use { it.write(reply.body) } else exchange.close()
    }

    private fun route(c: Call): Reply {
        val p = c.path
        return when {
            p.startsWith("/graphql") -> graphQl.handle(c)
            p.startsWith("/video/v1/playlist-vod/v1/stream-data/") -> playlists.vod(c, p.removePrefix("/video/v1/playlist-vod/v1/stream-data/"))
            p.startsWith("/video/v1/playlist-live/v1/stream-data/channel/") -> playlists.live(c, p.substringAfterLast('/'))
            p == "/cache/file/mobile/drm/config.json" -> jsonReply(mapOf("widevineLicenseUrl" to "${c.base}/stubs/drm/widevine"))
            p == "/stubs/drm/widevine" -> textReply("The stub streams are not encrypted: there is no licence to give.", 400)
            p.startsWith("/stubs/") && c.method in setOf("GET", "HEAD") -> MediaStream.serve(c) ?: identity.page(c) ?: notFound(c)
            p == "/v1/seen" || p == "/v1/seen/bulk" -> playlists.seen(c, bulk = p.endsWith("bulk"))
            p == "/cookie-consent-processor" -> cookieConsent(c)
            else -> identity.handle(c) ?: notFound(c)
        }
    }

    private fun cookieConsent(c: Call): Reply {
        if (state.cookieConsentDown) return textReply("The consent server is out of service", 503)
        val consent = c.json()
        if (c.method != "POST" || consent["consentId"] == null || consent["categories"] !is List<*>) return textReply("consentId and categories are required", 400)
        state.cookieConsents += consent
        return emptyReply()
    }

    private fun notFound(c: Call) = textReply("No stub serves ${c.method} ${c.path}", 404)

    private fun resource(name: String): String =
        (StubServers::class.java.getResource("/stubs/server/$name") ?: File("stubs/server/$name").toURI().toURL()).readText()

    private val PASSWORD = "changeit".toCharArray()
}

/** Starts the stubs alone and keeps them running (README, "stubs/"). */
fun main() {
    StubServers.start()
    println("Stub servers listen on https://127.0.0.1:${Integer.getInteger("stubs.port", 443)} for the app's hosts; stop with Ctrl+C.")
    Thread.currentThread().join()
}

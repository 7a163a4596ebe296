// Stand-in for the link server behind https://downloads.example/likee2.php, which can't be reached
// here. It takes the app's POSTed JSON {link, ZDEK13, WaterMark}, fetches the page at link and
// answers {"link": <the page's og:video address>}, or {"link": "false"} when the page can't be
// fetched or names no video. It serves HTTPS on 127.0.0.1 with the key that the build makes for
// downloads.example (-Dlinkserver.keyStore); the JVM's hosts file and trust store point the app's
// fixed URL at it.
package linkserver

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONObject

object LinkServer {
    private var server: HttpsServer? = null

    /** Each request body received, in order. */
    val received = mutableListOf<JSONObject>()

    @JvmStatic
    fun start(port: Int = 443) {
        if (server != null) return
        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
        https.httpsConfigurator = HttpsConfigurator(ssl())
        https.createContext("/likee2.php") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
            received.add(request)
            val link = videoOf(request.optString("link"))
            println("[link server] link=${request.optString("link")} ZDEK13=${request.optString("ZDEK13")} " +
                "WaterMark=${request.optString("WaterMark")} -> $link")
            val body = JSONObject().put("link", link).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        https.start()
        server = https
    }

    /** TLS with the key that the build makes for downloads.example. */
    fun ssl(): SSLContext {
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("linkserver.keyStore")).use { keys.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, password)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keyManagers.keyManagers, null, null)
        return ssl
    }

    @JvmStatic
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The og:video address of the page at link, or "false". */
    fun videoOf(link: String): String {
        val page = try {
            URL(link).openStream().use { it.readBytes().decodeToString() }
        } catch (e: Exception) {
            return "false"
        }
        val meta = Regex("<meta[^>]*>").findAll(page).map { it.value }
            .firstOrNull { Regex("property=[\"']og:video[\"']").containsMatchIn(it) }
        return meta?.let { Regex("content=[\"']([^\"']+)[\"']").find(it)?.groupValues?.get(1) } ?: "false"
    }
}

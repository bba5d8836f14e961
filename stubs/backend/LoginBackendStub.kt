/*
 * Stand-in for the loyalty shop's sign-in backend (a sign-in service is not rebuilt here): a small
 * HTTP server on 127.0.0.1 that answers POST /login from its input. A known host app gets the same
 * user id for the same hostUid every time, a fresh auth id, and the packages allowed to receive
 * the credentials; an unknown host app gets 403.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class LoginBackendStub(private val allowedPackagesByHostApp: Map<String, List<String>>) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The address to give the SDK's backend setting. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/login") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val request = runCatching {
            Gson().fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        }.getOrNull()
        val hostApp = request?.get("hostApp")?.asString
        val hostUid = request?.get("hostUid")?.asString
        val allowedPackages = allowedPackagesByHostApp[hostApp]
        val (code, body) = when {
            exchange.requestMethod != "POST" || hostApp == null || hostUid == null ->
                400 to """{"msg":"hostApp and hostUid are required","code":400,"domain":"login"}"""
            allowedPackages == null ->
                403 to """{"msg":"Unknown host app","code":403,"domain":"login"}"""
            else -> 200 to Gson().toJson(
                mapOf(
                    "authId" to UUID.randomUUID().toString(),
                    "userId" to UUID.nameUUIDFromBytes("$hostApp/$hostUid".toByteArray()).toString(),
                    "allowedPackages" to allowedPackages,
                )
            )
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        server.stop(0)
    }
}

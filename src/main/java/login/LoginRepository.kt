/*
 * Sends the user's host identity as JSON to the current config's backend and turns the HTTP
 * outcome into a Result; on success, the returned credentials are stored through CredentialSource.
 * login runs on the IO dispatcher and needs a loaded config, and post does the blocking request.
 */
package login

import com.brinetia.library.network.model.ErrorModel
import com.brinetia.loyaltyshop.model.network.ErrorType
import com.google.gson.Gson
import com.google.gson.JsonObject
import datasource.CredentialSource
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import registry.ConfigRegistry

/**
 * Logs the host app's user in at the backend of the loaded config and stores the credentials it
 * returns. Each failure is an [ErrorType].
 */
class LoginRepository(private val credentialSource: CredentialSource) {

    private class LoginResponse(val authId: String?, val userId: String?, val allowedPackages: List<String>?)

    suspend fun login(hostApp: String, hostUid: String, hostUserEmail: String): Result<Unit> = withContext(Dispatchers.IO) {
        /**
         * Without a loaded config there is no backend URL, so login fails before any network call.
         */
        val config = ConfigRegistry.getInstance().current
            ?: return@withContext Result.failure(ErrorType.UnexpectedErrorType("No config loaded"))
        val request = JsonObject().apply {
            addProperty("hostApp", hostApp)
            addProperty("hostUid", hostUid)
            addProperty("hostUserEmail", hostUserEmail)
        }
        val (code, body) = try {
            // trimEnd removes trailing slashes, so a base ending in one or more slashes still gets
            // exactly one before login.
            post(config.backendUrl.trimEnd('/') + "/login", request.toString())
        } catch (e: IOException) {
            // Connect and read timeouts are IOException subclasses, so they also become
            // NetworkUnavailableErrorType.
            return@withContext Result.failure(ErrorType.NetworkUnavailableErrorType(e.message))
        }
        when {
            // A 403 is checked before the general range, so it becomes ForbiddenErrorType with the
            // raw body instead of ApiErrorType.
            code == HttpURLConnection.HTTP_FORBIDDEN -> Result.failure(ErrorType.ForbiddenErrorType(body))
            code !in 200..299 -> {
                // A body that is empty or is not a JSON object leaves json null, so every field is
                // null and domain is empty.
                val json = runCatching { Gson().fromJson(body, JsonObject::class.java) }.getOrNull()
                fun field(name: String) = json?.get(name)?.takeUnless { it.isJsonNull }
                val domain = field("domain")?.asString.orEmpty()
                val error = ErrorModel(field("msg")?.asString, field("code")?.asInt, domain, field("msgRef")?.asInt, field("internalMsg")?.asString)
                // The HTTP status is passed as the code here, not the body's code field.
                Result.failure(ErrorType.ApiErrorType(error.message.orEmpty(), domain, code, error.toString()))
            }
            else -> {
                val response = runCatching { Gson().fromJson(body, LoginResponse::class.java) }.getOrNull()
                val authId = response?.authId
                val userId = response?.userId
                // A 2xx body is accepted only when both ids are present; a missing allowedPackages
                // is stored as an empty list.
                if (authId == null || userId == null) {
                    Result.failure(ErrorType.InvalidResponseErrorType(body))
                } else {
                    credentialSource.saveCredentials(authId, userId, response.allowedPackages.orEmpty())
                    Result.success(Unit)
                }
            }
        }
    }

    private fun post(url: String, json: String): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
            val code = connection.responseCode
            // For status 400 and above, inputStream throws, so errorStream is read instead; it can
            // be null, which yields an empty body.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return code to (stream?.bufferedReader()?.use { it.readText() } ?: "")
        } finally {
            connection.disconnect()
        }
    }
}

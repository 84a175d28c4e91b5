/*
 * Classifies a Throwable from an API call by type, testing HttpException before IOException; only
 * the HTTP branch reads the response, through serverMessage, and every other case gets status 1.
 */
package app.core.util

import app.response.ErrorResponse
import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a failure caught around an API call into the ErrorResponse the screens show.
 *
 * - An HTTP error keeps its status code, and its message is the server's: the "message" of the
 *   JSON error body `{"errorCode": <int>, "message": "<text>"}`, or the status line when the body
 *   carries no message.
 * - An IOException (no connection, timeout, unreachable server) gets a network message.
 * - Anything else keeps its own message.
 */
object ErrorMapper {

    /** Code given to failures that carry no HTTP status. */
    private const val NO_STATUS = 1

    private const val NETWORK_MESSAGE = "Unable to reach the server. Please check your internet connection and try again."

    /**
     * Example: a 400 whose body is {"errorCode":7,"message":"Invalid PIN"} maps to (400, "Invalid
     * PIN"); the same 400 with an HTML body falls back to the exception's message; a socket
     * timeout is an IOException and maps to (1, NETWORK_MESSAGE).
     */
    fun map(e: Throwable): ErrorResponse = when (e) {
        is HttpException -> ErrorResponse(e.code(), serverMessage(e) ?: e.message ?: "HTTP ${e.code()}")
        is IOException -> ErrorResponse(NO_STATUS, NETWORK_MESSAGE)
        else -> ErrorResponse(NO_STATUS, e.message ?: e.toString())
    }

    fun toErrorResponse(e: Throwable): ErrorResponse = map(e)

    fun mapError(e: Throwable): ErrorResponse = map(e)

    fun toUserFacing(e: Throwable): ErrorResponse = map(e)

    operator fun invoke(e: Throwable): ErrorResponse = map(e)

    /** The "message" of the error body, or null when the body is absent, not JSON or has none. */
    private fun serverMessage(e: HttpException): String? {
        // The body text is taken once here; a missing response or error body returns null straight
        // away.
        val body = e.response()?.errorBody()?.string() ?: return null
        return try {
            val json = JsonParser.parseString(body)
            if (!json.isJsonObject) return null
            val message = json.asJsonObject.get("message")
            // A JSON null is not a primitive and an empty string becomes null, so both fall back;
            // a numeric message comes back as its text.
            if (message == null || !message.isJsonPrimitive) null else message.asString.ifEmpty { null }
        } catch (malformed: RuntimeException) {
            null
        }
    }
}

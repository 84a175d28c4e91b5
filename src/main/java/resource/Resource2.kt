/*
 * Keeps data, message and error in the base class, so any state can be read the same way. The
 * subclasses only decide which of the three are set.
 */
package resource

import app.response.ErrorResponse

/**
 * The state of one request as a use case's Flow emits it: Loading, then Success with the data or
 * Error with a message and the ErrorResponse behind it.
 */
sealed class Resource2<T>(
    val data: T? = null,
    val message: String? = null,
    val error: ErrorResponse? = null
) {

    /** Called as functions by some view models. */
    fun data(): T? = data

    fun message(): String? = message

    fun error(): ErrorResponse? = error

    /** Java's getValue(): the same ErrorResponse as [error]. */
    val value: ErrorResponse?
        get() = error

    /**
     * Success sets only data; message and error stay null.
     */
    class Success<T>(data: T?) : Resource2<T>(data)

    /**
     * The ErrorResponse may be passed as `error` or as `errorResponse` (also third, after a null
     * second argument); either one becomes [error].
     */
    class Error<T>(
        message: String?,
        error: ErrorResponse? = null,
        errorResponse: ErrorResponse? = null
    ) : Resource2<T>(null, message, error ?: errorResponse)

    /**
     * Loading carries null data unless some is given, and the use cases here pass none.
     */
    class Loading<T>(data: T? = null) : Resource2<T>(data)
}

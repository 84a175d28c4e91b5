/*
 * Runs a handler for an element that was not delivered and turns anything it throws into an
 * UndeliveredElementException, which reportUndeliveredElement hands to the context's coroutine
 * exception handling.
 */
package coroutine.internal

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * The returned lambda ignores its Throwable and only triggers the report when called.
 */
internal fun <E> bindUndeliveredHandler(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
): (Throwable) -> Unit =
    { reportUndeliveredElement(onUndeliveredElement, element, context) }

internal fun <E> reportUndeliveredElement(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
) {
    // With null passed in, a non-null result can only mean the handler threw.
    catchUndeliveredElement(onUndeliveredElement, element, null)?.let {
        handleCoroutineException(context, it)
    }
}

internal fun <E> catchUndeliveredElement(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? = try {
    onUndeliveredElement(element)
    // On success the incoming exception is passed through unchanged, or null if none was given.
    undeliveredElementException
} catch (ex: Throwable) {
    // Start a new exception unless an existing one with a different cause can carry this one as suppressed
    if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
        UndeliveredElementException(
            message = "Exception in undelivered element handler for $element",
            cause = ex
        )
    } else {
        undeliveredElementException.addSuppressed(ex)
        undeliveredElementException
    }
}

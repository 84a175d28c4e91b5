@file:JvmName("a_2")

package jj

import coroutine.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Resumes [completion] with the failure [e] and then rethrows [e].
 */
private fun a(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    // The caller sees the start failure as well as the completion.
    throw e
}

/**
 * Resumes this continuation with [Unit] through its interceptor, cancellably.
 * A failure while starting is reported to [completion] and rethrown.
 */
internal fun Continuation<Unit>.b(completion: Continuation<*>) {
    try {
        // The interceptor wraps the resume, so the body runs on the context's dispatcher rather
        // than directly here.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        a(completion, e)
    }
}

/**
 * Creates a coroutine from this block with [receiver] and starts it cancellably,
 * passing [onCancellation] along. A failure while starting is reported to [completion] and rethrown.
 */
internal fun <R, T> (suspend R.() -> T).c(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // The coroutine is created unintercepted and wrapped once by intercepted(). Resuming it
        // with Unit starts the body.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        a(completion, e)
    }
}

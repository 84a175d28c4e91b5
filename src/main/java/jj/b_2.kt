@file:JvmName("b_2")

package jj

import dj.COMPLETING_WAITING_CHILDREN
import dj.CompletedExceptionally
import dj.TimeoutCancellationException
import dj.unboxState
import coroutine.internal.ScopeCoroutine
import coroutine.internal.restoreThreadContext
import coroutine.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Runs this block with [receiver] directly in the current thread, under the thread context of [completion],
 * until its first suspension. If it finishes without suspending, its result or failure is passed on to the completion.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).a(
        receiver: R,
        completion: Continuation<T>) {
    // Every resume below must use the returned continuation, so debug probes can track this
    // coroutine.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            // Restored in finally so a throw cannot leave the thread context installed on this
            // thread.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension goes to the completion, not to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] with [receiver] directly in this coroutine and tries to complete it with the outcome.
 * Returns [COROUTINE_SUSPENDED] if the block suspended or children are still running,
 * throws the failure cause, or returns the unboxed final state.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T, R> ScopeCoroutine<in T>.b(
        receiver: R,
        block: suspend R.() -> T
): Any? {
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown failure becomes an exceptional state and completes the coroutine like a normal
        // result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so completion happens later and the caller suspends.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Like [b], but a timeout raised for this very coroutine is not rethrown:
 * the block's own outcome is returned (or its own failure thrown) instead.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T, R> ScopeCoroutine<in T>.c(
        receiver: R,
        block: suspend R.() -> T
): Any? {
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Any other cause, including a timeout of another coroutine, propagates.
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause
        // For its own timeout, the block's outcome wins over the cancellation.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}

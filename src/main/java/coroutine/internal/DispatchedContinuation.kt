/*
 * Runs as a scoped coroutine around another continuation and hands its final state back to that
 * continuation, with exception stack traces recovered by recoverResult.
 */
package coroutine.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.recoverResult

internal open class DispatchedContinuation<T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T>
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {

    /**
     * Resumes the wrapped continuation directly, in the current thread.
     */
    override fun afterResume(state: Any?) {
        continuation.resumeWith(recoverResult(state, continuation))
    }

    fun getParentJob(): Job? {
        return parentHandle?.parent
    }

    /**
     * Exposing the wrapped continuation as caller frame lets stack walks continue through it,
     * while the null element below adds no frame for this wrapper.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Unlike afterResume, goes through the continuation's interceptor with a cancellable resume,
     * so the result is dispatched instead of run inline.
     */
    override fun afterCompletion(state: Any?) {
        continuation.intercepted().resumeCancellableWith(recoverResult(state, continuation))
    }

    final override val isScopedCoroutine: Boolean
        get() = true
}

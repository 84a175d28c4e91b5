/*
 * Coroutine context element keyed by its companion a_2, so coroutineContext[y.a_2] can find it and
 * read c().
 */
package k1

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class y : CoroutineContext.Element {
    companion object a_2 : CoroutineContext.Key<y>

    fun c(): ContinuationInterceptor? = g

    private var g: ContinuationInterceptor? = null

    override val key: CoroutineContext.Key<*>
        get() = y.a_2

}

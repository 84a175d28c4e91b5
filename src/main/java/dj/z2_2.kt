/*
 * Dispatcher that never needs dispatching, because b1 always returns false.
 */
package dj

object z2_2 : g0_2() {

    /**
     * Does not run runnable; it sets flag h on the context element under key c3_2.i, and throws
     * when the context has none.
     */
    override fun a1(context: mi.g_2, runnable: Runnable) {
        val unconfinedEventLoop =
            context.b(c3_2.i) ?: throw UnsupportedOperationException("Dispatchers.Unconfined.dispatch function can only be used by the yield function. " +
                    "If you wrap Unconfined dispatcher in your code, make sure you properly delegate " +
                    "isDispatchNeeded and dispatch calls.")
        unconfinedEventLoop.h = true
    }

    override fun b1(context: mi.g_2): Boolean = false

    override fun toString(): String = "Dispatchers.Unconfined"
}

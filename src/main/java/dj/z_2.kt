package dj

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class z_2(
    @JvmField val a: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled = if (handled) 1 else 0

    private companion object {
        /**
         * _handled only ever holds 0 or 1. The compare-and-set lets exactly one of several racing
         * b() calls return true.
         */
        private val b = AtomicIntegerFieldUpdater
            .newUpdater(z_2::class.java, "_handled")
    }

    fun a(): Boolean = _handled != 0

    /**
     * Returns `true` if this instance was the first to mark it as handled.
     */
    fun b(): Boolean = b.compareAndSet(this, 0, 1)

    override fun toString(): String = "${o0_2.a(this)}[$a]"
}

/*
 * Keeps g_2.b_2 elements as a chain of nested nodes, each holding a left g_2 and one element,
 * newest on the right. b walks leftward and returns the first element matching the key, C0 folds
 * from the leftmost element to this one, and P0 rebuilds the chain without the keyed element. Two
 * chains are equal when they have the same length and every element of one is found by key in the
 * other.
 */
package mi

import java.io.Serializable

internal class c_2(
    private val left: g_2,
    private val element: g_2.b_2,
) : g_2, Serializable {

    override fun <E : g_2.b_2> b(key: g_2.c_2<E>): E? {
        var cur = this
        while (true) {
            cur.element.b(key)?.let { return it }
            val next = cur.left
            if (next is c_2) cur = next else return next.b(key)
        }
    }

    override fun <R> C0(initial: R, operation: (R, g_2.b_2) -> R): R =
        operation(left.C0(initial, operation), element)

    /**
     * If left comes back unchanged the node is reused; if it shrinks to h_2.g only element
     * remains.
     */
    override fun P0(key: g_2.c_2<*>) = when {
        element.b(key) != null -> left
        else -> {
            val next = left.P0(key)
            when {
                next === left -> this
                next === h_2.g -> element
                else -> c_2(next, element)
            }
        }
    }

    private fun d(ctx: c_2): Boolean {
        var cur = ctx
        while (true) {
            if (!c(cur.element)) return false
            val next = cur.left
            if (next is c_2) cur = next else return c(next as g_2.b_2)
        }
    }

    private fun c(element: g_2.b_2): Boolean =
        b(element.key) == element

    override fun equals(other: Any?): Boolean =
        this === other || other is c_2 && other.e() == e() && other.d(this)

    private fun e(): Int {
        var cur = this
        // Counts 2 for the innermost node and 1 per further node, so c_2(c_2(x, a), b) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? c_2 ?: return size
            size++
        }
    }

    override fun hashCode() = left.hashCode() + element.hashCode()

    override fun toString(): String =
        C0("") { acc, element -> if (acc.isEmpty()) "$element" else "$acc, $element" }.let { "[$it]" }
}

/*
 * Abstract heap entry whose order comes from the index of an attached ThreadSafeHeapNode; if
 * either side has no node, isBefore is false.
 */
package coroutine.internal

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

internal abstract class HeapNode{
    abstract val node: ThreadSafeHeapNode?

    fun isBefore(that: HeapNode): Boolean {
        val a = node ?: return false
        val b = that.node ?: return false
        return a.index < b.index
    }

    abstract fun invoke(affected: Any?): Any?
    override fun toString(): String = "$classSimpleName@$hexAddress"
}

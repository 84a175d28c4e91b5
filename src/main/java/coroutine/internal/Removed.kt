/*
 * Private holder for a LockFreeLinkedListNode, printed as Removed[node].
 */
package coroutine.internal

private class Removed(@JvmField val node: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$node]"
}

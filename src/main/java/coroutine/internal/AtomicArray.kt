/*
 * Index-addressed store backed by an AtomicReferenceArray that grows when set targets an index
 * past its end; reads past the end return null instead of throwing.
 */
package coroutine.internal

import java.util.concurrent.atomic.AtomicReferenceArray

internal class AtomicArray<T>(size: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T>(size)

    fun size(): Int = array.length()

    fun get(index: Int): T? {
        val array = array
        return if (index < array.length()) array[index] else null
    }

    fun set(index: Int, value: T) {
        var array = array
        val size = array.length()
        if (index < size) {
            array[index] = value
            return
        }
        // New size is the larger of index + 1 and double the old size: size 4, index 9 gives 10.
        val newSize = (index + 1).coerceAtLeast(size * 2)
        val newArray = AtomicReferenceArray<T>(newSize)
        for (i in 0 until size) newArray[i] = array[i]
        newArray[index] = value
        this.array = newArray
    }
}

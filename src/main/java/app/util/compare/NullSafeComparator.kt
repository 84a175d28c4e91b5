/*
 * Compares nullable Comparable values with null first, treating identical references, including
 * two nulls, as equal.
 */
package app.util.compare

internal object NullSafeComparator {
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return (a as Comparable<Any>).compareTo(b)
    }

    fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
        kotlin.comparisons.naturalOrder()
}

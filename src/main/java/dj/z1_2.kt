package dj

/**
 * Computed once, after a0(parent) has run. R() returns this cached value and never walks the chain
 * again.
 */
open class z1_2(
    parent: w1_2?
) : d2_2(true), x_2 {
    private val h: Boolean

    init {
        a0(parent)
        h = R0()
    }

    // Walks up the chain of parent jobs until one of them handles exceptions.
    private fun R0(): Boolean {
        var job: d2_2 = (V() as? s_2)?.A() ?: return false
        while (true) {
            if (job.R()) return true
            job = (job.V() as? s_2)?.A() ?: return false
        }
    }

    override fun R(): Boolean = h

    override fun S(): Boolean = true
}

/*
 * Declares a suspending lock with an optional owner and a non-suspending unlock.
 */
package app.lock

interface Mutex {

    suspend fun lock(owner: Any? = null)

    fun unlock(value: Any? = null)
}

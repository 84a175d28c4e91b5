/*
 * Builds the mutex implementation, optionally starting locked, and defines the symbol markers,
 * with two shared LockedState wrappers exposed through internal getters and values.
 */
package app.lock

fun createMutex(locked: Boolean = false): Mutex {
    return MutexImpl(locked = locked)
}

private val LOCK_FAIL = coroutine.internal.Symbol("LOCK_FAIL")
private val UNLOCK_FAIL = coroutine.internal.Symbol("UNLOCK_FAIL")
private val LOCKED: coroutine.internal.Symbol = coroutine.internal.Symbol("LOCKED")
private val UNLOCKED: coroutine.internal.Symbol = coroutine.internal.Symbol("UNLOCKED")
/**
 * Both wrappers are created once, and the getters below always return these same instances.
 */
private val LOCKED_STATE = LockedState(LOCKED)
private val UNLOCKED_STATE = LockedState(UNLOCKED)
internal fun getLockedState(): LockedState = LOCKED_STATE
internal fun getUnlockedState(): LockedState = UNLOCKED_STATE
internal val LOCKED_MARKER: coroutine.internal.Symbol = LOCKED
internal val UNLOCKED_MARKER: coroutine.internal.Symbol = UNLOCKED
internal val UNLOCK_FAIL_MARKER: coroutine.internal.Symbol = UNLOCK_FAIL

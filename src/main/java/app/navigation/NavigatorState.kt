package app.navigation

import android.os.Bundle
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps a navigator's back stack and a set of transition entries as state flows.
 * Pops and pushes of the back stack are guarded by a fair lock.
 */
abstract class NavigatorState {
    private val backStackState = MutableStateFlow<List<NavBackStackEntry>>(
        listOf()
    )

    private val transitionState = MutableStateFlow<Set<NavBackStackEntry>>(
        setOf()
    )

    /**
     * A flow of the back stack managed by this navigator.
     */
    val backStack: StateFlow<List<NavBackStackEntry>> = backStackState.asStateFlow()

    /**
     * A flow of the entries held in the transition set.
     */
    val transitions: StateFlow<Set<NavBackStackEntry>> = transitionState.asStateFlow()

    /**
     * The lock is fair, so waiting threads acquire it in arrival order.
     */
    private val lock = ReentrantLock(true)

    var isTransitionInProgress = false

    abstract fun createBackStackEntry(
        destination: AmountFieldHelper,
        arguments: Bundle?
    ): NavBackStackEntry

    /**
     * Replaces the top entry of the back stack with [backStackEntry].
     */
    open fun addToBackStack(backStackEntry: NavBackStackEntry) {
        // last() throws on an empty stack. The minus removes the first equal entry, so [A, B, A]
        // plus C gives [B, A, C].
        backStackState.value =
            backStackState.value - backStackState.value.last() + backStackEntry
    }

    open fun addTransition(entry: NavBackStackEntry) {
        // Adding an entry that is already in the set leaves the set unchanged.
        transitionState.value = transitionState.value + entry
    }

    /**
     * Pop every entry in the back stack above and including [popUpTo].
     */
    open fun popBackStack(popUpTo: NavBackStackEntry, saveState: Boolean) {
        lock.withLock {

            // Keeps the entries below the first match, so popping B from [A, B, C] leaves [A]. If
            // popUpTo is absent, nothing is removed.
            backStackState.value = backStackState.value.takeWhile { it != popUpTo }
        }
    }

    open fun push(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            backStackState.value =
                backStackState.value + backStackEntry

        }
    }
}

package app.lock

import app.welcome.RequestHelper

// Holds the marker that tells whether the mutex is currently locked or unlocked.
internal class LockedState(
    @JvmField val value: Any?
) {
    /**
     * Prints as "Empty[", then the marker value, then "]".
     */
    override fun toString(): String = RequestHelper.newStringBuilder("Empty[").append(value).append(']').toString()
}

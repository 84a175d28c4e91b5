package app.navigation

import android.app.Activity
import androidx.annotation.IdRes

/**
 * Finds the [NavController] for the view with the given [viewId] in this activity.
 */
public fun Activity.findNavController(@IdRes viewId: Int): NavController {
    return ObserverCallbackX.findNavController(this, viewId)
}

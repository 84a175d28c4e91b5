package app.navigation

import android.os.Bundle

/**
 * Action details: a destination id with optional navigation options and default arguments.
 *
 */
class NavAction (
    /**
     * Returns the destination id associated with this action
     */
    val destinationId: Int,
    /**
     * The [NavOptions] associated with this action.
     */
    var navOptions: NavOptions? = null,
    /**
     * The default arguments for this action.
     */
    var defaultArguments: Bundle? = null,
)

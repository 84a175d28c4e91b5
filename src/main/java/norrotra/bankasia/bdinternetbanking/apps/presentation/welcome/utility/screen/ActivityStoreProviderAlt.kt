/*
 * Hands back the activity's viewModelStore each time it is invoked; the inner lambda runs at once,
 * so nothing is cached.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProviderAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return { activity.viewModelStore }.invoke()
    }
}

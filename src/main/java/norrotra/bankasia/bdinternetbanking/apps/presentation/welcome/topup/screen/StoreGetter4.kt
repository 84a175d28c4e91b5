/*
 * A no-argument function object that reads the activity's view model store on each call instead of
 * holding it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Returns the activity's view model store.
class StoreGetter4(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

/*
 * Supplies the activity's ViewModelStore through a no-argument function that fetches it again on
 * each invocation.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

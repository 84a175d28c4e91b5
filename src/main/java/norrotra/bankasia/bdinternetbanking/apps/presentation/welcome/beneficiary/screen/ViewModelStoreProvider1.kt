/*
 * Wraps an activity as a no-argument function that returns its ViewModelStore, looked up on each
 * invoke rather than stored here.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider1(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

/*
 * Returns the activity's ViewModelStore, so ViewModels created through it are held in that
 * activity's scope.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PositivePayStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

/*
 * Hands back the activity's ViewModelStore, so ViewModels made with it live in that activity's
 * scope.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChequeBookRequestStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

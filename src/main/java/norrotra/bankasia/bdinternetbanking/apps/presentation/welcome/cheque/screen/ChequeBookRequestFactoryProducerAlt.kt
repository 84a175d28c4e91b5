/*
 * Returns the activity's default ViewModel factory, fetched anew on each invoke, for an
 * activity-scoped ViewModel lookup.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ChequeBookRequestFactoryProducerAlt(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

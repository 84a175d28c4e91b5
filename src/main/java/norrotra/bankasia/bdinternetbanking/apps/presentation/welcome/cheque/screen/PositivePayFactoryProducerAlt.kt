/*
 * Returns the activity's default ViewModelProvider factory, read fresh on every invoke, for
 * activity-scoped ViewModel creation.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PositivePayFactoryProducerAlt(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

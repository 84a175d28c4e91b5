/*
 * Works as a no-argument function object that yields a ViewModelProvider.Factory by reading the
 * activity's default factory on each call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Returns the activity's default view model factory.
class FactoryGetter5(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

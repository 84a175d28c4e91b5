/*
 * Supplies the activity's default ViewModel factory through a no-argument function, reading the
 * property again on every call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryFetcher(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

/*
 * Returns the activity's default ViewModelProvider.Factory whenever invoked, so it fits wherever a
 * factory-producing lambda is expected.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryGetter(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

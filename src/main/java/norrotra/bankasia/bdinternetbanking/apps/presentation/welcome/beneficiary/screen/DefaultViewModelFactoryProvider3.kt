/*
 * Wraps an activity as a no-argument function that returns its default ViewModel factory, looked
 * up on each invoke rather than stored here.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider3(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

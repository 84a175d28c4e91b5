/*
 * Adapts a ComponentActivity to a function that returns its default ViewModelProvider.Factory each
 * time it is invoked.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryResolver(
    val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

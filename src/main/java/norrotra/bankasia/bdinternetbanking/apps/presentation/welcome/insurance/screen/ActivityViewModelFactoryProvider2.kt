/*
 * Wraps the activity so its default view model factory is read lazily on each invoke.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider2(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

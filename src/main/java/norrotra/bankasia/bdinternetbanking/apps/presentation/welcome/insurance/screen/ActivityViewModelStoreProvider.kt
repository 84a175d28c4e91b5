/*
 * Returns the activity's ViewModelStore on each invoke, so view models live as long as the
 * activity does.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}

/*
 * Function object that exposes the activity's ViewModelStore, which is read at call time.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider2(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}

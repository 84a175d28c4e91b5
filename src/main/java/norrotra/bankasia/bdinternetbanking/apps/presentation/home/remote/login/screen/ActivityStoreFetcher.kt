/*
 * Wraps a ComponentActivity as a function that returns its ViewModelStore each time it is invoked.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreFetcher(
    val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

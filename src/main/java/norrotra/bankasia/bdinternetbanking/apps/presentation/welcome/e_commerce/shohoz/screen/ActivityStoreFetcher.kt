/*
 * Exposes the activity's ViewModelStore as a no-argument function, read at each invocation.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreFetcher(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}

/*
 * Returns the activity's ViewModelStore whenever invoked, so it fits wherever a store-producing
 * lambda is expected.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

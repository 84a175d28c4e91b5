/*
 * Exposes a ComponentActivity's ViewModelStore as a zero-argument function; the store is read from
 * the activity on each call rather than stored when constructed.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProducer2(
    @JvmField val this_viewModelStore: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return this_viewModelStore.viewModelStore
    }
}

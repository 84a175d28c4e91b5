/*
 * Supplies the activity's view-model store as a zero-argument function.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreSupplier(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    /**
     * Read at each call rather than cached.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

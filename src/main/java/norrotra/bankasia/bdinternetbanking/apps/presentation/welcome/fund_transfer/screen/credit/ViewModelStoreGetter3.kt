/*
 * A zero-argument function object that returns the given activity's view-model store.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreGetter3(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    /**
     * Each call reads the store from the activity anew.
     */
    override operator fun invoke(): ViewModelStore = this.activity.viewModelStore

}

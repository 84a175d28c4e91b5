/*
 * Hands out the activity's ViewModelStore through a no-argument function, so view models are kept
 * in the activity's store.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda

class StandingInstructionViewModelStoreResolver(
    private val activity: ComponentActivity,
) : Lambda<ViewModelStore>(0), Producer<ViewModelStore> {
    /**
     * The store is read at each call, not when this object is built.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

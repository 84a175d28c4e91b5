/*
 * Returns the held activity's ViewModelStore each time it is invoked. Only the activity reference
 * is kept, so the lookup is deferred until call time.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda

class OwnBankBeneficiaryActivityViewModelStoreProducer2(val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Producer<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Nothing is stored here, so every invoke asks the activity again.
        val viewModelStore = activity.getViewModelStore()
        return viewModelStore
    }
}

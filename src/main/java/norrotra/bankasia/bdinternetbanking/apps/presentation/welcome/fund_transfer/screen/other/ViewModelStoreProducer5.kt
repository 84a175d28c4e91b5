/*
 * Gives the activity's ViewModelStore each time it is called, scoping any ViewModel stored through
 * it to that activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Producer

class ViewModelStoreProducer5(private val activity: ComponentActivity) : Producer<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

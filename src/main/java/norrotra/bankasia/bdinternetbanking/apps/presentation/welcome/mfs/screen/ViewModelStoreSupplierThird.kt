/*
 * Returns the held activity's ViewModelStore on each call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplierThird (activity: ComponentActivity) :
    Function0<ViewModelStore> {
    private val activity = activity

    override fun invoke(): ViewModelStore {


        // Not cached; every invoke reads the activity's viewModelStore property again.
        return activity.viewModelStore
    }
}

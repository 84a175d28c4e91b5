/*
 * Supplies the ViewModelStore of the activity given at construction.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplierSecond(activity: ComponentActivity) :
    Function0<ViewModelStore> {
    private val activity = activity

    override fun invoke(): ViewModelStore {


        // The store is fetched per call, so whatever the activity holds at that time is returned.
        return activity.viewModelStore
    }
}

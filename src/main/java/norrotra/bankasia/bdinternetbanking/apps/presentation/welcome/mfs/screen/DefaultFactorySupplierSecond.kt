/*
 * Returns the activity's default ViewModelProvider.Factory on every invoke.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactorySupplierSecond (activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    private val activity = activity

    override fun invoke(): ViewModelProvider.Factory {


        // The property is read per call, not stored, so later invokes see the activity's current
        // factory.
        return activity.defaultViewModelProviderFactory
    }
}

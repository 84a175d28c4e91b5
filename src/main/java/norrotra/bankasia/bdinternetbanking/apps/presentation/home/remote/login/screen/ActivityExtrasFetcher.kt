/*
 * Turns a ComponentActivity into a no-argument function that returns ViewModel creation extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasFetcher(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * A non-null extrasProducer wins; if it is null, the activity's default extras are read on
     * each call.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

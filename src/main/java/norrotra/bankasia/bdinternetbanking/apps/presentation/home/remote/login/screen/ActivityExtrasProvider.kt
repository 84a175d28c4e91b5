/*
 * Adapts a ComponentActivity to a () -> CreationExtras function for ViewModel creation.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The caller-supplied producer is tried first; only when it is null are the activity's default
     * extras used.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

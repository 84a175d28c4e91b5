/*
 * Exposes an Activity's ViewModelStore as a no-argument function, so ViewModels kept there share
 * that Activity's scope.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/* Supplies the owning Activity's ViewModelStore. */
class VisaQrPaymentStoreSupplier4(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Call only after the Activity is attached to its Application, or the getter throws.
     */
    override fun invoke() = activity.viewModelStore
}

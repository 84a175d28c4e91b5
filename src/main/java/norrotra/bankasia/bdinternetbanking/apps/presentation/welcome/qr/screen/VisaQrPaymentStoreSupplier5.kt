/*
 * Exposes an Activity's ViewModelStore as a no-argument function, so ViewModels kept there share
 * that Activity's scope.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/* Supplies the owning Activity's ViewModelStore. */
class VisaQrPaymentStoreSupplier5(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * The store is fetched on each call and never cached here.
     */
    override fun invoke() = activity.viewModelStore
}

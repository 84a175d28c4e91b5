/*
 * Wraps an Activity so its default ViewModel factory can be handed to code that expects a
 * no-argument factory supplier.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/* Supplies the owning Activity's default ViewModel factory. */
class VisaQrPaymentFactorySupplier3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * The property is read again on every call, since nothing is stored here.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}

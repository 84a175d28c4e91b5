/*
 * Wraps an Activity so its default ViewModel factory can be handed to code that expects a
 * no-argument factory supplier.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/* Supplies the owning Activity's default ViewModel factory. */
class VisaQrPaymentFactorySupplier2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Invoke only once the Activity is attached to its Application, because the Activity throws on
     * earlier access.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}

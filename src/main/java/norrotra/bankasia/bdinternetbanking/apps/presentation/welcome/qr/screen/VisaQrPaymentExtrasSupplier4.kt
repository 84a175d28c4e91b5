package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/* Supplies the producer's CreationExtras, falling back to the owning Activity's defaults. */
class VisaQrPaymentExtrasSupplier4(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * Fallback to the Activity defaults happens only for a null producer, since the producer
     * itself never yields null.
     */
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

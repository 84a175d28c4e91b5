package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/* Supplies the producer's CreationExtras, falling back to the owning Activity's defaults. */
class VisaQrPaymentExtrasSupplier2(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * Since the producer returns non-null extras, the fallback applies only when no producer was
     * given at all.
     */
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

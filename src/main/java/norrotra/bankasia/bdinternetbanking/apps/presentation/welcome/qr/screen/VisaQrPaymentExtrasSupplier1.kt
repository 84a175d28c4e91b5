package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/* Supplies the producer's CreationExtras, falling back to the owning Activity's defaults. */
class VisaQrPaymentExtrasSupplier1(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * A non-null producer's extras are used as they are and never merged with the Activity
     * defaults; only a null producer falls back.
     */
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/* Supplies the producer's CreationExtras, falling back to the owning Activity's defaults. */
class VisaQrPaymentExtrasSupplier3(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * The producer's extras replace the Activity defaults entirely; nothing from the defaults is
     * carried over when a producer exists.
     */
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/* Supplies the producer's CreationExtras, falling back to the owning Activity's defaults. */
class VisaQrPaymentExtrasSupplier5(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * With a producer present, its extras are passed through unmerged; defaults are used only when
     * the producer is null.
     */
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

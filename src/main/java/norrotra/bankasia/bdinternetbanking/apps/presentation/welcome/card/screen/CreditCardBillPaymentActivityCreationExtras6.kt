/*
 * Supplies the CreationExtras used when a view model is created, preferring a caller-given
 * producer over the activity's defaults.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreditCardBillPaymentActivityCreationExtras6(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    /**
     * If extrasProducer is null, the activity's default extras are read again on each call rather
     * than cached.
     */
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}

/*
 * Supplies view-model creation extras for an activity, preferring the supplied producer's result.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasGetter4(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), () -> CreationExtras {

    /**
     * A null producer, or a producer returning null, falls back to the activity's default extras.
     */
    override operator fun invoke(): CreationExtras = this.extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras

}

/*
 * Supplies view-model creation extras for an activity, preferring whatever the supplied producer
 * returns.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasGetter2(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // A null producer, or a producer returning null, falls back to the activity's default
        // extras.
        return this.extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras
    }

}

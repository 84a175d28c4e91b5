/*
 * Produces CreationExtras on demand. Non-null extras from the supplied producer win. A missing
 * producer or a null result both lead to the activity's default view-model creation extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda

class AddCardCreationExtrasProducer2(val extrasProducer: Producer<CreationExtras>?, val activity: ComponentActivity) :
    Lambda<CreationExtras>(0), Producer<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = this.extrasProducer
        var extras: CreationExtras?
        if (producer != null) {
            extras = producer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Fallback path for both a null producer and a producer that returned null.
        extras = activity.getDefaultViewModelCreationExtras()
        return extras
    }
}

/*
 * Provides the CreationExtras used when a ViewModel is created for an activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0 as Producer

class CreationExtrasProducer2(private val producer: Producer<CreationExtras>?, private val activity: ComponentActivity) : Producer<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A given producer always wins, so the activity's default extras apply only when it is
        // null.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

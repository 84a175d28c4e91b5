/*
 * Supplies the CreationExtras for building a view model, using the optional producer when one is
 * given and otherwise the activity's default extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewmodel.CreationExtras

class TransferHistoryCreationExtrasProvider(
    private val producer: Producer<CreationExtras>?,
    private val activity: ComponentActivity,
) : Lambda<CreationExtras>(0), Producer<CreationExtras> {
    /**
     * The activity is consulted only when producer is null. A given producer's result is returned
     * as is.
     */
    override fun invoke(): CreationExtras {
        return (producer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }
}

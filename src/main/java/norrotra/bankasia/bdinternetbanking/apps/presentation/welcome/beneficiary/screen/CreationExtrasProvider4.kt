package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A supplied producer's extras replace the activity defaults entirely; the two are never merged.
 */
class CreationExtrasProvider4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when no producer is given or it yields null
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

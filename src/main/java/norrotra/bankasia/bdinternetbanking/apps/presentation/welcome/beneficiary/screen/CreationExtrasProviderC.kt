package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * A supplied producer's extras replace the activity defaults entirely rather than merging with
 * them; the producer runs on every call.
 */
class CreationExtrasProviderC(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0),
    () -> CreationExtras {

    // Falls back to the activity's default extras when no producer is set or it yields none.
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

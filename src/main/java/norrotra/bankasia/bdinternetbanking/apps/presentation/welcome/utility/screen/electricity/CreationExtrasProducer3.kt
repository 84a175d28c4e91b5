package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplies CreationExtras for a lazily created view model, letting a caller-supplied producer take
 * precedence over the activity's own defaults.
 */
class CreationExtrasProducer3(
    @JvmField val extrasProducer: (() -> CreationExtras)?,
    @JvmField val this_defaultViewModelCreationExtras: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    // Falls back to the activity's default extras when no producer is given or it yields none
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: this_defaultViewModelCreationExtras.defaultViewModelCreationExtras
    }
}

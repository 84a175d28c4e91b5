package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Returns the producer's creation extras, or the activity's default ones when there are none.
class ExtrasOrDefault6(val producer: (() -> CreationExtras)?, val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back only when producer is null; a supplied producer's extras are always used.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

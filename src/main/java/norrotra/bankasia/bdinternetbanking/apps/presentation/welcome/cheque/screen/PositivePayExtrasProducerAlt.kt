/*
 * Yields the creation extras used when building an activity-scoped ViewModel.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PositivePayExtrasProducerAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Prefers the caller's producer; a null one falls back to the activity's default extras.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}

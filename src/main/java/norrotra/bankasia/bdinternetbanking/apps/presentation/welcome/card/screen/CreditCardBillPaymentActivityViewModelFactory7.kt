/*
 * Returns the activity's default ViewModelProvider.Factory through a zero-argument function, so
 * the factory is looked up from the activity each time invoke runs.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class CreditCardBillPaymentActivityViewModelFactory7(
        private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}

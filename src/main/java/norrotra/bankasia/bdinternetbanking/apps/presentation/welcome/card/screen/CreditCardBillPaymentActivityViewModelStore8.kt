/*
 * Hands out the activity's ViewModelStore through a zero-argument function; the store is fetched
 * from the activity on every invoke, not held here.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class CreditCardBillPaymentActivityViewModelStore8(
        private val activity: ComponentActivity
) : Lambda<androidx.lifecycle.ViewModelStore>(0), () -> androidx.lifecycle.ViewModelStore {

    override operator fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }

}

/*
 * Exposes the activity's default ViewModelProvider.Factory lazily. Each invoke queries the
 * activity again, with no stored result.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda

class AddCardViewModelFactoryProducer2(val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Producer<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The value is resolved at invocation, not when this object is created.
        val defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory()
        return defaultViewModelProviderFactory
    }
}

/*
 * Hands out the activity's default ViewModelProvider.Factory through a no-argument function, so it
 * can be passed where a factory producer is expected.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0 as Producer
import kotlin.jvm.internal.Lambda

class TransferHistoryDefaultFactoryProvider(
    private val activity: ComponentActivity,
) : Lambda<ViewModelProvider.Factory>(0), Producer<ViewModelProvider.Factory> {
    /**
     * Nothing is cached, so each call reads whatever factory the activity returns at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

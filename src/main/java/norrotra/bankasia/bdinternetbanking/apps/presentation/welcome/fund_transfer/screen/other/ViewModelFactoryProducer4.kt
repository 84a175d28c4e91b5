/*
 * Supplies the activity's default ViewModelProvider.Factory on each call, so it can be passed
 * wherever a factory-producing lambda is accepted.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0 as Producer

class ViewModelFactoryProducer4(private val activity: ComponentActivity) : Producer<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

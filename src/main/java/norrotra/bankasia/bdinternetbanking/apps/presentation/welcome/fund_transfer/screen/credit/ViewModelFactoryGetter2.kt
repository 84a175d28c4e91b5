/*
 * A zero-argument function object that returns the activity's default view-model factory.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryGetter2(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        // Nothing is cached, so each call reads the factory from the activity anew.
        return this.activity.defaultViewModelProviderFactory
    }

}

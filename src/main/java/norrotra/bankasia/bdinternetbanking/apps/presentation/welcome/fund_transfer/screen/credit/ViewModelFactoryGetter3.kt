/*
 * A zero-argument function object that returns the activity's default view-model factory.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ViewModelFactoryGetter3(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    /**
     * Nothing is cached, so each call reads the factory anew.
     */
    override operator fun invoke(): ViewModelProvider.Factory = this.activity.defaultViewModelProviderFactory

}

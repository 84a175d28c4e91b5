/*
 * Supplies a ComponentActivity's default ViewModelProvider.Factory through a zero-argument
 * function, so ViewModel creation can ask for the factory only when it is needed.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer(
    @JvmField val this_defaultViewModelProviderFactory: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    /**
     * The factory is read from the activity at each call, not captured at construction.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return this_defaultViewModelProviderFactory.defaultViewModelProviderFactory
    }
}

/*
 * Provides the activity's default view model factory through a function taking no arguments.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class ViewModelFactoryGetter3(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    /**
     * The factory is looked up on every call, not stored when this object is built.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

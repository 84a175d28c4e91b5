/*
 * Returns the activity's default view-model factory as a zero-argument function.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FactoryProviderReader(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    /**
     * The property is read anew on every call, not stored.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

/*
 * Zero-argument function returning the activity's default ViewModelProvider.Factory, read from the
 * activity afresh each time it is invoked.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

class DefaultFactoryProviderA(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

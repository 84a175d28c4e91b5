/*
 * Supplies the activity's default ViewModel factory, looked up fresh each time invoke runs through
 * an immediately called lambda.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProviderSecond(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return { activity.defaultViewModelProviderFactory }.invoke()
    }
}

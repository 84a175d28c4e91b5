/*
 * Returns a lambda that reads the activity's default ViewModelProvider.Factory each time it is
 * called.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun ComponentActivity.getActivityFactoryLookup(): () -> ViewModelProvider.Factory {
    return { defaultViewModelProviderFactory }
}

/*
 * Returns a lambda that reads this activity's ViewModelStore each time it is called.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.getActivityStoreLookup(): () -> ViewModelStore {
    return { viewModelStore }
}

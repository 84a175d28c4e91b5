/*
 * Produces a lambda that fetches this activity's ViewModelStore whenever it is invoked.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.getActivityStoreSupplier(): () -> ViewModelStore {
    return { viewModelStore }
}

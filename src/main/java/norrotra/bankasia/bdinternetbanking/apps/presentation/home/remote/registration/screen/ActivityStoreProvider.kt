/*
 * Gives a lambda reading the activity's ViewModelStore afresh on every call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.getActivityStoreProvider(): () -> ViewModelStore {
    return { viewModelStore }
}

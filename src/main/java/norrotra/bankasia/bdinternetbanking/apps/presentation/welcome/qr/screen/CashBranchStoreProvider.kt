/*
 * Returns the activity's ViewModelStore through a zero-argument function, reading it at each
 * invoke rather than at construction.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CashBranchStoreProvider(val activity: ComponentActivity) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

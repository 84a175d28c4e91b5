/*
 * Supplies CreationExtras for ViewModel creation as a zero-argument function, taking them from an
 * optional producer or else from the given activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewmodel.CreationExtras

class OwnBankExtrasProvider(
    val producer: Function0<CreationExtras>?,
    val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    // Prefers the extras from the given producer, else the activity's defaults
    override fun invoke(): CreationExtras {
        // The activity's defaults are used only when producer itself is null, because the
        // producer's return type is non-null.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

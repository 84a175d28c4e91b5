/*
 * Resolves CreationExtras on each invoke: the optional producer's result wins when it is non-null,
 * and a missing producer or a null result falls back to the activity defaults.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

internal class CreationExtrasProviderB(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

/*
 * Zero-argument function that yields ViewModel CreationExtras: it calls the optional producer and
 * falls back to the activity's default extras when the producer is absent or returns null.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

internal class CreationExtrasProviderA(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

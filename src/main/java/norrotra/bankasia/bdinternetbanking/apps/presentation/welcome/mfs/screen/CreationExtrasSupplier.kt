/*
 * Supplies ViewModel creation extras, taken from an optional producer when one is given and
 * otherwise from the activity's defaults.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasSupplier(extrasProducer: Function0<CreationExtras>?,activity: ComponentActivity) :
    Function0<CreationExtras> {
    private val extrasProducer = extrasProducer
    private val activity = activity

    override fun invoke(): CreationExtras {

        // The producer's result always wins when a producer exists; the activity's default extras
        // are read only when it is null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

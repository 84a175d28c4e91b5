/*
 * Yields CreationExtras for building a ViewModel, calling the optional producer first and
 * otherwise using the activity's default creation extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasSupplierFifth (extrasProducer: Function0<CreationExtras>?,activity: ComponentActivity) :
    Function0<CreationExtras> {
    private val extrasProducer = extrasProducer
    private val activity = activity

    override fun invoke(): CreationExtras {

        // The elvis fallback fires only when no producer was passed, because the producer's
        // declared return type is non-null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

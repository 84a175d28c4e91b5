/*
 * Yields creation extras from the given producer, or the activity's default extras when no
 * producer was passed; a non-null producer's result is always used.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFetcher(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

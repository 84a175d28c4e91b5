/*
 * Produces view model creation extras, giving priority to an optional producer passed in.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class CreationExtrasGetter2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * With no producer, the activity's default extras are returned; nothing is cached, so each
     * invoke evaluates again.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

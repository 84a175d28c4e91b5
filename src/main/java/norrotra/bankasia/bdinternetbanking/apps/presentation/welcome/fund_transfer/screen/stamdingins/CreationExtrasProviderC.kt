/*
 * A no-argument producer of CreationExtras. invoke prefers the result of the optional producer,
 * and uses the activity's defaultViewModelCreationExtras only when no producer was passed to the
 * constructor.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProviderC(
    private val creationExtrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
): Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras = creationExtrasProducer?.invoke() ?:
    activity.defaultViewModelCreationExtras
}

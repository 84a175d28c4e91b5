/*
 * Resolves the CreationExtras for building a view model as a no-argument function: a supplied
 * producer's result wins, and the activity's default extras are the fallback.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class DefaultCreationExtrasGetter2(private val producer: (() -> CreationExtras)?, private val activity: ComponentActivity): Lambda<CreationExtras>(0), () -> CreationExtras {
	override fun invoke(): CreationExtras {
		val extrasProducer = this.producer
		var extras: CreationExtras
		if (extrasProducer != null) {
			extras = extrasProducer.invoke()
			if (extras != null) {
				return extras
			}
		}

		// Reached only when no producer was passed in, so the activity's defaults apply.
		extras = this.activity.defaultViewModelCreationExtras
		return extras
	}
}

/*
 * Wraps a ComponentActivity as a no-argument function that reads the activity's default
 * ViewModelProvider.Factory on every call instead of holding one captured at construction.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryGetter3(private val activity: ComponentActivity): Lambda<ViewModelProvider.Factory?>(0), () -> ViewModelProvider.Factory? {
	override fun invoke(): ViewModelProvider.Factory {
		return this.activity.defaultViewModelProviderFactory
	}
}

/*
 * Wraps a ComponentActivity as a no-argument function that reads the activity's ViewModelStore
 * each time it is invoked.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.internal.Lambda

class ViewModelStoreGetter6(private val activity: ComponentActivity): Lambda<ViewModelStore?>(0), () -> ViewModelStore? {
	override fun invoke(): ViewModelStore {
		return this.activity.viewModelStore
	}
}

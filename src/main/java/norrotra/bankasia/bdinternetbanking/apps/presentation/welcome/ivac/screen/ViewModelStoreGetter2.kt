/*
 * Wraps the activity's view model store in a zero-argument function.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreGetter2(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    /**
     * Each invoke reads the activity property again rather than keeping a copy.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

/*
 * Exposes the activity's ViewModelStore through a no-argument function, reading it again on every
 * invoke call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Producer

class ActivityStoreProvider(private val activity: ComponentActivity) : Producer<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}

/*
 * Returns the activity's default ViewModelProvider.Factory through a no-argument function.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0 as Producer

class ActivityFactoryProvider3(private val activity: ComponentActivity) :
  Producer<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // The factory is fetched from the activity on every call, with no caching.
    return activity.defaultViewModelProviderFactory
  }
}

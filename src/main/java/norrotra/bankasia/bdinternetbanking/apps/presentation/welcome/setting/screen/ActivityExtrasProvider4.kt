/*
 * Supplies ViewModel CreationExtras on demand, as a no-argument function over an optional producer
 * and an activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0 as Producer

class ActivityExtrasProvider4(
  private val producer: Producer<CreationExtras>?,
  private val activity: ComponentActivity,
) : Producer<CreationExtras> {

  override fun invoke(): CreationExtras {
    // Without a producer, the activity's default extras are used.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}

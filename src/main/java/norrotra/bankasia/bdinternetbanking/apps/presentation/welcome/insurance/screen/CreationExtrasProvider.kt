/*
 * Supplies CreationExtras for building a view model, using the caller's producer when one is
 * given.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
  /**
   * Falls back to the activity's default extras only when producer is null, because its result is
   * non-null.
   */
  override fun invoke(): CreationExtras = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

/*
 * Produces view model CreationExtras from an optional producer, or else from the activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider2(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
  /**
   * The activity defaults apply only when no producer was passed.
   */
  override fun invoke(): CreationExtras = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

/*
 * Produces CreationExtras on demand and never returns null; the optional producer is asked first,
 * once per call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Uses the given extras producer, falling back to the activity's default creation extras.
class CreationExtrasSupplier5(
   @JvmField val extrasProducer: (() -> CreationExtras?)?,
   @JvmField val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

   override fun invoke(): CreationExtras {
      var extras: CreationExtras?
      if (extrasProducer != null) {
         extras = extrasProducer.invoke()
         // A null from the producer falls through to the activity defaults.
         if (extras != null) {
            return extras
         }
      }

      // Read at call time, not captured at construction.
      extras = activity.defaultViewModelCreationExtras
      return extras
   }
}

/*
 * Chooses the creation extras for building a ViewModel on the given activity. The caller's
 * producer wins when it returns non-null; otherwise the activity's default extras are used.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplies creation extras from the given producer, falling back to the activity's defaults.
 */
class ViewCardExtrasProducer9(private val extrasProducer : (() -> CreationExtras?)?, private val activity : ComponentActivity) : Lambda<CreationExtras>(0), () -> CreationExtras {
  
  override fun invoke(): CreationExtras {
    val producer = extrasProducer
    var extras: CreationExtras?
    if (producer != null) {
      // The producer runs again on every invoke. A missing producer and a null result both fall
      // through to the defaults, so the result is never null.
      extras = producer.invoke()
      if (extras != null) {
        return extras
      }
    }
    extras = activity.defaultViewModelCreationExtras
    return extras
  }
}

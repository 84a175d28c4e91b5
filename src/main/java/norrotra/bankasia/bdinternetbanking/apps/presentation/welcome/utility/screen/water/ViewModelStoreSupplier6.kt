package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

// Supplies the activity's view model store to a viewModels delegate.
class ViewModelStoreSupplier6(
   @JvmField val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

   /**
    * Looked up on each call rather than stored, so it follows the activity's current store.
    */
   override fun invoke(): ViewModelStore {
      return activity.viewModelStore
   }
}

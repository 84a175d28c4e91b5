package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

// Supplies the activity's default view model factory to a viewModels delegate.
class ViewModelFactorySupplier4(
   @JvmField val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

   /**
    * Read on each call, so the delegate gets the activity's default factory at that moment.
    */
   override fun invoke(): ViewModelProvider.Factory {
      return activity.defaultViewModelProviderFactory
   }
}

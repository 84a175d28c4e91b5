/*
 * Returns the activity's ViewModelStore on each invoke, so ViewModels fetched through it are kept
 * in that activity's store.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's ViewModel store.
 */
class ViewCardStoreProducer2(private val activity : ComponentActivity) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
  
  override fun invoke(): ViewModelStore {
    val viewModelStore = activity.viewModelStore
    return viewModelStore
  }
}

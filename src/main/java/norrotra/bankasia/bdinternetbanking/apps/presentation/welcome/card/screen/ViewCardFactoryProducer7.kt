/*
 * Hands out the activity's default ViewModel factory as a zero-argument function. The factory is
 * read from the activity at each invoke, not when this object is built.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's default ViewModel factory.
 */
class ViewCardFactoryProducer7(private val activity : ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
  
  override fun invoke(): ViewModelProvider.Factory {
    val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
    return defaultViewModelProviderFactory
  }
}

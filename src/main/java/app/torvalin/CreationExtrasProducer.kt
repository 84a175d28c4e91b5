/*
 * Supplies CreationExtras for ViewModel creation, preferring the given producer and otherwise the
 * owner's default extras, or CreationExtras.Empty when the owner has no default factory.
 */
package app.torvalin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // build is null only when no producer was given, since the producer itself returns
        // non-null extras.
        val build = producer?.invoke()
        if (build != null) {
            return build
        }
        val localValue = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return localValue ?: CreationExtras.Empty
    }
}

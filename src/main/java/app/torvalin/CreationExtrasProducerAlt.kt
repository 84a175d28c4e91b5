/*
 * Returns the producer's extras when a producer was given; otherwise the lazily resolved owner's
 * default extras, or CreationExtras.Empty if the owner does not implement
 * HasDefaultViewModelProviderFactory.
 */
package app.torvalin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducerAlt(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        producer?.let {
            return it()
        }
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

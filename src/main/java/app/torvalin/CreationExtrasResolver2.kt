/*
 * Supplies CreationExtras for building a ViewModel, preferring whatever the optional producer
 * returns and otherwise using the default extras of the lazily resolved owner.
 */
package app.torvalin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasResolver2(
    private val producer: kotlin.jvm.functions.Function0<*>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // First, try custom extras
        val extras = producer?.invoke() as CreationExtras?
        if (extras != null) return extras

        // Second, fallback to owner's extras
        val localOwner = owner.value
        // The owner is forced only when the producer is absent or yields null; an owner without a
        // default factory gets CreationExtras.Empty.
        return (localOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

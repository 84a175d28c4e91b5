/*
 * Chooses a ViewModel factory, taking the owner's default factory if the owner offers one and
 * falling back to the fragment's default factory otherwise.
 */
package app.torvalin

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryProducerAlt(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // An owner without a default factory makes temp null, which selects the fragment's
        // factory.
        val temp = owner.value as? HasDefaultViewModelProviderFactory
        return temp?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

/*
 * Picks the ViewModelProvider.Factory to use for a lazily resolved owner.
 */
package app.torvalin

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryResolver(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val localOwner = owner.value

        // Forces the lazy owner; if it offers a default factory, that one is used, and otherwise
        // the fragment's own default factory is returned.
        return (localOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

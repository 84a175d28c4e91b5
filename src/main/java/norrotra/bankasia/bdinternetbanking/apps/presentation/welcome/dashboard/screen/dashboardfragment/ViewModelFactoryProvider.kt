/*
 * Supplies a ViewModelProvider.Factory on demand as a function value, reading the lazy owner on
 * each call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Prefers the owner's default factory and falls back to the fragment's.
internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
):
    () -> ViewModelProvider.Factory {
    /**
     * An owner that does not implement HasDefaultViewModelProviderFactory, such as a bare
     * ViewModelStoreOwner, yields the fragment's factory instead.
     */
    override operator fun invoke() =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?:
        fragment.defaultViewModelProviderFactory
}

/*
 * Supplies CreationExtras on demand as a function value, choosing among an optional producer, a
 * lazily resolved owner and an empty default.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras, else the owner's default extras, else empty extras.
internal class CreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
):
    () -> CreationExtras {
    /**
     * When a producer is given, its result is returned and the owner is never resolved; the
     * owner's extras apply only if it implements HasDefaultViewModelProviderFactory.
     */
    override operator fun invoke() =
        producer?.invoke() ?: (
            owner.value
        as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
            CreationExtras.Empty

}

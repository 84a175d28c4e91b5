/*
 * Supplies the owner's ViewModelStore on demand; the lazy owner is resolved at the first call, not
 * at construction.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
):
    () -> ViewModelStore {
    override operator fun invoke() =
        owner.value.viewModelStore
}

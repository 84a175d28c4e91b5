/*
 * Casts an untyped producer's result to a ViewModelStoreOwner on every call; a null or any other
 * type makes the cast throw.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val producer: () -> Any?
):
    () -> ViewModelStoreOwner {
    override operator fun invoke() =
        producer() as ViewModelStoreOwner
}

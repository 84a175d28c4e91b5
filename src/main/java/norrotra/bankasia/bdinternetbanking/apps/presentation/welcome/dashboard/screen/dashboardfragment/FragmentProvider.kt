/*
 * Wraps a fixed Fragment as a function value that returns the same instance on every call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
):
    () -> Fragment {
    override operator fun invoke() =
        fragment
}

package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen

import androidx.activity.OnBackPressedCallback

/**
 * Passing true enables the callback from construction, so it intercepts back for as long as it is
 * registered.
 */
class BackPressCallback: OnBackPressedCallback(true) {
    // Back navigation is disabled on this screen.
    override fun handleOnBackPressed() {

    }
}

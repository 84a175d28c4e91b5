/*
 * Builds a new, empty MutableLiveData of LoadingState on each call, and TopupViewModel uses it
 * once to build loadingLiveData.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model

import androidx.lifecycle.MutableLiveData
import state.LoadingState

internal object LoadingLiveDataFactory : () -> MutableLiveData<LoadingState> {
    override fun invoke() = MutableLiveData<LoadingState>()
}

/*
 * Returns a new, empty MutableLiveData of TopupDto on each call, and TopupViewModel hands it to
 * lazy to build executeLiveData.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model

import androidx.lifecycle.MutableLiveData
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto

internal object ExecuteLiveDataFactory : () -> MutableLiveData<TopupDto> {
    override fun invoke() = MutableLiveData<TopupDto>()
}

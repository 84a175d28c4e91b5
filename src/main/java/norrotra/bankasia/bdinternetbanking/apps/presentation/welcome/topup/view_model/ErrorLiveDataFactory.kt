/*
 * Creates a new, empty MutableLiveData of ErrorResponse on each call, and serves as the lazy
 * initializer for TopupViewModel's errorLiveData.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model

import androidx.lifecycle.MutableLiveData
import app.response.ErrorResponse

internal object ErrorLiveDataFactory : () -> MutableLiveData<ErrorResponse> {
    override fun invoke() = MutableLiveData<ErrorResponse>()
}

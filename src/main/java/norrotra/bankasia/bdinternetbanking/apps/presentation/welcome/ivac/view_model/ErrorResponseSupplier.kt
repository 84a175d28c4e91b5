/*
 * Returns a new, empty MutableLiveData that IvacViewModel uses as the one error channel for all
 * its calls.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.view_model

import androidx.lifecycle.MutableLiveData
import app.response.ErrorResponse

object ErrorResponseSupplier : () -> MutableLiveData<ErrorResponse> {
    override fun invoke(): MutableLiveData<ErrorResponse> = MutableLiveData()
}

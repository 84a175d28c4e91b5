/*
 * Returns a new, empty MutableLiveData on each call; IvacViewModel calls it lazily to hold its
 * bill-info result.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.view_model

import androidx.lifecycle.MutableLiveData
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.IvacResponseModel

object BillInfoSupplier : () -> MutableLiveData<IvacResponseModel> {
    override fun invoke(): MutableLiveData<IvacResponseModel> = MutableLiveData()
}

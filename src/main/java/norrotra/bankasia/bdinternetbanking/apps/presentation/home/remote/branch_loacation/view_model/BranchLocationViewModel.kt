/*
 * Fetches remote branch locations as a flow of Resource2 states and turns each state into LiveData
 * updates. Loading sets the loading flag. Success publishes the list and clears the flag, and
 * Error publishes an ErrorResponse and clears the flag. The flow is collected in viewModelScope,
 * which runs on the main thread, so setValue is allowed there. Collection stops when the ViewModel
 * is cleared.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.CommonUtils
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BranchLocation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.location.LocationUseCase
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.observers.UiHelper
import javax.inject.Inject

class BranchLocationViewModel @Inject constructor(private val locationUseCase: LocationUseCase) :
    ViewModel() {

    val branchesLiveData: MutableLiveData<List<BranchLocation>> by lazy { MutableLiveData<List<BranchLocation>>() }
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }
    val detailLiveData: MutableLiveData<LoadingState> by lazy { MutableLiveData<LoadingState>() }

    fun getLocations() {
        locationUseCase.getGetLocations();
        // Only catches exceptions thrown while building and launching the flow. launchIn returns
        // at once, so failures during collection do not reach this catch.
        try {
            locationUseCase.getGetLocations().invoke()
                .onEach { result ->
                    when (result) {
                        is Resource2.Success -> {
                            UiHelper.logData(result, "data----")
                            branchesLiveData.setValue(result.data)
                            CommonUtils.updateLoading(false, detailLiveData)
                        }
                        is Resource2.Error -> {
                            // A null message becomes the text "null", and the code is fixed at 1.
                            errorResponse.setValue(ErrorResponse(1, result.message.toString()))
                            CommonUtils.updateLoading(false, detailLiveData)
                        }
                        is Resource2.Loading -> {
                            CommonUtils.updateLoading(true, detailLiveData)
                        }
                    }
                }.launchIn(viewModelScope)

        } catch (e: Exception) {
            // Uses the same shape as flow errors, so observers handle both failure kinds alike.
            errorResponse.setValue(ErrorResponse(1, e.message.toString()))
            e.printStackTrace()
        }

    }
}

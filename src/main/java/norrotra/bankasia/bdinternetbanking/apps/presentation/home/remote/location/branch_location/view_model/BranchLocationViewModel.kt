/*
 * Delivers branch-location results to the UI through one shared LiveData. getBranchLocation
 * collects the use case's local-load flow and syncBranchLocation collects its sync flow, each in a
 * viewModelScope coroutine. Every emitted Resource goes through a private collector that stores it
 * in resultLiveData. Since both paths write the same LiveData, observers cannot tell which call
 * produced a value, and the latest emission replaces the earlier one.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.location.usecase.LocationUseCase

class BranchLocationViewModel @Inject constructor(
    private val locationUseCase: LocationUseCase
) : ViewModel() {

    /**
     * Created on first access. Setting value must happen on the main thread, which holds because
     * collection runs in viewModelScope's main dispatcher.
     */
    val resultLiveData: MutableLiveData<Resource<List<BranchLocationDto>>> by lazy {
        MutableLiveData()
    }

    private class BranchLocationCollector(
        val model: BranchLocationViewModel
    ) : FlowCollector<Resource<List<BranchLocationDto>>> {
        override suspend fun emit(value: Resource<List<BranchLocationDto>>) {
            model.resultLiveData.value = value
        }
    }

    fun getBranchLocation(map: Map<String, String>) {
        // Clearing the ViewModel cancels this coroutine, which stops the flow collection.
        viewModelScope.launch {
            locationUseCase.loadLocalBranchLocations(map).collect(
                BranchLocationCollector(this@BranchLocationViewModel)
            )
        }
    }

    fun syncBranchLocation(map: Map<String, String>) {
        viewModelScope.launch {
            locationUseCase.syncBranchLocations(map).collect(
                SyncLocationCollector(this@BranchLocationViewModel)
            )
        }
    }

    private class SyncLocationCollector(
        val model: BranchLocationViewModel
    ) : FlowCollector<Resource<List<BranchLocationDto>>> {
        override suspend fun emit(value: Resource<List<BranchLocationDto>>) {
            model.resultLiveData.value = value
        }
    }
}

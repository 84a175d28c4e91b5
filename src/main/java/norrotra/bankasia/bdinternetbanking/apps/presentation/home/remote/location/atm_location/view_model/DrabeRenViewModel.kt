/*
 * Feeds ATM locations to the screen. getAtmLocation and syncAtmLocation each pass the caller's
 * query map to LocationUseCase and copy every Resource the returned flow emits into
 * resultLiveData, inside the view model's scope.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.location.usecase.LocationUseCase

/**
 * The ATM list: from the local store, or synced from the server.
 */
class DrabeRenViewModel @Inject constructor(
    private val locationUseCase: LocationUseCase
) : ViewModel() {

    /**
     * Both load and sync write here, so observers see whichever result arrived last.
     */
    val resultLiveData: MutableLiveData<Resource<List<DrabeRenDto>?>> by lazy {
        MutableLiveData()
    }

    fun getAtmLocation(map: Map<String, String>) {
        // Each call starts a new collector that lives until its flow ends or the view model is
        // cleared. Calling again before the first finishes leaves both writing to resultLiveData.
        viewModelScope.launch {
            locationUseCase.loadLocalAtmLocations(map).collect {
                resultLiveData.value = it
            }
        }
    }

    fun syncAtmLocation(map: Map<String, String>) {
        viewModelScope.launch {
            locationUseCase.syncAtmLocations(map).collect {
                resultLiveData.value = it
            }
        }
    }
}

/*
 * Turns a scan request into two LiveData outputs. scanMelvaVo gets a flow from the use case and
 * collects it in viewModelScope. Success data goes to commonProcedure, Error payloads go to
 * errorResponse, and other states are ignored, so observers should watch both.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.request.MelvaVoRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse
import app.melvavo.MelvaVoUseCase

@HiltViewModel
class MelvaVoViewModel @Inject constructor(

    private val melvaVoUseCase: MelvaVoUseCase

) : ViewModel() {

    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val commonProcedure by lazy { MutableLiveData<CommonProcedureDto>() }

    fun scanMelvaVo(header: MutableMap<String, String>, melvaVoRequestModel: MelvaVoRequest){
        // The try only covers building and launching the flow; exceptions raised later during
        // collection come out in viewModelScope, not in this catch.
        try {
            melvaVoUseCase.getScanMelvaVo().scanMelvaVo(header, melvaVoRequestModel).onEach {result->
                when(result){
                    is Resource.Success -> {
                        // Setting .value directly works because viewModelScope collects on the
                        // main dispatcher.
                        commonProcedure.value = result.data
                    }
                    is Resource.Error -> {
                        errorResponse.value = result.error
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
        }catch (ex: Exception){
            // Failures while building the flow are reported with code 1; a missing message becomes
            // the text "null".
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }
}

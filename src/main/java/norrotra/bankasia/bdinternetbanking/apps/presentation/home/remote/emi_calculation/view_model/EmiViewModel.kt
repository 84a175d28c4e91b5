/*
 * Runs two calculation requests through the same use case and shows the results as LiveData. One
 * request takes LoanCalcInput and the other takes LoanCalcInputAlt. getEmiCalculation writes
 * emiResult and getFdrCalculation writes fdrResult. Both share errorResponse and loadingState, so
 * an observer of those two fields cannot tell which request an error or loading change came from.
 * Each Resource2 emission is handled in viewModelScope as Success, Error or Loading.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import emi.EmiUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.EmiDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logData
import app.request.LoanCalcInput
import app.request.LoanCalcInputAlt
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.observers.logError
import app.observers.postBoolean

class EmiViewModel @Inject constructor(
    private val useCase: EmiUseCase
) : ViewModel() {
    /**
     * Holds only the latest successful EMI result. An Error branch never clears it, so an older
     * value stays after a later failure.
     */
    val emiResult by lazy { MutableLiveData<EmiDto>() }
    val fdrResult by lazy { MutableLiveData<EmiDto>() }
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val loadingState by lazy { MutableLiveData<LoadingState>() }

    /**
     * A later call does not cancel an earlier one. Overlapping requests each write emiResult and
     * the shared loadingState, so that state reflects whichever emission arrived last.
     */
    fun getEmiCalculation(header: Map<String, String>, requestModel: LoanCalcInput) {
        // launchIn returns immediately, so this catch sees only exceptions raised while the flow
        // is built. Errors during collection surface later inside the coroutine.
        try {
            useCase.getEmi().calculateEmi(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {

                        logData(it, "data----")
                        // Assigning .value directly needs the main thread. This works because
                        // onEach runs in the viewModelScope collector, whose dispatcher is the
                        // main one.
                        emiResult.value = it.data
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Error -> {
                        logError(it, "error-----")
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Loading -> {
                        logError(it, "loading-----")
                        // Success and Error branches set loadingState back to false; this branch
                        // sets it to true.
                        postBoolean(true, loadingState)
                    }

                }
            }.launchIn(viewModelScope)


        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()

        }
    }


    /**
     * Follows the same path as getEmiCalculation but uses calculateFdr. Its Success or Error
     * passes false to postBoolean for the same loadingState the EMI request uses.
     */
    fun getFdrCalculation(header: Map<String, String>, requestModel: LoanCalcInputAlt) {
        try {
            useCase.getEmi().calculateFdr(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {

                        logData(it, "data----")
                        fdrResult.value = it.data
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Error -> {
                        logError(it, "error-----")
                        // The code is always 1, whether the failure is a flow Error or a caught
                        // exception.
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Loading -> {
                        logError(it, "loading-----")
                        postBoolean(true, loadingState)
                    }

                }
            }.launchIn(viewModelScope)


        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()

        }
    }


}

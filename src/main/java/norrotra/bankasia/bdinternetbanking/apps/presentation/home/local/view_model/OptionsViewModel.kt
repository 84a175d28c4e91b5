/*
 * Connects a screen to OptionsUseCase by having each public method launch a coroutine on
 * GlobalScope, call the matching use-case method and post the outcome to a LiveData field. Fetched
 * options go to optionsList, insert and update results to insertResult and updateResult, and an
 * Exception from any of the three goes to the shared errorResponse.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.response.ErrorResponse
import app.response.ResponseDetails
import entity.OptionsEntity
import yc.OptionsUseCase

class OptionsViewModel @Inject constructor(
    private val useCase: OptionsUseCase
) : ViewModel() {

    /**
     * Lazy creation still yields a single instance per field, so observers attached before any
     * call receive what the coroutine later posts.
     */
    val insertResult: MutableLiveData<ResponseDetails> by lazy { MutableLiveData<ResponseDetails>() }
    val updateResult: MutableLiveData<ResponseDetails> by lazy { MutableLiveData<ResponseDetails>() }
    val optionsList: MutableLiveData<List<OptionsEntity>> by lazy { MutableLiveData<List<OptionsEntity>>() }
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }

    fun getLanguage() {
        GlobalScope.launch {
            try {
                val data = useCase.getOptions()
                // postValue is required because GlobalScope.launch runs this off the main thread,
                // where setValue would throw.
                optionsList.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()

                // A null exception message becomes the text "null" through toString, so the error
                // never carries a null string.
                errorResponse.postValue(
                    ErrorResponse(1, e.message.toString()))
            }
        }
    }

    fun insertLanguage(optionsEntity: OptionsEntity) {
        GlobalScope.launch {
            try {
                val result = useCase.insert(optionsEntity)
                insertResult.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()

                errorResponse.postValue(
                    ErrorResponse(1, e.message.toString()))
            }
        }
    }

    fun updateLanguage(optionsEntity: OptionsEntity) {
        Log.d("optionsEntity", optionsEntity.toString())
        GlobalScope.launch {
            try {
                val result = useCase.update(optionsEntity)
                updateResult.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()

                errorResponse.postValue(
                    ErrorResponse(1, e.message.toString()))
            }
        }
    }

}

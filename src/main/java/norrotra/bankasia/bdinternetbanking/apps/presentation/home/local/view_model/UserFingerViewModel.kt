/*
 * Fetches, inserts and updates a user's fingerprint record through the use case and publishes each
 * outcome to LiveData for the UI to observe. Every method starts its own GlobalScope coroutine,
 * which runs outside the ViewModel's lifecycle, so results are delivered with postValue from a
 * background thread. All three methods report failures to the same errorResponse stream.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import entity.UserFingerEntity
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.response.ErrorResponse
import app.response.ResponseDetails
import usecase.UserFingerUseCase

class UserFingerViewModel @Inject constructor(private val useCase : UserFingerUseCase) : ViewModel() {
    /**
     * Each stream is created on first access, whether by an observer or by a posting coroutine.
     */
    val insertResponse by lazy {MutableLiveData<ResponseDetails>()}
    val updateResponse by lazy {MutableLiveData<ResponseDetails>()}
    val userFingerInfo by lazy { MutableLiveData<UserFingerEntity>() }
    val errorResponse by lazy {MutableLiveData<ErrorResponse>()}

    fun getUserFingerInfo(userid:String){
        GlobalScope.launch {
            try {
                val response = useCase.getUserFinger(userid)
                // If two results are posted before the main thread runs, observers receive only
                // the later one.
                userFingerInfo.postValue(response)
            }
            catch (e: Exception){
                e.printStackTrace()
                // Every failure uses code 1; a null exception message becomes the text "null".
                errorResponse.postValue(ErrorResponse(1,e.message.toString()))
            }
        }
    }

    fun insertUserFingerInfo(userFingerEntity: UserFingerEntity){
        GlobalScope.launch {
            try {
                val response = useCase.insertUserFinger(userFingerEntity)
                insertResponse.postValue(response)
            }
            catch (e: Exception){
                e.printStackTrace()
                errorResponse.postValue(ErrorResponse(1,e.message.toString()))
            }
        }
    }

    fun updateUserFingerInfo(userFingerEntity: UserFingerEntity){
        GlobalScope.launch {
            try {
                val response = useCase.updateUserFinger(userFingerEntity)
                updateResponse.postValue(response)
            }
            catch (e: Exception){
                e.printStackTrace()
                errorResponse.postValue(ErrorResponse(1,e.message.toString()))
            }
        }
    }
}

/*
 * Runs user-id insert, delete and lookup calls on the use case in coroutines started in
 * GlobalScope, and publishes each result to its own LiveData. Callers observe the LiveData
 * returned by the getters and then call the action methods. Any exception from any of the three
 * calls is posted to one shared error LiveData instead.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.ErrorResponse
import app.response.ResponseDetails
import app.usecase.user.UserUseCase
import entity.UserIdEntity
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserViewModel @Inject constructor(private val useCase : UserUseCase): ViewModel() {
    private val insertResponse = MutableLiveData<ResponseDetails>()
    private val deleteResponse = MutableLiveData<ResponseDetails>()
    private val userIdList = MutableLiveData<List<UserIdEntity>>()

    fun insertUserId(userIdEntity: UserIdEntity) {
        GlobalScope.launch {
            try {
                // postValue lets the background coroutine hand the result to observers on the main
                // thread.
                getInsertResponse().postValue(useCase.insertUser(userIdEntity))
            }
            catch (e: Exception){
                e.printStackTrace()
                // If the exception has no message, the string template produces the text "null".
                getErrorResponse().postValue(ErrorResponse(1,"${e.message}"))
            }
        }
    }

    fun getInsertResponse(): MutableLiveData<ResponseDetails> {
        return insertResponse
    }

    fun deleteUserId(userId: String) {
        GlobalScope.launch {
            try {
                getDeleteResponse().postValue(useCase.deleteUser(userId))
            }
            catch (e: Exception){
                e.printStackTrace()
                getErrorResponse().postValue(ErrorResponse(1,"${e.message}"))
            }
        }
    }

    fun getDeleteResponse():MutableLiveData<ResponseDetails> {
        return deleteResponse
    }

    fun getUserId() {
        GlobalScope.launch {
            try {
                // Each successful fetch replaces the whole list held by the LiveData.
                getUserIdList().postValue(useCase.getUsers())
            }
            catch (e: Exception){
                e.printStackTrace()
                getErrorResponse().postValue(ErrorResponse(1,"${e.message}"))
            }
        }
    }

    fun getUserIdList(): MutableLiveData<List<UserIdEntity>> {
        return userIdList
    }

    /**
     * All three operations post here with the same code, so an error does not record which call
     * failed.
     */
    private val errorResponse = MutableLiveData<ErrorResponse>()

    fun getErrorResponse(): MutableLiveData<ErrorResponse> {
        return errorResponse
    }

}

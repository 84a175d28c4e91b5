/*
 * Runs password and fingerprint login requests through the injected use case and publishes each
 * result to LiveData for the screen to observe. Both entry points build a flow from the use case,
 * collect it in viewModelScope and route it one of two ways: a Success puts its data in
 * loginLiveData, and anything else puts its error in errorResponse.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.LoginRequest
import app.response.ErrorResponse
import domain.login.LoginUseCase
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import state.LoadingState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource2
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val loginUseCase: LoginUseCase) : ViewModel() {

     /**
      * Both login paths write here, so an observer cannot tell which path produced the value.
      */
     val loginLiveData : MutableLiveData<Login> by lazy { MutableLiveData() }
     /**
      * Gets res.error from every non-Success emission, and gets a built error when starting the
      * request throws.
      */
     val errorResponse : MutableLiveData<ErrorResponse?> by lazy { MutableLiveData() }
     private val secondaryErrorLiveData : MutableLiveData<LoadingState?> by lazy { MutableLiveData() }


     fun fingerLogin(header: Map<String,String>, loginModel: LoginRequest){
         try {
          // Collection is tied to viewModelScope, so it is cancelled when the view model is
          // cleared.
          loginUseCase.getFingerLogin().execute(header,loginModel).onEach {
               res -> ///*****Response Body *****///
               if (res is Resource2.Success) {
                // Setting value directly works because viewModelScope collects on the main
                // dispatcher.
                loginLiveData.value = res.data
               }else{errorResponse.value=res.error}
          }.launchIn(viewModelScope)
         }catch(e:Exception){
          // This catch only covers exceptions thrown while building and launching the flow.
          // Failures during collection happen later inside the launched coroutine and never reach
          // it.
          errorResponse.value= ErrorResponse(1, e.message.toString())
          e.printStackTrace()
         }
     }
     /**
      * Same flow as fingerLogin, using getLogin instead of getFingerLogin.
      */
     fun login(header: Map<String,String>, loginModel: LoginRequest){
         try {
          loginUseCase.getLogin().execute(header,loginModel).onEach {
               res -> ///*****Response Body *****///
               if (res is Resource2.Success) {
                loginLiveData.value = res.data
               }else{errorResponse.value=res.error}
          }.launchIn(viewModelScope)
         }catch(e:Exception){
          errorResponse.value= ErrorResponse(1, e.message.toString())
          e.printStackTrace()
         }
     }

}

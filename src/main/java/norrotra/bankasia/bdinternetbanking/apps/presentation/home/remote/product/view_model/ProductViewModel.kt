/*
 * Fetches products and services through the injected use case and publishes each outcome as
 * LiveData. Each fetch collects the use case's flow in viewModelScope, routing Success data to its
 * own LiveData, while both fetches share errorResponse and loading.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.view_model

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import app.helpers.CommonUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.product.ProductUseCase
import app.product.invoke

class ProductViewModel @Inject constructor(
    private val useCase: ProductUseCase
) : ViewModel() {


    /**
     * Created lazily on first access; holds the last successful product list.
     */
    val products : MutableLiveData<List<ProductDto>> by lazy { MutableLiveData() }
    /**
     * Created lazily; holds the last successful service list.
     */
    val menuList : MutableLiveData<List<MenuResponse>> by lazy { MutableLiveData() }
    val errorResponse : MutableLiveData<ErrorResponse> by lazy { MutableLiveData() }
    /**
     * Shared by both fetches, so whichever finishes first passes false while the other may still
     * be running.
     */
    val loading : MutableLiveData<LoadingState> by lazy { MutableLiveData() }


    @SuppressLint("SuspiciousIndentation")
    fun getProductList(header:Map<String,String>) {

        // Only catches failures thrown while building or launching the flow; errors raised during
        // collection surface inside the launched coroutine instead.
        try {
             useCase.getProduct().invoke(header).onEach {
                when(it){
                    is Resource2.Success-> products.setValue(it.data)
                    is Resource2.Error-> errorResponse.setValue(ErrorResponse(1, "${it.message}"))
                    is Resource2.Loading-> CommonUtils.postBoolean(true,loading)
                }
                // Success and Error both pass false, so the flag set on Loading is cleared once
                // either outcome arrives.
                if (it !is Resource2.Loading) CommonUtils.postBoolean(false,loading)


            }.launchIn(viewModelScope)
             } catch (e:Exception){
              errorResponse.setValue(ErrorResponse(1, "${e.message}"))
                e.printStackTrace()
            }

    }



    /**
     * The bank's service list into menuList; errors share errorResponse with the products.
     */
    fun getServiceList(header:Map<String,String>) {
        try {
            // Same pattern as the product fetch, but Success data goes to menuList.
            useCase.getServiceList().invoke(header).onEach {
                when(it){
                    is Resource2.Success-> menuList.setValue(it.data)
                    is Resource2.Error-> errorResponse.setValue(ErrorResponse(1, "${it.message}"))
                    is Resource2.Loading-> CommonUtils.postBoolean(true,loading)
                }
                if (it !is Resource2.Loading) CommonUtils.postBoolean(false,loading)
            }.launchIn(viewModelScope)
        } catch (e:Exception){
            errorResponse.setValue(ErrorResponse(1, "${e.message}"))
            e.printStackTrace()
        }
    }

}

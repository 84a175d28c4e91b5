/*
 * Uploads a photo through the injected use case's repository and turns each Resource2 state the
 * returned flow emits into LiveData updates for a screen to observe. Success stores the DTO, an
 * error stores an ErrorResponse with code 1, and loading sets a busy flag. The flow is collected
 * in viewModelScope, so collection stops when the view model is cleared.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.helpers.CommonUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.UiHelper
import app.request.PhotoUploadRequest
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import imageupload.ImageUploadUseCase

@HiltViewModel
class ImageUploadViewModel @Inject constructor(
    private val imageuploadUseCase: ImageUploadUseCase
) : ViewModel() {
    /**
     * These three holders are created lazily on first access; userImageUpload is what writes to
     * them.
     */
    val uploadResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData() }
    val loadingState: MutableLiveData<LoadingState> by lazy { MutableLiveData() }

    /**
     * Returns at once, and results arrive later through the LiveData fields. Each call starts a
     * new collection, so overlapping calls can interleave their updates.
     */
    fun userImageUpload(header: Map<String, String>, imageUploadRequestModel: PhotoUploadRequest) {
        try {
            imageuploadUseCase.repository().uploadImage(header, imageUploadRequestModel).onEach { result ->
                when (result) {
                    is Resource2.Success -> {
                        CommonUtils.logError(result, "data----")
                        // setValue is allowed here because viewModelScope collects on the main
                        // dispatcher.
                        uploadResponse.setValue(result.data)
                        UiHelper.postBoolean(false, loadingState)
                    }
                    is Resource2.Error -> {
                        UiHelper.logError(result, "error-----")
                        // If message is null, toString() gives the text "null".
                        errorResponse.setValue(ErrorResponse(1, result.message.toString()))
                        UiHelper.postBoolean(false, loadingState)
                    }
                    is Resource2.Loading -> {
                        UiHelper.logError(result, "loading-----")
                        // Loading posts true here; success and error post false.
                        UiHelper.postBoolean(true, loadingState)
                    }
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            // This catch only sees exceptions thrown while the flow is being built and launched,
            // not those raised later during collection.
            errorResponse.setValue(ErrorResponse(1, e.message.toString()))
            e.printStackTrace()
        }
    }
}

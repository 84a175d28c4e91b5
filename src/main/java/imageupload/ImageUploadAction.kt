/*
 * Uploads a photo and reports its progress and outcome as Resource states. The Error states carry
 * both the mapped message and the mapped error itself, so a screen can show the text or inspect
 * the error. The flow is cold, and each collection starts a new upload.
 */
package imageupload

import app.core.util.ErrorMapper
import app.request.PhotoUploadRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ImageUploadRepositoryImpl
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class ImageUploadAction @Inject constructor(
    private val imageUploadRepository: ImageUploadRepositoryImpl
) {
    /**
     * Emits Loading, then Success with the server's answer or Error with the mapped failure. Each
     * collection uploads the photo again.
     */
    fun uploadImage(
        header: Map<String, String>,
        imageUploadRequestModel: PhotoUploadRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            // Loading goes out before the request starts, so the screen can show progress during
            // the upload.
            emit(Resource2.Loading())
            val result = imageUploadRepository.uploadImage(header, imageUploadRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // ErrorMapper turns the HTTP failure into one error object, which is sent both whole
            // and as its message.
            val ui = ErrorMapper.map(e)
            emit(Resource2.Error(message = ui.message, errorResponse = ui))
        } catch (e: IOException) {
            val ui = ErrorMapper.map(e)
            emit(Resource2.Error(message = ui.message, errorResponse = ui))
        } catch (e: Exception) {
            val ui = ErrorMapper.map(e)
            emit(Resource2.Error(message = ui.message, errorResponse = ui))
        }
    }
}

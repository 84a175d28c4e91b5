/*
 * Wraps two repository calls, fetching notifications and registering a notification token, as cold
 * flows that emit Loading first and then one Success or Error. HTTP, IO and other exceptions are
 * turned into Error messages through ErrorMapper, while cancellation is rethrown. Nothing runs
 * until a flow is collected, and each collection repeats the repository call.
 */
package domain.remote.notification

import app.core.util.ErrorMapper
import domain.NotificationRepository
import app.request.TokenRequest
import resource.Resource2
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationTokenRegistrationDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject

class NotificationUseCase @Inject constructor(private val repository : NotificationRepository) {

    fun fetchNotifications(header: Map<String, String>): Flow<Resource2<List<NotificationDto>>> = flow {
        try {
            emit(Resource2.Loading())

            val _notification = repository.getNotifications(header)

            // An empty list is reported as an Error, so collectors receive the message text
            // instead of an empty Success.
            if (_notification.isNotEmpty()) {
                emit(Resource2.Success(_notification))
            } else {
                emit(Resource2.Error("You have no notifications"))
            }
        } catch (e: HttpException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // CancellationException is an IllegalStateException subclass, so without this clause
            // the generic Exception handler below would catch it and emit an Error.
            throw e
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }

    fun registerNotificationToken(header: Map<String, String>, requestModel: TokenRequest): Flow<Resource2<NotificationTokenRegistrationDto>> = flow {
        try {
            emit(Resource2.Loading())

            // The result is emitted as returned, with no emptiness check unlike the fetch.
            val registrationResult = repository.doNotificationTokenRegistration(header, requestModel)

            // Emit the success result
            emit(Resource2.Success(registrationResult))

        } catch (e: HttpException) {
            // Handle API-related errors
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            // Handle other IO-related errors, such as network issues
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in fetchNotifications, ahead of the catch-all.
            throw e
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }

}

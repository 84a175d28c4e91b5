/*
 * Implements NotificationRepository by passing the headers and request straight to NotificationApi
 * for token registration and for fetching notifications. getNotifications also logs each item
 * before returning the list unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository

import android.util.Log
import domain.NotificationRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.NotificationApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationTokenRegistrationDto
import javax.inject.Inject
import app.request.TokenRequest

class NotificationRepositoryImpl @Inject constructor
    (
    private val api: NotificationApi
) : NotificationRepository
{
    override suspend fun doNotificationTokenRegistration(headers: Map<String, String>?, request: TokenRequest): NotificationTokenRegistrationDto
    {
        return api.doNotificationTokenRegistration(headers,request)
    }

    override suspend fun getNotifications(headers: Map<String, String>?): List<NotificationDto>
    {
        // Failures from the API call are not caught here and propagate to the caller.
        var data = api.getNotifications(headers)
        val count = data.size
        // Logs one entry per notification, so an empty list logs nothing.
        for(i in 0 until count)
        {
            Log.e("Notification",data[i].toString())
        }
        return data
    }
}

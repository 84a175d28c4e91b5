/*
 * Registers the device's notification token and fetches the notification list; unlike the other
 * repositories, these calls accept null headers.
 */
package domain

import app.request.TokenRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationTokenRegistrationDto

interface NotificationRepository {
    suspend fun doNotificationTokenRegistration(headers: Map<String, String>?, request: TokenRequest): NotificationTokenRegistrationDto

    suspend fun getNotifications(headers: Map<String, String>?): List<NotificationDto>
}

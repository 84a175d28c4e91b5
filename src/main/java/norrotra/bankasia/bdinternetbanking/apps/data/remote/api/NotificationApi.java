/*
 * Declares two suspending Retrofit POST calls for notifications: one registers a token from a
 * TokenRequest body, and the other fetches a list of messages.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationTokenRegistrationDto;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.TokenRequest;

public interface NotificationApi {

    /**
     * Resolves to the registration result DTO for the posted token.
     */
    @POST("access/v1/notification/registration")
    Object doNotificationTokenRegistration(@HeaderMap Map<String, String> header, @Body TokenRequest aTokenRequest, Continuation<? super NotificationTokenRegistrationDto> continuation);

    @POST("access/v1/notification/messages")
    Object getNotifications(@HeaderMap Map<String, String> header, Continuation<? super List<NotificationDto>> continuation);

}

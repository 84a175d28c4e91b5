/*
 * Provides a NotificationApi from the shared RetrofitBuilder, a NotificationRepositoryImpl built
 * on it, and a NotificationUseCase over that repository. Each step takes the previous step's
 * result, so they must be created in that order.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.NotificationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.NotificationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import domain.remote.notification.NotificationUseCase;

import javax.inject.Singleton;

public final class NotificationModule {

    public static final NotificationModule INSTANCE = new NotificationModule();

    private NotificationModule() {}

    @Singleton
    public NotificationApi provideNotificationApi() {
        return (NotificationApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, NotificationApi.class,
            "RetrofitBuilder\n        \u2026ificationApi::class.java)");
    }

    @Singleton
    public NotificationRepositoryImpl provideNotificationRepository(NotificationApi api) {
        // The repository's only dependency is the API passed in.
        return new NotificationRepositoryImpl(api);
    }

    @Singleton
    public NotificationUseCase provideNotificationUseCases(
        NotificationRepositoryImpl notificationRepositoryImpl) {
        // Unlike the other bundles here, the use case takes the repository directly rather than a
        // set of smaller use cases.
        return new NotificationUseCase(notificationRepositoryImpl);
    }

}

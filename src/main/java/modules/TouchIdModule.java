/*
 * Provides the touch ID API and a TouchIdUseCase of three operations: info verify, register
 * execute and register flag, in that positional order. The use-case provider takes a
 * TouchIdRepositoryImpl as a parameter.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TouchIdApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TouchIdRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.touchid.TouchIdInfoVerify;
import app.touchid.TouchIdRegisterExe;
import app.touchid.TouchIdRegisterFlag;
import touchid.TouchIdUseCase;

import javax.inject.Singleton;

/**
 * Provides TouchIdApi and the touch ID use-case bundle through the single INSTANCE.
 */
public final class TouchIdModule {

    public static final TouchIdModule INSTANCE = new TouchIdModule();

    private TouchIdModule() {}

    @Singleton
    public TouchIdApi provideTouchIdApi() {
        return (TouchIdApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, TouchIdApi.class,
            "RetrofitBuilder.create(TouchIdApi::class.java)");
    }

    @Singleton
    public TouchIdUseCase provideTouchIdUseCase(TouchIdRepositoryImpl repository) {
        // All three operations wrap the same repository instance passed in, so they act on one
        // shared repository.
        return new TouchIdUseCase(
            new TouchIdInfoVerify(repository),
            new TouchIdRegisterExe(repository),
            new TouchIdRegisterFlag(repository)
        );
    }

}

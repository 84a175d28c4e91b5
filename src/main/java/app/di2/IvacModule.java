/*
 * Provides an IvacApi from the shared RetrofitBuilder and an IvacUseCase bundle of four use cases.
 * The repository those use cases need is not built in this class; it arrives as a parameter of
 * provideIvacUseCases.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.IvacApi;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import ivac.IvacUseCase;
import app.ivac.IvacVisaType;
import app.ivac.IvacVisaCenter;
import app.ivac.IvacBillInfo;
import app.ivac.IvacBillPayment;

import javax.inject.Singleton;

public final class IvacModule {

    public static final IvacModule INSTANCE = new IvacModule();

    private IvacModule() {}

    @Singleton
    public IvacApi provideIvacApi() {
        // The cast to IvacApi makes a wrong return type from createApi fail at once with
        // ClassCastException.
        return (IvacApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, IvacApi.class,
            "RetrofitBuilder\n        \u2026eate(IvacApi::class.java)");
    }

    /**
     * The parameter type is written fully qualified. All four IVAC use cases share that one
     * repository, passed in constructor order.
     */
    @Singleton
    public IvacUseCase provideIvacUseCases(norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.IvacRepositoryImpl useCase) {
        // Each call builds new use case objects; the order must follow the IvacUseCase
        // constructor's parameters.
        return new IvacUseCase(
            new IvacVisaType(useCase),
            new IvacVisaCenter(useCase),
            new IvacBillInfo(useCase),
            new IvacBillPayment(useCase)
        );
    }

}

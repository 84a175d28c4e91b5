/*
 * Builds the soft-token stack: MelvaVoApi from RetrofitBuilder, a MelvaVoRepositoryImpl over it,
 * and a MelvaVoUseCase whose only operation is ScanMelvaVo. ScanMelvaVo's constructor takes a
 * MelvaVoRepository, so the implementation built here is passed in as that type.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MelvaVoApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MelvaVoRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.melvavo.MelvaVoUseCase;
import melvavo.ScanMelvaVo;

import javax.inject.Singleton;

/**
 * Provides the mobile soft-token API, its repository and the use case through the single INSTANCE.
 */
public final class SoftTokenModule {

    public static final SoftTokenModule INSTANCE = new SoftTokenModule();

    private SoftTokenModule() {}

    @Singleton
    public MelvaVoApi provideMelvaVoApi() {
        return (MelvaVoApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, MelvaVoApi.class,
            "RetrofitBuilder.create(MelvaVoApi::class.java)");
    }

    @Singleton
    public MelvaVoRepositoryImpl provideMelvaVoRepository(MelvaVoApi api) {
        return new MelvaVoRepositoryImpl(api);
    }

    @Singleton
    public MelvaVoUseCase provideMelvaVoUseCase(MelvaVoRepositoryImpl repository) {
        // Each call to this provider builds one new ScanMelvaVo. ScanMelvaVo holds only the
        // repository, so its flows reuse that repository on every collection.
        return new MelvaVoUseCase(
            new ScanMelvaVo(repository)
        );
    }

}

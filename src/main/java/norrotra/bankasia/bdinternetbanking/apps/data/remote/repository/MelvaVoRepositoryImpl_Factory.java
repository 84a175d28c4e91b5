package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MelvaVoApi;

import javax.inject.Provider;

/**
 * Each get() call resolves MelvaVoApi from apiProvider and returns a new
 * MelvaVoRepositoryImpl. newInstance skips the provider for callers that already hold an API.
 */
public final class MelvaVoRepositoryImpl_Factory implements Provider<MelvaVoRepositoryImpl> {
    private final Provider<MelvaVoApi> apiProvider;

    public MelvaVoRepositoryImpl_Factory(Provider<MelvaVoApi> provider) {
        this.apiProvider = provider;
    }

    public static MelvaVoRepositoryImpl_Factory create(Provider<MelvaVoApi> provider) {
        return new MelvaVoRepositoryImpl_Factory(provider);
    }

    public static MelvaVoRepositoryImpl newInstance(MelvaVoApi melvaVoApi) {
        return new MelvaVoRepositoryImpl(melvaVoApi);
    }

    @Override
    public MelvaVoRepositoryImpl get() {
        return newInstance(this.apiProvider.get());
    }
}

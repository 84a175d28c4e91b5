package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ValridorApi;

import javax.inject.Provider;

/**
 * Each get() asks apiProvider for a ValridorApi and builds a new repository, so no instance is
 * cached or shared between calls.
 */
public final class ValridorRepositoryImpl_Factory implements Provider<ValridorRepositoryImpl> {
    private final Provider<ValridorApi> apiProvider;

    public ValridorRepositoryImpl_Factory(Provider<ValridorApi> provider) {
        this.apiProvider = provider;
    }

    public static ValridorRepositoryImpl_Factory create(Provider<ValridorApi> provider) {
        return new ValridorRepositoryImpl_Factory(provider);
    }

    public static ValridorRepositoryImpl newInstance(ValridorApi valridorApi) {
        return new ValridorRepositoryImpl(valridorApi);
    }

    @Override
    public ValridorRepositoryImpl get() {
        return newInstance(this.apiProvider.get());
    }
}

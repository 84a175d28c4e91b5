/*
 * Supplies TopupRepositoryImpl from a Provider<SmartAppApi>. get() fetches an API and builds a new
 * repository on each call, and newInstance skips the provider when the caller already has an API.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;

import javax.inject.Provider;

public final class TopupRepositoryImpl_Factory implements Provider<TopupRepositoryImpl> {
    private final Provider<SmartAppApi> apiProvider;

    public TopupRepositoryImpl_Factory(Provider<SmartAppApi> provider) {
        this.apiProvider = provider;
    }

    public static TopupRepositoryImpl_Factory create(Provider<SmartAppApi> provider) {
        return new TopupRepositoryImpl_Factory(provider);
    }

    public static TopupRepositoryImpl newInstance(SmartAppApi smartAppApi) {
        return new TopupRepositoryImpl(smartAppApi);
    }

    @Override
    public TopupRepositoryImpl get() {
        // No instance is cached here.
        return newInstance(this.apiProvider.get());
    }
}

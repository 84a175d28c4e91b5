/*
 * Produces ShohozRepositoryImpl. get() takes a ShohozApi from apiProvider and constructs a new
 * repository on each call, and newInstance builds one from a given API without the provider.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ShohozApi;

import javax.inject.Provider;

public final class ShohozRepositoryImpl_Factory implements Provider<ShohozRepositoryImpl> {
    private final Provider<ShohozApi> apiProvider;

    public ShohozRepositoryImpl_Factory(Provider<ShohozApi> provider) {
        this.apiProvider = provider;
    }

    public static ShohozRepositoryImpl_Factory create(Provider<ShohozApi> provider) {
        return new ShohozRepositoryImpl_Factory(provider);
    }

    public static ShohozRepositoryImpl newInstance(ShohozApi shohozApi) {
        return new ShohozRepositoryImpl(shohozApi);
    }

    @Override
    public ShohozRepositoryImpl get() {
        // Two get() calls give two separate repositories.
        return newInstance(this.apiProvider.get());
    }
}

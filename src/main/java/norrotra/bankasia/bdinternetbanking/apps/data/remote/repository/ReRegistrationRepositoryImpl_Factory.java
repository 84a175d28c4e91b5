/*
 * Supplies ReRegistrationRepositoryImpl. get() fetches a RegistrationApi from apiProvider and
 * builds a fresh repository on every call, create wraps a provider in a new factory, and
 * newInstance constructs the repository from an API already in hand.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;

import javax.inject.Provider;

public final class ReRegistrationRepositoryImpl_Factory implements Provider<ReRegistrationRepositoryImpl> {
    private final Provider<RegistrationApi> apiProvider;

    public ReRegistrationRepositoryImpl_Factory(Provider<RegistrationApi> provider) {
        this.apiProvider = provider;
    }

    public static ReRegistrationRepositoryImpl_Factory create(Provider<RegistrationApi> provider) {
        return new ReRegistrationRepositoryImpl_Factory(provider);
    }

    public static ReRegistrationRepositoryImpl newInstance(RegistrationApi registrationApi) {
        return new ReRegistrationRepositoryImpl(registrationApi);
    }

    @Override
    public ReRegistrationRepositoryImpl get() {
        // Any failure of apiProvider.get() propagates out of get() unchanged.
        return newInstance(this.apiProvider.get());
    }
}

/*
 * Builds QrTransactionRepositoryImpl from a Provider<SmartAppApi>. create stores the provider,
 * get() asks it for an API and constructs a new repository each time, and newInstance takes an API
 * directly.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;

import javax.inject.Provider;

public final class QrTransactionRepositoryImpl_Factory implements Provider<QrTransactionRepositoryImpl> {
    private final Provider<SmartAppApi> apiProvider;

    public QrTransactionRepositoryImpl_Factory(Provider<SmartAppApi> provider) {
        this.apiProvider = provider;
    }

    public static QrTransactionRepositoryImpl_Factory create(Provider<SmartAppApi> provider) {
        return new QrTransactionRepositoryImpl_Factory(provider);
    }

    public static QrTransactionRepositoryImpl newInstance(SmartAppApi smartAppApi) {
        return new QrTransactionRepositoryImpl(smartAppApi);
    }

    @Override
    public QrTransactionRepositoryImpl get() {
        // Whether the same SmartAppApi is reused depends on apiProvider, not on this factory.
        return newInstance(this.apiProvider.get());
    }
}

/*
 * Supplies SettingRepositoryImpl from a Provider<SmartAppApi>. Each get() fetches an API and
 * passes it to the repository constructor, and newInstance does the same without a provider.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;

import javax.inject.Provider;

public final class SettingRepositoryImpl_Factory implements Provider<SettingRepositoryImpl> {
    private final Provider<SmartAppApi> apiProvider;

    public SettingRepositoryImpl_Factory(Provider<SmartAppApi> provider) {
        this.apiProvider = provider;
    }

    public static SettingRepositoryImpl_Factory create(Provider<SmartAppApi> provider) {
        return new SettingRepositoryImpl_Factory(provider);
    }

    public static SettingRepositoryImpl newInstance(SmartAppApi smartAppApi) {
        return new SettingRepositoryImpl(smartAppApi);
    }

    @Override
    public SettingRepositoryImpl get() {
        // Nothing is cached, so each get() returns a distinct repository.
        return newInstance(this.apiProvider.get());
    }
}

/*
 * Supplies UniversityRepositoryImpl instances through the javax.inject Provider interface. It
 * resolves the api from apiProvider and constructs a new repository on every get().
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UniversityApi;

import javax.inject.Provider;

public final class UniversityRepositoryImpl_Factory implements Provider<UniversityRepositoryImpl> {
  private final Provider<UniversityApi> apiProvider;

  public UniversityRepositoryImpl_Factory(Provider<UniversityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UniversityRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static UniversityRepositoryImpl_Factory create(Provider<UniversityApi> apiProvider) {
    return new UniversityRepositoryImpl_Factory(apiProvider);
  }

  public static UniversityRepositoryImpl newInstance(UniversityApi api) {
    return new UniversityRepositoryImpl(api);
  }
}

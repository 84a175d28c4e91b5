/*
 * Supplies WaterRepositoryImpl instances through the javax.inject Provider interface. It resolves
 * the UtilityApi from apiProvider and constructs a new repository on every get().
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;

import javax.inject.Provider;

public final class WaterRepositoryImpl_Factory implements Provider<WaterRepositoryImpl> {
  private final Provider<UtilityApi> apiProvider;

  public WaterRepositoryImpl_Factory(Provider<UtilityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WaterRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static WaterRepositoryImpl_Factory create(Provider<UtilityApi> apiProvider) {
    return new WaterRepositoryImpl_Factory(apiProvider);
  }

  public static WaterRepositoryImpl newInstance(UtilityApi api) {
    return new WaterRepositoryImpl(api);
  }
}

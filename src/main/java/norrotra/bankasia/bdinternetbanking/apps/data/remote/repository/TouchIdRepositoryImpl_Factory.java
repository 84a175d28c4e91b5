/*
 * Supplies TouchIdRepositoryImpl instances through the javax.inject Provider interface. It holds a
 * provider for the api rather than an api, so the api is resolved only when get() runs, and every
 * get() builds a fresh repository around it.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TouchIdApi;

import javax.inject.Provider;

public final class TouchIdRepositoryImpl_Factory implements Provider<TouchIdRepositoryImpl> {
  private final Provider<TouchIdApi> apiProvider;

  public TouchIdRepositoryImpl_Factory(Provider<TouchIdApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TouchIdRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static TouchIdRepositoryImpl_Factory create(Provider<TouchIdApi> apiProvider) {
    return new TouchIdRepositoryImpl_Factory(apiProvider);
  }

  public static TouchIdRepositoryImpl newInstance(TouchIdApi api) {
    return new TouchIdRepositoryImpl(api);
  }
}

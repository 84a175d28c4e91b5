/*
 * Supplies TransactionLimitRepositoryImpl instances through the javax.inject Provider interface,
 * building a new repository on every get().
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionLimitApi;

import javax.inject.Provider;

public final class TransactionLimitRepositoryImpl_Factory implements Provider<TransactionLimitRepositoryImpl> {
  private final Provider<TransactionLimitApi> apiProvider;

  public TransactionLimitRepositoryImpl_Factory(Provider<TransactionLimitApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TransactionLimitRepositoryImpl get() {
    // The api is fetched from apiProvider anew on each call. Whether repositories share one api
    // instance therefore depends only on how apiProvider is scoped.
    return newInstance(apiProvider.get());
  }

  public static TransactionLimitRepositoryImpl_Factory create(
      Provider<TransactionLimitApi> apiProvider) {
    return new TransactionLimitRepositoryImpl_Factory(apiProvider);
  }

  public static TransactionLimitRepositoryImpl newInstance(TransactionLimitApi api) {
    return new TransactionLimitRepositoryImpl(api);
  }
}

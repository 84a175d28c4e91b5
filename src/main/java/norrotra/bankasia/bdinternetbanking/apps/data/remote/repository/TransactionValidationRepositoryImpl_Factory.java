/*
 * Supplies TransactionValidationRepositoryImpl instances through the javax.inject Provider
 * interface, wrapping a provider of the api.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionValidationApi;

import javax.inject.Provider;

public final class TransactionValidationRepositoryImpl_Factory implements Provider<TransactionValidationRepositoryImpl> {
  private final Provider<TransactionValidationApi> apiProvider;

  public TransactionValidationRepositoryImpl_Factory(Provider<TransactionValidationApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TransactionValidationRepositoryImpl get() {
    // Each call resolves the api from apiProvider and constructs a new repository. Two get() calls
    // therefore never return the same repository object.
    return newInstance(apiProvider.get());
  }

  public static TransactionValidationRepositoryImpl_Factory create(
      Provider<TransactionValidationApi> apiProvider) {
    return new TransactionValidationRepositoryImpl_Factory(apiProvider);
  }

  public static TransactionValidationRepositoryImpl newInstance(TransactionValidationApi api) {
    return new TransactionValidationRepositoryImpl(api);
  }
}

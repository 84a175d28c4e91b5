/*
 * Supplies ProductRepositoryImpl instances. get() pulls a ProductApi from apiProvider on each call
 * and wraps it in a new repository, while newInstance builds one directly from an API the caller
 * already holds.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ProductApi;

import javax.inject.Provider;

public final class ProductRepositoryImpl_Factory implements Provider<ProductRepositoryImpl> {
    private final Provider<ProductApi> apiProvider;

    public ProductRepositoryImpl_Factory(Provider<ProductApi> provider) {
        this.apiProvider = provider;
    }

    public static ProductRepositoryImpl_Factory create(Provider<ProductApi> provider) {
        return new ProductRepositoryImpl_Factory(provider);
    }

    public static ProductRepositoryImpl newInstance(ProductApi productApi) {
        return new ProductRepositoryImpl(productApi);
    }

    @Override
    public ProductRepositoryImpl get() {
        // Nothing is cached, so two get() calls yield two separate repositories.
        return newInstance(this.apiProvider.get());
    }
}

/*
 * Builds the product stack: ProductApi from RetrofitBuilder, a ProductRepositoryImpl over it, and
 * a ProductUseCase. The use case holds a Product and a GetServiceList, both wrapping that same
 * repository object. Each provider takes the previous one's result as its parameter, which fixes
 * the order in which they must be called.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ProductApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ProductRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.product.GetServiceList;
import app.product.Product;
import app.product.ProductUseCase;

import javax.inject.Singleton;

/**
 * Provides ProductApi, its repository and the product use-case bundle through the single INSTANCE.
 */
public final class ProductModule {

    public static final ProductModule INSTANCE = new ProductModule();

    private ProductModule() {}

    @Singleton
    public ProductApi provideProductApi() {
        // The cast applies to createApi's result and names the same type as the class literal
        // passed.
        return (ProductApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, ProductApi.class,
            "RetrofitBuilder.create(ProductApi::class.java)");
    }

    @Singleton
    public ProductRepositoryImpl provideProductRepository(ProductApi api) {
        return new ProductRepositoryImpl(api);
    }

    @Singleton
    public ProductUseCase provideProductUseCase(ProductRepositoryImpl repository) {
        return new ProductUseCase(
            new Product(repository),
            new GetServiceList(repository)
        );
    }

}

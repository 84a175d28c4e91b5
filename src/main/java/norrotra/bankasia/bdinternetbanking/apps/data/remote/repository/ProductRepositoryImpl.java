/*
 * Forwards product and service list lookups to ProductApi, passing the map and continuation
 * through unchanged. Unlike the repositories built on request objects, no authorization value is
 * read here, so whatever the map carries is all the API receives.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.ServiceRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ProductApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

public final class ProductRepositoryImpl implements ServiceRepository {
    private final ProductApi api;

    @Inject
    public ProductRepositoryImpl(ProductApi api) {
        // Rejects a null api when the object is built, so the forwarding methods never need to
        // check it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object getProductList(Map<String, String> map, Continuation<? super List<ProductDto>> continuation) {
        return this.api.getProductList(map, continuation);
    }

    public Object getServiceList(Map<String, String> map, Continuation<? super List<MenuResponse>> continuation) {
        return this.api.getServiceList(map, continuation);
    }
}

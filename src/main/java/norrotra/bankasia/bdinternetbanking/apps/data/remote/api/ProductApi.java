/*
 * Declares two Retrofit POST endpoints that send no request body and fetch the product list and
 * the service menu list, each resolved as a Kotlin suspend call through the trailing Continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ProductApi {

    /**
     * Headers come only from the map here, since there is no separate Authorization parameter and
     * no body.
     */
    @POST("access/v1/products/list")
    Object getProductList(
            @HeaderMap Map<String, String> headers,
            Continuation<? super List<ProductDto>> continuation
    );

    @POST("access/v1/products/service-list")
    Object getServiceList(
            @HeaderMap Map<String, String> headers,
            Continuation<? super List<MenuResponse>> continuation
    );
}

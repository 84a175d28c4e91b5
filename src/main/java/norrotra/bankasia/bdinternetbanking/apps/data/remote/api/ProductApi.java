package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse;

import hk.j_2;
import hk.o_2;

import java.util.List;
import java.util.Map;

import mi.d;

/**
 * Both calls use the access/v1 prefix and take no Authorization argument, so any credentials must
 * travel in the headers map.
 */
public interface ProductApi {

    @o_2("access/v1/products/list")
    Object getProductList(
            @j_2 Map<String, String> headers,
            d<? super List<ProductDto>> continuation
    );

    @o_2("access/v1/products/service-list")
    Object getServiceList(
            @j_2 Map<String, String> headers,
            d<? super List<MenuResponse>> continuation
    );
}

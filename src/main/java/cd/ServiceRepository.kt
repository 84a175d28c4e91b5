/*
 * Fetches the product list and the service menu list; both calls need only the request headers and
 * return whole lists.
 */
package cd

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse

interface ServiceRepository {
    suspend fun getProductList(header: Map<String, String>): List<ProductDto>

    suspend fun getServiceList(header: Map<String, String>): List<MenuResponse>
}

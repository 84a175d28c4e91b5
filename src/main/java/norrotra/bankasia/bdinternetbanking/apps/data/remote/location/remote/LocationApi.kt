/*
 * Retrofit interface for the two location lists. Both are POSTs that send only the caller's
 * headers and no body. The paths are resolved against the base URL of the Retrofit instance that
 * creates this interface.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The branch and ATM lists. The whole Response comes back so that
 * BaseDataSource.getRemoteResult can read the status.
 */
interface LocationApi {

    @POST("access/v1/location/branch-locations")
    suspend fun getBranchLocations(@HeaderMap header: Map<String, String>): Response<List<BranchLocationDto>>

    @POST("access/v1/location/atm-locations")
    suspend fun getAtmLocations(@HeaderMap header: Map<String, String>): Response<List<DrabeRenDto>>
}

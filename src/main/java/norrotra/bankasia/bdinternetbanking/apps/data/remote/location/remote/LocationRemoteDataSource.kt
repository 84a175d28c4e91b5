/*
 * Turns each LocationApi call into a Resource through getRemoteResult and passes the caller's
 * header map on unchanged. It never touches the local store; saving a fetched list is left to the
 * caller, through the repository.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.BaseDataSource
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import javax.inject.Inject

/**
 * Fetches the branch and ATM lists from LocationApi. A failed call comes back as an ERROR
 * Resource (BaseDataSource.getRemoteResult), never as an exception.
 */
class LocationRemoteDataSource @Inject constructor(private val api: LocationApi) : BaseDataSource() {

    /**
     * Retrofit puts every map entry into the request as a header and rejects a null key or value,
     * so the map must contain only non-null entries.
     */
    suspend fun getRemoteBranchData(header: Map<String, String>): Resource<List<BranchLocationDto>> =
        getRemoteResult { api.getBranchLocations(header) }

    suspend fun getRemoteAtmData(header: Map<String, String>): Resource<List<DrabeRenDto>> =
        getRemoteResult { api.getAtmLocations(header) }
}

/*
 * Gives one entry point to the local and remote sources for both branches and ATMs, and every
 * method simply delegates. Nothing here ties fetching to storing. A sync has to fetch remotely,
 * call the matching deleteAll, save each element and then read locally. The local methods block
 * and need a background thread; the remote ones suspend.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.repository

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationLocalDataSource
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote.LocationRemoteDataSource
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import javax.inject.Inject

/**
 * Branch and ATM locations: the local store (LocationDatabase) and the server's lists.
 */
class LocationRepositoryImpl @Inject constructor(
    private val localDataSource: LocationLocalDataSource,
    private val remoteDataSource: LocationRemoteDataSource
) {

    fun getLocalBranchData(): Resource<List<BranchLocationDto>> = localDataSource.getLocalBranchData()

    suspend fun getRemoteBranchData(header: Map<String, String>): Resource<List<BranchLocationDto>> =
        remoteDataSource.getRemoteBranchData(header)

    /**
     * Stores a single row. A fetched list is saved by calling this once per element after
     * deleteAllBranch, and a duplicate sl within the list makes that insert fail.
     */
    fun saveBranchData(branchLocationDto: BranchLocationDto): Long = localDataSource.saveBranchData(branchLocationDto)

    fun deleteAllBranch() = localDataSource.deleteAllBranch()

    fun getLocalAtmData(): Resource<List<DrabeRenDto>> = localDataSource.getLocalAtmData()

    suspend fun getRemoteAtmData(header: Map<String, String>): Resource<List<DrabeRenDto>> =
        remoteDataSource.getRemoteAtmData(header)

    fun saveAtmData(drabeRenDto: DrabeRenDto): Long = localDataSource.saveAtmData(drabeRenDto)

    fun deleteAllAtm() = localDataSource.deleteAllAtm()
}

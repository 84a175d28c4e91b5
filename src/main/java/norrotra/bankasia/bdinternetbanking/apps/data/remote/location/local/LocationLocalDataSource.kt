/*
 * Wraps LocationDao for the repository, one method per DAO call. Only the two reads pass through
 * getLocalResult; saves and deletes return the DAO's raw result. Each call fetches the DAO from
 * the database again, and every call blocks the calling thread.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.BaseDataSource
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import javax.inject.Inject

/**
 * Reads and refills LocationDatabase. Reads come back as Resource: an empty table is an ERROR
 * asking for a sync (BaseDataSource.getLocalResult).
 */
class LocationLocalDataSource @Inject constructor(private val database: LocationDatabase) : BaseDataSource() {

    fun getLocalBranchData(): Resource<List<BranchLocationDto>> =
        getLocalResult { database.getLocationDao().getBranchLocations() }

    /**
     * Returns the rowid that Room assigns to the new row. If the list already holds a row with the
     * same sl, the call throws instead of returning.
     */
    fun saveBranchData(branchLocationDto: BranchLocationDto): Long =
        database.getLocationDao().insertBranchLocation(branchLocationDto)

    fun deleteAllBranch() = database.getLocationDao().deleteAllBranch()

    fun getLocalAtmData(): Resource<List<DrabeRenDto>> =
        getLocalResult { database.getLocationDao().getAtmLocations() }

    fun saveAtmData(drabeRenDto: DrabeRenDto): Long =
        database.getLocationDao().insertAtmLocation(drabeRenDto)

    fun deleteAllAtm() = database.getLocationDao().deleteAllAtm()
}

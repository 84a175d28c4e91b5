/*
 * Meets the BranchLocationDao contract by forwarding each call unchanged to SmartAppDao, so the
 * branch cache shares the app's one Room database and its blocking calls.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository

import app.branches.BranchLocationDao
import entity.BranchEntity
import javax.inject.Inject
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDao

/**
 * The branch cache in the branch table of SmartAppDatabase.
 */
class BranchLocationLocalRepositoryImpl @Inject constructor(private val smartAppDao: SmartAppDao) : BranchLocationDao {

    override fun getBranchLocations(): List<BranchEntity> = smartAppDao.getBranchLocations()

    /**
     * Zero means the branch cache is empty.
     */
    override fun branchLocationCount(): Int = smartAppDao.branchLocationCount()

    override fun insertBranchLocation(branchLocation: BranchEntity) = smartAppDao.insertBranchLocation(branchLocation)
}

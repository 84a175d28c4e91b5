/*
 * Forwards to SmartAppDao, whose query matches both arguments exactly. A row saved under another
 * type or source account is never returned, and no match gives an empty list rather than null.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository

import local.RecentTransferEntity
import javax.inject.Inject
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDao

/**
 * Recent transfers of one type (e.g. "OWN") from one source account, newest first.
 */
class RecentTransferRepositoryImpl @Inject constructor(private val smartAppDao: SmartAppDao) {

    fun getRecentTransfers(transferType: String, sourceAccountNo: String): List<RecentTransferEntity> =
        smartAppDao.getRecentTransfers(transferType, sourceAccountNo)

    fun insertRecentTransfer(recentTransferEntity: RecentTransferEntity) = smartAppDao.insertRecentTransfer(recentTransferEntity)
}

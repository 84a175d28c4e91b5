/*
 * Forwards to SmartAppDao's user_id queries. getUser returns every stored row, or an empty list
 * when there are none, and insertUserId adds a row without removing earlier ones.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository

import entity.UserIdEntity
import javax.inject.Inject
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDao

/**
 * Remembered user ids. deleteUserId clears every stored id.
 */
class UserRepositoryImpl @Inject constructor(private val smartAppDao: SmartAppDao) {

    fun getUser(): List<UserIdEntity> = smartAppDao.getUserIds()

    fun insertUserId(userIdEntity: UserIdEntity) = smartAppDao.insertUserId(userIdEntity)

    fun deleteUserId() = smartAppDao.deleteUserIds()
}

/*
 * Passes each call straight to SmartAppDao's user_finger queries. The nullable lookup type makes
 * Kotlin callers handle a missing record. updateUserFinger only changes a row whose key already
 * exists, so a record must be inserted once before any update takes effect.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository

import entity.UserFingerEntity
import javax.inject.Inject
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDao

/**
 * The fingerprint-login record of a user id; getUserFinger gives null when there is none.
 */
class UserFingerRepositoryImpl @Inject constructor(private val smartAppDao: SmartAppDao) {

    fun getUserFinger(userid: String): UserFingerEntity? = smartAppDao.getUserFinger(userid)

    fun insertUserFinger(userFingerEntity: UserFingerEntity) = smartAppDao.insertUserFinger(userFingerEntity)

    fun updateUserFinger(userFingerEntity: UserFingerEntity) = smartAppDao.updateUserFinger(userFingerEntity)
}

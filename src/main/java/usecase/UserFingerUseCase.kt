/*
 * Wraps UserFingerRepositoryImpl for a user's stored finger record. The read passes straight
 * through. Insert and update turn the repository call into a ResponseDetails instead of letting an
 * exception escape to the caller.
 */
package usecase

import app.response.ResponseDetails
import entity.UserFingerEntity
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.UserFingerRepositoryImpl
import java.util.Date
import javax.inject.Inject

class UserFingerUseCase @Inject constructor(
    private val repository: UserFingerRepositoryImpl
) {

    /**
     * The record stored for userid, or null when there is none. Runs on the calling thread.
     */
    fun getUserFinger(userid: String): UserFingerEntity? {
        return repository.getUserFinger(userid)
    }

    suspend fun insertUserFinger(userFingerEntity: UserFingerEntity): ResponseDetails {
        // As in UserUseCase: status 200 on success, 400 with the exception message otherwise.
        return try {
            repository.insertUserFinger(userFingerEntity)
            ResponseDetails(0, "Operation Successful.", 200, Date())
        } catch (msg: Exception) {
            ResponseDetails(0, msg.message.toString(), 400, Date())
        }
    }

    /**
     * Uses the same outcome mapping as insertUserFinger. An exception with no message gives the
     * text "null", because toString is called on the null message.
     */
    suspend fun updateUserFinger(userFingerEntity: UserFingerEntity): ResponseDetails {
        return try {
            repository.updateUserFinger(userFingerEntity)
            ResponseDetails(0, "Operation Successful.", 200, Date())
        } catch (msg: Exception) {
            ResponseDetails(0, msg.message.toString(), 400, Date())
        }
    }
}

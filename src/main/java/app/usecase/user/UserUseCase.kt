/*
 * Wraps local user-ID storage calls in the repository and turns the two writes into
 * ResponseDetails instead of exceptions, while reads return the repository list directly.
 */
package app.usecase.user

import app.response.ResponseDetails
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.UserRepositoryImpl
import entity.UserIdEntity
import java.util.Date
import javax.inject.Inject

class UserUseCase @Inject constructor(
    private val repository: UserRepositoryImpl
) {

    suspend fun deleteUser(userId: String): ResponseDetails {
        return try {
            repository.deleteUserId()
            ResponseDetails(0, "Operation Successful.", 200, Date())
        } catch (msg: Exception) {
            ResponseDetails(0, msg.message.toString(), 400, Date())
        }
    }

    suspend fun insertUser(user: UserIdEntity): ResponseDetails {
        return try {
            repository.insertUserId(user)
            ResponseDetails(0, "Operation Successful.", 200, Date())
        } catch (msg: Exception) {
            ResponseDetails(0, msg.message.toString(), 400, Date())
        }
    }

    /**
     * getUsers has no try block, so any repository exception reaches the caller.
     */
    fun getUsers(): List<UserIdEntity> {
        return repository.getUser()
    }
}

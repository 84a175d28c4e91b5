/*
 * Passes option rows between callers and OptionsRepositoryImpl. getOptions returns the
 * repository's list as it is. insert and update report each write as a ResponseDetails, catching
 * any exception instead of rethrowing it.
 */
package yc

import app.response.ResponseDetails
import entity.OptionsEntity
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.OptionsRepositoryImpl
import java.util.Date
import javax.inject.Inject

class OptionsUseCase @Inject constructor(
    private val repository: OptionsRepositoryImpl
) {

    /**
     * Not suspending: the read runs on the calling thread.
     */
    fun getOptions(): List<OptionsEntity> {
        return repository.getOptions()
    }

    suspend fun insert(optionsEntity: OptionsEntity): ResponseDetails {
        // As in UserUseCase: status 200 on success, 400 with the exception message otherwise.
        return try {
            repository.insertOption(optionsEntity)
            ResponseDetails(0, "Operation Successful.", 200, Date())
        } catch (msg: Exception) {
            ResponseDetails(0, msg.message.toString(), 400, Date())
        }
    }

    /**
     * Uses the same mapping as insert. The first argument is 0 either way, so only the status and
     * the message differ between success and failure.
     */
    suspend fun update(optionsEntity: OptionsEntity): ResponseDetails {
        return try {
            repository.updateOption(optionsEntity)
            ResponseDetails(0, "Operation Successful.", 200, Date())
        } catch (msg: Exception) {
            ResponseDetails(0, msg.message.toString(), 400, Date())
        }
    }
}

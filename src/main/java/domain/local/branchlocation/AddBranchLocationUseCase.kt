/*
 * Inserts a branch location through the DAO and reports the outcome as a ResponseDetails with
 * status 200 or 400.
 */
package domain.local.branchlocation

import app.branches.BranchLocationDao
import app.response.ResponseDetails
import entity.BranchEntity
import java.util.Date

class AddBranchLocationUseCase(private val branchLocationRepository: BranchLocationDao) {
    suspend operator fun invoke(branchEntity: BranchEntity): ResponseDetails {
        return try {
            branchLocationRepository.insertBranchLocation(branchEntity)
            ResponseDetails(0,"Location Insert Successful.",200, Date())
        } catch (e: Exception) {
            // Any failure becomes a 400 response carrying the exception message, which reads
            // "null" when the exception has none.
            ResponseDetails(0,e.message.toString(),400, Date())
        }
    }
}

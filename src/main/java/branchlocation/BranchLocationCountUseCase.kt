/*
 * Returns how many branch locations are stored, asking the branch location DAO each time.
 */
package branchlocation

import app.branches.BranchLocationDao

class BranchLocationCountUseCase(private val branchLocationRepository: BranchLocationDao) {
    suspend operator fun invoke(): Int {
        return branchLocationRepository.branchLocationCount()
    }
}

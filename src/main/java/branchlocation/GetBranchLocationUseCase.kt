/*
 * Returns all stored branch locations, read from the branch location DAO on each call.
 */
package branchlocation

import app.branches.BranchLocationDao
import entity.BranchEntity

class GetBranchLocationUseCase(private val branchLocationRepository: BranchLocationDao) {
    suspend operator fun invoke(): List<BranchEntity> {
        return branchLocationRepository.getBranchLocations()
    }
}

/*
 * Holds the three branch-location use cases given at construction and returns each one unchanged
 * through its accessor. Callers reach adding, counting and reading through this one object.
 */
package usecase

import branchlocation.BranchLocationCountUseCase
import branchlocation.GetBranchLocationUseCase
import domain.local.branchlocation.AddBranchLocationUseCase

/**
 * The use cases of the local branch cache, each over BranchLocationLocalRepositoryImpl.
 */
class BranchLocalUseCase(
    private val addUseCase: AddBranchLocationUseCase,
    private val countUseCase: BranchLocationCountUseCase,
    private val locationsUseCase: GetBranchLocationUseCase
) {
    fun addUseCase(): AddBranchLocationUseCase = addUseCase

    fun countUseCase(): BranchLocationCountUseCase = countUseCase

    fun locationsUseCase(): GetBranchLocationUseCase = locationsUseCase
}

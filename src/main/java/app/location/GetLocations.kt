/*
 * Wraps BranchRepositoryImpl.getBranchList in a cold flow of Resource2 with BranchLocation rows.
 * It takes no arguments, so no header map reaches the repository from here.
 */
package app.location

import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.BranchRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BranchLocation
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

/**
 * The branch list from the server, the source LocationUseCase holds.
 */
class GetLocations @Inject constructor(
    private val branchRepository: BranchRepositoryImpl
) {
    /**
     * Emits Loading, then Success with the branches or Error with the mapped message. Each
     * collection fetches the list again.
     */
    operator fun invoke(): Flow<Resource2<List<BranchLocation>>> = flow {
        try {
            // Loading comes first and inside the try, so even a failed run emits Loading and then
            // Error.
            emit(Resource2.Loading())
            val branches = branchRepository.getBranchList()
            emit(Resource2.Success(branches))
        } catch (e: HttpException) {
            // Only the mapped message reaches Error, and all three clauses behave alike.
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }
}

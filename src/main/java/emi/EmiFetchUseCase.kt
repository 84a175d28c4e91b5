/*
 * Runs the loan EMI and FDR calculations on the server and wraps each answer in Resource states.
 * Both flows have the same shape and differ only in the request type and the repository call. Each
 * collection sends the request again.
 */
package emi

import app.core.util.ErrorMapper
import app.request.LoanCalcInput
import app.request.LoanCalcInputAlt
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.EmiDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.EmiRepositoryImpl
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The EMI and FDR calculators. Each cold flow emits Loading, then one Success with the server's
 * result or one Error.
 */
class EmiFetchUseCase @Inject constructor(
    private val repository: EmiRepositoryImpl
) {
    fun calculateEmi(header: Map<String, String>, requestModel: LoanCalcInput): Flow<Resource<EmiDto>> = flow {
        try {
            // Loading comes before the call, so the screen can show progress until the Success or
            // Error that follows.
            emit(Resource.Loading())
            val emi = repository.getEmiCalculation(header, requestModel)
            emit(Resource.Success(emi))
        } catch (e: HttpException) {
            // Only the mapped message goes into the Error; no error object travels with it.
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // Rethrown ahead of the Exception branch, so cancelling the collector ends the flow
            // instead of producing an Error.
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }

    /**
     * Works like calculateEmi but takes the alternate input; the answer uses the same EmiDto type.
     */
    fun calculateFdr(header: Map<String, String>, requestModel: LoanCalcInputAlt): Flow<Resource<EmiDto>> = flow {
        try {
            emit(Resource.Loading())
            val fdr = repository.getFdrCalculation(header, requestModel)
            emit(Resource.Success(fdr))
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}

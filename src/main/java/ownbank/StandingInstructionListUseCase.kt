/*
 * Fetches every own-bank beneficiary with its instructions from a cold flow. Each collection
 * repeats the call and ends after one emission. On failure, the Error keeps both the mapped
 * message and the full ErrorMapper result.
 */
package ownbank

import app.core.util.ErrorMapper
import resource.Resource2 as Resource
import retrofit2.HttpException
import app.request.FundTransferRequest
import repository.FundTransferOwnBankRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Lists all of the customer's own-bank beneficiaries with their standing instructions
 * (OwnBankUseCase.viewBeneficiaryListAll). Each collection emits one Success or Error.
 */
class StandingInstructionListUseCase @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {fun execute(
    header: Map<String, String>,
    fundTransferOwnBankRequest: FundTransferRequest
): Flow<Resource<List<OwnBankViewBeneficiaryDto>>> = flow {
    try {
        // The list is emitted as returned, so an empty list arrives as Success, not Error.
        val dto = repository.viewBeneficiaryListAll(header, fundTransferOwnBankRequest)
        emit(Resource.Success(dto))
    } catch (e: HttpException) {
        // The catch branches differ only in the exception type; each maps it once and passes on
        // both the message and the mapped object.
        val errorResponse = ErrorMapper.map(e)
        emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
    } catch (e: IOException) {
        val errorResponse = ErrorMapper.map(e)
        emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
    } catch (e: Exception) {
        val errorResponse = ErrorMapper.map(e)
        emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
    }
}
}

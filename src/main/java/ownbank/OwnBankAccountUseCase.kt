/*
 * Looks up the beneficiary inside a cold flow and turns any thrown failure into an Error. That
 * Error carries both the mapped message and the whole ErrorMapper result, so the collector can
 * read more than the text. No Loading value is emitted first.
 */
package ownbank

import app.core.util.ErrorMapper
import resource.Resource2 as Resource
import retrofit2.HttpException
import app.request.FundTransferRequest
import repository.FundTransferOwnBankRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Looks up one own-bank beneficiary account (OwnBankUseCase.viewBeneficiary). Each collection repeats
 * the repository call and emits one Success or Error.
 */
class OwnBankAccountUseCase @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {fun execute(
    header: Map<String, String>,
    fundTransferOwnBankRequest: FundTransferRequest
): Flow<Resource<CommonProcedureDto>> = flow {
    try {
        // Whatever the repository returns normally becomes Success without its contents being
        // checked; only an exception produces Error.
        val dto = repository.viewBeneficiary(header, fundTransferOwnBankRequest)
        emit(Resource.Success(dto))
    } catch (e: HttpException) {
        // ErrorMapper.map runs once per failure and feeds both Error arguments, so the message and
        // the attached error object always agree.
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

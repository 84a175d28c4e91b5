/*
 * Loads the beneficiary list from the own-bank repository and emits it as a single Resource from a
 * cold Flow. Unlike the other calls here, this one carries a List of OwnBankViewBeneficiaryDto.
 * Exceptions are mapped by ErrorMapper into Error values.
 */
package domain.fundtransfer.own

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
 * The repository is the only dependency and the only stored field.
 */
class ViewBeneficiaryList @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {fun execute(
    header: Map<String, String>,
    fundTransferOwnBankRequest: FundTransferRequest
): Flow<Resource<List<OwnBankViewBeneficiaryDto>>> = flow {
    // The call runs when the flow is collected, and collecting again fetches the list again.
    try {
        val list = repository.viewBeneficiaryList(header, fundTransferOwnBankRequest)
        // An empty list is still emitted as Success, so callers must check its size themselves.
        emit(Resource.Success(list))
    } catch (e: HttpException) {
        // An HTTP failure is converted into Error, with both message and response taken from the
        // mapped object.
        val errorResponse = ErrorMapper.map(e)
        emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
    } catch (e: IOException) {
        // Connection and I/O failures take the same path.
        val errorResponse = ErrorMapper.map(e)
        emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
    } catch (e: Exception) {
        // Every other exception is caught here too, so errors reach the collector as Error values.
        val errorResponse = ErrorMapper.map(e)
        emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
    }
}
}

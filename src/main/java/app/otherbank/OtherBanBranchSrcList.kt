/*
 * Exposes the repository's otherBankBranchSrcList lookup, driven by a CreditCardRequest, as a cold
 * Flow of Resource values. Each collection makes a fresh repository call. It emits Success with
 * the returned OtherBankOptions list, or Error with the message ErrorMapper derives from the
 * thrown exception.
 */
package app.otherbank

import app.contract.OtherBankRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.CreditCardRequest
import resource.Resource2 as Resource
import app.core.util.ErrorMapper

class OtherBanBranchSrcList @Inject constructor(
    private val otherBankRepository: OtherBankRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: CreditCardRequest
    ): Flow<Resource<List<OtherBankOptions>>> = flow {
        try {
            // If this call throws, the Success emit is skipped and control jumps to the first
            // matching catch branch.
            val bankBranchSrcList = otherBankRepository.otherBankBranchSrcList(
                header, requestModel
            )
            emit(Resource.Success(bankBranchSrcList))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        }
    }
}

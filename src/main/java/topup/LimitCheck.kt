/*
 * Wraps the repository's recharge limit check in a cold Flow of Resource2 states. Every thrown
 * failure is mapped to an Error carrying ErrorMapper's message.
 */
package topup

import app.core.util.ErrorMapper
import app.request.MobileRechargeRequest
import cd.TopupRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class LimitCheck @Inject constructor(
    private val topupRepository: TopupRepository
) {
    /**
     * Emits Loading, then Success with the server's answer or Error with the mapped message. Each
     * collection checks the recharge against the limits again.
     */
    operator fun invoke(
        header: Map<String, String>,
        topupRequestModel: MobileRechargeRequest
    ): Flow<Resource2<TopupDto>> = flow {
        try {
            emit(Resource2.Loading())
            val result = topupRepository.mobilerechargeLimitCheck(header, topupRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // Only the message is kept; the ErrorResponse from ErrorMapper is not passed to Error.
            // Collectors here therefore get null from error(), unlike those of
            // TransactionValidationUseCase.
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            // HttpException and IOException get the same handling as this catch-all. Any other
            // Exception also ends the flow with Error rather than being rethrown.
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }
}

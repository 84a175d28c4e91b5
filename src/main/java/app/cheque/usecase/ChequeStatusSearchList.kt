/*
 * Wraps one repository call for cheque status search in a cold Flow of Resource2 states. Each
 * collection emits Loading, then either Success with the repository's list or Error with the
 * message that ErrorMapper.map produces.
 */
package app.cheque.usecase

import resource.Resource2
import app.core.util.ErrorMapper
import retrofit2.HttpException
import repository.ChequeRepository
import app.request.ChequeStatus2
import app.request.TransferRequest
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChequeStatusSearchList @Inject constructor(
    private val chequeRepository: ChequeRepository
) {

    operator fun invoke(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<List<ChequeStatus2>>> = flow {
        try {
            emit(Resource2.Loading())
            val result = chequeRepository.chequeStatusSearchList(header, accountRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // HttpException, IOException and any other Exception are caught separately, but each
            // goes through the same ErrorMapper.map call, and only the message is emitted.
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }
}

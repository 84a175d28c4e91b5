/*
 * Wraps ServiceRepository.getProductList in a cold flow of Resource2 with ProductDto rows; only
 * the header map is sent.
 */
package app.product

import app.core.util.ErrorMapper
import cd.ServiceRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ProductDto
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The product catalogue. Cold flow: Loading, then one Success with the list or one Error.
 */
class Product @Inject constructor(
    private val repository: ServiceRepository
) {
    operator fun invoke(header: Map<String, String>): Flow<Resource<List<ProductDto>>> = flow {
        try {
            // Loading comes first so the screen can show progress while the call suspends. It is
            // inside the try, so a failure still follows it with Error.
            emit(Resource.Loading())
            val products = repository.getProductList(header)
            emit(Resource.Success(products))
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

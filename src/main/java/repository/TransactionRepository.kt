/*
 * Declares one suspend call that returns TransactionLimitDto rows for a TypeRequest and a header
 * map.
 */
package repository

import app.request.TypeRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto

interface TransactionRepository {
    suspend fun getTransactionLimit(header: Map<String, String>, requestModel: TypeRequest): List<TransactionLimitDto>
}

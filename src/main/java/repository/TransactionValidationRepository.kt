/*
 * Declares one suspend call that sends a ServiceOnOfReq body with a header map and returns
 * ServiceOnOfRes. TransactionValidationUseCase wraps that result in a Flow.
 */
package repository

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes

/**
 * Asks whether a service is switched on before a payment is made.
 */
interface TransactionValidationRepository {
    suspend fun checkServiceStatus(header: Map<String, String>, reqBody: ServiceOnOfReq): ServiceOnOfRes
}

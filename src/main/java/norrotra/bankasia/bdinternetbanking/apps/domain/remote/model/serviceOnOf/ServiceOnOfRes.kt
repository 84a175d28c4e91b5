package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf

/**
 * Reply of the service on/off check: outCode "0" means the service may be used.
 */
data class ServiceOnOfRes(
    val outCode: String? = null,
    val outMessage: String? = null
)

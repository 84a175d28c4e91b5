package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One mobile operator offered for top-up: code, title and image id.
 */
data class OperatorModel(
    val code: String,
    val menuTitle: String,
    val imageId: String
)

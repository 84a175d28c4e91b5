package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model

/**
 * A failed call as shown to the user: only its message.
 */
data class ErrorResponseModel(
    val outMessage: String?
)

/*
 * The companion function is stateless: it needs no instance and keeps nothing between calls.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.retrofit

import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel

/**
 * Turns a failed call into the message a screen shows (ErrorMapper: the server's message of an HTTP
 * error, a network message for a failed connection).
 */
class RetrofitErrorMessage {
    companion object {
        /**
         * Only the mapped message is kept; the rest of ErrorMapper's result is dropped.
         */
        fun getLoginErrorMessage(e: Throwable): ErrorResponseModel = ErrorResponseModel(ErrorMapper.map(e).message)
    }
}

/*
 * One suspend call for the forgot-password check. Its result is nullable, so callers must handle
 * null.
 */
package app.repository

import app.request.CustomerRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ForgotModelDto

interface ForgotRepository {
    suspend fun forgotPassInfoVerify(header: Map<String, String>, requestModel: CustomerRequest): ForgotModelDto?
}

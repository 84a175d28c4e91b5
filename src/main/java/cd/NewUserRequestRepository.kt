/*
 * Submits a new-user request, built from an account-verify model and sent with the given headers,
 * and returns a CommonProcedureDto.
 */
package cd

import app.request.AccountVerifyRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto

interface NewUserRequestRepository {
    suspend fun newUserRequest(header: Map<String, String>, requestModel: AccountVerifyRequest): CommonProcedureDto
}

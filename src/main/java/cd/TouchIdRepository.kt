/*
 * Touch ID calls, each taking headers and a TransferRequest and returning a CommonProcedureDto:
 * verifying the info, executing the registration and setting the registration flag.
 */
package cd

import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto

interface TouchIdRepository {
    suspend fun touchIdInfoVerify(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun touchIdRegisterExe(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun touchIdRegisterFlag(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto
}

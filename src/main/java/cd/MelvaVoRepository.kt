/*
 * Sends a MelvaVo scan request with the given headers and returns a CommonProcedureDto.
 */
package cd

import app.request.MelvaVoRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto

interface MelvaVoRepository {
    suspend fun scanMelvaVo(header: Map<String, String>, requestModel: MelvaVoRequest): CommonProcedureDto
}

/*
 * Declares settings calls in two groups by request type, each with a header map.
 * SupportTicketRequest serves basic info, complaints, limits and user access. CardRequestModel
 * serves card verification, PIN reset and user ID verification and change.
 */
package repository

import app.request.CardRequestModel
import app.request.SupportTicketRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CustomerBasicInfoDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel

interface SettingRepository {
    suspend fun customerBasicInfo(header: Map<String, String>, requestModel: SupportTicketRequest): CustomerBasicInfoDto

    suspend fun customerComplain(header: Map<String, String>, requestModel: SupportTicketRequest): CommonProcedureDto

    suspend fun limitInfo(header: Map<String, String>, requestModel: SupportTicketRequest): LimitModel

    suspend fun userAccessList(header: Map<String, String>, requestModel: SupportTicketRequest): List<@JvmSuppressWildcards CustomerBasicInfoDto>

    /**
     * All four CardRequestModel calls return CommonProcedureDto, so their outcome is read from
     * that object. The interface imposes no order between the verify and Exe calls.
     */
    suspend fun cardInfoVerify(header: Map<String, String>, requestModel: CardRequestModel): CommonProcedureDto

    suspend fun cardPinResetExe(header: Map<String, String>, requestModel: CardRequestModel): CommonProcedureDto

    suspend fun userIdInfoVerify(header: Map<String, String>, requestModel: CardRequestModel): CommonProcedureDto

    suspend fun userIdChangeExe(header: Map<String, String>, requestModel: CardRequestModel): CommonProcedureDto
}

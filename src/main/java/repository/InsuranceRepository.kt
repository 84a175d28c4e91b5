/*
 * Declares the insurance bill calls on BillPaymentRequest2. Policy types come back as a list of
 * InsuranceBillResponse, bill info as a single InsuranceBillResponse of that same type, and
 * payment as CommonProcedureDto.
 */
package repository

import app.request.BillPaymentRequest2
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.InsuranceBillResponse

interface InsuranceRepository {
    suspend fun getPolicyTypeList(header: Map<String, String>, requestModel: BillPaymentRequest2): List<@JvmSuppressWildcards InsuranceBillResponse>

    suspend fun insuranceBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest2): InsuranceBillResponse

    suspend fun insuranceBillPayment(header: Map<String, String>, requestModel: BillPaymentRequest2): CommonProcedureDto
}

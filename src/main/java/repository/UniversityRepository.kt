/*
 * Declares the university bill pair on BillPaymentRequest. One call returns UniversityBillInfoDto,
 * and the other pays and returns CommonProcedureDto; both take the same header map type.
 */
package repository

import app.request.BillPaymentRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UniversityBillInfoDto

interface UniversityRepository {
    suspend fun universityBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest): UniversityBillInfoDto

    suspend fun universityBillPayment(header: Map<String, String>, requestModel: BillPaymentRequest): CommonProcedureDto
}

/*
 * Declares the water bill pair on BillPaymentRequest2, the same request type InsuranceRepository
 * uses. Bill info comes back as WaterBillInfoDto and payment as CommonProcedureDto.
 */
package repository

import app.request.BillPaymentRequest2
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.WaterBillInfoDto

interface WaterRepository {
    suspend fun waterBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest2): WaterBillInfoDto

    suspend fun waterBillPayment(header: Map<String, String>, requestModel: BillPaymentRequest2): CommonProcedureDto
}

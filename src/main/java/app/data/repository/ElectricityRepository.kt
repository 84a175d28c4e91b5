/*
 * Suspend calls for electricity bills, each taking a header map and a BillPaymentRequest2: a bill
 * lookup, a payment, a report as one ElectricityBillInfoDto, and the report's rows as
 * UtilityDetailsDto.
 */
package app.data.repository

import app.request.BillPaymentRequest2
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto

interface ElectricityRepository {
    suspend fun electricityBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest2): ElectricityBillInfoDto

    /**
     * Returns a CommonProcedureDto, not the ElectricityBillInfoDto the lookup returns.
     */
    suspend fun electricityBillPaymet(header: Map<String, String>, requestModel: BillPaymentRequest2): CommonProcedureDto

    suspend fun billsReport(header: Map<String, String>, requestModel: BillPaymentRequest2): ElectricityBillInfoDto

    suspend fun billsReportList(header: Map<String, String>, requestModel: BillPaymentRequest2): List<@JvmSuppressWildcards UtilityDetailsDto>
}

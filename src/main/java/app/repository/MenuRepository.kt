/*
 * Suspend calls that each take a header map and a request object: TransferRequest for the menus
 * and BillPaymentRequest2 for the billers. Lists come back as MenuResponse or
 * ElectricityBillInfoDto rows.
 */
package app.repository

import app.request.BillPaymentRequest2
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse

/**
 * Server menus (the dashboard menu and the picker lists by menu code) and the customer's saved
 * billers.
 */
interface MenuRepository {
    suspend fun dashboardMenu(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards MenuResponse>

    suspend fun allUtilityList(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards MenuResponse>

    suspend fun utilityAddBiller(header: Map<String, String>, requestModel: BillPaymentRequest2): CommonProcedureDto

    /**
     * The two utilityBillerAll calls accept null header values, unlike the rest. utilityBillerAll
     * returns a CommonProcedureDto, and its List twin returns the rows.
     */
    suspend fun utilityBillerAll(header: Map<String, String?>, requestModel: BillPaymentRequest2): CommonProcedureDto

    suspend fun utilityBillerAllList(header: Map<String, String?>, requestModel: BillPaymentRequest2): List<@JvmSuppressWildcards ElectricityBillInfoDto>
}

/*
 * Declares own-bank transfer calls as suspend functions sharing FundTransferRequest and a header
 * map. Beneficiary lists, request info lists and instruction frequencies all return
 * OwnBankViewBeneficiaryDto rows, so one row type serves several different lists. The non-list
 * calls return CommonProcedureDto.
 */
package repository

import app.request.FundTransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto

/**
 * Transfers between accounts of this bank, their beneficiaries and standing instructions.
 */
interface FundTransferOwnBankRepository {
    suspend fun fundTransferOwnBankExecute(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto

    suspend fun addBeneficiary(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto

    suspend fun viewBeneficiary(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto

    suspend fun viewBeneficiaryAll(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto

    /**
     * viewBeneficiaryList and viewBeneficiaryListAll have the same signature. Only the method
     * chosen decides which rows come back, since the types cannot tell them apart.
     */
    suspend fun viewBeneficiaryList(header: Map<String, String>, request: FundTransferRequest): List<@JvmSuppressWildcards OwnBankViewBeneficiaryDto>

    suspend fun viewBeneficiaryListAll(header: Map<String, String>, request: FundTransferRequest): List<@JvmSuppressWildcards OwnBankViewBeneficiaryDto>

    /**
     * Frequency options are returned in the same OwnBankViewBeneficiaryDto row type as
     * beneficiaries.
     */
    suspend fun getInstructionFreqencyList(header: Map<String, String>, request: FundTransferRequest): List<@JvmSuppressWildcards OwnBankViewBeneficiaryDto>

    suspend fun expireDate(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto

    suspend fun getRequestInfo(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto

    suspend fun getRequestInfoList(header: Map<String, String>, request: FundTransferRequest): List<@JvmSuppressWildcards OwnBankViewBeneficiaryDto>

    suspend fun standingInstructionExecute(header: Map<String, String>, request: FundTransferRequest): CommonProcedureDto
}

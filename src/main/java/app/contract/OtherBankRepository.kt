/*
 * Declares the suspend calls of the other-bank transfer flow. Each call takes the header map and a
 * request model and returns one CommonProcedureDto, one OtherBankOptions or a list of
 * OtherBankOptions. The destination-account calls take a TransferRequest; all the others take a
 * CreditCardRequest.
 */
package app.contract

import app.request.CreditCardRequest
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions

/**
 * Transfers to other banks (EFT/NPSB/RTGS): banks and branches, account-number length, saved
 * beneficiaries and the transfer itself.
 */
interface OtherBankRepository {
    suspend fun otherBankSrc(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun otherBankSrcList(header: Map<String, String>, requestModel: CreditCardRequest): List<@JvmSuppressWildcards OtherBankOptions>

    suspend fun otherBankBranchSrc(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun otherBankBranchSrcList(header: Map<String, String>, requestModel: CreditCardRequest): List<@JvmSuppressWildcards OtherBankOptions>

    /**
     * Unlike its neighbours, this call returns a single OtherBankOptions rather than a list or a
     * CommonProcedureDto.
     */
    suspend fun getBankAcLenth(header: Map<String, String>, requestModel: CreditCardRequest): OtherBankOptions

    suspend fun otherBankAddBeneficiaryExe(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun beneficiaryDelete(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun destinationAccount(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun destinationAccountList(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards OtherBankOptions>

    suspend fun destinationAccountListTrans(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards OtherBankOptions>

    /**
     * Like every call here, it suspends, so it must run in a coroutine or another suspend
     * function.
     */
    suspend fun OtherBankdoExecute(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto
}

/*
 * Declares the account calls as suspend functions, so they must be called from a coroutine. Every
 * call takes the same two inputs, a header map and one TransferRequest. Most calls come in pairs:
 * one returns a CommonProcedureDto, and a twin with the same inputs returns typed rows. An
 * implementation supplies the network work, and nothing here holds state.
 */
package app.data.repository

import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.AccountDetailsModel

/**
 * The customer's accounts: source accounts and balances, title lookup, limits, exchange rate,
 * statements, transfer history, the primary account, adding a source account and the QR cash
 * withdrawal. The Rx class `repository.AccountRepository` of the account opening is another thing.
 */
interface AccountRepository {
    /**
     * Twin of sourceAccountList below: it takes the same arguments but returns a
     * CommonProcedureDto, where the twin returns SourceAccountListDto rows.
     */
    suspend fun sourceAccount(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun sourceAccountList(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards SourceAccountListDto>

    /**
     * Returns one SourceAccountBalanceDto; primaryAccountSet and AccountInfo return the same DTO
     * type.
     */
    suspend fun SourceAccountBalance(header: Map<String, String>, accountRequestModel: TransferRequest): SourceAccountBalanceDto

    suspend fun primaryAccountSet(header: Map<String, String>, accountRequestModel: TransferRequest): SourceAccountBalanceDto

    suspend fun sourceAcVerify(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun sourcAcAdd(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    /**
     * A CommonProcedureDto twin like sourceAccount; getAccuntBalanceCasaList returns
     * AccountDetailsModel rows for the same inputs.
     */
    suspend fun getAccuntBalanceCasaResponse(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun getAccuntBalanceCasaList(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards AccountDetailsModel>

    suspend fun AccountInfo(header: Map<String, String>, accountRequestModel: TransferRequest): SourceAccountBalanceDto

    /**
     * Statement calls follow the twin pattern: sourceAcforStatementList returns
     * SourceAccountListDto rows, accountStatementList returns AccountStatementDto rows, and
     * accountStatementReport returns only a CommonProcedureDto.
     */
    suspend fun sourceAcforStatement(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun sourceAcforStatementList(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards SourceAccountListDto>

    suspend fun accountStatement(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun accountStatementList(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards AccountStatementDto>

    suspend fun accountStatementReport(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun forigenExchangeRate(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun transferLimitCheck(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun duplicateAccountCheck(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    /**
     * transHistory and transHistoryList follow the same pattern, the list returning
     * TransferHistoryDto rows.
     */
    suspend fun transHistory(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun transHistoryList(header: Map<String, String>, accountRequestModel: TransferRequest): List<@JvmSuppressWildcards TransferHistoryDto>

    /**
     * Both QR cash withdrawal calls, qrCashWithdrawlValidation and qrCashWithdrawExe, return a
     * CommonProcedureDto.
     */
    suspend fun qrCashWithdrawlValidation(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto

    suspend fun qrCashWithdrawExe(header: Map<String, String>, accountRequestModel: TransferRequest): CommonProcedureDto
}

/*
 * Declares the QR and card payment calls as suspend functions with a header map, split across
 * three request types. CardPaymentRequest serves the card and QR payment calls. TransactionRequest
 * serves merchant charge, cash-out and own-bank QR transfer, and TransferRequest serves the QR
 * history pair. A caller must build the exact request type the chosen call declares.
 */
package repository

import app.request.CardPaymentRequest
import app.request.TransactionRequest
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto

interface QrTransactionRepository {
    suspend fun addCardExe(header: Map<String, String>, requestModel: CardPaymentRequest): CommonProcedureDto

    /**
     * Returns a single CardInfoResponseDto, the same row type the viewCardInfoList calls return in
     * lists.
     */
    suspend fun addCardInfo(header: Map<String, String>, requestModel: CardPaymentRequest): CardInfoResponseDto

    suspend fun banglaQRValidation(header: Map<String, String>, requestModel: CardPaymentRequest): CommonProcedureDto

    suspend fun merchantChargeCalculation(header: Map<String, String>, requestModel: TransactionRequest): CommonProcedureDto

    suspend fun mmexecuteCashOut(header: Map<String, String>, requestModel: TransactionRequest): CommonProcedureDto

    suspend fun npsbBanglaQrPayment(header: Map<String, String>, requestModel: CardPaymentRequest): CommonProcedureDto

    suspend fun ownBankQrTransfer(header: Map<String, String>, requestModel: TransactionRequest): CommonProcedureDto

    suspend fun qrTransHistory(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun qrTransHistoryList(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards TransferHistoryDto>

    suspend fun viewCardInfo(header: Map<String, String>, requestModel: CardPaymentRequest): CommonProcedureDto

    /**
     * viewCardInfoList and viewCardInfoListPayment share a signature, so the method name alone
     * selects which list is fetched.
     */
    suspend fun viewCardInfoList(header: Map<String, String>, requestModel: CardPaymentRequest): List<@JvmSuppressWildcards CardInfoResponseDto>

    suspend fun viewCardInfoListPayment(header: Map<String, String>, requestModel: CardPaymentRequest): List<@JvmSuppressWildcards CardInfoResponseDto>

    suspend fun visaQrPayment(header: Map<String, String>, requestModel: CardPaymentRequest): CommonProcedureDto
}

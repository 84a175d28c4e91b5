/*
 * Three suspend calls, each taking headers and one CommissionPaymentRequest: token generation and
 * ticket info, both answered with ShohozResponseDto, and the payment, answered with
 * ShohozPaymentResponseDto.
 */
package cd

import app.request.CommissionPaymentRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozPaymentResponseDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto

interface ShohozRepository {
    suspend fun getTokenGenerate(header: Map<String, String>, requestModel: CommissionPaymentRequest): ShohozResponseDto

    suspend fun getTicketInfo(header: Map<String, String>, requestModel: CommissionPaymentRequest): ShohozResponseDto

    suspend fun shohozPayment(header: Map<String, String>, requestModel: CommissionPaymentRequest): ShohozPaymentResponseDto
}

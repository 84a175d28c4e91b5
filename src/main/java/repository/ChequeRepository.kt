/*
 * Declares the cheque calls as suspend functions. Each call takes a header map and a
 * TransferRequest and returns either one CommonProcedureDto or a list of row DTOs. Several calls
 * come in pairs that share the request type: a CommonProcedureDto call and a same-named List call,
 * such as chequeLeafs and chequeLeafsList. Callers must run them from a coroutine.
 */
package repository

import app.request.ChequeStatus2
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ChequeResponseDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto

interface ChequeRepository {
    suspend fun chequeSourceAccount(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun chequeSourceAccountList(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards SourceAccountListDto>

    suspend fun chequeBookRequest(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun chequeInqueryTypes(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards ChequeResponseDto>

    suspend fun chequeLeafs(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun chequeLeafsList(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards ChequeResponseDto>

    suspend fun chequeLeaveReason(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards ChequeResponseDto>

    suspend fun chequeStatusSearch(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun chequeStatusSearchList(header: Map<String, String>, requestModel: TransferRequest): List<@JvmSuppressWildcards ChequeStatus2>

    suspend fun positivePayRequest(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto

    suspend fun stopChequeExe(header: Map<String, String>, requestModel: TransferRequest): CommonProcedureDto
}

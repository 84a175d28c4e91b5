/*
 * Declares the mobile wallet calls as suspend functions on MfsRequest with a header map. Three
 * calls each pair a CommonProcedureDto call with a List call returning TorvaLinResponse rows:
 * torvaLinBeneficiary, torvaLinBeneficiaryTrans and mfsTransHistory.
 */
package repository

import app.request.MfsRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsBeneficiaryResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse

/**
 * Transfers to mobile wallets (MFS), saved wallet beneficiaries and the wallet transfer history.
 */
interface MfsRepository {
    /**
     * Returns its own MfsBeneficiaryResponse instead of the shared CommonProcedureDto or
     * TorvaLinResponse.
     */
    suspend fun mfsBeneficiaryInfo(header: Map<String, String>, requestModel: MfsRequest): MfsBeneficiaryResponse

    suspend fun mfsAddBeneficiary(header: Map<String, String>, requestModel: MfsRequest): CommonProcedureDto

    suspend fun torvaLinBeneficiary(header: Map<String, String>, requestModel: MfsRequest): CommonProcedureDto

    suspend fun torvaLinBeneficiaryList(header: Map<String, String>, requestModel: MfsRequest): List<@JvmSuppressWildcards TorvaLinResponse>

    suspend fun torvaLinBeneficiaryTrans(header: Map<String, String>, requestModel: MfsRequest): CommonProcedureDto

    suspend fun torvaLinBeneficiaryListTrans(header: Map<String, String>, requestModel: MfsRequest): List<@JvmSuppressWildcards TorvaLinResponse>

    /**
     * The transfer execution returns CommonProcedureDto, like the add-beneficiary call.
     */
    suspend fun mfsTransferExe(header: Map<String, String>, requestModel: MfsRequest): CommonProcedureDto

    suspend fun mfsTransHistory(header: Map<String, String>, requestModel: MfsRequest): CommonProcedureDto

    suspend fun mfsTransHistoryList(header: Map<String, String>, requestModel: MfsRequest): List<@JvmSuppressWildcards TorvaLinResponse>
}

/*
 * Holds nine wallet use cases as private constructor fields and hands each out through an
 * accessor, so callers reach them only through these functions. The accessor names do not follow
 * the field types, so go by the return type. For example, beneficiaryInfo returns
 * MfsBalanceUseCase and viewBeneficiaryList returns MfsCashInUseCase.
 */
package mfs

import app.mfs.usecase.MfsTransHistoryList
import app.mfs.usecase.MfsTransferExe
import app.mfs.usecase.MfsTransferHistory
import app.mfs.usecase.TorvaLinBeneficiary
import app.mfs.usecase.ViewBeneficiaryListUseCase
import app.mfs.usecase.ViewBeneficiaryUseCase

/**
 * The mobile-wallet use cases, in the order the DI module passes them. TorvaLinModel reads each one
 * through the function of its own name.
 */
class MfsUseCase(
    private val torvaLinBeneficiary: TorvaLinBeneficiary,
    private val viewBeneficiaryUseCase: ViewBeneficiaryUseCase,
    private val mfsBalanceUseCase: MfsBalanceUseCase,
    private val mfsCashInUseCase: MfsCashInUseCase,
    private val mfsTransferExe: MfsTransferExe,
    private val mfsTransferHistory: MfsTransferHistory,
    private val mfsRegisterUseCase: MfsRegisterUseCase,
    private val viewBeneficiaryListUseCase: ViewBeneficiaryListUseCase,
    private val mfsTransHistoryList: MfsTransHistoryList
) {
    /**
     * viewBeneficiary returns the TorvaLinBeneficiary instance, not ViewBeneficiaryUseCase; that
     * one comes from viewBeneficiaryTrans.
     */
    fun viewBeneficiary(): TorvaLinBeneficiary = torvaLinBeneficiary

    fun viewBeneficiaryTrans(): ViewBeneficiaryUseCase = viewBeneficiaryUseCase

    fun beneficiaryInfo(): MfsBalanceUseCase = mfsBalanceUseCase

    fun viewBeneficiaryList(): MfsCashInUseCase = mfsCashInUseCase

    fun transferExe(): MfsTransferExe = mfsTransferExe

    fun transHistory(): MfsTransferHistory = mfsTransferHistory

    /**
     * addBeneficiary hands out MfsRegisterUseCase, whose flow sends the add request again on every
     * collection.
     */
    fun addBeneficiary(): MfsRegisterUseCase = mfsRegisterUseCase

    fun viewBeneficiaryListTrans(): ViewBeneficiaryListUseCase = viewBeneficiaryListUseCase

    fun transHistoryList(): MfsTransHistoryList = mfsTransHistoryList
}

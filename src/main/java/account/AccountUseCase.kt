package account

import app.domain.account.AccountStatementList
import app.domain.account.AccountStatementReport
import app.domain.account.DuplicateCheck
import app.domain.account.ForeignExchangeRate
import app.domain.account.PrimaryAccountSet
import app.domain.account.QrCashWithdrawExe
import app.domain.account.QrCashWithdrawalValidation
import app.domain.account.SourceAcAdd
import app.domain.account.SourceAcForStatement
import app.domain.account.SourceAcForStatementList
import app.domain.account.SourceAcVerify
import app.domain.account.SourceAccount
import app.domain.account.SourceAccountBalanceUseCase
import app.domain.account.SourceAccountListUseCase
import app.domain.account.TransferHistoryListUseCase
import app.domain.account.TransferHistoryUseCase
import app.domain.account.TransferLimitCheck
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountBalanceCasa
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountCasaList
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountInfo
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountStatement

/**
 * The account use cases, in the order the DI module passes them.
 */
data class AccountUseCase(
    val sourceAccount: SourceAccount,
    val sourceAccountBalance: SourceAccountBalanceUseCase,
    val primaryAccountSet: PrimaryAccountSet,
    val sourceAcVerify: SourceAcVerify,
    val sourceAcAdd: SourceAcAdd,
    val accountBalanceCasa: AccountBalanceCasa,
    val sourceAcForStatement: SourceAcForStatement,
    val accountStatement: AccountStatement,
    val accountStatementReport: AccountStatementReport,
    val accountInfo: AccountInfo,
    val foreignExchangeRate: ForeignExchangeRate,
    val sourceAccountList: SourceAccountListUseCase,
    val sourceAcForStatementList: SourceAcForStatementList,
    val accountStatementList: AccountStatementList,
    val accountCasaList: AccountCasaList,
    val transferLimitCheck: TransferLimitCheck,
    val duplicateCheck: DuplicateCheck,
    val transferHistory: TransferHistoryUseCase,
    val transferHistoryList: TransferHistoryListUseCase,
    val qrCashWithdrawalValidation: QrCashWithdrawalValidation,
    val qrCashWithdrawExe: QrCashWithdrawExe
)

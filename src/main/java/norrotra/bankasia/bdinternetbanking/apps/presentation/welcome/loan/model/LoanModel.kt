package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model

/**
 * Request body of the loan calls: the list call sends customerCode and actStateFlag, the settlement call
 * the loan account, amount and settlementFlag ("F" full, "P" partial), the disbursement the applied
 * loan's type, purpose, amount, tenure (months) and the account it is paid into.
 */
data class LoanModel(
    var authorization: String = "",
    var mailId: String = "",
    var sessionId: String = "",
    var customerCode: String = "",
    var actStateFlag: String = "",
    var loanAccount: String = "",
    var accountType: String = "",
    var branchCode: String = "",
    var amount: String = "",
    var settlementFlag: String = "",
    var loanType: String = "",
    var loanPurpose: String = "",
    var tenure: String = "",
    var accountNo: String = ""
)

package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model

/**
 * One loan result kept as the selected loan: the loan the customer applied for on the application
 * screen (type, purpose, amount, tenure in months and the account to pay it into), which the
 * disbursement screen sends.
 */
data class LoanResultDataModel(
    var loanType: String = "",
    var loanPurpose: String = "",
    var amount: String = "",
    var tenure: String = "",
    var accountNo: String = ""
)

package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model

/**
 * One loan result kept as the selected loan. No code reads a field of it yet.
 */
class LoanResultDataModel

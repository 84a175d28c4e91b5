package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One line of a credit-card statement list. No screen reads a field of it yet.
 */
class CreditCardStatementDto

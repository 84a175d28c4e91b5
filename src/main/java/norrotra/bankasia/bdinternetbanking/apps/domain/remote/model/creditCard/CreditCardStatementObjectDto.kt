package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard

/**
 * One transaction row of a credit-card statement. No screen reads a field of it yet.
 */
class CreditCardStatementObjectDto

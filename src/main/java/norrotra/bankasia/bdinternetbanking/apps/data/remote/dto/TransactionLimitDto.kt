package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One transaction-limit row. No screen reads a field of it yet (the limit list adapter is not in the
 * tree).
 */
class TransactionLimitDto

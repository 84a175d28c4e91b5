package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One account of the CASA account list. No screen reads a field of it yet.
 */
class AccountDetailsModel

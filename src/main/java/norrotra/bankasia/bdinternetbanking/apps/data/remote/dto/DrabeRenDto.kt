package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One ATM location of the ATM-location list. No screen reads a field of it yet (the ATM list adapter
 * is not in the tree).
 */
class DrabeRenDto

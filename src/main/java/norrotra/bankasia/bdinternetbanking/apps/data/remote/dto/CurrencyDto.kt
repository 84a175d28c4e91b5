package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One currency of the exchange-rate list. No screen reads a field of it yet (the list adapter that
 * would show the rates is not in the tree).
 */
class CurrencyDto

package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One currency of the exchange-rate list: code, name, today's buying and selling rate and the
 * date of the rates.
 */
data class CurrencyDto(
    val currencyCode: String?,
    val currencyName: String?,
    val buyRate: String?,
    val sellRate: String?,
    val rateDate: String?
)

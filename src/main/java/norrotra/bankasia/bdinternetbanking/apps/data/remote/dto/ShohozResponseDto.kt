package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the ticket calls: the token call fills orderId and url (the page to open), the ticket-info
 * call fills the amounts, the journey info and the detail rows. Amounts stay text.
 */
data class ShohozResponseDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val orderId: String? = null,
    val url: String? = null,
    val amount: String? = null,
    val amounts_bill_amount: String? = null,
    val total_amount: String? = null,
    val commission_amount: String? = null,
    val unit_rate: String? = null,
    val quantity: String? = null,
    val transaction_date: String? = null,
    val utility_image: String? = null,
    val info_customer_name: String? = null,
    val info_origin_city: String? = null,
    val info_destination_city: String? = null,
    val info_seat_numbers: String? = null,
    val info_journey_date: String? = null,
    val details: List<ShohozDetailsDto>? = null
)

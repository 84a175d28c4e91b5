/*
 * Maps a 1-based position to the two-digit root tag of the QR payload.
 */
package attrs

/**
 * The root tags of the QR payload (EMV merchant-presented layout), by position: 1 payload format,
 * 2 initiation method, 3 account, 4 category, 5 currency, 6 amount, 7 country, 8 name, 9 city,
 * 10 additional data, 11 the bank code the scanner routes on.
 */
object StyleableAttrs {

    private val TAGS = arrayOf("00", "01", "02", "52", "53", "54", "58", "59", "60", "62", "63")

    /**
     * Position 1 gives "00" and 11 gives "63"; 0 or 12 throws ArrayIndexOutOfBoundsException.
     */
    fun getTagPrefix(position: Int): String = TAGS[position - 1]
}

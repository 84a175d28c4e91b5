/*
 * Gathers the app's display and input helpers in one object, marked @JvmStatic so Java screens can
 * call them without the instance. All amount helpers go through formatAmount and cleanAmount, and
 * card and account numbers go through formatCardNumber. The many aliases below only forward, so
 * changing a core method changes every alias. AmountTextFormatter is the only part that rewrites a
 * field while the user types.
 */
package app.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import dates.DateUtil
import imaging.ImageHelper
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Amounts, account and card numbers as the screens show them, and the checks the input forms
 * make. Amounts are shown with thousands separators and two decimals ("12,500.00"); requests get
 * them without the separators ("12500.00"). The screens pass this object where a formatter or a
 * validator is expected (CardScreenUtils.setFormattedText, CommonUtils.textIsValid).
 */
object AmountFormatter : AmountFormatter.AmountFormatterImpl {

    /** What CardScreenUtils.setFormattedText and CommonUtils.textIsValid take. */
    interface AmountFormatterImpl {
        fun format(value: String?): String
        fun isValid(value: String?): Boolean
    }

    /**
     * Lets Java fetch the object as AmountFormatter.getInstance() and pass it as an
     * AmountFormatterImpl; this is the same singleton as INSTANCE.
     */
    @JvmStatic
    val instance: AmountFormatter
        get() = this

    /**
     * "12500.5" and "12,500.5" give "12,500.50". Text that is not a number (empty, or a name) is
     * returned as it is.
     */
    @JvmStatic
    fun formatAmount(value: String?): String {
        // Null gives an empty string here, whereas cleanAmount turns null into the text "null".
        if (value == null) return ""
        return try {
            // Commas are stripped before parsing, so formatted text comes back the same:
            // "12,500.5" becomes "12500.5", then BigDecimal 12500.5, then "12,500.50".
            // Locale.ENGLISH fixes ',' and '.' as the separators whatever the device locale is.
            // DecimalFormat rounds half-even, so "1.005" gives "1.00".
            DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.ENGLISH)).format(BigDecimal(cleanAmount(value).trim()))
        } catch (e: NumberFormatException) {
            // BigDecimal throws NumberFormatException for empty or non-numeric text, so such input
            // comes back unchanged, commas included.
            value
        }
    }

    /**
     * The amount as a request carries it: the thousands separators removed.
     */
    @JvmStatic
    fun cleanAmount(value: String?): String = value.toString().replace(",", "")

    /**
     * A card number in groups of four: "4111111111111111" gives "4111 1111 1111 1111".
     */
    @JvmStatic
    fun formatCardNumber(cardNumber: String?): String {
        // Spaces are removed first, so an already grouped number regroups to the same text instead
        // of gaining extra spaces.
        val digits = cardNumber.toString().replace(" ", "")
        // chunked(4) leaves a shorter last group: ten digits give "1234 5678 90".
        return digits.chunked(4).joinToString(" ")
    }

    /**
     * The PAN with all but the first six and last four digits hidden, e.g. "411111******1111".
     */
    @JvmStatic
    fun maskCardNo(pan: String?): String {
        val value = pan.toString()
        // Ten characters or fewer come back unmasked, because the six shown digits and the four
        // shown digits leave nothing to hide.
        if (value.length <= 10) return value
        // The number of stars is the length minus 10: a 16-digit PAN gets six stars and a 19-digit
        // PAN gets nine.
        return value.substring(0, 6) + "*".repeat(value.length - 10) + value.substring(value.length - 4)
    }

    /**
     * The card's expiry as the card lookup returns it (YYMM, e.g. "2712") in the MM/YY form the
     * user types ("12/27"). Any other text is returned as it is.
     */
    @JvmStatic
    fun formatExpiryDate(expiryDate: String?): String {
        val value = expiryDate.toString()
        // Only exactly four digits are swapped; "27/12" or "271" pass through unchanged.
        if (value.length != 4 || !value.all { it.isDigit() }) return value
        // Characters 2–3 are the month and 0–1 the year: "2712" becomes "12" + "/" + "27".
        return value.substring(2, 4) + "/" + value.substring(0, 2)
    }

    /**
     * True when the text has something other than blanks.
     */
    override fun isValid(value: String?): Boolean = !value.isNullOrBlank()

    /**
     * True when the amount is not a positive number or is more than the balance.
     */
    @JvmStatic
    fun isInvalidAmount(availableBalance: String?, amount: String?): Boolean {
        // An amount or balance that does not parse counts as invalid; commas are stripped first,
        // so "1,000" against "12,500.00" compares 1000 with 12500.00 and passes.
        val value = cleanAmount(amount).trim().toBigDecimalOrNull() ?: return true
        val balance = cleanAmount(availableBalance).trim().toBigDecimalOrNull() ?: return true
        // signum rejects zero and negatives. The comparison is by value, so "100" equals "100.00",
        // and an amount equal to the balance is allowed.
        return value.signum() <= 0 || value > balance
    }

    /**
     * Patterns.EMAIL_ADDRESS must match the whole string; null is rejected before matching.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * An 11-digit mobile number starting with 01, e.g. "01711000000".
     */
    @JvmStatic
    fun isValidMobileNumber(mobileNo: String?): Boolean = mobileNo != null && Regex("01\\d{9}").matches(mobileNo)

    /**
     * The mobile number with the country code, e.g. "8801711000000" or "+8801711000000".
     */
    @JvmStatic
    fun isValidPhoneNumber(phoneNo: String?): Boolean = phoneNo != null && Regex("\\+?8801\\d{9}").matches(phoneNo)

    /**
     * The field's text as CommonUtils.textIsValid reads it, checked by the given validator.
     */
    @JvmStatic
    fun hasText(field: EditText, validator: AmountFormatterImpl): Boolean = validator.isValid(field.text.toString())

    /**
     * Marks an empty field of the form with the message and returns true; a filled field has its
     * mark cleared and returns false.
     */
    @JvmStatic
    fun isValideForm(inputLayout: TextInputLayout, message: String?, language: String?): Boolean {
        // Uses this object's isValid, so text of only spaces counts as empty, and a layout without
        // an EditText reads as null and gets marked.
        if (isValid(inputLayout.editText?.text?.toString())) {
            inputLayout.error = null
            // The result is the reverse of isValid: true means this field has an error, and false
            // means it is filled.
            return false
        }
        inputLayout.error = message
        return true
    }

    /**
     * Sets the text underlined.
     */
    @JvmStatic
    fun setUnderlineText(text: String, textView: TextView) {
        val content = SpannableString(text)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        textView.text = content
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        // When no installed app handles the VIEW intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token, so the call does nothing.
        val view = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun currentDateTime(): String = DateUtil.currentDateTime()

    /**
     * The live formatter of the amount fields: each text change puts the separators back in and
     * the cursor at the end. Setting the text runs the field's watcher again, which then finds
     * nothing to change.
     */
    object AmountTextFormatter {
        @JvmStatic
        fun format(text: String?, editText: EditText) {
            // Commas from the previous pass are removed, so the text is regrouped from plain
            // digits.
            val plain = cleanAmount(text)
            // Text other than digits with at most one dot is left as typed; a lone "." passes the
            // regex and comes out unchanged.
            if (plain.isEmpty() || !Regex("\\d*(\\.\\d*)?").matches(plain)) return
            val dot = plain.indexOf('.')
            val whole = if (dot < 0) plain else plain.substring(0, dot)
            // The fraction keeps its dot and digits as typed, so "1234." keeps its trailing dot
            // while the user is still typing.
            val fraction = if (dot < 0) "" else plain.substring(dot)
            // Only the whole part is grouped, through BigDecimal so that long input cannot
            // overflow; leading zeros drop, so "0012" becomes "12".
            val grouped = if (whole.isEmpty()) "" else DecimalFormat("#,##0", DecimalFormatSymbols(Locale.ENGLISH)).format(BigDecimal(whole))
            val formatted = grouped + fraction
            // Typing "12345" sets "12,345"; the watcher's next pass strips that to "12345",
            // rebuilds "12,345", finds it equal and stops.
            if (formatted != text) {
                editText.setText(formatted)
                editText.setSelection(formatted.length)
            }
        }

        @JvmStatic fun formatAmount(text: String?, editText: EditText) = format(text, editText)
        @JvmStatic fun setFormattedText(text: String?, editText: EditText) = format(text, editText)
    }

    // Amount display under its other names.
    override fun format(value: String?): String = formatAmount(value)
    /**
     * These four are formatAmount under other names, with the same null and non-number behaviour.
     */
    @JvmStatic fun formatBalance(value: String?) = formatAmount(value)
    @JvmStatic fun formatBillAmount(value: String?) = formatAmount(value)
    @JvmStatic fun toDisplayAmount(value: String?) = formatAmount(value)
    @JvmStatic fun formatForDisplay(value: String?) = formatAmount(value)
    /**
     * Unlike the one-argument format above, this overload rewrites the field in place through
     * AmountTextFormatter.
     */
    @JvmStatic fun format(text: String?, editText: EditText) = AmountTextFormatter.format(text, editText)

    // Request form under its other names.
    @JvmStatic fun formatForRequest(value: String?) = cleanAmount(value)
    /**
     * Like cleanAmount, these turn null into "null" rather than an empty string.
     */
    @JvmStatic fun replaceComma(value: String?) = cleanAmount(value)
    @JvmStatic fun removeCommas(value: String?) = cleanAmount(value)

    // Card and account numbers under their other names.
    @JvmStatic fun formatCardNo(cardNumber: String?) = formatCardNumber(cardNumber)
    /**
     * Account numbers are grouped in fours exactly like card numbers.
     */
    @JvmStatic fun formatAccountNumber(cardNumber: String?) = formatCardNumber(cardNumber)
    @JvmStatic fun formatAccountNo(cardNumber: String?) = formatCardNumber(cardNumber)
    @JvmStatic fun formatAccount(cardNumber: String?) = formatCardNumber(cardNumber)

    // Checks under their other names.
    @JvmStatic fun hasValue(value: String?) = isValid(value)
    @JvmStatic fun isNotEmpty(value: String?) = isValid(value)
    @JvmStatic fun isSelected(value: String?) = isValid(value)
    @JvmStatic fun hasText(value: String?) = isValid(value)
    @JvmStatic fun isValidInput(value: String?) = isValid(value)
    @JvmStatic fun isValidMobile(mobileNo: String?) = isValidMobileNumber(mobileNo)
    /**
     * These pass the given validator through, so the result depends only on that validator; no
     * amount rule is applied.
     */
    @JvmStatic fun hasInput(field: EditText, validator: AmountFormatterImpl) = hasText(field, validator)
    @JvmStatic fun hasValidText(field: EditText, validator: AmountFormatterImpl) = hasText(field, validator)
    @JvmStatic fun hasValidAmount(field: EditText, validator: AmountFormatterImpl) = hasText(field, validator)
    @JvmStatic fun isAmountEntered(field: EditText, validator: AmountFormatterImpl) = hasText(field, validator)

    // Text setters under their other names.
    @JvmStatic fun applyText(text: String, textView: TextView) = setUnderlineText(text, textView)
    @JvmStatic fun setStyledText(text: String, textView: TextView) = setUnderlineText(text, textView)
    @JvmStatic fun applyLabel(text: String, textView: TextView) = setUnderlineText(text, textView)

    @JvmStatic fun currentTimestamp() = currentDateTime()

    // Sharing a voucher or QR image (ImageHelper), as these screens call it.
    @JvmStatic fun shareBitmap(bitmap: Bitmap, context: Context) = ImageHelper.shareBitmap(bitmap, context)
    /**
     * All four make the same ImageHelper.shareBitmap call with the same arguments.
     */
    @JvmStatic fun shareImage(bitmap: Bitmap, context: Context) = ImageHelper.shareBitmap(bitmap, context)
    @JvmStatic fun saveBitmap(bitmap: Bitmap, context: Context) = ImageHelper.shareBitmap(bitmap, context)
    @JvmStatic fun saveImage(bitmap: Bitmap, context: Context) = ImageHelper.shareBitmap(bitmap, context)
}

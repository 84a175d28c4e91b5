/*
 * Supplies fixed English dialog strings. Both methods ignore their Context argument, so the text
 * does not change with the device language.
 */
package norrotra.bankasia.bdinternetbanking.apps.util.permission

import android.content.Context

/**
 * Texts of the dialog that sends the user to the app settings after a permission was refused.
 */
class PermissionUtil {

    fun rationalTitle(context: Context): String = "Permission required"

    /**
     * Only the key "topup_contact" gets a specific message; any other key, including an empty or
     * misspelled one, falls back to the generic text.
     */
    fun rationalMessage(context: Context, permissionFor: String): String = when (permissionFor) {
        "topup_contact" -> "Allow access to your contacts in the app settings to pick a mobile number from them."
        else -> "Allow this permission in the app settings to use this feature."
    }
}

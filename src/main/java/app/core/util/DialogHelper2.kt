/*
 * Shows the localized logout confirmation for whichever screen calls it, reading the language from
 * the application object. Yes dismisses the dialog and hands off to NavigationHelper.openLogin,
 * which blanks the session and restarts at the login screen; No only dismisses.
 */
package app.core.util

import android.app.Activity
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The header's logout icon: every post-login screen passes itself and its screen code ("EDB",
 * "QRS", "OWT", ...). A confirmation dialog asks first; Yes ends the session and opens the login
 * screen, No closes the dialog.
 */
object DialogHelper2 {

    /**
     * Returns the object itself, so Java callers can write
     * DialogHelper2.getInstance().logout(...).
     */
    @JvmStatic
    val instance: DialogHelper2
        get() = this

    @JvmStatic
    fun logout(activity: Activity, screenCode: String?) {
        // The application must be GlobalVariable or this cast throws ClassCastException; only the
        // exact code "BAN" picks Bangla.
        val bangla = "BAN" == (activity.applicationContext as GlobalVariable).getLanguage()
        val dialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
        dialog.setTitleText(if (bangla) "লগআউট" else "Logout")
        dialog.setContentText(if (bangla) "আপনি কি লগআউট করতে চান?" else "Do you want to logout?")
        dialog.setConfirmText(if (bangla) "হ্যাঁ" else "Yes")
        dialog.setCancelText(if (bangla) "না" else "No")
        dialog.showCancelButton(true)
        dialog.setCancelClickListener { it.dismiss() }
        dialog.setConfirmClickListener {
            // Dismissed first, before openLogin finishes the activity the dialog is attached to.
            it.dismiss()
            NavigationHelper.openLogin(activity)
        }
        dialog.show()
    }

    /**
     * The transaction limits of a menu, shown by CheckLimitDialog.
     */
    @JvmStatic
    fun showLimitDialog(activity: Activity, menuId: String, limitModel: LimitModel) {
        CheckLimitDialog.showCheckLimitDialog(activity, menuId, limitModel)
    }

    // Logout confirmation under its other names.
    @JvmStatic fun showLogoutDialog(activity: Activity, screenCode: String?) = logout(activity, screenCode)
    @JvmStatic fun show(activity: Activity, screenCode: String?) = logout(activity, screenCode)
}

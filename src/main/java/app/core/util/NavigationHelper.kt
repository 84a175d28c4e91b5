/*
 * Central screen transitions: navigate starts a screen and finishes the caller, while the
 * session-expired path shows a non-cancelable dialog whose button calls openLogin. openLogin is
 * the one exit from a session: it blanks the session values in GlobalVariable and restarts the
 * task at LoginActivity, and DialogHelper2's logout confirmation reaches it too. The long lists at
 * the end only rename navigate and showSessionExpired.
 */
package app.core.util

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Moving between screens, and the exit to the login screen when the server reports the session
 * expired (outCode "2"). Screens call it statically or through [instance].
 */
object NavigationHelper {

    @JvmStatic
    val instance: NavigationHelper
        get() = this

    /**
     * Opens the screen of the intent and closes the current one.
     */
    @JvmStatic
    fun navigate(intent: Intent, activity: Activity) {
        activity.startActivity(intent)
        // Finishing after the start removes the caller from the back stack: going from A to B
        // through navigate, back from B does not return to A.
        activity.finish()
    }

    @JvmStatic
    fun startActivityWithReqCode(activity: Activity, intent: Intent, requestCode: Int) {
        // The caller stays open and later receives the result in onActivityResult under
        // requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Shows the server's message; its button clears the session and opens the login screen.
     */
    @JvmStatic
    fun showSessionExpired(activity: Activity, message: String?) {
        val dialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
        dialog.setTitleText(message)
        dialog.setConfirmText("OK")
        // Not cancelable, so back or an outside tap cannot skip the exit; the button is the only
        // way out.
        dialog.setCancelable(false)
        dialog.setConfirmClickListener { sweetAlertDialog ->
            sweetAlertDialog.dismiss()
            openLogin(activity)
        }
        dialog.show()
    }

    /**
     * Ends the session: clears it, opens the login screen as a new task and closes every other
     * screen.
     */
    @JvmStatic
    fun openLogin(activity: Activity) {
        val globalVariable = activity.applicationContext as GlobalVariable
        // Blanked before LoginActivity starts, so the new screen finds no session id,
        // authorization or token left over.
        globalVariable.setSessionId("")
        globalVariable.setAuthorization("")
        globalVariable.setSessionToken("")
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the whole task before LoginActivity starts, so
        // back from login leaves the app rather than reaching a post-login screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    /** Click handlers that R8 moved out of the screens. */
    object ActivityActions {
        @JvmStatic
        fun onNavigateClick(activity: Activity, view: View) {
            // Goes through the activity's own back handling, unlike the two handlers below, which
            // finish the activity directly; none of them reads the view.
            activity.onBackPressed()
        }

        @JvmStatic
        fun onDismissClick(activity: Activity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onViewClick(activity: Activity, view: View) {
            activity.finish()
        }
    }

    // Navigation under its other names.
    @JvmStatic fun navigateTo(intent: Intent, activity: Activity) = navigate(intent, activity)
    @JvmStatic fun openActivity(intent: Intent, activity: Activity) = navigate(intent, activity)
    /**
     * Builds a bare intent for the class, with no extras, then behaves like navigate.
     */
    @JvmStatic fun openActivity(activity: Activity, screen: Class<*>) = navigate(Intent(activity, screen), activity)
    @JvmStatic fun openScreen(intent: Intent, activity: Activity) = navigate(intent, activity)
    @JvmStatic fun openIntent(intent: Intent, activity: Activity) = navigate(intent, activity)
    @JvmStatic fun launchIntent(intent: Intent, activity: Activity) = navigate(intent, activity)
    @JvmStatic fun launch(intent: Intent, activity: Activity) = navigate(intent, activity)
    @JvmStatic fun startScreen(intent: Intent, activity: Activity) = navigate(intent, activity)
    /**
     * Starts the given intent and finishes the current screen, like every other name in this
     * group.
     */
    @JvmStatic fun redirectPreviousActivity(intent: Intent, activity: Activity) = navigate(intent, activity)

    // Session-expired exit under its other names.
    @JvmStatic fun showLogoutAlert(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun showSessionExpiredDialog(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun showSessionExpiredMessage(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun showLoginExpired(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun showSessionAlert(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun logoutWithMessage(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun sessionExpired(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun sessionExpair(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun expireSession(activity: Activity, message: String?) = showSessionExpired(activity, message)
    @JvmStatic fun forceLogout(activity: Activity, message: String?) = showSessionExpired(activity, message)
    /**
     * Shows the session-expired dialog with the server's message; the Yes/No logout confirmation
     * is DialogHelper2.logout.
     */
    @JvmStatic fun logout(activity: Activity, message: String?) = showSessionExpired(activity, message)
}

/*
 * Builds the SweetAlertDialog instances the screens show: a spinner that the caller shows and
 * dismisses itself, and titled dialogs that are shown at once with a single localized confirm
 * button. Every public entry point leads to createProgressDialog or the private five-argument
 * show, so each kind's type, title and button text are chosen in one place. Only titles, buttons
 * and the fixed no-internet and OTP texts are localized; a caller's message is displayed exactly
 * as passed. The rest are alternative names, a plain custom-layout dialog and a connectivity check
 * handed to NetworkUtils.
 */
package app.core.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * The app's dialogs: the progress dialog the screens show while a request runs, and the message,
 * error, success and no-network dialogs. The language argument is the session's language code:
 * "BAN" gives the Bangla title and button, any other value English.
 */
object DialogHelper {

    /**
     * Exact, case-sensitive match: null, an empty string or "ban" all choose English, so only the
     * literal "BAN" switches to Bangla.
     */
    private fun isBangla(language: String?): Boolean = "BAN" == language

    /**
     * A progress dialog, not yet shown: the screen calls show() and dismiss() around each request.
     */
    @JvmStatic
    fun createProgressDialog(context: Context, language: String?): SweetAlertDialog {
        // PROGRESS_TYPE draws the library's spinning indicator instead of an icon.
        val dialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        dialog.setTitleText(if (isBangla(language)) "অপেক্ষা করুন..." else "Please wait...")
        // Not cancelable, so the back key and outside taps cannot close it; a screen that shows it
        // must call dismiss() on every path, failures included, or the spinner stays over the
        // screen.
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * Shared by every titled dialog: the caller supplies the type and an already-localized title,
     * and only the confirm text is picked here. Each call builds and shows a new dialog without
     * closing any other, so two quick calls stack two dialogs.
     */
    private fun show(context: Context, type: Int, title: String, message: String?, language: String?): SweetAlertDialog {
        val dialog = SweetAlertDialog(context, type)
        dialog.setTitleText(title)
        dialog.setContentText(message)
        dialog.setConfirmText(if (isBangla(language)) "ঠিক আছে" else "OK")
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showErrorDialog(context: Context, message: String?, language: String?) {
        // Example: language "BAN" gives the Bangla title and Bangla button around the untranslated
        // message; "EN" or null gives "Sorry!" and "OK".
        show(context, SweetAlertDialog.ERROR_TYPE, if (isBangla(language)) "দুঃখিত!" else "Sorry!", message, language)
    }

    @JvmStatic
    fun showMessage(context: Context, message: String?, language: String?) {
        show(context, SweetAlertDialog.NORMAL_TYPE, if (isBangla(language)) "বার্তা" else "Message", message, language)
    }

    @JvmStatic
    fun showWarning(context: Context, message: String?, language: String?) {
        show(context, SweetAlertDialog.WARNING_TYPE, if (isBangla(language)) "সতর্কতা!" else "Warning!", message, language)
    }

    @JvmStatic
    fun showSuccessDialog(context: Context, message: String?, language: String?) {
        show(context, SweetAlertDialog.SUCCESS_TYPE, if (isBangla(language)) "সফল!" else "Success!", message, language)
    }

    @JvmStatic
    fun showNoInternetDialog(context: Context, language: String?) {
        // The only dialog whose body is fixed text rather than the caller's message; the title,
        // body and button all switch language together.
        if (isBangla(language)) {
            show(context, SweetAlertDialog.ERROR_TYPE, "ইন্টারনেট সংযোগ নেই", "অনুগ্রহ করে আপনার ইন্টারনেট সংযোগ পরীক্ষা করে আবার চেষ্টা করুন।", language)
        } else {
            show(context, SweetAlertDialog.ERROR_TYPE, "No Internet Connection", "Please check your internet connection and try again.", language)
        }
    }

    @JvmStatic
    fun showOtpSent(context: Context, language: String?) {
        // Goes through showSuccessDialog, so it gets the success icon and localized title; only
        // the body text is fixed here.
        showSuccessDialog(
            context,
            if (isBangla(language)) "আপনার নিবন্ধিত মোবাইল নম্বরে ওটিপি পাঠানো হয়েছে।" else "An OTP has been sent to your registered mobile number.",
            language
        )
    }

    /**
     * A dialog with the screen's own layout, shown and returned so the screen can find its views.
     */
    @JvmStatic
    fun showDialog(layoutId: Int, activity: Activity): Dialog {
        val dialog = Dialog(activity)
        // FEATURE_NO_TITLE must be requested before setContentView, since a window refuses feature
        // requests once its content is set; swapping these two lines throws at runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        // Shown before returning, so the caller looks up its views on a dialog already on screen
        // and must dismiss it itself.
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isConnected(context)

    /** Click handlers that R8 moved out of the dialogs' views. */
    object Callbacks {
        @JvmStatic
        fun onDialogViewClick(dialog: Dialog, view: View) {
            // Any click on the wired view closes the dialog; the view argument is not read.
            dialog.dismiss()
        }
    }

    // Progress dialog under its other names.
    @JvmStatic fun createLoadingDialog(context: Context, language: String?) = createProgressDialog(context, language)
    /**
     * Every one of these returns a new, unshown spinner exactly like createProgressDialog, so even
     * createAlertDialog or createSweetAlert give the progress dialog rather than an alert, and the
     * caller still has to call show().
     */
    @JvmStatic fun createDialog(context: Context, language: String?) = createProgressDialog(context, language)
    @JvmStatic fun createAlertDialog(context: Context, language: String?) = createProgressDialog(context, language)
    @JvmStatic fun createAlert(context: Context, language: String?) = createProgressDialog(context, language)
    @JvmStatic fun createLoader(context: Context, language: String?) = createProgressDialog(context, language)
    @JvmStatic fun createProgress(context: Context, language: String?) = createProgressDialog(context, language)
    @JvmStatic fun createSweetAlert(context: Context, language: String?) = createProgressDialog(context, language)
    @JvmStatic fun getProgressDialog(context: Context, language: String?) = createProgressDialog(context, language)

    // Error dialog under its other names.
    @JvmStatic fun showError(context: Context, message: String?, language: String?) = showErrorDialog(context, message, language)
    @JvmStatic fun showErrorAlert(context: Context, message: String?, language: String?) = showErrorDialog(context, message, language)
    @JvmStatic fun showErrorMessage(context: Context, message: String?, language: String?) = showErrorDialog(context, message, language)
    @JvmStatic fun showValidationError(context: Context, message: String?, language: String?) = showErrorDialog(context, message, language)

    // Message dialog under its other names.
    @JvmStatic fun showAlert(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    /**
     * These overloads do not clash with their namesakes: showDialog(Context, String?, String?)
     * differs from showDialog(Int, Activity), and the public three-argument show from the private
     * five-argument one, by parameter list. The OTP names in this group show a plain message,
     * unlike showOtpSent's success dialog.
     */
    @JvmStatic fun showAlertDialog(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showAlertMessage(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showDialog(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun show(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showMessageDialog(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showLocalizedMessage(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showInfo(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showInfoDialog(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showOtpDialog(context: Context, message: String?, language: String?) = showMessage(context, message, language)
    @JvmStatic fun showOtpMessage(context: Context, message: String?, language: String?) = showMessage(context, message, language)

    // Success dialog under its other names.
    @JvmStatic fun showSuccess(context: Context, message: String?, language: String?) = showSuccessDialog(context, message, language)
    @JvmStatic fun showSuccessMessage(context: Context, message: String?, language: String?) = showSuccessDialog(context, message, language)

    // No-network dialog under its other names.
    @JvmStatic fun showNoInternet(context: Context, language: String?) = showNoInternetDialog(context, language)
    /**
     * None of these takes a message, so each shows the same fixed no-internet text.
     */
    @JvmStatic fun showNoInternetAlert(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNetworkError(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNetworkDialog(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNetworkWarning(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNoNetwork(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNoNetworkAlert(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNoNetworkDialog(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNoConnection(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showNoConnectionDialog(context: Context, language: String?) = showNoInternetDialog(context, language)
    @JvmStatic fun showConnectionError(context: Context, language: String?) = showNoInternetDialog(context, language)

    // Connectivity check under its other names.
    @JvmStatic fun isInternetAvailable(context: Context) = isNetworkAvailable(context)
    @JvmStatic fun isConnected(context: Context) = isNetworkAvailable(context)
    @JvmStatic fun isOnline(context: Context) = isNetworkAvailable(context)
    @JvmStatic fun isInternetConnected(context: Context) = isNetworkAvailable(context)
}

/*
 * Drives a two-step reset over one server call. The verify button sends the user id, account
 * number and mobile number with an empty OTP, and the submit button sends the same fields plus the
 * typed OTP. Every answer arrives through the view model's LiveData, and otpSent tells the
 * observer which step the answer belongs to. After the first success the form is swapped for the
 * OTP layout; after the second a final dialog is shown. Both the toolbar back icon and the system
 * back button open the login screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.forgotpass.ForgotPasswordBase
import app.request.CustomerRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.view_model.ForgotViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Forgot password: user id, account number and mobile number are verified and an OTP is
 * sent; with the OTP the bank sets a temporary password and sends it by SMS. Back returns to the
 * login screen.
 */
class ForgotPassword : ForgotPasswordBase() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and keeps its LiveData
     * across configuration changes.
     */
    val viewModel: ForgotViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var verifyLayout: LinearLayout
    private lateinit var userIdInput: TextInputEditText
    private lateinit var accountNoInput: TextInputEditText
    private lateinit var mobileNoInput: TextInputEditText
    private lateinit var verifyButton: AppCompatButton
    private lateinit var otpLayout: LinearLayout
    private lateinit var otpInput: TextInputEditText
    private lateinit var submitButton: AppCompatButton

    /** True once the OTP has been sent, so the next answer is the reset itself. */
    private var otpSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_forgot_password)

        globalVariable = applicationContext as GlobalVariable
        // One dialog is reused for every request: verify shows it and either observer dismisses
        // it.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        verifyLayout = findViewById(R.id.lyt_forgot_verify)
        userIdInput = findViewById(R.id.edt_user_id)
        accountNoInput = findViewById(R.id.edt_account_no)
        mobileNoInput = findViewById(R.id.edt_mobile_no)
        verifyButton = findViewById(R.id.btn_verify)
        otpLayout = findViewById(R.id.lyt_forgot_otp)
        otpInput = findViewById(R.id.edt_otp)
        submitButton = findViewById(R.id.btn_submit)

        // INVISIBLE rather than GONE keeps the icon's space in the shared toolbar.
        ivHeaderLogout.visibility = View.INVISIBLE
        // Any language other than "BAN", including null, gets the English title.
        toolbarTitle.setText(if ("BAN" == globalVariable.language) R.string.forgot_password_bangla else R.string.forgot_password)

        ivHeaderBack.setOnClickListener { goBack() }
        verifyButton.setOnClickListener {
            // Fields are checked from top to bottom and only the first empty one is reported. Text
            // made only of spaces counts as empty after trim.
            when {
                userIdInput.text.toString().trim().isEmpty() -> alert(userIdInput, "অনুগ্রহ করে ইউজার আইডি লিখুন।", "Please Enter User ID.")
                accountNoInput.text.toString().trim().isEmpty() -> alert(accountNoInput, "অনুগ্রহ করে হিসাব নম্বর লিখুন।", "Please Enter Account Number.")
                mobileNoInput.text.toString().trim().isEmpty() -> alert(mobileNoInput, "অনুগ্রহ করে মোবাইল নম্বর লিখুন।", "Please Enter Mobile Number.")
                else -> verify("")
            }
        }
        submitButton.setOnClickListener {
            // verify reads the hidden user id, account and mobile fields again, so the second
            // request repeats the details sent in the first.
            if (otpInput.text.toString().trim().isEmpty()) {
                alert(otpInput, "অনুগ্রহ করে ওটিপি লিখুন।", "Please Enter OTP.")
            } else {
                verify(otpInput.text.toString().trim())
            }
        }

        // Registered with this activity as owner, so the callback goes away with the activity. It
        // replaces the default finish with the move to the login screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        observeViewModel()
    }

    private fun alert(field: TextInputEditText, bangla: String, english: String) {
        // Focus moves to the offending field before the dialog appears.
        field.requestFocus()
        DialogHelper.showAlert(this, if ("BAN" == globalVariable.language) bangla else english, globalVariable.language)
    }

    /**
     * Without an OTP the server checks the details and sends one; with it the password is reset.
     */
    private fun verify(otp: String) {
        // When offline, nothing is sent and the progress dialog is not shown, so the screen stays
        // on its current step.
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        progressDialog.show()
        val request = CustomerRequest()
        // Each value is trimmed and then RSA-encrypted on its own: " 12345 " is sent as the
        // encryption of "12345".
        request.setUserId(RsaEncryptor.getRsa_encrypt(userIdInput.text.toString().trim()))
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNoInput.text.toString().trim()))
        request.setMobileNumber(RsaEncryptor.getRsa_encrypt(mobileNoInput.text.toString().trim()))
        // On the first step, the empty string passed in by the verify button is encrypted and sent
        // as well.
        request.setOtp(RsaEncryptor.getRsa_encrypt(otp))
        // This returns nothing; the outcome comes back through forgotResponse or errorResponse in
        // observeViewModel.
        viewModel.forgotPassInfoVerify(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun observeViewModel() {
        viewModel.forgotResponse.observe(this) { result ->
            progressDialog.dismiss()
            // Only outCode "0" counts as success. A null result or any other code shows the server
            // message, which may be null, as an error.
            if (result?.outCode == "0") {
                if (!otpSent) {
                    // The details matched: the OTP step replaces the form.
                    otpSent = true
                    verifyLayout.visibility = View.GONE
                    otpLayout.visibility = View.VISIBLE
                    DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
                } else {
                    showDoneAndGoBack(result.outMessage)
                }
            } else {
                DialogHelper.showErrorDialog(this, result?.outMessage, globalVariable.language)
            }
        }

        viewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            // A failure here leaves otpSent unchanged, so the user can retry the same step.
            DialogHelper.showErrorDialog(this, error.message, globalVariable.language)
        }
    }

    /** The server's message; its button returns to the login screen. */
    private fun showDoneAndGoBack(message: String?) {
        val dialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        dialog.setTitleText(if ("BAN" == globalVariable.language) "সফল!" else "Success!")
        dialog.setContentText(message)
        dialog.setConfirmText(if ("BAN" == globalVariable.language) "ঠিক আছে" else "OK")
        // Not cancelable, so only the confirm button closes it and moves on to the login screen.
        dialog.setCancelable(false)
        dialog.setConfirmClickListener {
            it.dismiss()
            goBack()
        }
        dialog.show()
    }

    private fun goBack() {
        // Used by both back paths and by the final dialog.
        NavigationHelper.navigate(Intent(this, LoginActivity::class.java), this)
    }
}

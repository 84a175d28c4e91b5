/*
 * One activity drives both registration steps, with a single request builder and a single response
 * observer. The Next button checks the form in a fixed order and sends the request with an empty
 * OTP. The Submit button sends the same fields plus the typed OTP. The observer tells the two
 * answers apart only by the otpSent flag: the first success swaps the form for the OTP panel, and
 * the second shows a final dialog that leads to login. Failures from the server and from the view
 * model both close the progress dialog and show an error.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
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
import app.request.AccountVerifyRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import imaging.ImageHelper
import registration.NewUserRequestActivityBase

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.TermsAndConditionsActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model.NewUserRequestViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Registers an account holder as a new internet-banking user. Step one: account number,
 * mobile number, NID, date of birth, e-mail and the chosen user id, with the terms accepted; the
 * server checks them against its records and sends an OTP. Step two: the OTP creates the user, and
 * the temporary password comes by SMS. Back returns to the login screen.
 */
class NewUserRequestActivity : NewUserRequestActivityBase() {

    /**
     * Created on first access, which is the observe calls in observeViewModel at the end of
     * onCreate.
     */
    val viewModel: NewUserRequestViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var userInfoLayout: LinearLayout
    private lateinit var accountNoInput: TextInputEditText
    private lateinit var mobileNoInput: TextInputEditText
    private lateinit var nidInput: TextInputEditText
    private lateinit var dobText: TextView
    private lateinit var emailInput: TextInputEditText
    private lateinit var userIdInput: TextInputEditText
    private lateinit var termsCheck: CheckBox
    private lateinit var termsText: TextView
    private lateinit var nextButton: AppCompatButton
    private lateinit var otpLayout: LinearLayout
    private lateinit var otpInput: TextInputEditText
    private lateinit var submitButton: AppCompatButton

    /** True once the OTP has been sent, so the next answer is the new user. */
    private var otpSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_user_request)

        globalVariable = applicationContext as GlobalVariable
        // Built once in the current language and reused for both steps; every response path
        // dismisses it.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        userInfoLayout = findViewById(R.id.lyt_new_user_info)
        accountNoInput = findViewById(R.id.edt_account_no)
        mobileNoInput = findViewById(R.id.edt_mobile_no)
        nidInput = findViewById(R.id.edt_nid)
        dobText = findViewById(R.id.tv_dob)
        emailInput = findViewById(R.id.edt_email)
        userIdInput = findViewById(R.id.edt_user_id)
        termsCheck = findViewById(R.id.cb_terms)
        termsText = findViewById(R.id.tv_terms)
        nextButton = findViewById(R.id.btn_next)
        otpLayout = findViewById(R.id.lyt_new_user_otp)
        otpInput = findViewById(R.id.edt_otp)
        submitButton = findViewById(R.id.btn_submit)

        // INVISIBLE keeps the icon's space in the toolbar, which GONE would not.
        ivHeaderLogout.visibility = View.INVISIBLE
        toolbarTitle.setText(if ("BAN" == globalVariable.language) R.string.new_user_request_bangla else R.string.new_user_request)

        ivHeaderBack.setOnClickListener { goBack() }
        // The picker writes the chosen date into dobText, and both the Next check and request read
        // it back as text.
        dobText.setOnClickListener { ImageHelper.showDatePicker(this, dobText) }
        termsText.setOnClickListener { startActivity(Intent(this, TermsAndConditionsActivity::class.java)) }
        nextButton.setOnClickListener {
            // Checks run top to bottom and stop at the first empty field, so only one alert shows
            // per tap. The e-mail field is not checked and may be sent empty.
            when {
                accountNoInput.text.toString().trim().isEmpty() -> alert(accountNoInput, "অনুগ্রহ করে হিসাব নম্বর লিখুন।", "Please Enter Account Number.")
                mobileNoInput.text.toString().trim().isEmpty() -> alert(mobileNoInput, "অনুগ্রহ করে মোবাইল নম্বর লিখুন।", "Please Enter Mobile Number.")
                nidInput.text.toString().trim().isEmpty() -> alert(nidInput, "অনুগ্রহ করে এনআইডি নম্বর লিখুন।", "Please Enter NID Number.")
                dobText.text.toString().trim().isEmpty() -> alert(dobText, "অনুগ্রহ করে জন্ম তারিখ দিন।", "Please Enter Date of Birth.")
                userIdInput.text.toString().trim().isEmpty() -> alert(userIdInput, "অনুগ্রহ করে ইউজার আইডি লিখুন।", "Please Enter User ID.")
                !termsCheck.isChecked -> alert(termsCheck, "অনুগ্রহ করে শর্তাবলীতে সম্মতি দিন।", "Please Accept the Terms and Conditions.")
                else -> request("")
            }
        }
        submitButton.setOnClickListener {
            if (otpInput.text.toString().trim().isEmpty()) {
                alert(otpInput, "অনুগ্রহ করে ওটিপি লিখুন।", "Please Enter OTP.")
            } else {
                // The step-one fields are read again from the hidden form, so the OTP request
                // repeats exactly what step one sent.
                request(otpInput.text.toString().trim())
            }
        }

        // The back gesture and the header arrow both go to the login screen, not to the previous
        // screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        observeViewModel()
    }

    private fun alert(field: View, bangla: String, english: String) {
        field.requestFocus()
        // Focus moves to the field first, so after the dialog closes the user is on the field to
        // correct.
        DialogHelper.showAlert(this, if ("BAN" == globalVariable.language) bangla else english, globalVariable.language)
    }

    /**
     * Without an OTP the server checks the details and sends one; with it the user is created.
     */
    private fun request(otp: String) {
        // Offline, nothing is sent and no progress dialog is shown, so there is nothing to
        // dismiss.
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        progressDialog.show()
        val request = AccountVerifyRequest()
        // Each value is trimmed and then RSA-encrypted on its own.
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNoInput.text.toString().trim()))
        request.setMobileNumber(RsaEncryptor.getRsa_encrypt(mobileNoInput.text.toString().trim()))
        request.setNid(RsaEncryptor.getRsa_encrypt(nidInput.text.toString().trim()))
        request.setDob(RsaEncryptor.getRsa_encrypt(dobText.text.toString().trim()))
        request.setMailId(RsaEncryptor.getRsa_encrypt(emailInput.text.toString().trim()))
        request.setUserId(RsaEncryptor.getRsa_encrypt(userIdInput.text.toString().trim()))
        request.setIpimeiNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        // The confirm flag is "Y" on both steps.
        request.setConfirmFlag("Y")
        // On step one this encrypts the empty string that the Next button passes.
        request.setOtp(RsaEncryptor.getRsa_encrypt(otp))
        viewModel.newUserRequest(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun observeViewModel() {
        viewModel.newUserRequestResponse.observe(this) { result ->
            progressDialog.dismiss()
            // Only outCode "0" counts as success. A null result falls to the error branch with a
            // null message.
            if (result?.outCode == "0") {
                // The same LiveData answers both steps, so otpSent alone decides whether this
                // success means the OTP was sent or the user was created.
                if (!otpSent) {
                    // The details matched: the OTP step replaces the form.
                    otpSent = true
                    userInfoLayout.visibility = View.GONE
                    otpLayout.visibility = View.VISIBLE
                    DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
                } else {
                    // This is the second success: the user now exists, and the dialog leads back
                    // to login.
                    showDoneAndGoBack(result.outMessage)
                }
            } else {
                // A failure leaves otpSent unchanged, so a rejected OTP can be typed again and
                // resubmitted in the same step.
                DialogHelper.showErrorDialog(this, result?.outMessage, globalVariable.language)
            }
        }

        // Failures reported by the view model close the progress dialog the same way server
        // answers do.
        viewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.language)
        }
    }

    /** The server's message; its button returns to the login screen. */
    private fun showDoneAndGoBack(message: String?) {
        val dialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
        dialog.setTitleText(if ("BAN" == globalVariable.language) "সফল!" else "Success!")
        dialog.setContentText(message)
        dialog.setConfirmText(if ("BAN" == globalVariable.language) "ঠিক আছে" else "OK")
        // Not cancelable, so the confirm button is the only way out, and it always goes to login.
        dialog.setCancelable(false)
        dialog.setConfirmClickListener {
            it.dismiss()
            goBack()
        }
        dialog.show()
    }

    private fun goBack() {
        NavigationHelper.navigate(Intent(this, LoginActivity::class.java), this)
    }
}

/*
 * Two requests feed two response streams. sendOtp posts the user id and mobile number, and on
 * success the observer hides the form and shows the OTP panel. reRegister posts the user id, this
 * device's id and the OTP, and its success ends in a dialog that goes to login. The two answers
 * arrive on separate LiveData, so no flag is needed to tell them apart. The device id is put into
 * GlobalVariable at start, before any request can read it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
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
import app.request.ActivationRequest
import app.request.OtpRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import registration.ReregistrationActivityBase

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model.ReRegistrationViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Re-registers this device for a user: user id and mobile number get an OTP, and the
 * OTP makes this device the user's registered one. Back returns to the login screen.
 */
class Reregistration : ReregistrationActivityBase() {

    val viewModel: ReRegistrationViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var userInfoLayout: LinearLayout
    private lateinit var userIdInput: TextInputEditText
    private lateinit var mobileNoInput: TextInputEditText
    private lateinit var sendOtpButton: AppCompatButton
    private lateinit var otpLayout: LinearLayout
    private lateinit var otpInput: TextInputEditText
    private lateinit var submitButton: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reregistration)

        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        // Runs before any click handler can build a request, so reRegister reads an id that was
        // either set here or already stored.
        loadDeviceId()

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        userInfoLayout = findViewById(R.id.lyt_rereg_user)
        userIdInput = findViewById(R.id.edt_user_id)
        mobileNoInput = findViewById(R.id.edt_mobile_no)
        sendOtpButton = findViewById(R.id.btn_send_otp)
        otpLayout = findViewById(R.id.lyt_rereg_otp)
        otpInput = findViewById(R.id.edt_otp)
        submitButton = findViewById(R.id.btn_submit)

        ivHeaderLogout.visibility = View.INVISIBLE
        toolbarTitle.setText(if ("BAN" == globalVariable.language) R.string.device_reregistration_bangla else R.string.device_reregistration)

        ivHeaderBack.setOnClickListener { goBack() }
        sendOtpButton.setOnClickListener {
            when {
                userIdInput.text.toString().trim().isEmpty() -> alert(userIdInput, "অনুগ্রহ করে ইউজার আইডি লিখুন।", "Please Enter User ID.")
                mobileNoInput.text.toString().trim().isEmpty() -> alert(mobileNoInput, "অনুগ্রহ করে মোবাইল নম্বর লিখুন।", "Please Enter Mobile Number.")
                else -> sendOtp()
            }
        }
        submitButton.setOnClickListener {
            if (otpInput.text.toString().trim().isEmpty()) {
                alert(otpInput, "অনুগ্রহ করে ওটিপি লিখুন।", "Please Enter OTP.")
            } else {
                reRegister()
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        observeViewModel()
    }

    /** This device's id, which the re-registration binds to the user. */
    private fun loadDeviceId() {
        // An id already in GlobalVariable is kept; only a null or empty one is replaced.
        if (globalVariable.imei.isNullOrEmpty()) {
            // ANDROID_ID is the platform's device id. Since Android 8 it differs per app-signing
            // key and per user.
            globalVariable.imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    private fun alert(field: TextInputEditText, bangla: String, english: String) {
        field.requestFocus()
        DialogHelper.showAlert(this, if ("BAN" == globalVariable.language) bangla else english, globalVariable.language)
    }

    /**
     * Only the user id and mobile number go out here; the device id is not part of the OTP
     * request.
     */
    private fun sendOtp() {
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        progressDialog.show()
        val request = ActivationRequest()
        request.setUserId(RsaEncryptor.getRsa_encrypt(userIdInput.text.toString().trim()))
        request.setMobileNumber(RsaEncryptor.getRsa_encrypt(mobileNoInput.text.toString().trim()))
        viewModel.sentDeviceReRegistrationOtp(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun reRegister() {
        // Same offline guard as sendOtp: nothing is sent and no progress dialog appears.
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
            return
        }
        progressDialog.show()
        val request = OtpRequest()
        // The user id is read again from the now hidden form, so it matches the one the OTP was
        // sent for.
        request.setUserId(RsaEncryptor.getRsa_encrypt(userIdInput.text.toString().trim()))
        // The device id set by loadDeviceId is what ties this request to this device.
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setOtp(RsaEncryptor.getRsa_encrypt(otpInput.text.toString().trim()))
        viewModel.deviceReRegistrationRequest(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    private fun observeViewModel() {
        viewModel.otpResponse.observe(this) { result ->
            progressDialog.dismiss()
            // Only outCode "0" opens the OTP panel. A null result or any other code keeps the form
            // visible for another try.
            if (result?.outCode == "0") {
                userInfoLayout.visibility = View.GONE
                otpLayout.visibility = View.VISIBLE
                DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.language)
            } else {
                DialogHelper.showErrorDialog(this, result?.outMessage, globalVariable.language)
            }
        }

        viewModel.reRegistrationResponse.observe(this) { result ->
            progressDialog.dismiss()
            // On failure the OTP panel stays open, so the OTP can be entered and submitted again.
            if (result?.outCode == "0") {
                showDoneAndGoBack(result.outMessage)
            } else {
                DialogHelper.showErrorDialog(this, result?.outMessage, globalVariable.language)
            }
        }

        // One error stream serves both calls, so a failure of either closes the progress dialog
        // and shows the message.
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
        // Not cancelable, so confirming is the only way out, and it always goes to login.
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

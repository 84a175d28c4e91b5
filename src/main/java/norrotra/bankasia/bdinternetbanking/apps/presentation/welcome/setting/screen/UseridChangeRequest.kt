/*
 * Runs a two-stage user ID change: the user enters their password, old ID and new ID, confirms the
 * new ID and ticks the awareness checkbox, and these are checked locally and then sent for server
 * verification. After verification an OTP is requested, and the OTP panel replaces the input
 * panel. Proceeding with the OTP sends the full change request, and on success the locally stored
 * user ID is deleted and the session-expired flow is opened. Each server result arrives through
 * LiveData observers registered once in onCreate, which chain one step into the next. In every
 * response, outCode "0" is success, "2" is an expired session, and any other code shows
 * outMessage.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.AmountFormatter
import app.helpers.CommonUtils
import app.observers.UiHelper
import app.presentation.bindings.UseridChangeRequestBase
import app.request.CardRequestModel
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor.getRsa_encrypt

class UseridChangeRequest : UseridChangeRequestBase() {
    /**
     * Application object cast in onCreate; supplies language, session, device and customer values
     * to every request and dialog.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One loading dialog shared by all network steps; it is shown when a request starts and
     * dismissed by whichever observer ends that chain.
     */
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private var isSureChecked = false
    /**
     * "Y" or "N" as toggled by the awareness checkbox; submit is blocked while it is "N", and the
     * value is sent encrypted with both the verify and change requests.
     */
    private var confirmFlag = "N"

    private lateinit var btnProceed: AppCompatButton
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var passwordEdit: TextInputEditText
    private lateinit var oldUserIdEdit: TextInputEditText
    private lateinit var newUserIdEdit: TextInputEditText
    private lateinit var confirmUserIdEdit: TextInputEditText
    private lateinit var otpEdit: TextInputEditText
    private lateinit var sureCheckbox: CheckBox
    /**
     * Input panel and OTP panel; only one is meant to be visible, switched by the OTP response
     * observer and by onBackClicked.
     */
    private lateinit var changeUserIdInputLayout: LinearLayout
    private lateinit var otpVerifyLayout: LinearLayout
    private lateinit var termsCondition: TextView

    /**
     * Activity-scoped view models, so their LiveData outlives configuration changes and the
     * observers in observeEvents receive their results.
     */
    val customerInfoViewModel: CustomerInfoViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    val userViewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_userid_change_request)
        this.globalVariable = applicationContext as GlobalVariable
        // The loading dialog is created with the current language before any click handler can
        // show it.
        this.alertDialog = DialogHelper.createLoadingDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        btnProceed = findViewById(R.id.btn_proceed)
        btnSubmit = findViewById(R.id.btn_submit)

        passwordEdit = findViewById(R.id.et_password_value)
        oldUserIdEdit = findViewById(R.id.et_old_user_id_value)
        newUserIdEdit = findViewById(R.id.et_new_user_id_value)
        sureCheckbox = findViewById(R.id.chk_sure_checkbox)
        confirmUserIdEdit = findViewById(R.id.et_confirm_user_id_value)
        otpEdit = findViewById(R.id.et_otp_value)
        changeUserIdInputLayout = findViewById(R.id.change_userid_input_layout)
        otpVerifyLayout = findViewById(R.id.otp_verify_layout)
        termsCondition = findViewById(R.id.terms_condition)

        // setHeader
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.user_id_change)
        backIcon.setOnClickListener { onBackClicked(it) }

        // Setup continues after the session-expired notice, so the listeners and observers below
        // are still registered.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again.",
            )
        }
        // Only the checkbox click updates confirmFlag, so a state restored without a click leaves
        // the flag at "N".
        sureCheckbox.setOnClickListener { onMeCheckClicked(it) }
        btnProceed.setOnClickListener { onProceedClicked(it) }
        btnSubmit.setOnClickListener { onSubmitClicked(it) }
        observeEvents()
    }

    /**
     * Checks run in a fixed order, and the first one that fails sets the message, focuses the
     * field where there is one, and falls through to the shared dialog at the end. For example, an
     * empty password with a filled old ID reports only the password. When the network is missing,
     * or when all checks pass, the method returns early so that no dialog is shown here.
     */
    private fun onSubmitClicked(view: View?) {
        val message: String
        val title: String
        if (CardScreenUtils.getTextLength(passwordEdit) == 0) {
            passwordEdit.requestFocus()
            title = this.globalVariable.language
            if ("BAN" == this.globalVariable.language) {
                message = "অনুগ্রহ করে আপনার পাসওয়ার্ড লিখুন।"

            } else {
                message = "Please Enter Your Login Password"
            }
        } else if (CardScreenUtils.getTextLength(oldUserIdEdit) == 0) {
            oldUserIdEdit.requestFocus()
            title = this.globalVariable.language
            if ("BAN" == this.globalVariable.language) {
                message = "অনুগ্রহ করে পুরানো ইউজার আইডি লিখুন।"
            } else {
                message = "Please Enter Old User ID"
            }
        } else if (CardScreenUtils.getTextLength(newUserIdEdit) == 0) {
            newUserIdEdit.requestFocus()
            title = this.globalVariable.language
            if ("BAN" == this.globalVariable.language) {
                message = "অনুগ্রহ করে নতুন ইউজার আইডি লিখুন।"
            } else {
                message = "Please Enter New User ID"
            }
        } else if (newUserIdEdit.text.toString() == oldUserIdEdit.text.toString()) {
            title = this.globalVariable.language
            message = "Old User ID & New User ID should be different"
        } else if (newUserIdEdit.text.toString() != confirmUserIdEdit.text.toString()) {
            title = this.globalVariable.language
            if ("BAN" == this.globalVariable.language) {
                message = "নতুন পাসওয়ার্ড এবং কনফার্ম পাসওয়ার্ড মেলে না"
            } else {
                message = "New User ID & Confirm User ID Is Not Matched"
            }
        } else if ("N" == confirmFlag) {
            title = this.globalVariable.language
            message = "Confirm and read the awareness."
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNetworkError(this, this.globalVariable.language)
            return
        } else {
            // A passing form starts only the verification call; the OTP is requested later from
            // the verify observer.
            verifyUserIdInfo()
            return
        }
        DialogHelper.showDialog(this, message, title)
    }

    /**
     * Called from the OTP panel; network availability is checked before the OTP field is
     * validated.
     */
    private fun onProceedClicked(view: View?) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNetworkError(this, this.globalVariable.language)
        } else {
            // The OTP field goes through CommonUtils.textIsValid with AmountFormatter; only a
            // passing result sends the change request.
            if (!CommonUtils.textIsValid(
                    otpEdit,
                    AmountFormatter
                )
            ) {
                otpEdit.requestFocus()
                val title = this.globalVariable.language
                val message: String
                if ("BAN" == this.globalVariable.language) {
                    message = "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।"
                } else {
                    message = "Please Enter OTP"
                }
                DialogHelper.showDialog(this, message, title)
            } else {
                submitUserIdChange()
            }
        }
    }


    /**
     * Builds the OTP request through CardScreenUtils and UiHelper and sends it with the device
     * token as authorization. It is reached only from the verify observer on outCode "0", while
     * the loading dialog is still showing.
     */
    private fun sentOtp() {
        val requestRegistrationModel = CardScreenUtils.showDialogHolder(alertDialog)
        CardScreenUtils.saveEncodedSecond(
            this.globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            requestRegistrationModel
        )
        UiHelper.saveFourValues(
            this.globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            requestRegistrationModel,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(
            this.globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            requestRegistrationModel
        )
        // Set after the helper calls, so none of them can overwrite the authorization value.
        requestRegistrationModel.authorization = this.globalVariable.deviceToken
        otpViewModel.sendTransOtp(
            ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(this.globalVariable),
            requestRegistrationModel
        )
    }

    /**
     * Sends the same fields as verifyUserIdInfo, but with the entered OTP; the result is handled
     * by the userIdChangeLiveData observer.
     */
    private fun submitUserIdChange() {
        alertDialog.show()
        val userIdChangeRequest = CardRequestModel().apply {
            terminalId = getRsa_encrypt("MOBIBANK")
            imei = getRsa_encrypt(globalVariable.imei)
            sessionId = getRsa_encrypt(globalVariable.sessionId)
            mailId = getRsa_encrypt(globalVariable.mailId)
            customerCode = getRsa_encrypt(globalVariable.customerCode)
            password = getRsa_encrypt(passwordEdit.text.toString().trim())
            oldUserId = getRsa_encrypt(oldUserIdEdit.text.toString().trim())
            newUserId = getRsa_encrypt(newUserIdEdit.text.toString().trim())
            confirmNewUserId = getRsa_encrypt(newUserIdEdit.text.toString().trim())
            // The qualified reference picks the activity's flag rather than the request model's
            // own confirmFlag property that is being assigned.
            confirmFlag = getRsa_encrypt(this@UseridChangeRequest.confirmFlag)
            // The OTP text is not trimmed, unlike the password and ID fields.
            otp = getRsa_encrypt(otpEdit.text.toString())
            requestFrom = getRsa_encrypt("ANDROID")
            deviceToken = globalVariable.deviceToken

        }
        customerInfoViewModel.userIdChangeExe(
            ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(this.globalVariable),
            userIdChangeRequest
        )
    }

    /**
     * While the OTP panel is visible, back returns to the input panel and keeps the typed values,
     * so a new submit repeats verification and the OTP request. Otherwise it opens the dashboard.
     */
    private fun onBackClicked(view: View?) {
        if (otpVerifyLayout.visibility == View.VISIBLE) {
            otpVerifyLayout.visibility = View.GONE
            changeUserIdInputLayout.visibility = View.VISIBLE
        } else {
            val welcomeDashboard = Intent(this, WelcomeDashboardActivity::class.java)
            // The dashboard intent carries the extra "LAN" with the value "LAN".
            welcomeDashboard.putExtra("LAN", "LAN")
            NavigationHelper.instance.launchIntent(welcomeDashboard, this)
        }
    }

    /**
     * First server call of the flow; it sends the credentials with an encrypted empty OTP so that
     * the server can check them before any OTP is issued.
     */
    private fun verifyUserIdInfo() {
        alertDialog.show()
        val userIdChangeRequest = CardRequestModel().apply {
            terminalId = getRsa_encrypt("MOBIBANK")
            imei = getRsa_encrypt(globalVariable.imei)
            sessionId = getRsa_encrypt(globalVariable.sessionId)
            mailId = getRsa_encrypt(globalVariable.mailId)
            customerCode = getRsa_encrypt(globalVariable.customerCode)
            password = getRsa_encrypt(passwordEdit.text.toString().trim())
            oldUserId = getRsa_encrypt(oldUserIdEdit.text.toString().trim())
            newUserId = getRsa_encrypt(newUserIdEdit.text.toString().trim())
            confirmNewUserId = getRsa_encrypt(newUserIdEdit.text.toString().trim())
            confirmFlag = getRsa_encrypt(this@UseridChangeRequest.confirmFlag)
            // No OTP exists yet at this stage, so an encrypted empty value is sent.
            otp = getRsa_encrypt("")
            requestFrom = getRsa_encrypt("ANDROID")
            deviceToken = globalVariable.deviceToken

        }
        customerInfoViewModel.userIdInfoVerify(
            ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(this.globalVariable),
            userIdChangeRequest
        )
    }

    /**
     * Registers the observers that chain verify, OTP and change together; it is called once from
     * onCreate and bound to this activity's lifecycle.
     */
    private fun observeEvents() {
        customerInfoViewModel.userIdInfoVerifyLiveData.observe(this) { data ->
            if (data.outCode == "0") {
                // The loading dialog stays open here, and the OTP observer closes it once that
                // reply arrives.
                sentOtp()

            } else if (data.outCode == "2") {
                alertDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(this, data.outMessage.toString())
            } else {
                alertDialog.dismiss()
                DialogHelper.showDialog(
                    this,
                    data.outMessage,
                    globalVariable.language
                )
            }
        }
        // Only outCode "0" switches to the OTP panel; "2" and other codes are handled as above.
        otpViewModel.transOtpResponse.observe(this) { data ->
            alertDialog.dismiss()
            if (data.outCode == "0") {
                changeUserIdInputLayout.visibility = View.GONE
                otpVerifyLayout.visibility = View.VISIBLE
                DialogHelper.showSuccessDialog(this, data.outMessage, globalVariable.language)
            } else if (data.outCode == "2") {
                NavigationHelper.instance.showSessionExpired(this, data.outMessage.toString())
            } else {
                DialogHelper.showDialog(this, data.outMessage, globalVariable.language)
            }
        }

        // A successful change deletes the stored user ID and then forces the session-expired flow,
        // so the user has to log in again with the new ID.
        customerInfoViewModel.userIdChangeLiveData.observe(this) { data ->
            if (data.outCode == "0") {
                // The delete result is reported by the getDeleteResponse and getErrorResponse
                // observers below.
                userViewModel.deleteUserId("")
                NavigationHelper.instance.showSessionExpired(this, data.outMessage.toString())
            } else if (data.outCode == "2") {
                alertDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(this, data.outMessage.toString())
            } else {
                alertDialog.dismiss()
                DialogHelper.showDialog(
                    this,
                    data.outMessage,
                    globalVariable.language
                )
            }
        }

        // Shows the local delete result as a toast and logs it; no navigation depends on it.
        userViewModel.getDeleteResponse().observe(this) { response ->
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                .show()
            Log.d("deleteuserid",response.message)
        }

        userViewModel.getErrorResponse().observe(this){ response ->
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
                .show()


            Log.d("deleteuserid",response.message)
        }


        // Transport or parsing failures from either view model close the loading dialog so the
        // screen does not stay blocked, then show the error message.
        customerInfoViewModel.errorResponse.observe(this) { data ->
            alertDialog.dismiss()
            DialogHelper.showDialog(
                this,
                data.message,
                globalVariable.language
            )
        }

        otpViewModel.errorResponse.observe(this){ response->
            alertDialog.dismiss()
            DialogHelper.showDialog(
                this,
                response.message,
                globalVariable.language
            )
        }


    }

    /**
     * Keeps confirmFlag in step with the checkbox state after each click; the id check ignores
     * clicks from any other view passed in.
     */
    private fun onMeCheckClicked(v: View) {
        val checked = (v as CheckBox).isChecked
        if (v.getId() == R.id.chk_sure_checkbox) {
            if (checked) {
                isSureChecked = true
                confirmFlag = "Y"

            } else {
                isSureChecked = false
                confirmFlag = "N"
            }
        }
    }
}

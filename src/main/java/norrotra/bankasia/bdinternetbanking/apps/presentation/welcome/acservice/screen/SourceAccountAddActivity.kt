/*
 * Drives a multi-step screen that adds a source account: entering an account number, ticking a
 * confirmation box, receiving an OTP and submitting it. Each request builds a TransferRequest or
 * ActivationRequest from GlobalVariable session data, passes the values through getRsa_encrypt,
 * and hands it to AccountViewModel or OtpViewModel. The observers in observeEvents then switch
 * which LinearLayout is visible. The fields actFlg, apiOutCode and confirmFlg carry state between
 * the text watcher, the buttons and the observers. Both lookup and proceed go through
 * submitActivation first, and actFlg decides whether its success leads to the account lookup or to
 * the OTP request.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.ActivationRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import app.welcome.binding.SourceAccountAddHiltActivity
import crypto.RsaEncryptor.getRsa_encrypt

/**
 * Hilt entry point, so the two view models obtained with viewModels() can be created with their
 * injected dependencies.
 */
@AndroidEntryPoint
class SourceAccountAddActivity : SourceAccountAddHiltActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutButton: ImageView
    private lateinit var accountNoInput: TextInputEditText
    private lateinit var accountInfoLayout: LinearLayout
    private lateinit var accountTitleText: TextView
    private lateinit var branchNameText: TextView
    private lateinit var proceedButton: AppCompatButton
    private lateinit var otpInput: TextInputEditText
    private lateinit var sureCheckBox: CheckBox
    private var sureChecked: Boolean = false
    private lateinit var sourceAddInputLayout: LinearLayout
    private lateinit var otpVerifyLayout: LinearLayout
    private lateinit var submitButton: AppCompatButton
    private lateinit var successLayout: LinearLayout
    private lateinit var successMessageText: TextView
    private lateinit var doneButton: AppCompatButton
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    /**
     * Holds the outCode of the last account lookup. It becomes "0" only when accountInfoResponse
     * succeeds and is reset to "1" on every edit of the account number, and proceed refuses to
     * continue unless it is "0".
     */
    var apiOutCode: String = ""
    /**
     * Mirrors the checkbox as "Y" or "N". Proceed is blocked while it is "N", and
     * submitWithConfirmFlag sends whatever value it holds at submit time.
     */
    private var confirmFlg: String = "N"
    /**
     * Sent as the confirm flag of submitActivation: "C" for the lookup started by typing and "P"
     * after proceed. It also picks the branch taken when sourceAcVerifyResponse succeeds.
     */
    private var actFlg: String = "C"
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()

    /**
     * Read by the sourceAcVerifyResponse observer to tell a lookup run ("C") from a proceed run
     * ("P").
     */
    fun getActFlg(): String = actFlg

    /**
     * Sets the same title string that onCreate already set, and only when appName is "BAN". For
     * any other appName it returns without changing anything.
     */
    fun fontset() {
        val appName = globalVariable.appName
        if (appName != "BAN") return
        toolbarTitle.text = getString(R.string.source_ac_add)
    }

    /**
     * Registers lifecycle-bound observers for every response. Each branch dismisses the progress
     * dialog, except the success branch of sourceAcVerifyResponse, where the next request shows
     * the dialog again and keeps it up.
     */
    private fun observeEvents() {
        accountViewModel.accountInfoResponse.observe(this) { accountBalanceDto: SourceAccountBalanceDto ->
            apiOutCode = accountBalanceDto.outCode.toString()
            if (accountBalanceDto.outCode == "0") {
                progressDialog.dismiss()
                    // Revealing the title and branch is how the user sees that the typed number
                    // was accepted.
                    accountInfoLayout.visibility = View.VISIBLE
                    accountTitleText.text = accountBalanceDto.accountTitle
                    branchNameText.text = accountBalanceDto.branchName

            } else if (accountBalanceDto.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpiredMessage(this, accountBalanceDto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, accountBalanceDto.outMessage, globalVariable.appName)
            }
        }

        // Both flows pass through submitActivation first. On success, a "C" run goes on to fetch
        // the title and branch, while a "P" run requests the OTP.
        accountViewModel.sourceAcVerifyResponse.observe(this) { result: CommonProcedureDto ->
            if (result.outCode == "0") {
                // "P" is set by the proceed button: continue with the OTP step
                if (getActFlg() == "P") {
                    sentOtp()
                }else{
                    // Second request of the lookup chain. Its result lands in accountInfoResponse,
                    // which sets apiOutCode.
                    accountInfo()
                }
            } else if (result.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpiredMessage(this, result.outMessage.toString())
            }else{
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, result.outMessage, globalVariable.appName)
            }
        }

        // outCode "0" moves the screen to the OTP step and is shown as a success dialog, "2" means
        // the session expired, and anything else shows outMessage as an error.
        otpViewModel.transOtpResponse.observe(this) { result: OtpDto ->
            progressDialog.dismiss()
            if (result.outCode == "0") {
                accountInfoLayout.visibility = View.GONE
                sourceAddInputLayout.visibility = View.GONE
                otpVerifyLayout.visibility = View.VISIBLE
                DialogHelper.showSuccessDialog(this, result.outMessage, globalVariable.appName)
            } else if (result.outCode == "2") {
                NavigationHelper.showSessionExpiredMessage(this, result.outMessage.toString())
            } else {
                DialogHelper.showErrorDialog(this, result.outMessage, globalVariable.appName)
            }
        }

        // Last step of the flow. Success hides every input layout and shows only the success
        // layout, whose done button leaves for AcServiceDashboard.
        accountViewModel.submitResponse.observe(this) { result: CommonProcedureDto ->
            if (result.outCode == "0") {
                progressDialog.dismiss()
                accountInfoLayout.visibility = View.GONE
                sourceAddInputLayout.visibility = View.GONE
                otpVerifyLayout.visibility = View.GONE
                successLayout.visibility = View.VISIBLE
                successMessageText.text = result.outMessage
            } else if (result.outCode == "2") {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpiredMessage(this, result.outMessage.toString())
            }else{
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, result.outMessage, globalVariable.appName)
            }
        }

        // Transport or parsing failures reported by either view model end any step the same way:
        // the dialog is dismissed and the message is shown, with no change to the layouts.
        accountViewModel.errorResponse.observe(this) { errorResponse: ErrorResponse ->
            progressDialog.dismiss()
            DialogHelper.showErrorDialog(this, errorResponse.message, globalVariable.appName)
        }

        otpViewModel.errorResponse.observe(this) { errorResponse: ErrorResponse ->
            progressDialog.dismiss()
            DialogHelper.showErrorDialog(this, errorResponse.message, globalVariable.appName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_source_account_add)
        // Assumes the Application subclass is GlobalVariable. Any other application class makes
        // this cast throw.
        globalVariable = applicationContext as GlobalVariable
        // Created once and reused, so every request can show it and every observer can dismiss it.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.appName)

        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        accountNoInput = findViewById(R.id.et_account_no_value)
        accountInfoLayout = findViewById(R.id.account_info_layout)
        accountTitleText = findViewById(R.id.tv_account_title)
        branchNameText = findViewById(R.id.tv_branch_name)
        proceedButton = findViewById(R.id.btn_proceed)
        otpInput = findViewById(R.id.et_otp_value)
        sureCheckBox = findViewById(R.id.chk_sure_checkbox)
        sourceAddInputLayout = findViewById(R.id.source_ac_add_input_layout)
        otpVerifyLayout = findViewById(R.id.otp_verify_layout)
        submitButton = findViewById(R.id.btn_submit)
        successLayout = findViewById(R.id.source_ac_add_success_layout)
        successMessageText = findViewById(R.id.tv_success_message)
        doneButton = findViewById(R.id.btn_done)
        toolbarTitle.text = getString(R.string.source_ac_add)
        // From the OTP step this returns to the input step without leaving the screen. From any
        // other step, including the success layout, it navigates to AcServiceDashboard.
        backButton.setOnClickListener {
            if (otpVerifyLayout.visibility == View.VISIBLE) {
                accountInfoLayout.visibility = View.VISIBLE
                sourceAddInputLayout.visibility = View.VISIBLE
                otpVerifyLayout.visibility = View.GONE
                successLayout.visibility = View.GONE
            } else {
                val intent = Intent(this@SourceAccountAddActivity, AcServiceDashboard::class.java)
                NavigationHelper.redirectPreviousActivity(intent, this@SourceAccountAddActivity)
            }
        }
        // Only shows the session-expired message. The listeners and observers below are still set
        // up.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.showSessionExpiredMessage(this, "Your active session is expired. Please login again.")
        }
        logoutButton.setOnClickListener {
            DialogHelper2.logout(this, "SAS")
        }
        accountNoInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                // Any edit hides the previous lookup result and resets apiOutCode and actFlg, so a
                // changed number must be looked up again before proceed is allowed.
                accountInfoLayout.visibility = View.GONE
                apiOutCode = "1"
                actFlg = "C"
                // Look up the account once the number is complete: 13 digits for 108/508 prefixes, otherwise 11
                if (if (charSequence.startsWith("108")) {
                        charSequence.length != 13
                    } else if (charSequence.startsWith("508")) {
                        charSequence.length != 13
                    } else {
                        charSequence.length != 11
                    }
                ) {
                    return
                }
                if (!DialogHelper.isInternetAvailable(this@SourceAccountAddActivity)) {
                    DialogHelper.showNoInternetDialog(
                        this@SourceAccountAddActivity,
                        this@SourceAccountAddActivity.globalVariable.appName
                    )
                } else {
                    // Runs with actFlg "C", so success continues to accountInfo rather than to the
                    // OTP request.
                    submitWithActivationFlag()
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
        // Example: after a successful lookup apiOutCode is "0". If the box is unticked the
        // confirm-checkbox message appears; once it is ticked and the network is up, actFlg
        // becomes "P" and submitActivation runs again.
        proceedButton.setOnClickListener {
            if (!AmountFormatter.isValidInput(accountNoInput.text.toString())
                || apiOutCode != "0"
                || accountNoInput.text.toString().length < 11
            ) {
                accountNoInput.requestFocus()
                if (globalVariable.appName == "BAN") {
                    DialogHelper.showErrorDialog(
                        this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09a8\u09ae\u09cd\u09ac\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.appName
                    )
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter Destination Account no.", globalVariable.appName)
                }
            } else if (confirmFlg == "N") {
                DialogHelper.showErrorDialog(this, getString(R.string.comfirm_source_ac_checkbox), globalVariable.appName)
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.appName)
            } else {
                // Switches the common-procedure observer to the OTP branch until the account
                // number is edited again.
                actFlg = "P"
                submitWithActivationFlag()
            }
        }

        // Only reachable once transOtpResponse has made the OTP layout visible. The account number
        // is read again from the input, so it is the one that was looked up.
        submitButton.setOnClickListener {
            // The OTP field must pass AmountFormatter before submitConfirmed is called; the Bangla
            // or English prompt depends on appName.
            if (!AmountFormatter.isValidInput(otpInput.text.toString())) {
                otpInput.requestFocus()
                if (globalVariable.appName == "BAN") {
                    DialogHelper.showErrorDialog(
                        this,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.appName
                    )
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter OTP", globalVariable.appName)
                }
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.appName)
            } else {
                submitWithConfirmFlag()
            }
        }

        // Keeps confirmFlg in step with the box on every click rather than reading the box at
        // proceed time.
        sureCheckBox.setOnClickListener { v ->
            onMeCheckClicked(v)
        }

        // Navigates to AcServiceDashboard the same way the back actions do.
        doneButton.setOnClickListener {
            val intent = Intent(this@SourceAccountAddActivity, AcServiceDashboard::class.java)
            NavigationHelper.redirectPreviousActivity(intent, this@SourceAccountAddActivity)
        }
        // Called after every listener is attached. A request can only start from user input, so no
        // response arrives before its observer exists.
        observeEvents()
        fontset()
        // Applies the same two-way rule as the toolbar back button, so the system back gesture and
        // the toolbar behave the same.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    otpVerifyLayout.visibility == View.VISIBLE -> {
                        accountInfoLayout.visibility = View.VISIBLE
                        sourceAddInputLayout.visibility = View.VISIBLE
                        otpVerifyLayout.visibility = View.GONE
                        successLayout.visibility = View.GONE
                    }
                    else -> {
                        val intent = Intent(this@SourceAccountAddActivity, AcServiceDashboard::class.java)
                        NavigationHelper.redirectPreviousActivity(intent, this@SourceAccountAddActivity)
                    }
                }
            }
        })
    }

    /**
     * Acts only when the clicked view is chk_sure_checkbox. Any other id leaves both flags
     * unchanged, and the cast requires the view to be a CheckBox.
     */
    fun onMeCheckClicked(view: View) {
        val checked = (view as CheckBox).isChecked

        when (view.getId()) {
            R.id.chk_sure_checkbox -> if (checked) {
                 sureChecked = true
                confirmFlg = "Y"
            } else {
                sureChecked = false
                confirmFlg = "N"
            }
        }
    }

    /**
     * Requests the OTP after the proceed run of submitActivation succeeds. transOtpResponse then
     * shows the OTP layout.
     */
    private fun sentOtp() {
        progressDialog.show()
        ActivationRequest().apply {
            mailId = getRsa_encrypt(globalVariable.mailId)
            sessionId = getRsa_encrypt(globalVariable.sessionId)
            // Only mail, session and customer code carry session values. The account, mobile and
            // card fields are filled with the encrypted form of empty text.
            setAccountNumber(getRsa_encrypt(""))
            mobileNumber = getRsa_encrypt("")
            setCardNumber(getRsa_encrypt(""))
            customerCode = getRsa_encrypt(globalVariable.customerCode)
            authorization = globalVariable.authorization
            // Called inside apply, so this refers to the request being built.
            otpViewModel.sendTransOtp(ApiHeaderProvider.buildAuthContext(globalVariable), this)
        }

    }

    /**
     * Looks up the account title and branch for the typed number. Its answer sets apiOutCode in
     * accountInfoResponse.
     */
    private fun accountInfo() {
        progressDialog.show()
        TransferRequest().apply {
            setMailId(getRsa_encrypt(globalVariable.mailId))
            setSessionId(getRsa_encrypt(globalVariable.sessionId))
            setCompanyCode(getRsa_encrypt(globalVariable.companycode))
            setTransType(getRsa_encrypt(""))
            setAccountNo(getRsa_encrypt(accountNoInput.text.toString()))
            // The transaction type is set twice in this request, and "A" is the value set last.
            setTransType(getRsa_encrypt("A"))
            setBankType(getRsa_encrypt("BDT"))
            authorization = globalVariable.authorization
            accountViewModel.fetchAccountInfo(ApiHeaderProvider.buildAuthContext(globalVariable), this)
        }
    }
    /**
     * Final submission carrying the OTP, the account number and the current confirmFlg. Its answer
     * arrives in submitResponse.
     */
    private fun submitWithConfirmFlag() {
        progressDialog.show()
        TransferRequest().apply {
            setMailId(getRsa_encrypt(globalVariable.mailId))
            setSessionId(getRsa_encrypt(globalVariable.sessionId))
            setCusCode(
                getRsa_encrypt(globalVariable.customerCode))
            setOtp(getRsa_encrypt(otpInput.text.toString()))
            setAccountNo(getRsa_encrypt(accountNoInput.text.toString()))
            setConfirmFlg(getRsa_encrypt(this@SourceAccountAddActivity.confirmFlg))
            authorization = globalVariable.authorization
            accountViewModel.submitConfirmed(ApiHeaderProvider.buildAuthContext(globalVariable), this)
        }
    }
    /**
     * Shared by the lookup and proceed paths. The flag sent is actFlg, "C" or "P", and
     * sourceAcVerifyResponse routes the result by the same value.
     */
    private fun submitWithActivationFlag() {
        progressDialog.show()
        TransferRequest().apply {
            setMailId(getRsa_encrypt(globalVariable.mailId))
            setSessionId(getRsa_encrypt(globalVariable.sessionId))
            setCusCode(getRsa_encrypt(globalVariable.customerCode))
            // The OTP field is sent as it stands. During a lookup it holds whatever the user has
            // typed there so far, if anything.
            setOtp(getRsa_encrypt(otpInput.text.toString()))
            setAccountNo(getRsa_encrypt(accountNoInput.text.toString()))
            setConfirmFlg(getRsa_encrypt(this@SourceAccountAddActivity.actFlg))
            authorization = globalVariable.authorization
            accountViewModel.submitActivation(ApiHeaderProvider.buildAuthContext(globalVariable), this)
        }
    }

}

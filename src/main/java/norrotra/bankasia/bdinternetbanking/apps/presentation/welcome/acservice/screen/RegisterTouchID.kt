/*
 * Runs the screen where a signed-in user registers or changes fingerprint login. On start it asks
 * the server for the current flag through touchIdRegisterFlag and loads the locally stored finger
 * record. The user accepts the terms, passes a BiometricPrompt check, picks Active or Inactive,
 * enters the login password and taps proceed. That sends touchIdInfoVerify, then an OTP through
 * OtpViewModel, then touchIdRegisterExe with the OTP. Each step is advanced only by its observer
 * in observeEvents on outCode "0". The fields fingerFlag, status, operationMode and existingCount
 * carry state between these steps, and a final success inserts or updates the local
 * UserFingerEntity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen

import android.Manifest
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.welcome.binding.RegisterTouchIdHiltActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import crypto.RsaEncryptor
import entity.UserFingerEntity
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserFingerViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.view_model.TouchIdViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import app.welcome.RequestHelper
import app.observers.UiHelper
import java.util.ArrayList
import java.util.concurrent.Executor

class RegisterTouchID : RegisterTouchIdHiltActivity() {

    // UI Elements
    private lateinit var proceedButton: AppCompatButton
    private lateinit var fingerButton: AppCompatButton
    private lateinit var touchIdLoginLayout: LinearLayout
    private lateinit var otpVerifyLayout: LinearLayout
    private lateinit var touchIdInputLayout: LinearLayout
    private lateinit var otpInput: TextInputEditText
    private lateinit var submitButton: AppCompatButton
    private lateinit var successLayout: LinearLayout
    private lateinit var sureCheckbox: CheckBox
    private lateinit var doneButton: AppCompatButton
    private lateinit var successMessage: TextView
    private lateinit var tickImage: ImageView
    private lateinit var activeText: TextView
    private lateinit var tvInactive: TextView
    private lateinit var termsText: TextView
    private lateinit var termsProceedButton: AppCompatButton
    private lateinit var termsLayout: LinearLayout
    private lateinit var loginPasswordLayout: TextInputLayout
    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var logoutButton: ImageView
    private lateinit var toolbarTitle: TextView

    // Variables
    var existingCount = 0
    private var termsAccepted = false
    private var checkboxValue: String = "N"
    /**
     * Set to "Y" only by a successful biometric callback and reset to "N" by any error or failed
     * attempt; validateAndProceed refuses to continue unless it is "Y".
     */
    var fingerFlag: String = "N"
    /**
     * Holds "Y" or "N", set by the Active/Inactive taps or by the server's flag response; empty
     * means nothing is chosen yet, which blocks validateAndProceed.
     */
    var status: String = ""

    /**
     * Stays empty until the flag response arrives, then becomes "M" on outCode "0" or "A" on any
     * other code except "2"; it is sent encrypted in every later request.
     */
    var operationMode: String = ""
    var message: String = ""

    private lateinit var globalVariable: GlobalVariable
    /**
     * One progress dialog is shared by every request; the request builders receive it and each
     * observer dismisses it when its step ends.
     */
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var passwordInput: TextInputEditText
    private var codeOptions: ArrayList<CodeDesOptions> = arrayListOf()

    // Biometric
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    // ViewModels
    val touchIdViewModel: TouchIdViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val userFingerViewModel: UserFingerViewModel by viewModels()

    // region: onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_touch_id)

        // The application object holds the session values, such as language, ids, codes and imei,
        // that every request and dialog reads, so it must be set before anything else runs.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        // Main-thread executor for BiometricPrompt callbacks, so they can update tickImage and
        // show toasts directly.
        executor = ContextCompat.getMainExecutor(this)

        // Views must be bound before setupListeners and fontset touch them, and the toolbar title
        // set here is replaced by fontset afterwards when the language is "BAN".
        initializeViews()
        initializeToolbar()
        setupListeners()
        observeEvents()
        fontset()

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back always leads to AcServiceDashboard instead of finishing back to whatever screen
            // opened this one.
            override fun handleOnBackPressed() {
                val intent = Intent(this@RegisterTouchID, AcServiceDashboard::class.java)
                NavigationHelper.navigateTo(intent, this@RegisterTouchID)
            }
        })
    }
    // endregion

    // region: Initialize UI Elements
    private fun initializeViews() {
        proceedButton = findViewById(R.id.btn_proceed)
        fingerButton = findViewById(R.id.btn_finger)
        touchIdLoginLayout = findViewById(R.id.btn_login_touchid_layout)
        otpVerifyLayout = findViewById(R.id.otp_verify_layout)
        touchIdInputLayout = findViewById(R.id.touchid_input_layout)
        otpInput = findViewById(R.id.et_otp_value)
        submitButton = findViewById(R.id.btn_submit)
        successLayout = findViewById(R.id.touch_id_success_layout)
        sureCheckbox = findViewById(R.id.chk_sure_checkbox)
        doneButton = findViewById(R.id.btn_done)
        successMessage = findViewById(R.id.tv_success_message)
        tickImage = findViewById(R.id.iv_tick)
        activeText = findViewById(R.id.tv_active)
        tvInactive = findViewById(R.id.tv_inactive)
        termsText = findViewById(R.id.terms_condition)
        termsProceedButton = findViewById(R.id.btn_proceed_terms)
        termsLayout = findViewById(R.id.touchid_terms_condition_layout)
        loginPasswordLayout = findViewById(R.id.login_password_input)
        passwordInput = findViewById(R.id.et_password_value)
    }

    private fun initializeToolbar() {
        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        toolbarTitle.text = getString(R.string.register_touch_id)
    }
    // endregion

    // region: Setup Listeners and Actions
    private fun setupListeners() {
        backButton.setOnClickListener { returnToDashboard() }

        // Shows the session-expired prompt when no customer code is held, because every request
        // below sends the customer code.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")

        }

        logoutButton.setOnClickListener { logout() }

        termsProceedButton.setOnClickListener { acceptTermsAndShowInput() }

        // Fires the status lookup as soon as the screen opens. The password field is still empty
        // here and fingerFlag and operationMode still hold their initial values, so those are what
        // get encrypted and sent.
        submitFingerStatus()

        // Loads the stored finger record for this login id; its id becomes existingCount, which
        // later chooses update or insert.
        userFingerViewModel.getUserFingerInfo(globalVariable.loginId)

        // Both this layout and fingerButton start the hardware and enrolment checks before the
        // prompt; fingerButton does it only on API 23 and above.
        touchIdLoginLayout.setOnClickListener { checkFingerprintAvailability() }

        termsText.setOnClickListener { openTermsPdf() }

        fingerButton.setOnClickListener { checkFingerprintSetup() }

        activeText.setOnClickListener { selectActiveStatus() }

        tvInactive.setOnClickListener { selectInactiveStatus() }

        proceedButton.setOnClickListener { validateAndProceed() }

        submitButton.setOnClickListener { validateOtpAndSubmit() }

        sureCheckbox.setOnClickListener { handleCheckClick(it) }

        doneButton.setOnClickListener { returnToDashboard() }
    }
    // endregion

    // region: Checkbox Handling
    private fun handleCheckClick(v: View) {
        onMeCheckClicked(v)
    }
    /**
     * Keeps checkboxValue ("Y"/"N") in step with the checkbox, and checks the view id so a click
     * from any other checkbox leaves the value unchanged.
     */
    fun onMeCheckClicked(v: View) {
        val checked = (v as CheckBox).isChecked
        if (v.id == R.id.chk_sure_checkbox) {
            if (checked) {
                checkboxValue = "Y"
                termsAccepted = true
            } else {
                checkboxValue = "N"
                termsAccepted = false
            }
        }
    }
    // endregion

    // region: Terms and Conditions
    private fun acceptTermsAndShowInput() {
        // Hides the terms panel and reveals the password, fingerprint and status inputs; nothing
        // here records acceptance, which is tracked separately by the checkbox.
        termsLayout.visibility = View.GONE
        termsProceedButton.visibility = View.GONE
        touchIdInputLayout.visibility = View.VISIBLE
    }

    private fun openTermsPdf() {
        val pdfUrl = "https://www.bank.example/downloads/tnc_use_of_biometric_login.pdf"
        AmountFormatter.openUrl(this, pdfUrl)
    }
    // endregion

    // region: Biometric Handling
    @RequiresApi(Build.VERSION_CODES.M)
    private fun getFingerprintManager(): FingerprintManager? {
        return getSystemService(FingerprintManager::class.java)
    }

    /**
     * Gates the biometric prompt in two stages: first the sensor must exist, then at least one
     * fingerprint must be enrolled. Each failure shows its own error dialog and returns. Below API
     * 23 both checks are false, so the hardware error is always shown.
     */
    private fun checkFingerprintAvailability() {
        var hardwarePresent = false
        // getFingerprintManager is called twice; the null check guards the second call and its
        // isHardwareDetected lookup.
        hardwarePresent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getFingerprintManager() != null && getFingerprintManager()!!.isHardwareDetected
        } else { false }

        if (!hardwarePresent) {
            val errorMessage = "Fingerprint hardware not detected."
            Log.e("tag", errorMessage)
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            return
        }

        var isFingerprintSet = false
        isFingerprintSet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getFingerprintManager() != null && getFingerprintManager()!!.hasEnrolledFingerprints()
        } else { false }

        if (!isFingerprintSet) {
            val errorMessage = "Fingerprint hardware detected. But no fingerprint is set"
            Log.e("tag", "No fingerprint is set")
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            return
        }
        Log.e("tag", "Fingerprint is set")

        startBiometricAuth()
    }

    private fun checkFingerprintSetup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkFingerprintAvailability()
        }
    }

    /**
     * Builds a fresh prompt and callback on every call, so each tap runs one new authentication.
     * Its outcome is written to fingerFlag and tickImage, with a check icon on success and a close
     * icon on error or failure.
     */
    fun startBiometricAuth() {
        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            // Also reached when the user taps the negative button or cancels, so dismissing the
            // prompt clears any earlier success.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Toast.makeText(applicationContext, "Authentication error: $errString", Toast.LENGTH_SHORT).show()
                fingerFlag = "N"
                tickImage.setImageResource(R.drawable.icon_material_close)
                tickImage.visibility = View.VISIBLE
            }

            // Called for a fingerprint that does not match while the prompt stays open. One wrong
            // try after a success resets fingerFlag to "N" until a later match.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()
                fingerFlag = "N"
                tickImage.setImageResource(R.drawable.icon_material_close)
                tickImage.visibility = View.VISIBLE
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Toast.makeText(applicationContext, "Authentication succeeded!", Toast.LENGTH_SHORT).show()
                fingerFlag = "Y"
                tickImage.setImageResource(R.drawable.icon_material_check)
                tickImage.visibility = View.VISIBLE
            }
        }

        biometricPrompt = BiometricPrompt(this, executor, authenticationCallback)

        // The negative button text is required because device credentials are not allowed.
        // setConfirmationRequired asks for an explicit confirm tap after passive modalities such
        // as face.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric login for app")
            .setSubtitle("Register Touch ID for Biometric Login")
            .setNegativeButtonText("Not Interested")
            .setConfirmationRequired(true)
            .build()

        biometricPrompt.authenticate(promptInfo)
    }
    // endregion

    // region: Validation and Submission
    private fun validateAndProceed() {
        // Checks run in a fixed order and only the first failing one is reported: empty password,
        // no verified fingerprint, no status, unticked awareness checkbox, then no network. For
        // example, a typed password with a verified finger but no status chosen shows the status
        // error even if the box is ticked.
        val errorMessage: String

        when {
            CardScreenUtils.getTextLength(passwordInput) == 0 -> {
                passwordInput.requestFocus()
                // Language code "BAN" selects the escaped localized message; any other value gives
                // the English text.
                errorMessage = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter Your Login Password"
                }
                DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            }

            (fingerFlag != "Y") -> {
                errorMessage = "No Register finger id found"
                DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            }

            (status.isEmpty()) -> {
                errorMessage = if (globalVariable.language == "BAN") {
                    "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u09b8\u09cd\u099f\u09c7\u099f\u09be\u09b8"
                } else {
                    "Select status"
                }
                DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            }

            checkboxValue == "N" -> {
                errorMessage = "Confirm and read the awareness."
                DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            }

            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternetDialog(this, globalVariable.language)
            }

            else -> {
                // All checks passed, so verification starts; the OTP is requested only after the
                // server accepts this step.
                submitFingerRegistration()
            }
        }
    }

    /**
     * Network comes first, then a non-empty OTP, then the device id. When imei is still empty this
     * call only loads the device id, and the OTP request is sent by a later tap once imei holds a
     * value.
     */
    private fun validateOtpAndSubmit() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (CommonUtils.textIsValid(otpInput, AmountFormatter)) {
                if (globalVariable.imei == "") {
                    loadDeviceId()
                } else {
                    submitOtpRegistration()
                }
            } else {
                otpInput.requestFocus()
                val errorMessage = if (globalVariable.language == "BAN") {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter OTP"
                }
                DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
            }
        } else {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        }
    }

    private fun insertFingerRecord(entity: UserFingerEntity) {
        userFingerViewModel.insertUserFingerInfo(entity)
    }

    private fun updateFingerRecord(entity: UserFingerEntity) {
        userFingerViewModel.updateUserFingerInfo(entity)
    }

    /**
     * First server step of registration. It sends the encrypted password, device, customer code
     * and fingerFlag as the touch flag, with an empty OTP. The result arrives in infoVerifyResult.
     */
    private fun submitFingerRegistration() {
        // The helper receives the shared progress dialog and returns the request object that the
        // setters below fill.
        val request = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)

        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)

        request.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))

        request.setPassword(RsaEncryptor.getRsa_encrypt(passwordInput.text.toString()))
        // The terminal id is a fixed value, encrypted like every other field.
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setCusCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setTouchFlag(RsaEncryptor.getRsa_encrypt(fingerFlag))
        request.setOtp(RsaEncryptor.getRsa_encrypt(""))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt(operationMode))
        // Copies the session's request code so the server can match this call to the current
        // session.
        request.requestCode = globalVariable.requestCode

        val requestParams = RequestHelper.createParams(globalVariable)
        touchIdViewModel.touchIdInfoVerify(requestParams, request)
    }

    /**
     * Final registration step. It differs from submitFingerRegistration in two fields: the touch
     * flag carries the chosen status instead of fingerFlag, and the trimmed OTP is included. For
     * example, a user who chose Inactive sends "N" here even though fingerFlag is "Y".
     */
    private fun submitOtpRegistration() {
        val request = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)

        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)

        request.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))

        request.setPassword(RsaEncryptor.getRsa_encrypt(passwordInput.text.toString()))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setCusCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setTouchFlag(RsaEncryptor.getRsa_encrypt(status))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt(operationMode))
        request.setOtp(RsaEncryptor.getRsa_encrypt(otpInput.text.toString().trim()))
        request.requestCode = globalVariable.requestCode

        val requestParams = RequestHelper.createParams(globalVariable)
        // Its outcome is handled by the registerExeResult observer, which saves the local record
        // on success.
        touchIdViewModel.touchIdRegisterExe(requestParams, request)
    }

    /**
     * Same request shape as submitFingerRegistration but sent to touchIdRegisterFlag, whose
     * response gives the current status and sets operationMode.
     */
    private fun submitFingerStatus() {
        val request = CardScreenUtils.showAlertPresenter(progressDialog)

        RequestHelper.putMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)

        RequestHelper.putSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)

        request.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))

        request.setPassword(RsaEncryptor.getRsa_encrypt(passwordInput.text.toString()))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setCusCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setTouchFlag(RsaEncryptor.getRsa_encrypt(fingerFlag))
        request.setOtp(RsaEncryptor.getRsa_encrypt(""))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt(operationMode))
        request.requestCode = globalVariable.requestCode

        val requestParams = RequestHelper.createParams(globalVariable)
        touchIdViewModel.touchIdRegisterFlag(requestParams, request)
    }

    /**
     * Requests the transaction OTP after verification succeeds. It reuses the progress dialog that
     * is still open from verification, and transOtpResponse closes it.
     */
    private fun sentOtp() {
        val request = CardScreenUtils.showDialogHolder(progressDialog)

        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        // Fills the session field and three further empty-valued slots of the OTP request through
        // the helper; the customer code is added on the next line.
        UiHelper.saveFourValues(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request, "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", request)

        request.requestCode = globalVariable.requestCode

        val requestParams = RequestHelper.createParams(globalVariable)
        otpViewModel.sendTransOtp(requestParams, request)
    }
    // endregion

    // region: Event Observers
    private fun observeEvents() {
        // outCode "0" means success, "2" means the session has expired, and anything else is an
        // error message. Every observer here follows this three-way split.
        touchIdViewModel.registerFlagResult.observe(this) { responseDto ->
            if (responseDto.outCode=="0") {
                progressDialog.dismiss()
                // Both fields take the server's status, so a returned "Y" or "N" satisfies the
                // status check in validateAndProceed without a tap.
                message = responseDto.status.toString()
                status = responseDto.status.toString()
                operationMode = "M"

                // Only the tab matching the returned value is highlighted, and the other keeps its
                // layout look. A value other than "Y" or "N" highlights neither tab but still
                // fills status.
                when (responseDto.status.toString()) {
                    "Y" -> {
                        activeText.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
                        activeText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                    }
                    "N" -> {
                        tvInactive.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
                        tvInactive.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
                    }
                }
            } else if(responseDto.outCode=="2"){
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, responseDto.outMessage.toString())
            }else {
                // Any failure other than an expired session sets operationMode to "A", and that
                // value is then sent with the later requests.
                operationMode = "A"
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, responseDto.outMessage, globalVariable.language)
            }
        }

        touchIdViewModel.infoVerifyResult.observe(this) { responseDto ->
            if (responseDto.outCode=="0") {
                // The dialog stays open on success because sentOtp continues with it; only the
                // failure branches dismiss it here.
                sentOtp()
            } else if(responseDto.outCode=="2"){
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, responseDto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, responseDto.outMessage, globalVariable.language)
            }
        }

        otpViewModel.transOtpResponse.observe(this) { responseDto ->
            progressDialog.dismiss()
            if (responseDto.outCode=="0") {
                // Moves the user from the input panel to the OTP panel only when an OTP was
                // actually sent.
                touchIdInputLayout.visibility=View.GONE
                otpVerifyLayout.visibility=View.VISIBLE
                DialogHelper.showSuccessDialog(this, responseDto.outMessage, globalVariable.language)
            } else if(responseDto.outCode=="2"){
                NavigationHelper.showSessionExpired(this, responseDto.outMessage.toString())
            } else {
                DialogHelper.showErrorDialog(this, responseDto.outMessage, globalVariable.language)
            }
        }

        touchIdViewModel.registerExeResult.observe(this) { responseDto ->
            if (responseDto.outCode=="0") {
                // Success hides both input panels and shows the result panel with the server's
                // message. It then saves the login id, the chosen status, the RSA-encrypted
                // password and the current time locally.
                progressDialog.dismiss()
                touchIdInputLayout.visibility=View.GONE
                otpVerifyLayout.visibility=View.GONE
                successLayout.visibility=View.VISIBLE

                successMessage.text = responseDto.outMessage
                val entity = UserFingerEntity(
                    existingCount,
                    globalVariable.loginId,
                    status.toString(),
                    RsaEncryptor.getRsa_encrypt(passwordInput.text.toString()),
                    AmountFormatter.currentDateTime())

                // A positive existingCount means a stored record was loaded at start, so that id
                // is updated. 0 means none was loaded, so a new row is inserted. For example, a
                // stored record with id 3 gives an update of row 3.
                if (existingCount > 0) {
                    updateFingerRecord(entity)
                } else {
                    insertFingerRecord(entity)
                }
            } else if(responseDto.outCode=="2"){
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, responseDto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, responseDto.outMessage, globalVariable.language)
            }
        }

        // Runs once the local lookup started in setupListeners returns. Its record id becomes
        // existingCount, the field that later chooses update or insert.
        userFingerViewModel.userFingerInfo.observe(this) { entity ->
            progressDialog.dismiss()
            // If reading the id throws, the exception is printed and existingCount keeps its
            // previous value, which is 0 unless set earlier, so the later save inserts.
            try {
                existingCount = entity.id
                // The record holds the encrypted password, so only its id is logged
                Log.d("useridList", entity.id.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Transport-level failures from either view model close the shared progress dialog and
        // show the error's message.
        touchIdViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showErrorDialog(this, errorResponse.message, globalVariable.language)
        }

        otpViewModel.errorResponse.observe(this) { errorResponse ->
            progressDialog.dismiss()
            DialogHelper.showErrorDialog(this, errorResponse.message, globalVariable.language)
        }
    }
    // endregion

    // region: UI Helpers
    private fun selectActiveStatus() {
        // A manual choice overrides the value set from the server response and swaps the text
        // colour and background of both tabs.
        status = "Y"
        activeText.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        tvInactive.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        activeText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
        tvInactive.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
    }

    private fun selectInactiveStatus() {
        status = "N"
        tvInactive.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        activeText.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        tvInactive.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
        activeText.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
    }

    /**
     * From API 29 the secure ANDROID_ID is read, because the telephony device id is not readable
     * there by ordinary apps. Older versions use TelephonyManager.deviceId.
     */
    fun loadDeviceId() {
        var imei1 = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei1 = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        } else {
            try {
                val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                // The permission check's result is not used; reading deviceId sits inside the try
                // block.
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                // If the read throws, imei1 stays empty and is stored as empty.
                imei1 = telephonyManager.deviceId
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Stored in the application object so that later requests and the next OTP submit read it
        // from there.
        globalVariable.imei = imei1
        Log.d("globalVariable.imei", globalVariable.imei)
    }

    private fun returnToDashboard() {
        val intent = Intent(this, AcServiceDashboard::class.java)
        NavigationHelper.navigateTo(intent, this)
    }

    private fun logout() {
        // Passes this screen's tag to the shared logout dialog.
        DialogHelper2.logout(this, "RTID")
    }
    // endregion
    fun fontset() {
        // Only "BAN" swaps the labels to their localized strings; any other language keeps the
        // texts from the layout and the title set in initializeToolbar.
        if (globalVariable.language == "BAN") {
            toolbarTitle.text = getString(R.string.register_touch_id_bangla)
            submitButton.text = getString(R.string.submit_bangla)
            doneButton.text = getString(R.string.done_bangla)
            proceedButton.text=getString(R.string.btn_proced_bangla)
            fingerButton.text=getString(R.string.finger_register)
            activeText.text=getString(R.string.active_bangla)
            tvInactive.text=getString(R.string.inactive_bangla)
            loginPasswordLayout.hint=getString(R.string.password_bangla)
        }
    }
}

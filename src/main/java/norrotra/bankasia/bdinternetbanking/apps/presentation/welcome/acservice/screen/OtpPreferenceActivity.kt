/*
 * Lets a customer choose one of their source accounts and an OTP delivery channel, request a
 * one-time password, and then enter it on a confirmation step. onCreate binds the views, fills the
 * account dropdown from the account list held in the application object, and wires the three
 * buttons. Proceed checks the inputs and asks OtpViewModel to send an OTP. The transOtpResponse
 * observer then hides the input layout and shows the confirmation layout, but only when outCode is
 * "0". The loading dialog opened before each request is closed on every response path, including
 * errorResponse.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.welcome.binding.OtpPreferenceHiltActivity
import app.observers.UiHelper
import app.request.ActivationRequest
import app.response.ApiHeaderProvider
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import crypto.RsaEncryptor.getRsa_encrypt

/**
 * Shared state lives in GlobalVariable, the application object, which supplies the account list,
 * language, session fields and dialog configuration read throughout.
 */
class OtpPreferenceActivity : OtpPreferenceHiltActivity() {
    private lateinit var inputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var confirmAccountNoView: TextView
    private lateinit var confirmPrefTypeView: TextView
    private lateinit var successMessageView: TextView

    private lateinit var sourceAccountView: MaterialAutoCompleteTextView
    private lateinit var prefRadioGroup: RadioGroup

    private lateinit var proceedButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutButton: ImageView
    private lateinit var goHomeButton: LinearLayout
    private lateinit var otpEditText: TextInputEditText

    /**
     * Index 0 always holds the "Select Account" placeholder added in onCreate, so real accounts
     * start at index 1.
     */
    private val sourceAccountOptions = ArrayList<CodeDesOptions>()

    /**
     * Empty string means no account chosen; onProceedClick refuses to continue while it stays
     * empty.
     */
    var accountNo = ""
        private set
    /**
     * One-letter code derived from the checked radio button in onProceedClick; it keeps its
     * previous value when no known button is checked.
     */
    private var prefCode = "S"
    /**
     * Replaced on Proceed with the checked button's visible label, then shown on the confirmation
     * layout.
     */
    var prefType = "SMS"
        private set

    val otpViewModel: OtpViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_preference)

        // Assumes the application class is GlobalVariable; any other application type makes this
        // cast throw.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createLoadingDialog(this, globalVariable.dialogConfig)

        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)

        sourceAccountView = findViewById(R.id.sp_source_ac_no_value)
        prefRadioGroup = findViewById(R.id.rbg_otp_pref)

        proceedButton = findViewById(R.id.btn_proceed)
        confirmAccountNoView = findViewById(R.id.tv_otp_pref_confirm_source_account_no)
        confirmPrefTypeView = findViewById(R.id.tv_otp_pref_confirm_pref_type_value)
        inputLayout = findViewById(R.id.set_otp_preference_input_layout)
        confirmLayout = findViewById(R.id.otp_preference_confirm_layout)
        otpEditText = findViewById(R.id.et_otp_value)

        submitButton = findViewById(R.id.btn_submit)
        successMessageView = findViewById(R.id.tv_otp_pref_success_message)
        goHomeButton = findViewById(R.id.btn_go_home)

        // The placeholder has an empty code, matching the empty accountNo that onProceedClick
        // rejects.
        UiHelper.addCodeOption("Select Account", "", sourceAccountOptions)

        // Initialize source account option
        for (i in 0 until globalVariable.sourceAccountList.size) {
            // Each list entry must be a SourceAccountListDto or the cast throws; the account
            // number becomes the option code and the title its description.
            sourceAccountOptions.add(
                CodeDesOptions(
                    (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountNumber,
                    (globalVariable.sourceAccountList[i] as SourceAccountListDto).accountTitle,
                ),
            )
        }

        val sourceAcAdapter = ArrayAdapter(this, R.layout.dropdown_item, sourceAccountOptions)
        sourceAccountView.setAdapter(sourceAcAdapter)

        // Size counts the placeholder. With two accounts, size is 3, so the stored
        // selectedAccountNo is shown and used. With no accounts, size is 1, so the placeholder is
        // shown and accountNo stays empty.
        if (sourceAccountOptions.size > 1) {
            sourceAccountView.setText(globalVariable.selectedAccountNo, false)
            accountNo = globalVariable.selectedAccountNo
        } else {
            UiHelper.setDropdownItemText(sourceAccountView, 0, false)
            accountNo = ""
        }

        sourceAccountView.setOnItemClickListener { parent, view, position, id ->
            onSourceAccountSelected(parent, view, position, id)
        }

        proceedButton.setOnClickListener { view -> onProceedClick(view) }
        submitButton.setOnClickListener { view -> onSubmitClick(view) }
        goHomeButton.setOnClickListener { view -> onGoHomeClick(view) }

        // Observers are tied to this activity's lifecycle and must exist before any request is
        // sent.
        observeEvents()
    }

    private fun onSourceAccountSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
    }

    fun showSuccessMessage() {
        val congratsMsg = "You have successfully set otp preference."
        successMessageView.text = congratsMsg
    }

    private fun showErrorMessage(msgB: String, msgE: String) {
        // Only the exact value "BAN" selects the Bengali text; every other language value falls
        // back to English.
        val message = if ("BAN" == globalVariable.language) msgB else msgE
        DialogHelper.showErrorDialog(this, message, globalVariable.dialogConfig)
    }

    private fun onProceedClick(view: View) {
        val rbId = prefRadioGroup.checkedRadioButtonId
        val rbSelected = findViewById<RadioButton>(rbId)

        // For example, a checked rbMail yields "M"; an unlisted id leaves prefCode unchanged.
        prefCode =
            when (rbId) {
                R.id.rbBoth -> "B"
                R.id.rbMail -> "M"
                R.id.rbSms -> "S"
                else -> prefCode
            }

        when {
            accountNo == "" -> {
                val msgB = "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।"
                val msgE = "Please Select Source Account"
                showErrorMessage(msgB, msgE)
            }

            else -> {
                // Stores the label text rather than the code, so the confirmation shows what the
                // user saw.
                prefType = rbSelected.text.toString()

                // The network check runs before the loading dialog is shown, so no dialog is left
                // open when offline.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.dialogConfig)
                } else {
                    // Dismissed later by whichever observer in observeEvents receives the
                    // response.
                    pDialog.show()
                    sentOtp()
                }
            }
        }
    }

    private fun onSubmitClick(view: View) {
        when {
            // Only an exactly empty field is rejected; whitespace counts as input.
            otpEditText.text.toString() == "" -> {
                val msgB = "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।"
                val msgE = "Please Enter OTP"
                showErrorMessage(msgB, msgE)
            }

            else -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.dialogConfig)
                } else {
                    pDialog.show()
                    verifyOtp()
                }
            }
        }
    }

    private fun onGoHomeClick(view: View) {
        // Opens the dashboard through NavigationHelper, passing a "LAN" extra.
        val intent = Intent(this@OtpPreferenceActivity, WelcomeDashboardActivity::class.java)
        intent.putExtra("LAN", "LAN")
        NavigationHelper.navigate(intent, this@OtpPreferenceActivity)
    }

    private fun sentOtp() {
        // The request object is filled through the helper calls below before it is handed to the
        // view model.
        val accountList = ActivationRequest()

        CardScreenUtils.saveEncodedSecond(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            accountList,
        )
        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            accountList,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
        )
        CardScreenUtils.saveEncodedFirst(
            globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            accountList,
        )
        // Authorization is copied from the application state as is.
        accountList.authorization = globalVariable.authorization

        // The result arrives asynchronously through transOtpResponse or errorResponse, not as a
        // return value.
        otpViewModel.sendTransOtp(
            ApiHeaderProvider.buildHeaders(globalVariable),
            accountList,
        )
    }

    private fun verifyOtp() {
        // The request object comes from CardScreenUtils.showDialogHolder, which is given the
        // loading dialog.
        val accountList = CardScreenUtils.showDialogHolder(pDialog)

        CardScreenUtils.saveEncodedSecond(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            accountList,
        )
        // Unlike the fields set through the helpers, sessionId is passed through getRsa_encrypt
        // directly.
        accountList.sessionId = getRsa_encrypt(globalVariable.sessionId)
        CardScreenUtils.saveEncodedFirst(
            globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            accountList,
        )

        accountList.authorization = globalVariable.authorization
        // Closes the loading dialog opened in onSubmitClick and sets the success text in this same
        // call.
        pDialog.dismiss()
        showSuccessMessage()
    }

    private fun observeEvents() {
        otpViewModel.transOtpResponse.observe(this) { data ->
            pDialog.dismiss()
            // Code "2" means the session expired and hands over to NavigationHelper. Any other
            // code except "0" shows the server message as an error, and only "0" continues.
            if (data.outCode == "2") {
                NavigationHelper.showSessionExpired(this, data.outMessage)
                return@observe
            } else if (data.outCode != "0") {
                DialogHelper.showErrorDialog(this, data.outMessage, globalVariable.dialogConfig)
                return@observe
            }

            // Shows the accountNo and prefType captured when Proceed was pressed.
            confirmAccountNoView.text = accountNo
            confirmPrefTypeView.text = prefType
            inputLayout.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE

            DialogHelper.showSuccessDialog(
                this,
                data.outMessage,
                globalVariable.dialogConfig,
            )
        }

        // Failure path: the loading dialog must be closed here too, or it would stay on screen.
        otpViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(
                this,
                response.message,
                globalVariable.dialogConfig,
            )
        }
    }
}

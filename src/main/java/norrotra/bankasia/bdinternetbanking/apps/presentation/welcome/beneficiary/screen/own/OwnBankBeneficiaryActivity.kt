/*
 * Runs a screen that adds an own-bank beneficiary, either an account or a card, across three
 * panels: input, confirm with OTP, and success. Only one panel is shown at a time, by switching
 * visibility. Typing a full-length number starts a lookup through AccountViewModel, which fills
 * the title and records the result code. Proceed checks the form, verifies the account, and on
 * success asks for an OTP; the OTP reply moves the screen to the confirm panel. Submit sends the
 * encrypted beneficiary request through OwnBankViewModel. Every server reply is handled in
 * observers set up in onCreate, and destType, apiOutCode and shadowAc carry state from one step to
 * the next.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import app.request.FundTransferRequest
import crypto.RsaEncryptor

/**
 * Every view field below is lateinit and is bound in onCreate, so reading any of them before
 * setContentView and the findViewById calls have run throws UninitializedPropertyAccessException.
 */
class OwnBankBeneficiaryActivity : Hilt_OwnBankBeneficiaryActivity() {

    // Layouts
    private lateinit var inputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var goHomeLayout: LinearLayout

    // Buttons & Tabs
    private lateinit var proceedButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var accountTab: TextView
    private lateinit var cardTab: TextView

    // Input fields
    private lateinit var accountNumberValue: TextInputEditText
    private lateinit var accountTitleValue: TextInputEditText
    private lateinit var nickNameInput: TextInputEditText
    private lateinit var mobileNoInput: TextInputEditText
    private lateinit var emailInput: TextInputEditText
    private lateinit var otpInput: TextInputEditText

    // TextInputLayouts
    private lateinit var accountNoInput: TextInputLayout
    private lateinit var accountTitleInput: TextInputLayout
    private lateinit var nickNameInputLayout: TextInputLayout
    private lateinit var mobileNoInputLayout: TextInputLayout
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var otpInputLayout: TextInputLayout

    // TextViews
    private lateinit var confirmAccountNoValue: TextView
    private lateinit var confirmAccountTitleValue: TextView
    private lateinit var confirmNickNameValue: TextView
    private lateinit var confirmMobileNoValue: TextView
    private lateinit var confirmEmailValue: TextView
    private lateinit var remarksText: TextView
    private lateinit var confirmAccountNoLabel: TextView
    private lateinit var confirmAccountTitleLabel: TextView
    private lateinit var confirmNickNameLabel: TextView
    private lateinit var confirmMobileNoLabel: TextView
    private lateinit var confirmEmailLabel: TextView

    // Toolbar
    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutButton: ImageView
    val accountViewModel by viewModels<AccountViewModel>()
    val ownBankViewModel by viewModels<OwnBankViewModel>()
    val otpViewModel by viewModels<OtpViewModel>()
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog

    /**
     * Holds "A" while the account tab is active and "C" while the card tab is active. It decides
     * the length rule in the number watcher, the value sent as the lookup's destination type, the
     * confirm formatting and which number goes into the final request.
     */
    var destType = "A"
    /**
     * Set from every lookup reply, including failed ones. onProceedClicked accepts the form only
     * when this is "0", so a lookup must have succeeded before Proceed can go on.
     */
    var apiOutCode: String = ""
    var accountTitle: String = ""
    /**
     * Filled from a successful lookup. For cards, submitBeneficiary sends this value as the
     * destination in place of the typed card number.
     */
    var shadowAc: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_own_bank_beneficiary)
        // The application object is cast to GlobalVariable, which supplies the language, session,
        // token and user fields used by every request below, so the manifest's application class
        // must be GlobalVariable or this cast throws.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        // Toolbar setup

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)


        // Input layouts
        inputLayout = findViewById(R.id.own_bank_beneficiary_input_layout)
        accountNumberValue = findViewById(R.id.et_account_number_value)
        accountTitleValue = findViewById(R.id.et_account_title_value)
        nickNameInput = findViewById(R.id.et_own_bank_beneficiary_nick_name_value)
        mobileNoInput = findViewById(R.id.et_own_bank_beneficiary_mobile_no_value)
        emailInput = findViewById(R.id.et_own_bank_beneficiary_email_address_value)
        proceedButton = findViewById(R.id.btn_proceed)

        homeButton = findViewById(R.id.btn_home_add)

        //Confirm layout
        confirmLayout = findViewById(R.id.own_bank_beneficiary_confirm_layout)
        confirmAccountNoValue = findViewById(R.id.tv_own_confirm_account_no_value)
        confirmAccountTitleValue = findViewById(R.id.tv_own_confirm_account_title_value)
        confirmNickNameValue = findViewById(R.id.tv_own_confirm_nick_name_value)
        confirmMobileNoValue = findViewById(R.id.tv_own_confirm_mobile_no_value)
        confirmEmailValue = findViewById(R.id.tv_own_confirm_email_value)


        otpInput = findViewById(R.id.et_otp_value)
        submitButton = findViewById(R.id.btn_submit)

        accountNoInput = findViewById(R.id.account_no_input)
        accountTitleInput = findViewById(R.id.account_title_input)
        otpInputLayout = findViewById(R.id.password_input)
        nickNameInputLayout = findViewById(R.id.nickname_input)
        mobileNoInputLayout = findViewById(R.id.mobile_input)
        emailInputLayout = findViewById(R.id.email_input)


        accountTab = findViewById(R.id.tv_account)
        cardTab = findViewById(R.id.tv_card)



        successLayout = findViewById(R.id.own_add_beneficiary_success_layout)
        remarksText = findViewById(R.id.tv_remarks_message)
        goHomeLayout = findViewById(R.id.btn_add_beneficiary_go_home)

        // Labels
        confirmAccountNoLabel = findViewById(R.id.tv_own_confirm_account_no_label)
        confirmAccountTitleLabel = findViewById(R.id.tv_own_confirm_account_title_label)
        confirmNickNameLabel = findViewById(R.id.tv_own_confirm_nick_name_label)
        confirmMobileNoLabel = findViewById(R.id.tv_own_confirm_mobile_no_label)
        confirmEmailLabel = findViewById(R.id.tv_own_confirm_email_label)



        toolbarTitle.text = getString(R.string.own_bank_add_beneficiary)

        Log.e("OwnBank-", "OwnBankBeneficiaryActivity")

        // UI Setup

        backButton.setOnClickListener { onHomeClicked() }

        // An empty session string sends the user to the login-expired flow. Setup still goes on
        // after that call, since nothing returns here.
        if (globalVariable.activeSession.length == 0) {
            NavigationHelper.showLoginExpired(this, "Your active session is expired. Please login again.")
        }

        logoutButton.setOnClickListener { onHelpClicked() }

        accountTab.setOnClickListener { onAccountTabClicked() }
        cardTab.setOnClickListener { onCardTabClicked() }

        // The watcher is attached after the tabs are wired, so later setText calls on this field,
        // such as the clearing done by the tab handlers, also run through it.
        accountNumberValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the title on every keystroke drops any title from an earlier lookup, so
                // the title shown always belongs to the number currently typed.
                accountTitleValue.setText("")
                // Worked trace with destType "A": "1081234567890" has 13 characters and the prefix
                // 108, so con2 holds and the lookup runs. "10812345678" has 11 characters but also
                // starts with 108, so con2 returns early, and it never reaches the 11-length
                // branch. "20012345678" matches neither prefix and falls to else, where length 11
                // starts the lookup.
                val con2 = s.startsWith("108") && destType == "A"
                val con3 = s.startsWith("508") && destType == "A"

                // Look up the account only once the number has its full length
                when {
                    con2 -> if (s.length != 13) return
                    con3 -> if (s.length != 13) return
                    // Cards have no fixed length here: every change that leaves 16 or more
                    // characters starts another lookup, while shorter input returns at once.
                    destType == "C" -> if (s.length < 16) return
                    else -> if (s.length != 11 || destType != "A") return
                }
                // The network check comes before the request, so offline typing shows the error
                // dialog each time a number reaches a length that qualifies.
                if (!DialogHelper.isNetworkAvailable(this@OwnBankBeneficiaryActivity)) {
                    DialogHelper.showNetworkError(this@OwnBankBeneficiaryActivity, globalVariable.language)
                    return
                }
                requestAccountInfo()
            }
        })

        proceedButton.setOnClickListener { onProceedClicked() }
        submitButton.setOnClickListener { onSubmitClicked() }
        goHomeLayout.setOnClickListener { onFundTransferLinkClicked() }
        homeButton.setOnClickListener { onFundTransferButtonClicked() }
        fontset()


        // Hardware and gesture back are routed to the same handler as the toolbar back arrow, so
        // they step back from confirm to input instead of leaving the screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onHomeClicked()
                }
            }
        )

        // Setup observers
        observeEvents()
    }

    /**
     * From the confirm panel this only swaps back to the input panel and keeps the typed values.
     * From the input panel, the success panel or any other state it opens the dashboard with the
     * BENE extra set to "OWABENE".
     */
    private fun onHomeClicked() {
                val intent = Intent(this, WelcomeDashboardActivity::class.java)
                intent.putExtra("BENE", "OWABENE")
                when {
                    inputLayout.isVisible -> {
                        NavigationHelper.openIntent(intent, this)
                    }
                    confirmLayout.isVisible -> {
                        confirmLayout.visibility = GONE
                        inputLayout.visibility = VISIBLE
                    }
                    successLayout.isVisible -> {
                        NavigationHelper.openIntent(intent, this)
                    }
                    else -> {
                        NavigationHelper.openIntent(intent, this)
                    }

                }
            }

    private fun onHelpClicked() {
        DialogHelper2.show(this,"OWAB")
    }

    /**
     * The number field is cleared before destType changes. The watcher therefore runs once with an
     * empty string and the old type, and every branch returns for length 0, so no lookup is sent.
     */
    private fun onAccountTabClicked() {
        // Handle account tab click logic
        accountNumberValue.setText("")
        accountTitleValue.setText("")
        destType = "A"
        accountTab.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        cardTab.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        accountTab.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
        cardTab.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        // Only the language value "BAN" picks the Bangla strings. Any other value, including
        // empty, gets the English hints and confirm labels.
        when {
            "BAN" == globalVariable.language -> {
                accountNoInput.hint = getString(R.string.account_no_bangla)
                accountTitleInput.hint = getString(R.string.account_title_bangla)
                confirmAccountNoLabel.text = getString(R.string.account_no_bangla)
                confirmAccountTitleLabel.text = getString(R.string.account_title_bangla)

            }
            else -> {
                accountNoInput.hint = getString(R.string.account_no)
                accountTitleInput.hint = getString(R.string.account_title)
                confirmAccountNoLabel.text = getString(R.string.account_no)
                confirmAccountTitleLabel.text = getString(R.string.account_title)
            }
        }
    }

    /**
     * Mirrors onAccountTabClicked for cards: it clears both fields, sets destType to "C", swaps
     * the tab colours and backgrounds, and relabels the number and title fields and their confirm
     * labels.
     */
    private fun onCardTabClicked() {
        // Handle card tab click logic
        accountNumberValue.setText("")
        accountTitleValue.setText("")
        destType = "C"
        cardTab.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        accountTab.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        cardTab.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
        accountTab.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
        when {
            "BAN" == globalVariable.language -> {
                accountNoInput.hint = getString(R.string.card_non_bangla)
                accountTitleInput.hint = getString(R.string.card_title_bangla)
                confirmAccountNoLabel.text = getString(R.string.card_non_bangla)
                confirmAccountTitleLabel.text = getString(R.string.card_title_bangla)

            }
            else -> {
                accountNoInput.hint = getString(R.string.card_no)
                accountTitleInput.hint = getString(R.string.card_title)
                confirmAccountNoLabel.text = getString(R.string.card_no)
                confirmAccountTitleLabel.text = getString(R.string.card_title)
            }
        }
    }

    /**
     * Builds the lookup request from the helper's returned object, adds the encrypted number,
     * destType and the "BDT" bank type, attaches the token, and sends it through fetchAccountInfo.
     * The reply arrives in the accountInfoResponse observer.
     */
    private fun requestAccountInfo() {
        val request = CardScreenUtils.showAlertPresenter(progressDialog)
        // The quoted texts passed to these helpers are literal strings, not calls. What the
        // helpers do with them and with globalVariable is decided inside the helpers.
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        RequestHelper.setSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)
        UiHelper.saveAccountInfo(globalVariable,
            "getRsa_encrypt(globalVariable.companycode)", request,
             "",
            "getRsa_encrypt(\"\")"
        )
        request.setAccountNo(
            RsaEncryptor.encrypt(accountNumberValue.text.toString())
        )

        request.setDestType(
            RsaEncryptor.encrypt(destType)
        )

        request.setBankType(
            RsaEncryptor.encrypt("BDT")
        )
        // The token is set as plain text on the request, while the header is built separately from
        // the same global state.
        request.setAuthorization(globalVariable.token)
        val header = ApiHeaderProvider.build(globalVariable)
        accountViewModel.fetchAccountInfo(header, request)
    }

    /**
     * The checks run in a fixed order and stop at the first failure: empty number, failed or
     * missing lookup, number shorter than 11, empty title, empty nick name, email, then mobile.
     * Verification is sent only when all of them pass and the device is connected.
     */
    private fun onProceedClicked() {
        if (CardScreenUtils.getTextLength(accountNumberValue) == 0) {
            val message = when{
                "BAN" == globalVariable.language ->
                    "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।"
                else -> "Please Enter Destination Account no."
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        // This check blocks Proceed until a lookup has returned out code "0". It reuses the
        // empty-number message.
        if (apiOutCode != "0"){
            val message = when{
                "BAN" == globalVariable.language ->
                    "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।"
                else -> "Please Enter Destination Account no."
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        // Example: a 10-character number stops here even if apiOutCode is "0", while an
        // 11-character account number or a 16-character card number passes.
        val numberStatus= (CardScreenUtils.getTextLength(accountNumberValue)) < 11
        if(numberStatus){
            val message = when{
                "BAN" == globalVariable.language ->
                    "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।"
                else -> "Please Enter Destination Account no."
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        if (CardScreenUtils.getTextLength(accountTitleValue) == 0) {
            val message = when{
                "BAN" == globalVariable.language ->
                    "অনুগ্রহ করে কার্ড শিরোনাম প্রবেশ করুন"
                else -> "Please Enter Account Title"
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        // Nick name is the only check that moves focus to its field before showing the message.
        if (CardScreenUtils.getTextLength(nickNameInput) == 0) {
            val message = when{
                "BAN" == globalVariable.language ->
                "অনুগ্রহ করে ডাক নাম লিখুন।"
                else -> "Please Enter Nick Name"
            }
            nickNameInput.requestFocus()
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        if (!AmountFormatter.isValidEmail(this.emailInput.text.toString())) {
            val message = when{
                "BAN" == globalVariable.language ->
                    "অনুগ্রহ করে সঠিক ইমেল লিখুন"
                else -> "Please Enter Valid Email"
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        if (!AmountFormatter.isValidMobile(mobileNoInput.text.toString())) {
            val message = when{
                "BAN" == globalVariable.language ->
                    "অনুগ্রহ করে মোবাইল নাম্বার ১১ ডিজিট  লিখুন।"
                else -> "Please Enter 11 digit Mobile Number"
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }


        // Passing all checks does not add the beneficiary yet. It starts the verify, OTP, confirm
        // chain, and only onSubmitClicked sends the add request.
        if (NetworkUtils.isConnected(this)) {
            verifyBankBeneficiary()
        } else {
            DialogHelper.showNetworkError(this, globalVariable.language)
        }
    }

    /**
     * Reached from the confirm panel. It requires a non-empty OTP and a connection before
     * submitBeneficiary runs.
     */
    private fun onSubmitClicked() {
        if (CardScreenUtils.getTextLength(otpInput) == 0) {
            otpInput.requestFocus()
            // The Bangla text is written as Unicode escapes. It is used in place of the English
            // text when the language is "BAN".
            val message = when {
                "BAN" == globalVariable.language ->
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                else ->
                    "Please Enter OTP"
            }
            DialogHelper.showMessage(this, message, globalVariable.language)
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            DialogHelper.showNetworkError(this, globalVariable.language)
            return
        }
        submitBeneficiary()
    }

    /**
     * Requested only after verification returns out code "0". The quoted literals and empty
     * strings are handed to the helpers as they stand, and the reply is handled by the
     * transOtpResponse observer.
     */
    private fun requestOtp() {
        val request = CardScreenUtils.showDialogHolder(progressDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)", request,
            "",
            "getRsa_encrypt(\"\")", "",
            "getRsa_encrypt(\"\")", "",
            "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", request)
        request.setAuthorization(globalVariable.token)
        val header = ApiHeaderProvider.build(globalVariable)
        otpViewModel.sendTransOtp(header, request)
    }

    /**
     * Sends the beneficiary record itself. Every field except the authorization token goes through
     * RsaEncryptor, and the OTP typed on the confirm panel travels in the same request.
     */
    private fun submitBeneficiary() {
        progressDialog.show()
        // The user type "MYB" sends "100000" as the amount field, and every other user type sends
        // "50000".
        val amountLimit = when {
            (globalVariable.userType == "MYB") -> "100000"
            else -> "50000"
        }

        progressDialog.show()
        val request = FundTransferRequest()
        request.setAuthorization(globalVariable.token)
        request.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.encrypt(globalVariable.imei))
        UiHelper.saveOneValue(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        request.setOtp(RsaEncryptor.encrypt(otpInput.text.toString()))
        request.setCompanyCode(RsaEncryptor.encrypt(globalVariable.companycode))
        request.setOperationMode(RsaEncryptor.encrypt("A"))
        // An account sends the typed number as the destination. A card sends the shadowAc returned
        // by the last successful lookup, so the card destination depends on that lookup having
        // run.
        if (destType == "A") request.setDestinationAccount(RsaEncryptor.encrypt(accountNumberValue.text.toString()))
        else request.setDestinationAccount(RsaEncryptor.encrypt(shadowAc))
        request.setDestinationAccountTitle(RsaEncryptor.encrypt(accountTitleValue.text.toString()))
        request.setAmount(RsaEncryptor.encrypt(amountLimit))
        request.setStatus(RsaEncryptor.encrypt("Y"))

        // Only the nick name is trimmed. The mobile number, email and title are sent exactly as
        // typed.
        request.setNickName(RsaEncryptor.encrypt(nickNameInput.text.toString().trim()))
        request.setMobileNumber(RsaEncryptor.encrypt(mobileNoInput.text.toString()))
        request.setEmail(RsaEncryptor.encrypt(emailInput.text.toString()))

        val header = ApiHeaderProvider.build(globalVariable)

        ownBankViewModel.addBeneficiary(header, request)
    }

    /**
     * Verifies the typed number before an OTP is issued. The destination type here is always the
     * literal "BA", whichever tab is active.
     */
    private fun verifyBankBeneficiary() {
        val request = CardScreenUtils.showAlertPresenter(progressDialog)
        request.setCurrency(RsaEncryptor.encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.encrypt(globalVariable.imei))
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        RequestHelper.setSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", request)
        request.setAccountNumber(RsaEncryptor.encrypt(accountNumberValue.text.toString()))
        request.setDestType(RsaEncryptor.encrypt("BA"))
        request.setAuthorization(globalVariable.token)
        val header = ApiHeaderProvider.build(globalVariable)
        accountViewModel.verifyAccount(header, request)
    }

    private fun onFundTransferLinkClicked() {
        startActivity(Intent(this, FundTransperDashboard::class.java))
    }

    private fun onFundTransferButtonClicked() {
        startActivity(Intent(this, FundTransperDashboard::class.java))
    }


    /**
     * Each observer is tied to this activity's lifecycle. Out code "0" moves the flow forward, "2"
     * ends the session through the login-expired flow, and any other code shows the server
     * message. The error streams of all three view models dismiss the dialog and show the error
     * message.
     */
    private fun observeEvents() {
        accountViewModel.accountInfoResponse.observe(this) { response ->
            apiOutCode = response.outCode.toString()
            when (response.outCode) {
                "0" -> {
                    progressDialog.dismiss()
                    accountTitle = response.accountTitle.toString()
                    shadowAc = response.shadowAc.toString()
                    // Writing the title is done with setText on the title field, which has no
                    // watcher. The number field is untouched, so no new lookup is started.
                    accountTitleValue.setText(response.accountTitle)
                }
                "2" -> {
                    progressDialog.dismiss()
                    NavigationHelper.showLoginExpired(this, response.outMessage.toString())
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.language)
                }
            }
        }

        // Result of verifyBankBeneficiary. On success the progress dialog is left open and the OTP
        // request follows at once; the OTP observer dismisses it.
        accountViewModel.accountProcedure.observe(this) { response ->
            when (response.outCode) {
                "0" -> {
                    requestOtp()
                }
                "2" -> {
                    progressDialog.dismiss()
                    NavigationHelper.showLoginExpired(this, response.outMessage.toString())
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.language)
                }
            }
        }


        // The dialog is dismissed before any branch, so every OTP reply closes it, including the
        // session-expired and error cases.
        otpViewModel.transOtpResponse.observe(this) { response ->
            progressDialog.dismiss()
            if (response.outCode == "2") {
                NavigationHelper.showLoginExpired(this, response.outMessage.toString())
                return@observe
            }
            if (response.outCode != "0") {
                DialogHelper.showMessage(this, response.outMessage, globalVariable.language)
                return@observe
            }

            // The confirm panel replaces the input panel only after the OTP is sent, so Submit
            // cannot be reached without a verified account and an issued OTP.
            inputLayout.visibility = GONE
            confirmLayout.visibility = VISIBLE
            // Card numbers are shown through formatAccountNumber, while account numbers are copied
            // as typed. The remaining confirm values are copied from the input fields at this
            // moment, so later edits are not reflected.
            if (destType == "C") {
                confirmAccountNoValue.text = AmountFormatter.formatAccountNumber(accountNumberValue.text.toString())
            } else {
                confirmAccountNoValue.text = accountNumberValue.text.toString()
            }
            UiHelper.copyInputText(accountTitleValue, confirmAccountTitleValue)
            UiHelper.copyInputText(nickNameInput, confirmNickNameValue)
            UiHelper.copyInputText(mobileNoInput, confirmMobileNoValue)
            UiHelper.copyInputText(emailInput, confirmEmailValue)
            DialogHelper.showSuccess(this, response.outMessage, globalVariable.language)

        }

        // Reply to the add request. Success shows the server's message on the success panel, and
        // other codes leave the confirm panel in place so the OTP can be entered again.
        ownBankViewModel.addBeneficiaryLiveData.observe(this) { response ->
            progressDialog.dismiss()
            when (response.outCode) {
                "0" ->{
                    remarksText.text = response.outMessage
                    confirmLayout.visibility = GONE
                    successLayout.visibility = VISIBLE
                }
                "2" -> {
                    progressDialog.dismiss()
                    NavigationHelper.showLoginExpired(this, response.outMessage.toString())
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.language)
                }
            }
        }

        // Transport or parse failures from any of the three view models come through these error
        // streams, not through the out-code observers.
        ownBankViewModel.errorResponse.observe(this) { response->
            progressDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.language)
        }
        otpViewModel.errorResponse.observe(this) { response->
            progressDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.language)
        }

        accountViewModel.errorResponse.observe(this) { response ->
            progressDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.language)
        }

    }

    /**
     * Applies Bangla texts to the toolbar, tabs, buttons, hints and confirm labels only when the
     * language is "BAN". Because it runs after the title is set in onCreate, it overrides that
     * title; for any other language every text stays as it was.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {

            toolbarTitle.text = getString(R.string.own_bank_add_beneficiary_bangla)
            accountTab.text = getString(R.string.account_bangla)
            cardTab.text = getString(R.string.card_bangla)
            proceedButton.text = getString(R.string.btn_proced_bangla)
            submitButton.text = getString(R.string.submit_bangla)
            homeButton.text = getString(R.string.home_bangla)
            otpInputLayout.hint = getString(R.string.otp_bangla)
            nickNameInputLayout.hint = getString(R.string.nick_name_bangla)
            mobileNoInputLayout.hint = getString(R.string.mobile_number_bangla)
            emailInputLayout.hint = getString(R.string.email_bangla)

            confirmNickNameLabel.text = getString(R.string.nick_name_bangla)
            confirmMobileNoLabel.text = getString(R.string.mobile_number_bangla)
            confirmEmailLabel.text = getString(R.string.email_bangla)

        }
    }
}

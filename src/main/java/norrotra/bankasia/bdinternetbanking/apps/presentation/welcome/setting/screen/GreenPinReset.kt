/*
 * Runs a card PIN reset screen in three steps by switching between three layouts: the card, expiry
 * and PIN entry form, the OTP entry form, and the success message. Typing a card number of at
 * least 16 characters fetches that card's details through QrTransactionViewModel, and the returned
 * outCode is kept in apiOutCode so that Proceed only goes on after a successful fetch. Proceed
 * sends the card details to CustomerInfoViewModel.cardInfoVerify; its success stores clientId and
 * asks OtpViewModel for an OTP, and the OTP response reveals the OTP step. Submit sends the same
 * fields plus the OTP to cardPinResetExe, and success shows the success layout. A separate account
 * dropdown loads the chosen account's balance through AccountViewModel. Each request shows the
 * shared loader pDialog, and the observers in observeEvents dismiss it, except the cardInfoVerify
 * success branch, which leaves it up for the OTP request that follows.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.presentation.bindings.GreenPinResetBase
import app.observers.UiHelper
import app.request.TransferRequest
import app.request.ActivationRequest
import app.request.CardPaymentRequest
import app.request.CardRequestModel
import app.response.ApiHeaderProvider
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.helpers.CommonUtils
import crypto.RsaEncryptor
import app.welcome.RequestHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Screen state lives in the mutable fields below: the card fetch fills the card fields,
 * cardInfoVerify fills clientId, and both submit methods read them back, so the fetch must succeed
 * before either request carries real card data.
 */
class GreenPinReset : GreenPinResetBase() {

    val accountViewModel by viewModels<AccountViewModel>()
    val qrTransactionViewModel by viewModels<QrTransactionViewModel>()
    val customerInfoViewModel by viewModels<CustomerInfoViewModel>()
    val otpViewModel by viewModels<OtpViewModel>()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var tvAvailableBalance: TextView
    private lateinit var tvSuccessMessage: TextView
    private lateinit var etCardNoValue: TextInputEditText
    private lateinit var etExpireDateValue: TextInputEditText
    private lateinit var etNewPinValue: TextInputEditText
    private lateinit var etConfirmPinValue: TextInputEditText
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var btnProceed: AppCompatButton
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var btnDone: AppCompatButton
    private lateinit var pinResetInputLayout: LinearLayout
    private lateinit var otpVerifyLayout: LinearLayout
    private lateinit var pinResetSuccessLayout: LinearLayout
    private lateinit var btnDoneLayout: LinearLayout

    /**
     * Dropdown entries. Index 0 is always the "Select Account" placeholder with an empty code, so
     * real accounts start at index 1.
     */
    private var accountOptions = ArrayList<CodeDesOptions>()
    /**
     * Account number sent with the balance request and with both PIN reset requests. It stays
     * empty until an account is preselected or picked.
     */
    private var accountNo = ""
    /**
     * Filled only from a successful cardInfoVerify response, and sent with the OTP-bearing
     * cardPinResetExe request.
     */
    var clientId = ""
    var availaleBalance = ""
    var accountTitle = ""
    var nameOnCard = ""
    var address = ""
    var zip = ""
    var city = ""
    /**
     * Expiry date from the card fetch, after AmountFormatter.formatExpiryDate. Proceed compares
     * the typed expiry to this value as exact text, so the user must type it in the same format.
     */
    var expiryDate = ""
    var responseCode = ""
    var emailAddress = ""
    var mobileNo = ""
    var pan = ""
    /**
     * Gate for Proceed. It is reset to "1" on every edit of the card number and set to the card
     * fetch's outCode when the response arrives. Only "0" lets Proceed check the rest of the form.
     */
    var apiOutCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_green_pin_reset)

        // The application object holds the session data used below: customer code, session id,
        // IMEI, authorization, bankType, the source account list and the selected account.
        globalVariable = applicationContext as GlobalVariable
        // One loader dialog is shared by every request on this screen, so each request path must
        // end in a dismiss.
        pDialog = DialogHelper.createLoader(this, globalVariable.bankType)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        spAccountValue = findViewById(R.id.sp_account_value)
        layoutBalance = findViewById(R.id.layout_balance)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        tvSuccessMessage = findViewById(R.id.tv_success_message)
        etCardNoValue = findViewById(R.id.et_card_no_value)
        etExpireDateValue = findViewById(R.id.et_expire_date_value)
        etNewPinValue = findViewById(R.id.et_new_pin_value)
        etConfirmPinValue = findViewById(R.id.et_confirm_pin_value)
        etOtpValue = findViewById(R.id.et_otp_value)
        btnProceed = findViewById(R.id.btn_proceed)
        btnSubmit = findViewById(R.id.btn_submit)
        btnDone = findViewById(R.id.btn_done)
        pinResetInputLayout = findViewById(R.id.pin_reset_input_layout)
        otpVerifyLayout = findViewById(R.id.otp_verify_layout)
        pinResetSuccessLayout = findViewById(R.id.pin_reset_success_layout)
        btnDoneLayout = findViewById(R.id.btn_done_layout)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.card_pin_reset)
        // The toolbar back arrow only steps back from the OTP form to the input form. From any
        // other state, including success, it opens CardDashboard.
        ivHeaderBack.setOnClickListener {
            if (otpVerifyLayout.visibility == View.VISIBLE) {
                otpVerifyLayout.visibility = View.GONE
                pinResetInputLayout.visibility = View.VISIBLE
            } else {
                val intent = Intent(this, CardDashboard::class.java)
                NavigationHelper.openActivity(intent, this)
            }
        }

        // An empty customer code means no logged-in session. The expiry dialog is shown, but setup
        // below still continues.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        // The placeholder is added before the accounts so that dropdown positions map directly
        // onto accountOptions indices.
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        for (index in globalVariable.sourceAccountList.indices) {
            // Each entry of sourceAccountList is cast to SourceAccountListDto. The account number
            // becomes the option code and the title becomes its description.
            val code = (globalVariable.sourceAccountList[index] as SourceAccountListDto).accountNumber
            val description = (globalVariable.sourceAccountList[index] as SourceAccountListDto).accountTitle
            accountOptions.add(CodeDesOptions(code, description))
        }

        val adapter = ArrayAdapter(this, R.layout.dropdown_item, accountOptions)
        spAccountValue.setAdapter(adapter)

        // A size above 1 means at least one real account exists. In that case the globally
        // selected account is shown without filtering, and its balance is fetched right away.
        if (accountOptions.size > 1) {
            spAccountValue.setText(globalVariable.selectedAccount, false)
            // The balance row is hidden until the balance response with outCode "0" shows it
            // again.
            layoutBalance.visibility = View.GONE

            accountNo = globalVariable.selectedAccount
            soureceAccountBalance()
        }

        // Position 0 is the placeholder and is ignored. For example, with two source accounts,
        // position 2 picks the second account's accountNumber, then its balance is fetched.
        spAccountValue.setOnItemClickListener { parent, view, position, id ->
            if (position > 0) {
                accountNo = accountOptions.get(position).code.toString()

                layoutBalance.visibility = View.GONE
                soureceAccountBalance()
            }
        }

        // Every keystroke in the card number field goes through this listener, and a card lookup
        // is started once the text is long enough.
        etCardNoValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // card info has to be fetched again for the changed number
                apiOutCode = "1"
                // An invalid card field shows the prompt and refocuses on each change, including
                // when the field is cleared.
                if (!CommonUtils.textIsValid(etCardNoValue, AmountFormatter)) {
                    etCardNoValue.requestFocus()
                    DialogHelper.showMessage(
                        this@GreenPinReset,
                        if ("BAN" == globalVariable.bankType) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09be\u09b0\u09cd\u09a1 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter Card Number",
                        globalVariable.bankType
                    )
                } else if (!NetworkUtils.isConnected(this@GreenPinReset)) {
                    DialogHelper.showNoNetwork(this@GreenPinReset, globalVariable.bankType)
                } else {
                    // The lookup runs at every length from 16 up. Typing a 16th character sends
                    // one request, and a 17th character sends another.
                    if (s.length >= 16) {
                        addCardInfo()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Proceed checks in order: card field valid, card fetch succeeded, expiry present and
        // equal to the fetched expiry, both PINs present and equal, network up. Only the first
        // failing check is reported.
        btnProceed.setOnClickListener {

            if (!CommonUtils.textIsValid(etCardNoValue, AmountFormatter)) {
                etCardNoValue.requestFocus()
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.bankType) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09be\u09b0\u09cd\u09a1 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter Card Number",
                    globalVariable.bankType
                )
            } else if (apiOutCode == "0") {

                if (!CommonUtils.textIsValid(etExpireDateValue, AmountFormatter)) {
                    etExpireDateValue.requestFocus()
                    DialogHelper.showMessage(
                        this,
                        if ("BAN" == globalVariable.bankType) "\u09ae\u09c7\u09af\u09bc\u09be\u09a6\u09cb\u09a4\u09cd\u09a4\u09c0\u09b0\u09cd\u09a3 \u09a4\u09be\u09b0\u09bf\u0996\u099f\u09bf \u0996\u09be\u09b2\u09bf\u0964" else "Expired Date Is Empty",
                        globalVariable.bankType
                    )
                } else if (etExpireDateValue.text.toString() != expiryDate) {
                    etExpireDateValue.requestFocus()
                    DialogHelper.showMessage(this, "Invalid Expiry Date", globalVariable.bankType)
                } else if (!CommonUtils.textIsValid(etNewPinValue, AmountFormatter)) {
                    etNewPinValue.requestFocus()
                    DialogHelper.showMessage(
                        this,
                        "Please Enter New Card PIN Number",
                        globalVariable.bankType
                    )
                } else if (!CommonUtils.textIsValid(etConfirmPinValue, AmountFormatter)) {
                    etConfirmPinValue.requestFocus()
                    DialogHelper.showMessage(
                        this,
                        if ("BAN" == globalVariable.bankType) "Please Enter Confirm PIN Number" else "Please Enter New PIN Number",
                        globalVariable.bankType
                    )
                } else {

                    val newPin = etNewPinValue.text.toString()
                    val confirmPin = etConfirmPinValue.text.toString()

                    // PINs must match as exact strings, with no trimming.
                    if (!newPin.equals(confirmPin)) {
                        etConfirmPinValue.requestFocus()
                        DialogHelper.showMessage(
                            this,
                            "New PIN Number and Confirm PIN Number not Matched",
                            globalVariable.bankType
                        )
                    } else if (!NetworkUtils.isConnected(this)) {
                        DialogHelper.showNoNetwork(this, globalVariable.bankType)
                    } else {
                        // Proceed never reaches cardPinResetExe directly. It starts the verify
                        // step, and the OTP form only appears after cardInfoVerify and the OTP
                        // request both return "0".
                        submitPinReset()
                    }
                }

            } else {
                etCardNoValue.requestFocus()
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.bankType) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09be\u09b0\u09cd\u09a1 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter Card Number",
                    globalVariable.bankType
                )
            }
        }
        // Submit is reachable only on the OTP form. It checks that the OTP field is valid and the
        // network is up before sending the final request.
        btnSubmit.setOnClickListener {
            if (!CommonUtils.textIsValid(etOtpValue, AmountFormatter)) {
                etOtpValue.requestFocus()
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.bankType) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP",
                    globalVariable.bankType
                )
            } else if (!NetworkUtils.isConnected(this)) {
                DialogHelper.showNoNetwork(this, globalVariable.bankType)
            } else {
                submitPinResetWithOtp()
            }
        }

        // Both the Done button and its surrounding layout lead to CardDashboard, so a tap on
        // either one leaves the screen.
        btnDoneLayout.setOnClickListener {
            val intent = Intent(this, CardDashboard::class.java)
            NavigationHelper.openActivity(intent, this)
        }

        btnDone.setOnClickListener {
            val intent = Intent(this, CardDashboard::class.java)
            NavigationHelper.openActivity(intent, this)
        }

        // Observers are registered once, after all views and listeners exist, so every response
        // handler can use the lateinit views.
        observeEvents()

        // Unlike the toolbar arrow, system back also hides the success layout when leaving the OTP
        // form. From the input or success form it opens CardDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                if (otpVerifyLayout.visibility == View.VISIBLE) {
                    otpVerifyLayout.visibility = View.GONE
                    pinResetSuccessLayout.visibility = View.GONE
                    pinResetInputLayout.visibility = View.VISIBLE
                } else {
                    val intent = Intent(this@GreenPinReset, CardDashboard::class.java)
                    NavigationHelper.openActivity(intent, this@GreenPinReset)
                }
            }
        })

    }

    /**
     * First reset request. It carries the card and PIN data, with the OTP field set to an
     * encrypted empty string. Its response goes to cardInfoVerifyLiveData, whose success triggers
     * doCardOtp.
     */
    private fun submitPinReset() {

        pDialog.show()

        val cardRequestModel = CardRequestModel()
        // Every field except authorization is passed through RsaEncryptor before being set.
        // Authorization is sent as stored in the session.
        cardRequestModel.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))
        cardRequestModel.setImei(RsaEncryptor.encrypt(globalVariable.imei))
        cardRequestModel.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        cardRequestModel.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        cardRequestModel.setCustomerCode(RsaEncryptor.encrypt(globalVariable.customerCode))
        // The card number is read live from the field, while name, address, expiry and mobile come
        // from the last successful card fetch. Editing the card after a fetch resets apiOutCode,
        // so Proceed cannot pair a new number with old details.
        cardRequestModel.setCardNumber(RsaEncryptor.encrypt((etCardNoValue.text.toString())))
        cardRequestModel.setNameOnCard(RsaEncryptor.encrypt(nameOnCard))
        cardRequestModel.setAddress(RsaEncryptor.encrypt(address))
        cardRequestModel.setExpiryDate(RsaEncryptor.encrypt(expiryDate))
        cardRequestModel.setMobileNumber(RsaEncryptor.encrypt(mobileNo))
        cardRequestModel.setNewPin(RsaEncryptor.encrypt(etNewPinValue.text.toString()))
        cardRequestModel.setConfirmPin(RsaEncryptor.encrypt(etConfirmPinValue.text.toString()))
        cardRequestModel.setOtp(RsaEncryptor.encrypt(""))
        cardRequestModel.setRequestFrom(RsaEncryptor.encrypt("ANDROID"))
        // Only the masked form of the fetched pan is sent, produced by AmountFormatter.maskCardNo.
        cardRequestModel.setMaskedPan(RsaEncryptor.encrypt(AmountFormatter.maskCardNo(pan)))
        cardRequestModel.setAccountNo(RsaEncryptor.encrypt(accountNo))
        // At this point clientId is still empty, or holds the value from an earlier verify. It is
        // refreshed when the verify response arrives.
        cardRequestModel.setClientId(RsaEncryptor.encrypt(clientId))
        cardRequestModel.setAuthorization(globalVariable.authorization)

        customerInfoViewModel.cardInfoVerify(
            ApiHeaderProvider.createAuthContext(globalVariable),
            cardRequestModel
        )
    }

    /**
     * Final request. It matches submitPinReset field for field, except that the typed OTP is sent
     * and the result goes to cardPinResetLiveData.
     */
    private fun submitPinResetWithOtp() {
        pDialog.show()

        val cardRequestModel = CardRequestModel()
        cardRequestModel.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))
        cardRequestModel.setImei(RsaEncryptor.encrypt(globalVariable.imei))
        cardRequestModel.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        cardRequestModel.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        cardRequestModel.setCustomerCode(RsaEncryptor.encrypt(globalVariable.customerCode))
        cardRequestModel.setCardNumber(RsaEncryptor.encrypt((etCardNoValue.text.toString())))
        cardRequestModel.setNameOnCard(RsaEncryptor.encrypt(nameOnCard))
        cardRequestModel.setAddress(RsaEncryptor.encrypt(address))
        cardRequestModel.setExpiryDate(RsaEncryptor.encrypt(expiryDate))
        cardRequestModel.setMobileNumber(RsaEncryptor.encrypt(mobileNo))
        cardRequestModel.setNewPin(RsaEncryptor.encrypt(etNewPinValue.text.toString()))
        cardRequestModel.setConfirmPin(RsaEncryptor.encrypt(etConfirmPinValue.text.toString()))
        // The typed OTP is sent as is, with no trimming.
        cardRequestModel.setOtp(RsaEncryptor.encrypt(etOtpValue.text.toString()))
        cardRequestModel.setRequestFrom(RsaEncryptor.encrypt("ANDROID"))
        cardRequestModel.setMaskedPan(RsaEncryptor.encrypt(AmountFormatter.maskCardNo(pan)))
        cardRequestModel.setAccountNo(RsaEncryptor.encrypt(accountNo))
        cardRequestModel.setClientId(RsaEncryptor.encrypt(clientId))
        cardRequestModel.setAuthorization(globalVariable.authorization)

        customerInfoViewModel.cardPinResetExe(
            ApiHeaderProvider.createAuthContext(globalVariable),
            cardRequestModel
        )
    }

    /**
     * Called only from the cardInfoVerify success branch, which has not dismissed the loader.
     * Calling show again keeps the loader up until the cardOtpResponse or OTP error observer
     * dismisses it.
     */
    private fun doCardOtp() {

        pDialog.show()

        val cardOtpRequest = ActivationRequest()
        // Part of the request fields are filled through CardScreenUtils helpers, and the rest are
        // set directly below.
        CardScreenUtils.saveEncodedSecond(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            cardOtpRequest
        )
        cardOtpRequest.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        // The activation flag and user id are sent as encrypted empty strings, and the mobile
        // number is the one from the card fetch.
        cardOtpRequest.setActFlg(RsaEncryptor.encrypt(""))
        cardOtpRequest.setUserId(RsaEncryptor.encrypt(""))
        cardOtpRequest.setMobileNumber(RsaEncryptor.encrypt(mobileNo))
        CardScreenUtils.saveEncodedFirst(
            globalVariable,
            "getRsa_encrypt(globalVariable.customerCode)",
            cardOtpRequest
        )
        cardOtpRequest.setAuthorization(
            globalVariable.authorization
        )

        otpViewModel.doCardOtp(ApiHeaderProvider.createAuthContext(globalVariable), cardOtpRequest)

    }

    /**
     * Balance lookup for accountNo. The response is handled by the sourceAccountBalanceResponse
     * observer, which shows the balance row on outCode "0".
     */
    private fun soureceAccountBalance() {
        pDialog.show()

        val accountBalanceRequest = TransferRequest()
        RequestHelper.setMailId(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            accountBalanceRequest
        )
        RequestHelper.setSessionId(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            accountBalanceRequest
        )
        // Account fields are filled through UiHelper and RequestHelper rather than set directly,
        // and only authorization is set on the request itself.
        UiHelper.saveAccountInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.companycode)",
            accountBalanceRequest,
            "",
            "getRsa_encrypt(\"\")"
        )
        RequestHelper.setAccountNo(
            accountNo,
            "getRsa_encrypt(accountNo)",
            accountBalanceRequest
        )
        accountBalanceRequest.setAuthorization(
            globalVariable.authorization
        )

        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.createAuthContext(globalVariable),
            accountBalanceRequest
        )
    }

    /**
     * Card detail lookup keyed by the current text of the card field. Its response sets apiOutCode
     * and, on "0", the card fields used by both submit requests.
     */
    private fun addCardInfo() {
        pDialog.show()

        val cardOtpRouteActionRequest = CardPaymentRequest()
        cardOtpRouteActionRequest.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"))
        cardOtpRouteActionRequest.setIpimeNo(RsaEncryptor.encrypt(globalVariable.imei))
        cardOtpRouteActionRequest.setCardNumber(RsaEncryptor.encrypt((etCardNoValue.text.toString())))
        cardOtpRouteActionRequest.setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
        cardOtpRouteActionRequest.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        // The customer client id is sent as an encrypted empty string, because clientId is only
        // known after cardInfoVerify.
        cardOtpRouteActionRequest.setCustomerClientId(RsaEncryptor.encrypt(""))
        cardOtpRouteActionRequest.setAuthorization(globalVariable.authorization)

        qrTransactionViewModel.addCardInfo(
            ApiHeaderProvider.createAuthContext(globalVariable),
            cardOtpRouteActionRequest
        )
    }

    /**
     * Handles each request's response by outCode: "0" is success, "2" means the session has
     * expired, and anything else shows the server's outMessage. Each view model also has an error
     * stream that dismisses the loader and shows the error message.
     */
    private fun observeEvents() {

        accountViewModel.sourceAccountBalanceResponse.observe(this) { response ->
            when (response.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    layoutBalance.visibility = View.VISIBLE

                    // The balance text is written into tvAvailableBalance by RequestHelper. The
                    // formatted amount and account title are also kept in fields.
                    RequestHelper.setBalanceText(
                        response,
                        StringBuilder(),
                        ' ',
                        tvAvailableBalance
                    )

                    availaleBalance = AmountFormatter.formatAmount(response.availaleBalance.toString())
                    accountTitle = response.accountTitle.toString()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.bankType)
                }
            }
        }

        // apiOutCode is set before the branch, so a failed lookup also closes the Proceed gate,
        // and outCode "2" here only shows a message.
        qrTransactionViewModel.addCardInfo.observe(this) { response ->
            apiOutCode = response.outCode.toString()
            when (response.outCode) {
                "0" -> {
                    pDialog.dismiss()

                    // All card fields are overwritten on success. On failure they keep the values
                    // from any earlier successful lookup, but apiOutCode keeps Proceed blocked.
                    nameOnCard = response.nameOnCard.toString()
                    address = response.address.toString()
                    zip = response.zip.toString()
                    // The stored expiry is in the formatted form, which is what Proceed compares
                    // against and what both submit requests send.
                    expiryDate = AmountFormatter.formatExpiryDate(response.expiryDate.toString())
                    responseCode = response.responseCode.toString()
                    emailAddress = response.emailAddress.toString()
                    mobileNo = response.mobileNo.toString()
                    city = response.city.toString()
                    pan = response.pan.toString()
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.bankType)
                }
            }
        }

        // On success the loader is left showing, because doCardOtp shows it again and the OTP
        // observer dismisses it.
        customerInfoViewModel.cardInfoVerifyLiveData.observe(this) { response ->
            when (response.outCode) {
                "0" -> {
                    clientId = response.clientId.toString()
                    doCardOtp()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.bankType)
                }
            }
        }

        // Success hides both forms and shows the server's message in the success layout, so back
        // or Done is the only way on.
        customerInfoViewModel.cardPinResetLiveData.observe(this) { response ->
            when (response.outCode) {
                "0" -> {
                    pDialog.dismiss()

                    pinResetInputLayout.visibility = View.GONE
                    otpVerifyLayout.visibility = View.GONE
                    pinResetSuccessLayout.visibility = View.VISIBLE

                    tvSuccessMessage.text = response.outMessage
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showMessage(this, response.outMessage, globalVariable.bankType)
                }
            }
        }

        // Only outCode "0" moves the screen to the OTP entry step.
        otpViewModel.cardOtpResponse.observe(this) { response ->
            pDialog.dismiss()
            // The loader is already dismissed above, so each branch here only decides what the
            // user sees next.
            when (response.outCode) {
                "0" -> {
                    DialogHelper.showOtpSent(this, globalVariable.bankType)

                    pinResetInputLayout.visibility = View.GONE
                    otpVerifyLayout.visibility = View.VISIBLE
                }
                "2" -> NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                else -> DialogHelper.showMessage(this, response.outMessage, globalVariable.bankType)
            }
        }

        // One error observer per view model, each ending whatever request that view model had in
        // flight, so a failed call never leaves the loader up.
        otpViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.bankType)
        }

        accountViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.bankType)
        }

        customerInfoViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.bankType)
        }

        qrTransactionViewModel.errorResponse.observe(this) { response ->
            pDialog.dismiss()
            DialogHelper.showMessage(this, response.message, globalVariable.bankType)
        }

    }
}

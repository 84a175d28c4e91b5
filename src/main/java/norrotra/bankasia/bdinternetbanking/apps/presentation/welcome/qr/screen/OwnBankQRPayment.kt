/*
 * Runs a two-step payment screen for paying a merchant from a bank QR code. When the screen opens,
 * it parses the QR payload from the launching intent to get the merchant account number, the
 * merchant title and an optional fixed amount. It then loads the balance of the selected source
 * account. Proceed checks the inputs and requests an OTP, and a successful OTP reply shows the
 * confirm layout. Submit sends the encrypted transfer, and a successful reply shows the success
 * voucher, which can be saved to the gallery or shared. Every request shows the shared progress
 * dialog, and each observer in observeEvents dismisses it when its response or error arrives.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.presentation.click.OwnBankQRPaymentBase
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.response.ApiHeaderProvider
import app.request.ActivationRequest
import app.request.TransferRequest
import app.request.TransactionRequest
import crypto.RsaEncryptor
import app.core.util.AmountFormatter.AmountTextFormatter
import imaging.ImageHelper

/**
 * Shows one of three sibling layouts at a time: input, confirm or success. It switches between
 * them only from the OTP and transfer observers and from the back handlers.
 */
class OwnBankQRPayment : OwnBankQRPaymentBase() {
    // Progress dialog shown while requests are running
    private lateinit var alertDialog: SweetAlertDialog

    /**
     * The application object cast in onCreate. It supplies the language, session values, the
     * source account list and the preselected account that every request and message reads.
     */
    private lateinit var globalVariable: GlobalVariable

    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView

    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var proceedButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var shareButton: AppCompatButton

    private lateinit var amountEditText: TextInputEditText
    private lateinit var otpEditText: TextInputEditText
    private lateinit var remarksEditText: TextInputEditText
    private lateinit var availableBalanceView: TextView
    private lateinit var availableBalanceLabelView: TextView

    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var ownQrFundTransferInputLayout: LinearLayout
    private lateinit var ownQrConfirmLayout: LinearLayout
    private lateinit var ownQrSuccessLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var goHomeLayout: LinearLayout

    private lateinit var confirmSourceAccountNoValue: TextView
    private lateinit var confirmSourceAccountTitleValue: TextView
    private lateinit var confirmDestAccountNoValue: TextView
    private lateinit var confirmDestAccountTitleValue: TextView
    private lateinit var confirmAmountValue: TextView
    private lateinit var confirmRemarksValue: TextView

    private lateinit var successMessageView: TextView
    private lateinit var successSourceAccountNoValue: TextView
    private lateinit var successSourceAccountTitleValue: TextView
    private lateinit var successDestAccountNoValue: TextView
    private lateinit var successDestAccountTitleValue: TextView
    private lateinit var successAmountValue: TextView
    private lateinit var successReferenceValue: TextView
    private lateinit var successDateValue: TextView
    private lateinit var merchantDestinationAccountNoView: TextView
    private lateinit var merchantDestinationAccountTitleView: TextView

    /**
     * Holds the code of the chosen source account, or an empty string when none is chosen.
     * onProceedClick rejects an empty value, and the balance and transfer requests send it
     * encrypted.
     */
    var accountNo = ""
    var accountTitle = ""
    /**
     * Holds the formatted available balance from the last successful balance response and stays
     * empty until one arrives. onProceedClick passes it to AmountFormatter.isInvalidAmount
     * together with the typed amount.
     */
    var availaleBalance = ""

    private var tempValue = ""
    /**
     * Holds the value of QR tag 54. When non-empty after parsing, it is written into the amount
     * field and the field is made non-editable.
     */
    private var amount = ""
    /**
     * Holds the value of QR tag 02, the merchant account. It is shown on the confirm and success
     * views and sent as the merchant card number in the transfer request.
     */
    var merchantAccountNo = ""
    /**
     * Holds the value of QR tag 59, shown as the merchant title on the input, confirm and success
     * views.
     */
    var merchantAccountTitle = ""

    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()


    /**
     * Backs the account dropdown. Index 0 is the placeholder with an empty code, added in
     * onCreate, so real accounts start at index 1 and dropdown positions map directly onto this
     * list.
     */
    private val codeDesOptions = ArrayList<CodeDesOptions>()


    /**
     * Acts as a step-back button while the confirm layout is visible and returns the user to the
     * input layout. In every other state, including the success layout, it opens QRDashboard
     * instead.
     */
    private fun onBackClick(view: android.view.View) {
        val intent = Intent(this, QRDashboard::class.java)
        if (ownQrConfirmLayout.visibility == android.view.View.VISIBLE) {
            ownQrConfirmLayout.visibility = android.view.View.GONE
            ownQrSuccessLayout.visibility = android.view.View.GONE
            ownQrFundTransferInputLayout.visibility = android.view.View.VISIBLE
        } else {
            NavigationHelper.openScreen(intent, this)
        }
    }


    /**
     * Position 0 is the placeholder entry, so it clears accountNo instead of loading a balance.
     * For example, position 2 reads the code of the second real account and requests its balance.
     */
    private fun onAccountSelected(position: Int) {
        if (position > 0) {
            accountNo = codeDesOptions[position].code.toString()
            // Hides the old balance until the new account's response arrives, so the balance of
            // the previous account is not shown beside the new selection.
            balanceLayout.visibility = android.view.View.GONE
            if (NetworkUtils.isNetworkAvailable(this)) {
                soureceAccountBalance()
            } else {
                DialogHelper.showNoInternet(this, globalVariable.getLanguage())
            }

        } else {
            balanceLayout.visibility = android.view.View.GONE
            accountNo = ""
        }
    }

    private fun onLogoutClick(view: android.view.View) {
        DialogHelper2.showLogoutDialog(this, "OWQR")
    }

    /**
     * Renders the success voucher layout into a bitmap and stores it through ImageHelper. The
     * boolean result chooses a success or error dialog, and the message is in Bangla when the
     * language is "BAN" and in English otherwise.
     */
    private fun onSaveVoucherClick(view: android.view.View) {
        val bitmap = ImageHelper.captureView(successVoucherLayout)
        if (ImageHelper.saveBitmapToGallery(this, bitmap)) {
            if ("BAN" == globalVariable.getLanguage()) {
                DialogHelper.showSuccess(
                    this,
                    "ভাউচারটি গ্যালারিতে সেভ করা হয়েছে",
                    globalVariable.getLanguage()
                )
            } else {
                DialogHelper.showSuccess(
                    this,
                    "Voucher saved into the Gallery",
                    globalVariable.getLanguage()
                )
            }


        } else {
            if ("BAN" == globalVariable.getLanguage()) {
                DialogHelper.showError(
                    this,
                    "ভাউচারটি গ্যালারিতে সেভ করতে ব্যর্থ হয়েছে",
                    globalVariable.getLanguage()
                )
            } else {
                DialogHelper.showError(this, "Unable to store the Voucher", globalVariable.getLanguage())
            }


        }
    }

    /**
     * Captures the same voucher layout as the save action and hands the bitmap to
     * AmountFormatter.shareBitmap.
     */
    private fun onShareClick(view: android.view.View) {
        val bitmap = ImageHelper.captureView(successVoucherLayout)
        AmountFormatter.shareBitmap(bitmap, this)
    }

    /**
     * Both home actions open QRDashboard the same way; the only difference is which view triggers
     * them.
     */
    private fun onGoHomeClick(view: android.view.View) {
        val intent = Intent(this, QRDashboard::class.java)
        NavigationHelper.openScreen(intent, this)
    }

    private fun onHomeClick(view: android.view.View) {
        val intent = Intent(this, QRDashboard::class.java)
        NavigationHelper.openScreen(intent, this)
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure. The checks are: the
     * merchant account from the QR is set, a source account is chosen, the amount is non-empty,
     * the amount passes isInvalidAmount against the stored balance, and the network is available.
     * Only when all of these pass is the OTP requested.
     */
    private fun onProceedClick(view: android.view.View) {
        if (merchantAccountNo == "") {
            if ("BAN" == globalVariable.getLanguage()) {
                DialogHelper.showError(
                    this,
                    "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।",
                    globalVariable.getLanguage()
                )
            } else {
                DialogHelper.showError(this, "Please Select Source Account", globalVariable.getLanguage())
            }
        } else {
            if (accountNo.length == 0) {
                if ("BAN" == globalVariable.getLanguage()) {
                    DialogHelper.showError(
                        this,
                        "অনুগ্রহ করে সৌর্স হিসাব নং সিলেক্ট করুন।",
                        globalVariable.getLanguage()
                    )
                } else {
                    DialogHelper.showError(
                        this,
                        "Please Select Source Account",
                        globalVariable.getLanguage()
                    )
                }
            } else {
                // An empty amount field is caught here before isInvalidAmount sees it. Focus moves
                // to the field so the user can type immediately.
                if (amountEditText.getText().toString().length == 0) {
                    amountEditText.requestFocus()
                    if ("BAN" == globalVariable.getLanguage()) {
                        DialogHelper.showError(
                            this,
                            "অনুগ্রহ করে টাকার পরিমাণ লিখুন।",
                            globalVariable.getLanguage()
                        )
                    } else {
                        DialogHelper.showError(this, "Please Enter Amount", globalVariable.getLanguage())
                    }
                } else if (AmountFormatter.isInvalidAmount(
                        availaleBalance,
                        amountEditText.getText().toString()
                    )
                ) {
                    amountEditText.requestFocus()
                    if ("BAN" == globalVariable.getLanguage()) {
                        DialogHelper.showError(
                            this,
                            "অনুগ্রহ করে সঠিক টাকার পরিমাণ লিখুন",
                            globalVariable.getLanguage()
                        )
                    } else {
                        DialogHelper.showError(
                            this,
                            "Invalid Amount or Insufficient Balance",
                            globalVariable.getLanguage()
                        )
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        sentOtp()
                    } else {
                        DialogHelper.showNoInternet(this, globalVariable.getLanguage())
                    }
                }
            }
        }
    }

    /**
     * Only checks that the OTP is non-empty and that the network is up; the OTP itself is verified
     * when the transfer request is handled. The amount and account values sent are read again from
     * the current fields and fields at this moment.
     */
    private fun onSubmitClick(view: android.view.View) {
        if (otpEditText.getText().toString().length == 0) {
            otpEditText.requestFocus()
            if ("BAN" == globalVariable.getLanguage()) {
                DialogHelper.showError(this, "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।", globalVariable.getLanguage())
            } else {
                DialogHelper.showError(this, "Please Enter OTP", globalVariable.getLanguage())
            }

        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                submitOwnBankTransfer()
            } else {
                DialogHelper.showNoInternet(this, globalVariable.getLanguage())
            }
        }
    }

    /**
     * Each identifying field is RSA-encrypted through RsaEncryptor, while the authorization value
     * is passed as is. The reply arrives through sourceAccountBalanceResponse or errorResponse,
     * and both observers dismiss the dialog shown here.
     */
    private fun soureceAccountBalance() {
        alertDialog.show()
        val balanceRequest = TransferRequest()
        balanceRequest.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.getMailId()))
        balanceRequest.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        balanceRequest.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.getCompanycode()))
        balanceRequest.setImei(RsaEncryptor.getRsa_encrypt(""))
        balanceRequest.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        balanceRequest.setAuthorization(globalVariable.getAuthorization())
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.Companion.buildHeaders(globalVariable),
            balanceRequest
        )
    }

    /**
     * Builds the OTP request from the session values and the customer code. The result reaches
     * transOtpResponse, whose observer moves the screen to the confirm step on success.
     */
    private fun sentOtp() {
        alertDialog.show()
        val sendOtpRequest = ActivationRequest()
        sendOtpRequest.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.getMailId()))
        sendOtpRequest.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        sendOtpRequest.setImei(RsaEncryptor.getRsa_encrypt(""))
        sendOtpRequest.setCompanyCode(RsaEncryptor.getRsa_encrypt(""))
        sendOtpRequest.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        sendOtpRequest.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.getCustomerCode()))
        sendOtpRequest.setAuthorization(globalVariable.getAuthorization())
        //fetch the api here
        otpViewModel.sendTransOtp(
            ApiHeaderProvider.Companion.buildHeaders(globalVariable),
            sendOtpRequest
        )
    }

    /**
     * Sends the amount after AmountFormatter.formatAmount, which is the same formatting used on
     * the confirm view, so the shown and sent amounts come from one function. The result reaches
     * the ownBankQrTransfer observer.
     */
    private fun submitOwnBankTransfer() {
        alertDialog.show()

        val request = TransactionRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.getMailId()))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.getSessionId()))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.getImei()))
        request.setOtp(RsaEncryptor.getRsa_encrypt(otpEditText.getText().toString()))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        // The amount is read from the field at submit time, not from the value captured when the
        // OTP was requested.
        request.setAmount(RsaEncryptor.getRsa_encrypt(AmountFormatter.formatAmount(amountEditText.getText().toString())))
        request.setPurpose(RsaEncryptor.getRsa_encrypt(""))
        request.setBankName(RsaEncryptor.getRsa_encrypt(""))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(remarksEditText.getText().toString()))
        request.setMerchantCardNo(RsaEncryptor.getRsa_encrypt(merchantAccountNo))
        request.setQrData(RsaEncryptor.getRsa_encrypt(""))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.getCustomerCode()))
        qrTransactionViewModel.ownBankQrTransfer(
            ApiHeaderProvider.Companion.buildHeaders(globalVariable),
            request
        )
    }

    /**
     * Must run after all views are bound in onCreate, because every observer writes into those
     * views. Each response observer checks outCode the same way: "0" means success, "2" means the
     * session has expired, and any other code shows outMessage as an error.
     */
    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse.observe(this, Observer { data ->
            if ("0" == data.outCode) {
                alertDialog.dismiss()
                balanceLayout.visibility = View.VISIBLE
                // The displayed text combines the currency and the raw balance. The stored
                // availaleBalance is the formatted form, which is the one used for validation.
                availableBalanceView.text = "${data.currency} ${data.availaleBalance}"
                availaleBalance = AmountFormatter.formatAmount(data.availaleBalance.toString())
                // Keeps the source account title so the OTP and transfer observers can copy it
                // into the confirm and success views.
                accountTitle = data.accountTitle.toString()
            } else if ("2" == data.outCode) {
                alertDialog.dismiss()
                NavigationHelper.showSessionExpired(this, data.outMessage.toString())
            } else {
                alertDialog.dismiss()
                DialogHelper.showError(this, data.outMessage, globalVariable.getLanguage())
            }
        })

        // Only dismisses the progress dialog; no data from this response is used.
        accountViewModel.commonProcedureData.observe(this, Observer { data ->
            alertDialog.dismiss()
        })

        // A sent OTP shows the server message and advances to the confirm step, copying the
        // current inputs into the confirm views.
        otpViewModel.transOtpResponse.observe(this, Observer { data ->
            alertDialog.dismiss()
            // The progress dialog is already dismissed above, so each early return leaves no
            // spinner on screen.
            if ("2" == data.outCode) {
                NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                return@Observer
            } else if ("0" != data.outCode) {
                DialogHelper.showError(this, data.outMessage, globalVariable.getLanguage())
                return@Observer
            }
            // The server's message is shown as information while the layouts switch underneath it.
            DialogHelper.showInfo(this, data.outMessage, globalVariable.getLanguage())
            ownQrFundTransferInputLayout.visibility = View.GONE
            ownQrConfirmLayout.visibility = View.VISIBLE
            confirmSourceAccountNoValue.text = accountNo
            confirmSourceAccountTitleValue.text = accountTitle
            confirmDestAccountNoValue.text = merchantAccountNo
            confirmDestAccountTitleValue.text = merchantAccountTitle
            // The amount is formatted again from the field rather than taken from the amount
            // field, so a QR-fixed amount and a typed amount are shown the same way.
            confirmAmountValue.text = AmountFormatter.formatAmount(amountEditText.getText().toString())
            confirmRemarksValue.text = remarksEditText.getText().toString()

        })

        qrTransactionViewModel.ownBankQrTransfer
            .observe(this, Observer { data ->
                alertDialog.dismiss()
                // Hides both the input and confirm layouts, so afterwards the back handlers take
                // the dashboard branch rather than stepping back.
                if ("0" == data.outCode) {
                    ownQrFundTransferInputLayout.visibility = View.GONE
                    ownQrConfirmLayout.visibility = View.GONE
                    ownQrSuccessLayout.visibility = View.VISIBLE
                    successMessageView.text = data.outMessage
                    successSourceAccountNoValue.text = accountNo
                    successSourceAccountTitleValue.text = accountTitle
                    successDestAccountNoValue.text = merchantAccountNo
                    successDestAccountTitleValue.text = merchantAccountTitle
                    successAmountValue.text = AmountFormatter.formatAmount(amountEditText.getText().toString())
                    // The reference number and date come from the transfer response; all other
                    // success values are copied from screen state.
                    successReferenceValue.text = data.referenceNo
                    successDateValue.text = data.date
                } else if ("2" == data.outCode) {
                    alertDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, data.outMessage.toString())
                } else {
                    alertDialog.dismiss()
                    DialogHelper.showError(this, data.outMessage, globalVariable.getLanguage())
                }

            })

        //lets start handling the error messages
        qrTransactionViewModel.errorResponse
            .observe(this, Observer { errorResponse ->
                alertDialog.dismiss()
                DialogHelper.showError(this, errorResponse.message, globalVariable.getLanguage())
            })

        otpViewModel.errorResponse.observe(this, Observer { errorResponse ->
            alertDialog.dismiss()
            DialogHelper.showError(this, errorResponse.message, globalVariable.getLanguage())
        })

        accountViewModel.errorResponse.observe(this, Observer { errorResponse ->
            alertDialog.dismiss()
            DialogHelper.showError(this, errorResponse.message, globalVariable.getLanguage())
        })

    }

    /**
     * Setup order matters here. Views are bound first, then the dropdown is filled and an initial
     * balance request may be sent. Next the listeners are attached, the QR is parsed into the
     * bound views, and observers are registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_own_bank_qrpayment)

        // Initialization
        globalVariable = applicationContext as GlobalVariable
        // The progress dialog is created once and reused by every request method through show and
        // dismiss.
        alertDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountInputLayout = findViewById(R.id.account_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        proceedButton = findViewById(R.id.btn_proceed)
        submitButton = findViewById(R.id.btn_submit)
        homeButton = findViewById(R.id.btn_home)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        amountEditText = findViewById(R.id.et_amount_value)
        otpEditText = findViewById(R.id.et_otp_value)
        remarksEditText = findViewById(R.id.et_remarks_value)
        availableBalanceView = findViewById(R.id.tv_available_balance)
        balanceLayout = findViewById(R.id.layout_balance)
        ownQrFundTransferInputLayout = findViewById(R.id.own_qr_fund_transfer_input_layout)
        ownQrConfirmLayout = findViewById(R.id.own_qr_confirm_layout)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        goHomeLayout = findViewById(R.id.btn_go_home)
        ownQrSuccessLayout = findViewById(R.id.own_qr_success_layout)
        confirmSourceAccountNoValue =
            findViewById(R.id.tv_own_qr_confirm_source_account_no_value)
        confirmSourceAccountTitleValue =
            findViewById(R.id.tv_own_qr_confirm_source_account_title)
        confirmDestAccountNoValue =
            findViewById(R.id.tv_own_qr_confirm_destinaiton_account_no_value)
        confirmDestAccountTitleValue =
            findViewById(R.id.tv_own_qr_confirm_destinaiton_account_title_value)
        confirmAmountValue = findViewById(R.id.tv_own_qr_confirm_amount_value)
        confirmRemarksValue = findViewById(R.id.tv_own_qr_confirm_remarks_value)
        successMessageView = findViewById(R.id.tv_success)
        successSourceAccountNoValue = findViewById(R.id.tv_own_qr_success_source_account_no)
        successSourceAccountTitleValue =
            findViewById(R.id.tv_own_qr_success_source_account_title)
        successDestAccountNoValue = findViewById(R.id.tv_own_qr_success_destination_a_c)
        successDestAccountTitleValue =
            findViewById(R.id.tv_own_qr_success_destination_a_c_title)
        successAmountValue = findViewById(R.id.tv_own_qr_success_amount)
        successReferenceValue = findViewById(R.id.tv_own_qr_success_reference)
        successDateValue = findViewById(R.id.tv_own_qr_success_date)
        merchantDestinationAccountNoView =
            findViewById(R.id.tv_merchant_info_confirm_destination_a_c)
        merchantDestinationAccountTitleView =
            findViewById(R.id.tv_merchant_info_confirm_destination_a_c_title)
        availableBalanceLabelView = findViewById(R.id.tv_available_balance_label)
        shareButton = findViewById(R.id.btn_share)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.own_qr_transfer)
        accountInputLayout.bringToFront()

        // An empty token shows the session-expired dialog, and the rest of setup still runs after
        // it.
        if (globalVariable.getToken().length == 0) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        headerLogoutIcon.setOnClickListener { onLogoutClick(it) }
        ImageHelper.checkPermission(this)
        ImageHelper.requestPermission(this)

        backIcon.setOnClickListener { onBackClick(it) }

        // The placeholder goes in first so that dropdown position 0 always means no account.
        codeDesOptions.add(CodeDesOptions("Select Account", ""))

        // Copies each source account as a code-and-description pair in the list's own order, which
        // keeps dropdown positions aligned with codeDesOptions indices.
        for (i in 0 until globalVariable.getSourceAccountList().size) {
            val accountNumber = globalVariable.getSourceAccountList()[i].accountNumber
            val accountTitle = globalVariable.getSourceAccountList()[i].accountTitle
            codeDesOptions.add(CodeDesOptions(accountNumber, accountTitle))
        }


        accountInputLayout.bringToFront()

        val adapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
        accountSpinner.setAdapter(adapter)



        // A size above 1 means at least one real account exists. In that case the globally
        // selected account is shown and its balance is requested at once; passing false to setText
        // keeps the dropdown from filtering on that text.
        if (codeDesOptions.size > 1) {
            accountSpinner.setText(globalVariable.getSelectedAccount(), false)
            balanceLayout.visibility = View.GONE
            accountNo = globalVariable.getSelectedAccount()
            if (NetworkUtils.isNetworkAvailable(this)) {
                soureceAccountBalance()
            } else {
                DialogHelper.showNoInternet(this, globalVariable.getLanguage())
            }
        } else {
            // With no real accounts, the dropdown shows the placeholder text and accountNo stays
            // empty, so Proceed will refuse to continue.
            accountSpinner.setText(accountSpinner.adapter.getItem(0).toString(), false)
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }

        // Listeners
        accountSpinner.setOnItemClickListener { _, _, position, _ -> onAccountSelected(position) }
        amountEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // No action needed here
            }

            // Every edit is passed to AmountTextFormatter, which reformats the amount field using
            // the field's current text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val input = amountEditText.getText().toString()
                AmountTextFormatter.format(input, amountEditText)
            }

            override fun afterTextChanged(s: Editable) {
                // No action needed here
            }
        })
        proceedButton.setOnClickListener { onProceedClick(it) }
        submitButton.setOnClickListener { onSubmitClick(it) }
        downloadVoucherButton.setOnClickListener { onSaveVoucherClick(it) }
        shareButton.setOnClickListener { onShareClick(it) }
        goHomeLayout.setOnClickListener { onGoHomeClick(it) }
        homeButton.setOnClickListener { onHomeClick(it) }

        // Runs after the views are bound, because parsing writes into the merchant views and may
        // lock the amount field.
        parseQrData()


        observeEvents()
        fontset()

        // Repeats onBackClick for the system back action: it steps back from confirm to input, and
        // otherwise opens QRDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                val intent = Intent(this@OwnBankQRPayment, QRDashboard::class.java)
                if (ownQrConfirmLayout.visibility == android.view.View.VISIBLE) {
                    ownQrConfirmLayout.visibility = android.view.View.GONE
                    ownQrSuccessLayout.visibility = android.view.View.GONE
                    ownQrFundTransferInputLayout.visibility = android.view.View.VISIBLE
                } else {
                    NavigationHelper.openScreen(intent, this@OwnBankQRPayment)
                }
            }
        })
    }


    /**
     * Only changes anything when the language is "BAN". In that case it replaces the toolbar
     * title, the balance label, the button texts and the account hint with Bangla strings; any
     * other language keeps the texts already set.
     */
    fun fontset() {
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.text = getString(R.string.static_qr_generate_bangla)
            availableBalanceLabelView.text = getString(R.string.available_balance_bangla)
            proceedButton.text = getString(R.string.btn_proced_bangla)
            accountInputLayout.hint = getString(R.string.select_account_no_bangla)
            homeButton.text = getString(R.string.home_bangla)
            submitButton.text = getString(R.string.submit_bangla)
            downloadVoucherButton.text = getString(R.string.download_voucher_bangla)
            proceedButton.text = getString(R.string.btn_proced_bangla)
        }
    }

    // Reads the QR payload as a sequence of entries: 2-digit tag, 2-digit length, value
    fun parseQrData() {
        try {
            // This local shadows the field of the same name and is consumed from the front as each
            // entry is read.
            var tempValue = intent.getStringExtra("qr")

            // Each pass removes one entry. For "5406100.50" the tag is "54", the length is "06",
            // the value is "100.50", and the remaining text starts after index 10. The loop stops
            // once the string is empty.
            while (tempValue!!.length > 0) {
                val tag = tempValue.substring(0, 2)
                val valueLengthString = tempValue.substring(2).substring(0, 2)


                // A non-numeric length throws NumberFormatException. Like a missing extra or a
                // too-short string, this ends the parse through the catch below.
                val valueLength = valueLengthString.toInt()

                // The value is declared var because tag 62 holds its own nested entries and is
                // consumed the same way.
                var value = tempValue.substring(4).substring(0, valueLength)
                tempValue = tempValue.substring(4 + valueLength)

                when (tag) {
                    "52" -> {}
                    "53" -> {}
                    "54" -> amount = value
                    "58" -> {}
                    "59" -> {
                        merchantAccountTitle = value
                        merchantDestinationAccountTitleView.text = value
                    }

                    "60" -> {}
                    "61" -> {}
                    "62" -> {
                        Log.e("62 in-->", value)
                        // Tag 62's value is split with the same 2-digit-tag, 2-digit-length
                        // layout, and each sub-entry is only logged.
                        while (value.length > 0) {
                            val tag2 = value.substring(0, 2)
                            val valueLengthString2 = value.substring(2).substring(0, 2)
                            val valueLength2 = valueLengthString2.toInt()
                            val value2 = value.substring(4).substring(0, valueLength2)
                            value = value.substring(4 + valueLength2)
                            Log.e("$tag2-->", value2)
                            when (tag2) {
                                "01" -> {}
                                "05" -> {}
                                "06" -> {}
                            }
                        }
                    }

                    "00" -> {}
                    "63" -> {}

                    "02" -> {
                        // The merchant account shown and later sent comes from tag 02. If it is
                        // absent, merchantAccountNo stays empty and Proceed refuses to continue.
                        merchantAccountNo = value
                        merchantDestinationAccountNoView.text = value
                    }

                    else -> {}
                }
            }
            // A fixed amount from the QR locks the amount field
            if (amount != "") {
                // Setting the text triggers the amount TextWatcher, so the fixed amount passes
                // through AmountTextFormatter like typed input. The calls that follow stop focus,
                // clicks, long clicks and keyboard input.
                amountEditText.setText(amount)
                amountEditText.setFocusable(false)
                amountEditText.setClickable(false)
                amountEditText.setFocusableInTouchMode(false)
                amountEditText.setLongClickable(false)
                amountEditText.setInputType(InputType.TYPE_NULL)
            }
        } catch (e: Exception) {
            // Malformed or missing QR data is ignored
        }
    }

    /**
     * Exposes account selection to callers outside the instance, such as a shared click
     * dispatcher.
     */
    companion object {
        /**
         * The account dropdown's item click as the shared dispatcher (ServiceItemClickListener 21)
         * delivers it.
         */
        @JvmStatic
        fun onOwnBankItemClick(screen: OwnBankQRPayment, parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
            // Passes the position unchanged, so position 0 clears the source account in the same
            // way as a direct tap on the placeholder.
            screen.onAccountSelected(position)
        }
    }
}

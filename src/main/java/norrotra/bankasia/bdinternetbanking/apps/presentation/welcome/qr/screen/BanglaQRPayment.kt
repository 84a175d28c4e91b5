/*
 * Turns the scanned QR text into merchant fields, lets the customer pick a source account whose
 * balance is fetched, then drives three server steps whose responses arrive through LiveData
 * observers registered once in onCreate. Proceed sends a validation request that also returns the
 * charge. A successful validation triggers the OTP request, a successful OTP response shows the
 * confirm step, and submit posts the same payment request with the OTP. Every request is rebuilt
 * from the current fields, so the merchant fields, accountNo and the amount box are the state all
 * steps share. The top-level helpers build a lazy view-model lookup over an activity's store,
 * factory and extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Intent
import android.os.Bundle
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import app.presentation.click.InjectableBanglaQRActivity
import app.request.ActivationRequest
import app.request.CardPaymentRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import imaging.ImageHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

// Uses the given producer's extras, falling back to the activity's default creation extras.
fun CreationExtrasProvider(activity: ComponentActivity,  producer: (() -> CreationExtras)?): CreationExtras {

    // A non-null producer's result replaces the activity defaults entirely; the two are never
    // merged.
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
}

/**
 * Returns the activity's own default factory; customViewModels uses it both as the default
 * producer and as the fallback for an explicit null.
 */
fun DefaultFactoryProvider(activity: ComponentActivity): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
}

/**
 * Returns the activity's store, so every lookup of the same view-model class on this activity
 * resolves to the same instance.
 */
fun ViewModelStoreProvider(activity: ComponentActivity): ViewModelStore {
    return activity.viewModelStore
}


// Lazily resolves a view model from the activity's store, using its default factory and extras unless others are given.
inline fun <reified VM: ViewModel> customViewModels(
    activity: ComponentActivity,
       noinline creationExtrasProducer: (() -> CreationExtras)? = null,
    noinline modelStoreProducer: () -> ViewModelStore = {ViewModelStoreProvider(activity)},
    noinline  viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = {
       DefaultFactoryProvider(activity)
   }
): Lazy<VM> {

    // Wrapped in a lambda so the extras are computed only when ViewModelLazy first builds the view
    // model, not when the delegate is declared.
    val extrasProducer: () -> CreationExtras = {CreationExtrasProvider(activity, creationExtrasProducer)}

    // Declared as a var because the branch below picks between the caller's producer and the
    // default one.
    var factoryProducer: () -> ViewModelProvider.Factory

    // The parameter already defaults to the activity factory, so this branch runs only when a
    // caller passes null explicitly.
    if(viewModelFactoryProducer == null){
        factoryProducer = {DefaultFactoryProvider(activity)}
    } else factoryProducer = viewModelFactoryProducer


    // ViewModelLazy resolves on first value access and caches the instance, so the producers above
    // run at most once per delegate.
    return ViewModelLazy(VM::class, modelStoreProducer,
        factoryProducer, extrasProducer)

}

/**
 * Pays the merchant of a Bangla QR over NPSB from one of the customer's accounts: the QR's merchant
 * (and a fixed amount, when it has one) in the "qr" extra, the account and amount checked by the
 * server, an OTP, the payment and its voucher. The three steps share one layout and are switched by
 * visibility.
 */
class BanglaQRPayment : InjectableBanglaQRActivity() {

    /**
     * Cast from applicationContext in onCreate; it holds the session values, account list,
     * language and the values every request encrypts.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One dialog serves all requests. It is shown before a call and dismissed by whichever
     * observer receives the response, so a call that never answers leaves it up.
     */
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var inputLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var merchantNameView: TextView
    private lateinit var merchantIdView: TextView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceView: TextView
    private lateinit var amountEditText: TextInputEditText
    private lateinit var remarksEditText: TextInputEditText
    private lateinit var otpEditText: TextInputEditText
    private lateinit var proceedButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var confirmSourceAccountNoView: TextView
    private lateinit var confirmMerchantNameView: TextView
    private lateinit var confirmMerchantIdView: TextView
    private lateinit var confirmAmountView: TextView
    private lateinit var confirmChargeView: TextView
    private lateinit var successMessageView: TextView
    private lateinit var successSourceAccountNoView: TextView
    private lateinit var successMerchantNameView: TextView
    private lateinit var successAmountView: TextView
    private lateinit var successReferenceView: TextView
    private lateinit var successDateView: TextView

    /**
     * These view models are scoped to the activity. observeEvents watches their LiveData, which
     * delivers each response on the main thread.
     */
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()

    /**
     * Index 0 is the "Select Account" placeholder, so real accounts start at index 1.
     */
    private val accountOptions = ArrayList<CodeDesOptions>()
    /**
     * Empty until an account is chosen. onProceedClick refuses an empty value, and paymentRequest
     * encrypts whatever it holds at that moment.
     */
    var accountNo = ""
    /**
     * Formatted balance from the last successful balance response, compared with the typed amount
     * in onProceedClick. It stays empty until a balance arrives and is not cleared when another
     * account is picked.
     */
    var availaleBalance = ""

    // The merchant as the QR names it (tags 26, 52, 53, 54, 58, 59, 60, 61 and 62).
    private var acquirerId = ""
    private var merchantId = ""
    private var merchantCategoryCode = ""
    private var merchantCurrencyCode = ""
    private var qrAmount = ""
    private var merchantCountryCode = ""
    private var merchantName = ""
    private var merchantCity = ""
    private var merchantPostalCode = ""
    private var billNumber = ""
    private var mobileNumber = ""
    private var storeLabel = ""
    private var referenceLabel = ""
    private var terminalLabel = ""
    private var purpose = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bangla_qrpayment)
        // The cast assumes the application class is GlobalVariable; any other application class
        // throws ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        // Created before any request, so that requestBalance, called further down for the default
        // account, can show it.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        inputLayout = findViewById(R.id.bangla_qr_input_layout)
        confirmLayout = findViewById(R.id.bangla_qr_confirm_layout)
        successLayout = findViewById(R.id.bangla_qr_success_layout)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        merchantNameView = findViewById(R.id.tv_merchant_name)
        merchantIdView = findViewById(R.id.tv_merchant_id)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceView = findViewById(R.id.tv_available_balance)
        amountEditText = findViewById(R.id.et_amount_value)
        remarksEditText = findViewById(R.id.et_remarks_value)
        otpEditText = findViewById(R.id.et_otp_value)
        proceedButton = findViewById(R.id.btn_proceed)
        submitButton = findViewById(R.id.btn_submit)
        confirmSourceAccountNoView = findViewById(R.id.tv_confirm_source_account_no)
        confirmMerchantNameView = findViewById(R.id.tv_confirm_merchant_name)
        confirmMerchantIdView = findViewById(R.id.tv_confirm_merchant_id)
        confirmAmountView = findViewById(R.id.tv_confirm_amount)
        confirmChargeView = findViewById(R.id.tv_confirm_charge)
        successMessageView = findViewById(R.id.tv_success)
        successSourceAccountNoView = findViewById(R.id.tv_success_source_account_no)
        successMerchantNameView = findViewById(R.id.tv_success_merchant_name)
        successAmountView = findViewById(R.id.tv_success_amount)
        successReferenceView = findViewById(R.id.tv_success_reference)
        successDateView = findViewById(R.id.tv_success_date)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.bangla_qr_payment)
        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        backIcon.setOnClickListener { goBack() }
        headerLogoutIcon.setOnClickListener { DialogHelper2.logout(this, "BQR") }

        // The placeholder goes in first, so option i+1 holds sourceAccountList[i], and a click
        // position p maps to account p-1.
        UiHelper.addCodeOption("Select Account", "", accountOptions)
        for (account in globalVariable.sourceAccountList) {
            accountOptions.add(CodeDesOptions(account.accountNumber, account.accountTitle))
        }
        // The adapter reads accountOptions, so the list is filled before the adapter is attached.
        accountSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, accountOptions))
        // The default account is preselected and its balance fetched, as on the other QR screens.
        if (accountOptions.size > 1) {
            // With filter false the text is set without opening the suggestion list. No item-click
            // event fires, so the default account's balance is requested by hand below.
            accountSpinner.setText(globalVariable.defaultAccountNo, false)
            accountNo = globalVariable.defaultAccountNo
            requestBalance()
        } else {
            // With only the placeholder, the field shows entry 0 and accountNo stays empty, so
            // proceed will stop at the account check.
            UiHelper.setDropdownItemText(accountSpinner, 0, false)
        }
        // The balance box is hidden on every pick and reappears only when the new balance response
        // succeeds.
        accountSpinner.setOnItemClickListener { _, _, position, _ ->
            balanceLayout.visibility = View.GONE
            // Picking the placeholder at position 0 clears accountNo and sends no request; any
            // other position takes that option's code.
            accountNo = if (position > 0) accountOptions[position].code.toString() else ""
            if (accountNo.isNotEmpty()) requestBalance()
        }

        // Runs after the views are bound because it writes the merchant name, id and any fixed
        // amount into them.
        parseQrData()

        proceedButton.setOnClickListener { onProceedClick() }
        submitButton.setOnClickListener { onSubmitClick() }
        findViewById<AppCompatButton>(R.id.btn_download_voucher).setOnClickListener {
            // The voucher is captured as the success layout currently renders it. The boolean from
            // saveToGallery picks the success or the error dialog.
            if (ImageHelper.saveToGallery(this, ImageHelper.captureView(successVoucherLayout))) {
                DialogHelper.showSuccess(this, "Voucher saved into the Gallery", globalVariable.language)
            } else {
                DialogHelper.showError(this, "Unable to store the Voucher", globalVariable.language)
            }
        }
        findViewById<AppCompatButton>(R.id.btn_share).setOnClickListener {
            // Shares a bitmap captured at tap time instead of saving it.
            AmountFormatter.shareBitmap(ImageHelper.captureView(successVoucherLayout), this)
        }
        findViewById<AppCompatButton>(R.id.btn_home).setOnClickListener {
            // Home leaves for the QR dashboard from any step.
            NavigationHelper.navigate(Intent(this, QRDashboard::class.java), this)
        }

        observeEvents()

        // Routes system back through goBack so it matches the toolbar arrow. The callback is tied
        // to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    /**
     * Back from the confirm step returns to the input step; from the others it leaves for the QR
     * dashboard.
     */
    private fun goBack() {
        if (confirmLayout.visibility == View.VISIBLE) {
            confirmLayout.visibility = View.GONE
            inputLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(Intent(this, QRDashboard::class.java), this)
        }
    }

    /**
     * Reads the "qr" extra as tag, two-digit length and value; tags 26 and 62 hold nested entries
     * in the same form. A malformed payload leaves the merchant empty, which the proceed check
     * refuses.
     */
    private fun parseQrData() {
        try {
            // A missing extra throws from !! and lands in the catch below, leaving every merchant
            // field empty.
            var rest = intent.getStringExtra("qr")!!
            while (rest.isNotEmpty()) {
                // For "5903ABC5802XY", the first pass reads tag 59, length 3 and value ABC, and
                // leaves "5802XY" for the next pass, which reads tag 58 with XY.
                val tag = rest.substring(0, 2)
                // A non-numeric length throws NumberFormatException, and a length running past the
                // end makes substring throw. Either one ends the loop, and the fields read so far
                // keep their values.
                val length = rest.substring(2, 4).toInt()
                val value = rest.substring(4, 4 + length)
                rest = rest.substring(4 + length)
                // Tags not listed are skipped, and a tag that appears twice overwrites the earlier
                // value.
                when (tag) {
                    "26" -> parseNested(value) { subTag, subValue ->
                        when (subTag) {
                            "01" -> acquirerId = subValue
                            "03" -> merchantId = subValue
                        }
                    }
                    "52" -> merchantCategoryCode = value
                    "53" -> merchantCurrencyCode = value
                    "54" -> qrAmount = value
                    "58" -> merchantCountryCode = value
                    "59" -> merchantName = value
                    "60" -> merchantCity = value
                    "61" -> merchantPostalCode = value
                    "62" -> parseNested(value) { subTag, subValue ->
                        when (subTag) {
                            "01" -> billNumber = subValue
                            "02" -> mobileNumber = subValue
                            "03" -> storeLabel = subValue
                            "05" -> referenceLabel = subValue
                            "07" -> terminalLabel = subValue
                            "08" -> purpose = subValue
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The error is only logged. Parsing stops, but the views are still filled below from
            // whatever was read.
            Log.e("BanglaQR", "Invalid QR", e)
        }
        // An empty name or id here is what onProceedClick reports as an invalid QR.
        merchantNameView.text = merchantName
        merchantIdView.text = merchantId
        // A fixed amount in the QR is shown and cannot be changed.
        if (qrAmount.isNotEmpty()) {
            amountEditText.setText(qrAmount)
            amountEditText.isEnabled = false
        }
    }

    /**
     * Walks a nested value in the same tag-length-value layout and hands each pair to onEntry; for
     * example, "0103ABC0202XY" gives (01, ABC) and then (02, XY). It has no catch of its own, so a
     * malformed nested value throws into parseQrData's catch.
     */
    private fun parseNested(value: String, onEntry: (String, String) -> Unit) {
        var rest = value
        while (rest.isNotEmpty()) {
            val length = rest.substring(2, 4).toInt()
            onEntry(rest.substring(0, 2), rest.substring(4, 4 + length))
            rest = rest.substring(4 + length)
        }
    }

    /**
     * The checks run in this order, and only the first failure is shown. Passing all of them sends
     * the validation with an empty OTP and leaves the progress dialog up through the OTP step.
     */
    private fun onProceedClick() {
        when {
            merchantId.isEmpty() || merchantName.isEmpty() ->
                DialogHelper.showError(this, "Invalid QR", globalVariable.language)
            accountNo.isEmpty() -> {
                accountSpinner.requestFocus()
                DialogHelper.showError(this, "Please Select Source Account", globalVariable.language)
            }
            amountEditText.text.toString().isEmpty() -> {
                amountEditText.requestFocus()
                DialogHelper.showError(this, "Please Enter Amount", globalVariable.language)
            }
            // availaleBalance is the formatted balance stored by the balance observer;
            // AmountFormatter does the comparison.
            AmountFormatter.isInvalidAmount(availaleBalance, amountEditText.text.toString()) ->
                DialogHelper.showError(this, "Invalid Amount or Insufficient Balance", globalVariable.language)
            !NetworkUtils.isNetworkAvailable(this) -> DialogHelper.showNoInternet(this, globalVariable.language)
            else -> {
                progressDialog.show()
                qrTransactionViewModel.banglaQRValidation(ApiHeaderProvider.getHeaders(globalVariable), paymentRequest(""))
            }
        }
    }

    /**
     * Rebuilds the whole request from the current fields plus the typed OTP, so the account,
     * amount and remarks are read again at submit time.
     */
    private fun onSubmitClick() {
        when {
            otpEditText.text.toString().isEmpty() -> {
                otpEditText.requestFocus()
                DialogHelper.showError(this, "Please Enter OTP", globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> DialogHelper.showNoInternet(this, globalVariable.language)
            else -> {
                progressDialog.show()
                qrTransactionViewModel.npsbBanglaQrPayment(
                    ApiHeaderProvider.getHeaders(globalVariable),
                    paymentRequest(otpEditText.text.toString())
                )
            }
        }
    }

    /**
     * The payment from the chosen account to the QR's merchant; the validation sends it without
     * an OTP.
     */
    private fun paymentRequest(otp: String): CardPaymentRequest {
        // Every field except authorization is RSA-encrypted one by one, empty ones included. A QR
        // without tag 62 therefore still sends six encrypted empty strings.
        val request = CardPaymentRequest()
        request.setAuthorization(globalVariable.authorization)
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setSourceType(RsaEncryptor.getRsa_encrypt("A"))
        request.setSourceCardNo(RsaEncryptor.getRsa_encrypt(accountNo))
        // The amount box text passes through cleanAmount before encryption, so the server gets the
        // cleaned form rather than what the box displays.
        request.setAmount(RsaEncryptor.getRsa_encrypt(AmountFormatter.cleanAmount(amountEditText.text.toString())))
        request.setAcquirerIdTag26(RsaEncryptor.getRsa_encrypt(acquirerId))
        request.setMerchantIdTag26(RsaEncryptor.getRsa_encrypt(merchantId))
        request.setMerchantCategoryCode(RsaEncryptor.getRsa_encrypt(merchantCategoryCode))
        request.setMerchantCurrencyCode(RsaEncryptor.getRsa_encrypt(merchantCurrencyCode))
        request.setMerchantCountryCode(RsaEncryptor.getRsa_encrypt(merchantCountryCode))
        request.setMerchantName(RsaEncryptor.getRsa_encrypt(merchantName))
        request.setMerchantCity(RsaEncryptor.getRsa_encrypt(merchantCity))
        request.setMerchantPostalCode(RsaEncryptor.getRsa_encrypt(merchantPostalCode))
        request.setBillNumberTag62(RsaEncryptor.getRsa_encrypt(billNumber))
        request.setMobileNumberTag62(RsaEncryptor.getRsa_encrypt(mobileNumber))
        request.setStoreLabelTag62(RsaEncryptor.getRsa_encrypt(storeLabel))
        request.setReferenceLabelTag62(RsaEncryptor.getRsa_encrypt(referenceLabel))
        request.setTerminalLabelTag62(RsaEncryptor.getRsa_encrypt(terminalLabel))
        request.setPurposeTag62(RsaEncryptor.getRsa_encrypt(purpose))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(remarksEditText.text.toString()))
        // Empty for the validation call and the typed OTP for the payment; this is the only field
        // taken from the argument.
        request.setOtp(RsaEncryptor.getRsa_encrypt(otp))
        return request
    }

    /**
     * Shows the progress dialog, which the balance observer or the account error observer
     * dismisses. It is called at start for the default account and on each real account pick.
     */
    private fun requestBalance() {
        progressDialog.show()
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        request.setAuthorization(globalVariable.authorization)
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * Does not show the progress dialog itself. Its only caller is the validation observer, which
     * leaves the dialog up from onProceedClick until transOtpResponse dismisses it.
     */
    private fun sendOtp() {
        val request = ActivationRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setAuthorization(globalVariable.authorization)
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * outCode "0" is success, "2" an ended session; any other code shows the server's message.
     */
    private fun observeEvents() {
        // The dialog is dismissed first in every branch; then the balance is shown, the session is
        // ended, or the server's message appears.
        accountViewModel.sourceAccountBalanceResponse.observe(this) { response ->
            progressDialog.dismiss()
            when (response.outCode) {
                "0" -> {
                    balanceLayout.visibility = View.VISIBLE
                    // The display uses the raw balance with its currency, while the copy stored
                    // below is the formatted one used for the amount check.
                    availableBalanceView.text = "${response.currency} ${response.availaleBalance}"
                    availaleBalance = AmountFormatter.formatAmount(response.availaleBalance.toString())
                }
                "2" -> NavigationHelper.showSessionExpired(this, response.outMessage)
                else -> DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }
        // A valid QR and amount go on to the OTP; the progress dialog stays up until it is sent.
        qrTransactionViewModel.banglaQrValidation.observe(this) { response ->
            when (response.outCode) {
                "0" -> {
                    // The charge is written into the confirm step now, before that step becomes
                    // visible on the OTP response.
                    confirmChargeView.text = AmountFormatter.formatAmount(response.chargeAmount)
                    sendOtp()
                }
                "2" -> {
                    progressDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage)
                }
                else -> {
                    progressDialog.dismiss()
                    DialogHelper.showError(this, response.outMessage, globalVariable.language)
                }
            }
        }
        // On success, this is where the screen moves from input to confirm. The confirm rows are
        // filled from the same fields the request used.
        otpViewModel.transOtpResponse.observe(this) { response ->
            progressDialog.dismiss()
            when (response.outCode) {
                "0" -> {
                    DialogHelper.showInfo(this, response.outMessage, globalVariable.language)
                    inputLayout.visibility = View.GONE
                    confirmLayout.visibility = View.VISIBLE
                    confirmSourceAccountNoView.text = accountNo
                    confirmMerchantNameView.text = merchantName
                    confirmMerchantIdView.text = merchantId
                    // The amount shown is formatted from the box text at this moment.
                    confirmAmountView.text = AmountFormatter.formatAmount(amountEditText.text.toString())
                }
                "2" -> NavigationHelper.showSessionExpired(this, response.outMessage)
                else -> DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }
        // Hides both earlier steps, so afterwards goBack finds confirm gone and back leaves for
        // the dashboard.
        qrTransactionViewModel.npsbBanglaQrPayment.observe(this) { response ->
            progressDialog.dismiss()
            when (response.outCode) {
                "0" -> {
                    inputLayout.visibility = View.GONE
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.VISIBLE
                    successMessageView.text = response.outMessage
                    successSourceAccountNoView.text = accountNo
                    successMerchantNameView.text = merchantName
                    // Reference and date come from the response; account, merchant and amount come
                    // from this screen's fields.
                    successAmountView.text = AmountFormatter.formatAmount(amountEditText.text.toString())
                    successReferenceView.text = response.referenceNo
                    successDateView.text = response.date
                }
                "2" -> NavigationHelper.showSessionExpired(this, response.outMessage)
                else -> DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }
        // Each of the three error observers dismisses whatever request is pending and shows the
        // error's message, whichever step was running.
        accountViewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showError(this, error.message, globalVariable.language)
        }
        otpViewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showError(this, error.message, globalVariable.language)
        }
        qrTransactionViewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            DialogHelper.showError(this, error.message, globalVariable.language)
        }
    }
}

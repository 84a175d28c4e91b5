/*
 * Runs a three-step payment in one activity. The input step collects card, amount and remarks; the
 * confirm step collects the OTP; the success step shows a voucher that can be saved to the gallery
 * or shared as a bitmap. On start the QR extra is parsed into the merchant fields and the card
 * list is requested. Proceed validates the input and asks OtpViewModel for an OTP, and only a
 * successful OTP answer opens the confirm step. Submit then sends the payment through
 * QrTransactionViewModel. Each request opens progressDialog, and every response or error observer
 * closes it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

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
import app.presentation.click.InjectableVisaQrActivity
import app.request.ActivationRequest
import app.request.CardPaymentRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import imaging.ImageHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Pays the merchant of a Visa QR with one of the customer's cards added for QR payment: the QR's
 * merchant (and a fixed amount, when it has one) in the "qr" extra, the card picked from the added
 * cards, an OTP, the payment and its voucher. The three steps share one layout and are switched by
 * visibility.
 */
class VisaQrPayment : InjectableVisaQrActivity() {

    /**
     * Cast from the application context, which must be a GlobalVariable; it supplies the session
     * fields that each request sends.
     */
    private lateinit var globalVariable: GlobalVariable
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
    private lateinit var merchantCardNoView: TextView
    private lateinit var cardSpinner: MaterialAutoCompleteTextView
    private lateinit var amountEditText: TextInputEditText
    private lateinit var remarksEditText: TextInputEditText
    private lateinit var otpEditText: TextInputEditText
    private lateinit var proceedButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var confirmCardNoView: TextView
    private lateinit var confirmMerchantNameView: TextView
    private lateinit var confirmMerchantCardNoView: TextView
    private lateinit var confirmAmountView: TextView
    private lateinit var successMessageView: TextView
    private lateinit var successCardNoView: TextView
    private lateinit var successMerchantNameView: TextView
    private lateinit var successAmountView: TextView
    private lateinit var successReferenceView: TextView
    private lateinit var successDateView: TextView

    /**
     * Both view models come from the activity's default factory through by viewModels() and
     * survive configuration changes.
     */
    val otpViewModel: OtpViewModel by viewModels()
    val qrTransactionViewModel: QrTransactionViewModel by viewModels()

    /**
     * Index 0 is the "Select Card" placeholder, so the added cards start at index 1.
     */
    private val cardOptions = ArrayList<CodeDesOptions>()
    /**
     * The selected card's code. It is empty while nothing or the placeholder is picked, and
     * Proceed refuses that.
     */
    var cardNo = ""

    // The merchant as the QR names it (tags 02, 52, 53, 54, 58, 59, 60 and 62).
    private var merchantCardNo = ""
    private var merchantCategoryCode = ""
    private var merchantCurrencyCode = ""
    /**
     * Non-empty only when the QR carries tag 54; it then locks the amount field.
     */
    private var qrAmount = ""
    private var merchantCountryCode = ""
    private var merchantName = ""
    private var merchantCity = ""
    private var billNumber = ""
    /**
     * billNumber and referenceLabel come from sub-tags 01 and 05 inside tag 62. They stay empty
     * when absent but are still sent with every request.
     */
    private var referenceLabel = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visa_qr_payment)
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        inputLayout = findViewById(R.id.visa_qr_input_layout)
        confirmLayout = findViewById(R.id.visa_qr_confirm_layout)
        successLayout = findViewById(R.id.visa_qr_success_layout)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        merchantNameView = findViewById(R.id.tv_merchant_name)
        merchantCardNoView = findViewById(R.id.tv_merchant_card_no)
        cardSpinner = findViewById(R.id.sp_card_value)
        amountEditText = findViewById(R.id.et_amount_value)
        remarksEditText = findViewById(R.id.et_remarks_value)
        otpEditText = findViewById(R.id.et_otp_value)
        proceedButton = findViewById(R.id.btn_proceed)
        submitButton = findViewById(R.id.btn_submit)
        confirmCardNoView = findViewById(R.id.tv_confirm_card_no)
        confirmMerchantNameView = findViewById(R.id.tv_confirm_merchant_name)
        confirmMerchantCardNoView = findViewById(R.id.tv_confirm_merchant_card_no)
        confirmAmountView = findViewById(R.id.tv_confirm_amount)
        successMessageView = findViewById(R.id.tv_success)
        successCardNoView = findViewById(R.id.tv_success_card_no)
        successMerchantNameView = findViewById(R.id.tv_success_merchant_name)
        successAmountView = findViewById(R.id.tv_success_amount)
        successReferenceView = findViewById(R.id.tv_success_reference)
        successDateView = findViewById(R.id.tv_success_date)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.visa_qr_payment)
        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        backIcon.setOnClickListener { goBack() }
        headerLogoutIcon.setOnClickListener { DialogHelper2.logout(this, "VQR") }

        cardSpinner.setOnItemClickListener { _, _, position, _ ->
            cardNo = if (position > 0) cardOptions[position].code.toString() else ""
        }

        // Runs on every onCreate, and the merchant fields are not saved in the bundle, so a
        // recreated activity parses the same extra again.
        parseQrData()

        proceedButton.setOnClickListener { onProceedClick() }
        submitButton.setOnClickListener { onSubmitClick() }
        findViewById<AppCompatButton>(R.id.btn_download_voucher).setOnClickListener {
            // The voucher is captured from successVoucherLayout as drawn, so it holds whatever the
            // success views show at that moment.
            if (ImageHelper.saveToGallery(this, ImageHelper.captureView(successVoucherLayout))) {
                DialogHelper.showSuccess(this, "Voucher saved into the Gallery", globalVariable.language)
            } else {
                DialogHelper.showError(this, "Unable to store the Voucher", globalVariable.language)
            }
        }
        findViewById<AppCompatButton>(R.id.btn_share).setOnClickListener {
            // Share takes a fresh capture of the same layout, so it matches what a save would
            // store.
            AmountFormatter.shareBitmap(ImageHelper.captureView(successVoucherLayout), this)
        }
        findViewById<AppCompatButton>(R.id.btn_home).setOnClickListener {
            // Home goes to the QR dashboard from any step, as Back does outside the confirm step.
            NavigationHelper.navigate(Intent(this, QRDashboard::class.java), this)
        }

        observeEvents()

        // The cards added for QR payment fill the card picker.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            progressDialog.show()
            // The card list uses paymentRequest with an empty OTP. cardNo is still empty here,
            // while the amount already holds the QR's fixed amount if it has one.
            qrTransactionViewModel.viewCardInfoListPayment(ApiHeaderProvider.getHeaders(globalVariable), paymentRequest(""))
        }

        // System back follows the same step rule as the toolbar back icon.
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
     * Reads the "qr" extra as tag, two-digit length and value; tag 62 holds nested entries in the
     * same form. A malformed payload leaves the merchant empty, which the proceed check refuses.
     */
    private fun parseQrData() {
        try {
            // The !! turns a missing extra into an exception, which the catch below handles like a
            // malformed payload.
            var rest = intent.getStringExtra("qr")!!
            // Each pass consumes one entry: two tag digits, two length digits, then that many
            // value characters. For "5903ABC6005CITYX" the first pass gives tag 59, length 3 and
            // value "ABC", and leaves "6005CITYX" for tag 60.
            while (rest.isNotEmpty()) {
                val tag = rest.substring(0, 2)
                // A non-digit length throws NumberFormatException, and a length past the end
                // throws StringIndexOutOfBoundsException. Either stops parsing, and fields set by
                // earlier entries keep their values and are still shown below.
                val length = rest.substring(2, 4).toInt()
                var value = rest.substring(4, 4 + length)
                rest = rest.substring(4 + length)
                // Tags not listed here are consumed and dropped.
                when (tag) {
                    "02" -> merchantCardNo = value
                    "52" -> merchantCategoryCode = value
                    "53" -> merchantCurrencyCode = value
                    "54" -> qrAmount = value
                    "58" -> merchantCountryCode = value
                    "59" -> merchantName = value
                    "60" -> merchantCity = value
                    "62" -> while (value.isNotEmpty()) {
                        // Tag 62's value is walked the same way. For "0105B1234", sub-tag 01 has
                        // length 5, so billNumber becomes "B1234"; other sub-tags are skipped.
                        val subLength = value.substring(2, 4).toInt()
                        val subValue = value.substring(4, 4 + subLength)
                        when (value.substring(0, 2)) {
                            "01" -> billNumber = subValue
                            "05" -> referenceLabel = subValue
                        }
                        value = value.substring(4 + subLength)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("VisaQR", "Invalid QR", e)
        }
        merchantNameView.text = merchantName
        merchantCardNoView.text = merchantCardNo
        // A fixed amount in the QR is shown and cannot be changed.
        if (qrAmount.isNotEmpty()) {
            amountEditText.setText(qrAmount)
            // Disabling the field keeps the paid amount equal to the QR's, because paymentRequest
            // reads this field.
            amountEditText.isEnabled = false
        }
    }

    private fun onProceedClick() {
        when {
            // Validation stops at the first failing check, in the order merchant, card, amount,
            // connection; an OTP is requested only when all of them pass.
            merchantCardNo.isEmpty() || merchantName.isEmpty() ->
                DialogHelper.showError(this, "Invalid QR", globalVariable.language)
            cardNo.isEmpty() -> {
                cardSpinner.requestFocus()
                DialogHelper.showError(this, "Please Select Card", globalVariable.language)
            }
            // The amount is checked after cleanAmount, the same form that paymentRequest sends.
            !AmountFormatter.hasValue(AmountFormatter.cleanAmount(amountEditText.text.toString())) -> {
                amountEditText.requestFocus()
                DialogHelper.showError(this, "Please Enter Amount", globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> DialogHelper.showNoInternet(this, globalVariable.language)
            else -> sendOtp()
        }
    }

    private fun onSubmitClick() {
        when {
            // Only emptiness is checked; the OTP is sent as typed, without trimming.
            otpEditText.text.toString().isEmpty() -> {
                otpEditText.requestFocus()
                DialogHelper.showError(this, "Please Enter OTP", globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> DialogHelper.showNoInternet(this, globalVariable.language)
            else -> {
                progressDialog.show()
                // Card, amount and remarks are read again at submit. Back from the confirm step
                // returns to the input step, where they can change, and reaching confirm again
                // needs a fresh OTP through Proceed.
                qrTransactionViewModel.visaQrPayment(
                    ApiHeaderProvider.getHeaders(globalVariable),
                    paymentRequest(otpEditText.text.toString())
                )
            }
        }
    }

    /**
     * The payment with the chosen card to the QR's merchant; the card list is asked with the same
     * request.
     */
    private fun paymentRequest(otp: String): CardPaymentRequest {
        val request = CardPaymentRequest()
        // Authorization goes in plain. Every other field passes through
        // RsaEncryptor.getRsa_encrypt, including empty ones such as the OTP for the card list.
        request.setAuthorization(globalVariable.authorization)
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        request.setOperationMode(RsaEncryptor.getRsa_encrypt("P"))
        request.setCardNumber(RsaEncryptor.getRsa_encrypt(cardNo))
        // Read from the edit text at call time, so a fixed QR amount is sent as cleaned from that
        // text.
        request.setAmount(RsaEncryptor.getRsa_encrypt(AmountFormatter.cleanAmount(amountEditText.text.toString())))
        request.setMerchantCardNo(RsaEncryptor.getRsa_encrypt(merchantCardNo))
        request.setMerchantCategoryCode(RsaEncryptor.getRsa_encrypt(merchantCategoryCode))
        request.setMerchantCurrencyCode(RsaEncryptor.getRsa_encrypt(merchantCurrencyCode))
        request.setMerchantCountryCode(RsaEncryptor.getRsa_encrypt(merchantCountryCode))
        request.setMerchantName(RsaEncryptor.getRsa_encrypt(merchantName))
        request.setMerchantCity(RsaEncryptor.getRsa_encrypt(merchantCity))
        request.setBillNumberTag62(RsaEncryptor.getRsa_encrypt(billNumber))
        request.setReferenceLabelTag62(RsaEncryptor.getRsa_encrypt(referenceLabel))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(remarksEditText.text.toString()))
        request.setOtp(RsaEncryptor.getRsa_encrypt(otp))
        return request
    }

    /**
     * The OTP request carries only the session identity, no payment details; card and amount are
     * validated before it is sent.
     */
    private fun sendOtp() {
        progressDialog.show()
        val request = ActivationRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        request.setAuthorization(globalVariable.authorization)
        // The answer arrives on transOtpResponse; only its "0" case moves the screen to the
        // confirm step.
        otpViewModel.sendTransOtp(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    /**
     * outCode "0" is success, "2" an ended session; any other code shows the server's message.
     */
    private fun observeEvents() {
        qrTransactionViewModel.viewCardInfoListPayment.observe(this) { cards ->
            progressDialog.dismiss()
            // Rebuilt from scratch on each response, with the placeholder first, so adapter
            // positions match cardOptions indices.
            cardOptions.clear()
            UiHelper.addCodeOption("Select Card", "", cardOptions)
            for (card in cards) {
                cardOptions.add(CodeDesOptions(card.cardNumber, "${card.maskCard} ${card.cardDesc}"))
            }
            cardSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, cardOptions))
            // With no cards, the placeholder is the only entry, so Proceed stops at the card
            // check.
            if (cards.isEmpty()) {
                DialogHelper.showError(this, "No card is added for QR payment.", globalVariable.language)
            }
        }
        otpViewModel.transOtpResponse.observe(this) { response ->
            progressDialog.dismiss()
            when (response.outCode) {
                "0" -> {
                    DialogHelper.showInfo(this, response.outMessage, globalVariable.language)
                    // The step switches only on "0", so the confirm step never shows without an
                    // OTP having been sent.
                    inputLayout.visibility = View.GONE
                    confirmLayout.visibility = View.VISIBLE
                    // The confirm values are copied at this moment; the amount is formatted from
                    // the raw field text.
                    confirmCardNoView.text = AmountFormatter.maskCardNo(cardNo)
                    confirmMerchantNameView.text = merchantName
                    confirmMerchantCardNoView.text = merchantCardNo
                    confirmAmountView.text = AmountFormatter.formatAmount(amountEditText.text.toString())
                }
                "2" -> NavigationHelper.showSessionExpired(this, response.outMessage)
                else -> DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }
        qrTransactionViewModel.visaQrPayment.observe(this) { response ->
            progressDialog.dismiss()
            when (response.outCode) {
                "0" -> {
                    // Both earlier steps are hidden, so goBack now leaves for the QR dashboard.
                    inputLayout.visibility = View.GONE
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.VISIBLE
                    successMessageView.text = response.outMessage
                    successCardNoView.text = AmountFormatter.maskCardNo(cardNo)
                    successMerchantNameView.text = merchantName
                    successAmountView.text = AmountFormatter.formatAmount(amountEditText.text.toString())
                    // Reference and date come from the server's response, not from the device.
                    successReferenceView.text = response.referenceNo
                    successDateView.text = response.date
                }
                "2" -> NavigationHelper.showSessionExpired(this, response.outMessage)
                else -> DialogHelper.showError(this, response.outMessage, globalVariable.language)
            }
        }
        // Both error streams only close the progress dialog and show the message, so a failed OTP,
        // card list or payment leaves the user on the current step.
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

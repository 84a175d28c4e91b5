/*
 * Runs a ticket bill payment through three stages on one screen: bill info, confirmation with an
 * OTP, and a success voucher. On create it fills the source-account dropdown from GlobalVariable,
 * fetches the balance of the default account and requests the ticket details for the stored order
 * id. Proceed sends a transfer-limit check, and a "0" reply triggers the OTP request. A "0" OTP
 * reply shows the confirm layout, Submit then posts the payment, and a "0" payment reply shows the
 * success layout, which can be captured to share or save. The observers fill the string fields
 * amount, totalAmount, commissionAmount and availableBalance, and the request builders read them,
 * so they hold real values only after the ticket and balance replies arrive; in each of the five
 * observers outCode "2" opens the session-expired screen and other non-"0" codes show the server
 * message.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ShohozDetailsAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.EcommerceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.view_model.ShohozViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.observers.UiHelper
import app.request.CommissionPaymentRequest
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import crypto.RsaEncryptor
import imaging.ImageHelper
import app.core.util.BaseActivity2 as BaseActivity

class ShohozPaymentAcitvity : Hilt_ShohozPaymentAcitvity() {

    /**
     * Activity-scoped view models: the request methods post into them, and observeEvents listens
     * to their LiveData for the replies.
     */
    val shohozViewModel by viewModels<ShohozViewModel>()
    val accountViewModel by viewModels<AccountViewModel>()
    val otpViewModel by viewModels<OtpViewModel>()

    private lateinit var tvShohozInfoTotalAmountValue: TextView
    private lateinit var tvShohozInfoCommissionValue: TextView
    private lateinit var etRemarksValue: TextInputEditText
    private lateinit var btnInfoAmountDetails: Button
    private lateinit var btnProceed: AppCompatButton
    private lateinit var shohozConfirmLayout: LinearLayout
    private lateinit var tvShohozConfirmSourceAccount: TextView
    private lateinit var tvShohozConfirmCommissionValue: TextView
    private lateinit var tvShohozConfirmAmountValue: TextView
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var shohozSuccessLayout: LinearLayout
    private lateinit var shohozPaymentSuccessLayout: LinearLayout
    private lateinit var tvSuccess: TextView
    private lateinit var tvShohozSuccessCustomerName: TextView
    private lateinit var tvShohozSuccessFormCity: TextView
    private lateinit var tvShohozSuccessCityTo: TextView
    private lateinit var tvShohozSuccessSeatNo: TextView
    private lateinit var tvShohozSuccessAmount: TextView
    private lateinit var tvShohozSuccessTransactionId: TextView
    private lateinit var tvShohozSuccessDate: TextView
    private lateinit var tvShohozSuccessRemarks: TextView
    private lateinit var btnDownloadVoucher: AppCompatButton
    private lateinit var btnShare: AppCompatButton
    private lateinit var btnGoHome: LinearLayout
    private lateinit var btnSubmit: AppCompatButton




    /**
     * Dropdown entries. Index 0 is the "Select Account" placeholder added in onCreate, and the
     * accounts follow in the order of the global source account list, so a dropdown index maps
     * straight into this list.
     */
    private var codeDesOptions: ArrayList<CodeDesOptions> = ArrayList()
    /**
     * Account chosen for the balance request; empty means nothing is chosen, which makes Proceed
     * show an error. The limit check and the payment read the dropdown text instead of this field.
     */
    private var accountNo: String = ""
    /**
     * Formatted balance from the last "0" balance reply; it stays empty until then and is sent as
     * the current balance in the limit check.
     */
    private var availableBalance: String = ""
    /**
     * Bill amount from the ticket reply, sent as the payment amount; it stays "0" until that reply
     * arrives.
     */
    private var amount: String = "0"
    /**
     * Total from the ticket reply, sent as the transfer amount in the limit check and shown on the
     * voucher. It starts as "0", so the non-empty check on Proceed passes even before the reply.
     */
    private var totalAmount: String = "0"
    /**
     * Commission from the ticket reply, sent on its own in the payment request.
     */
    private var commissionAmount: String = "0"
    /**
     * Application object that supplies bank code, session, authorization, order id and the account
     * lists.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Replaced with a new Dialog each time the details button is pressed.
     */
    private lateinit var dialog: Dialog
    /**
     * One progress dialog shared by all requests; the request paths show it and the observers
     * dismiss it.
     */
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Replaced by the ticket reply's details; the details dialog shows whatever list is held when
     * it opens.
     */
    private lateinit var detailsList: ArrayList<ShohozDetailsDto>

    //XML elements
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var accountInput: TextInputLayout
    private lateinit var spAccountValue: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var tvAvailableBalanceLabel: TextView
    private lateinit var tvAvailableBalance: TextView
    private lateinit var shohozBillInfoLayout: LinearLayout
    private lateinit var ivShohozIcon: ImageView
    private lateinit var tvShohozInfoRequestDateValue: TextView
    private lateinit var tvShohozInfoUnitPriceValue: TextView
    private lateinit var tvShohozInfoQuantityValue: TextView
    private lateinit var tvShohozInfoAmountValue: TextView

    /**
     * Sent encrypted as the operation mode in both the limit check and the payment request.
     */
    private val operationMode: String = "SHOHOZ"


    /**
     * Binds the views, fills the dropdown, wires the click listeners, starts the first requests
     * and registers the observers at the end.
     */
    @SuppressLint("SetTextI18n", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shohoz_payment_acitvity)
        //XML elements Initialization
        toolbar = findViewById(R.id.toolbar)
        // These three views are looked up inside the toolbar, not the whole layout.
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        // The cast throws ClassCastException if the application class is not GlobalVariable.
        globalVariable = applicationContext as GlobalVariable
        // Built once here and reused by every request on this screen.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.getBankCode())

        accountInput = findViewById(R.id.account_input)
        spAccountValue = findViewById(R.id.sp_account_value)
        layoutBalance = findViewById(R.id.layout_balance)
        tvAvailableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        tvAvailableBalance = findViewById(R.id.tv_available_balance)
        shohozBillInfoLayout = findViewById(R.id.shohoz_bill_info_layout)
        ivShohozIcon = findViewById(R.id.iv_shohoz_icon)
        tvShohozInfoRequestDateValue = findViewById(R.id.tv_shohoz_info_request_date_value)
        tvShohozInfoUnitPriceValue = findViewById(R.id.tv_shohoz_info_unit_price_value)
        tvShohozInfoQuantityValue = findViewById(R.id.tv_shohoz_info_quantity_value)
        tvShohozInfoAmountValue = findViewById(R.id.tv_shohoz_info_amount_value)
        tvShohozInfoTotalAmountValue = findViewById(R.id.tv_shohoz_info_total_amount_value)
        tvShohozInfoCommissionValue = findViewById(R.id.tv_shohoz_info_commission_value)
        etRemarksValue = findViewById(R.id.et_remarks_value)
        btnInfoAmountDetails = findViewById(R.id.btnInfoAmoutDetails)
        btnProceed = findViewById(R.id.btn_proceed)
        shohozConfirmLayout = findViewById(R.id.shohoz_confirm_layout)
        tvShohozConfirmSourceAccount = findViewById(R.id.tv_shohoz_confirm_source_account)
        tvShohozConfirmCommissionValue = findViewById(R.id.tv_shohoz_confirm_commission_value)
        tvShohozConfirmAmountValue = findViewById(R.id.tv_shohoz_confirm_amount_value)
        etOtpValue = findViewById(R.id.et_otp_value)
        btnSubmit = findViewById(R.id.btn_submit)
        shohozSuccessLayout = findViewById(R.id.shohoz_success_layout)
        shohozPaymentSuccessLayout = findViewById(R.id.shohoz_payment_success_layout)
        tvSuccess = findViewById(R.id.tv_success)
        tvShohozSuccessCustomerName = findViewById(R.id.tv_shohoz_success_customer_name)
        tvShohozSuccessFormCity = findViewById(R.id.tv_shohoz_success_form_city)
        tvShohozSuccessCityTo = findViewById(R.id.tv_shohoz_success_city_to)
        tvShohozSuccessSeatNo = findViewById(R.id.tv_shohoz_success_seat_no)
        tvShohozSuccessAmount = findViewById(R.id.tv_shohoz_success_amount)
        tvShohozSuccessTransactionId = findViewById(R.id.tv_shohoz_success_transaction_id)
        tvShohozSuccessDate = findViewById(R.id.tv_shohoz_success_date)
        tvShohozSuccessRemarks = findViewById(R.id.tv_shohoz_success_remarks)
        btnDownloadVoucher = findViewById(R.id.btn_download_voucher)
        btnShare = findViewById(R.id.btn_share)
        btnGoHome = findViewById(R.id.btn_go_home)

        setSupportActionBar(toolbar)

        toolbarTitle.text = getString(R.string.shohoz_payment)
        // Set before any click can happen, so opening the details dialog before the ticket reply
        // shows an empty list instead of touching an uninitialized lateinit.
        detailsList = ArrayList()
        btnInfoAmountDetails.setOnClickListener{
            showCustomDialogAccount()
        }

        // Placeholder at index 0; with two source accounts the list ends with three entries.
        UiHelper.addCodeOption("Select Account", "", codeDesOptions)
        // Each source account adds one entry, with the account number as the code and the title as
        // the description.
        for (i in 0..<globalVariable.getSourceAccountList().size) {
            val code = globalVariable.getSourceAccountList()[i].accountNumber
            val description = globalVariable.getSourceAccountList()[i].accountTitle
            codeDesOptions.add(
                CodeDesOptions(
                    code, description
                )
            )
        }
        val accountAdapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
        spAccountValue.setAdapter(accountAdapter)
        // More than one entry means at least one real account exists, so the default account is
        // shown and its balance is fetched. The false argument sets the text without filtering the
        // dropdown.
        if(codeDesOptions.size > 1) {
            spAccountValue.setText(globalVariable.getDefaultAccountNo(), false)
            layoutBalance.visibility = View.GONE
            accountNo = globalVariable.getDefaultAccountNo()
            soureceAccountBalance()
        } else {
            // Only the placeholder exists; accountNo stays empty, so Proceed asks for an account.
            UiHelper.setDropdownItemText(spAccountValue, 0, false)
            layoutBalance.visibility = View.GONE
        }

        // Index 0 is the placeholder: picking it only hides the balance row, and accountNo keeps
        // its earlier value.
        spAccountValue.setOnItemClickListener { _: AdapterView<*>?, _: View?, index: Int, _: Long ->
            if (index > 0) {
                accountNo = codeDesOptions[index].code.toString()
                // The balance row stays hidden until a "0" balance reply makes it visible.
                layoutBalance.visibility = View.GONE
                soureceAccountBalance()
            } else {
                layoutBalance.visibility = View.GONE
            }
        }

        // Checks run in this order: account chosen, totalAmount not empty, network up; only then
        // is the limit check sent.
        btnProceed.setOnClickListener{
            if (accountNo.isEmpty()) {
                spAccountValue.requestFocus()
                // Bank code "BAN" selects the Unicode-escaped message; any other code gets the
                // English text.
                if (globalVariable.getBankCode() == "BAN") {
                    DialogHelper.showErrorDialog(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", globalVariable.getBankCode())
                } else {
                    DialogHelper.showErrorDialog(this, "Please Select Source Account", globalVariable.getBankCode())
                }
            } else {
                if (totalAmount.isNotEmpty()) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        DialogHelper.showNoInternetDialog(this, globalVariable.getBankCode())

                    } else {
                        transferLimitCheck()
                    }
                } else {
                    DialogHelper.showErrorDialog(this, "Amount can not be empty", globalVariable.getBankCode())
                }
            }
        }

        // Only an empty OTP field is rejected here; the OTP value itself is checked by the server
        // in submitPayment.
        btnSubmit.setOnClickListener {
            if (etOtpValue.length() == 0) {
                etOtpValue.requestFocus()
                if (globalVariable.getBankCode() == "BAN") {
                    DialogHelper.showErrorDialog(this, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964", globalVariable.getBankCode())
                } else {
                    DialogHelper.showErrorDialog(this, "Please Enter OTP", globalVariable.getBankCode())
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DialogHelper.showNoInternetDialog(this, globalVariable.getBankCode())
                } else {
                    submitPayment()
                }
            }
        }

        //On back pressed
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back opens the e-commerce dashboard through NavigationHelper instead of
                // finishing this screen.
                override fun handleOnBackPressed() {

                        val intent = Intent(
                            this@ShohozPaymentAcitvity, EcommerceDashboard::class.java
                        )
                        NavigationHelper.openActivity(intent, this@ShohozPaymentAcitvity)

                }
            })
        // Without a network the ticket request is never sent and nothing retries it, so amounts
        // stay "0" and the bill fields keep their layout defaults.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.getBankCode())
        } else {
            loadPaymentDetails()
        }

        // Starts the dashboard with a plain startActivity, unlike the back path, which goes
        // through NavigationHelper.
        btnGoHome.setOnClickListener{
            val intent = Intent(
                this,
                EcommerceDashboard::class.java
            )

            startActivity(intent)

        }

        // Captures the success layout as it looks on screen, so the voucher holds the values the
        // ticket and payment observers wrote into it.
        btnShare.setOnClickListener{
            val imageHelper = ImageHelper
            val bitmap = imageHelper.captureView(shohozSuccessLayout)
            AmountFormatter.shareBitmap(bitmap, this)
        }

        // The same capture is saved, and the Boolean result of saveBitmap picks the success or
        // error dialog.
        btnDownloadVoucher.setOnClickListener{
            val imageHelper = ImageHelper
            val bitmap = imageHelper.captureView(shohozSuccessLayout)
            val success = imageHelper.saveBitmap(this, bitmap)
            if (success) {
                if (globalVariable.getBankCode() == "BAN") {
                    DialogHelper.showSuccessDialog(this, "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7", globalVariable.getBankCode())
                } else {
                    DialogHelper.showSuccessDialog(this, "Voucher saved into the Gallery", globalVariable.getBankCode())
                }
            } else {
                if (globalVariable.getBankCode() == "BAN") {
                    DialogHelper.showErrorDialog(this, "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7", globalVariable.getBankCode())
                } else {
                    DialogHelper.showErrorDialog(this, "Unable to store the Voucher", globalVariable.getBankCode())
                }
            }

        }


        // Registered after the requests above are sent; each observer is bound to this activity's
        // lifecycle.
        observeEvents()
    }

    /**
     * Requests the balance of accountNo. The reply reaches sourceAccountBalanceResponse, which
     * shows the balance row and stores availableBalance for the later limit check. It runs for the
     * default account in onCreate and for each real account picked from the dropdown.
     */
    private fun soureceAccountBalance() {
        val dto = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", dto)
        RequestHelper.setSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", dto)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", dto, "", "getRsa_encrypt(\"\")")
        RequestHelper.setAccountNo(accountNo, "getRsa_encrypt(accountNo)", dto)
        dto.setAuthorization(globalVariable.getAuthorization())
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(
            globalVariable
        ), dto)
    }

    /**
     * Asks the server whether the payment fits the account's limits. The daily amount and count
     * are sent as "0", the transfer amount is totalAmount, and the current balance is
     * availableBalance, which is empty if no balance reply has succeeded. The reply reaches
     * transferLimitResponse, where "0" leads to sentOtp.
     */
    private fun transferLimitCheck() {
        val dto = CardScreenUtils.showAlertPresenter(progressDialog)
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", dto)
        RequestHelper.setSessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", dto)
        dto.setOperationMode(RsaEncryptor.encrypt(operationMode))
        dto.setCompanyCode(RsaEncryptor.encrypt(globalVariable.getCompanyCode()))
        dto.setAccountNumber(RsaEncryptor.encrypt(spAccountValue.text.toString()))
        dto.setDailyTransferAmount(RsaEncryptor.encrypt("0"))
        dto.setDailyTransferCount(RsaEncryptor.encrypt("0"))
        dto.setTransferAmount(RsaEncryptor.encrypt(totalAmount))
        dto.setDestinationAccountDesc(RsaEncryptor.encrypt(""))
        dto.setCurrentBalance(RsaEncryptor.encrypt(availableBalance))
        dto.setAuthorization(globalVariable.getAuthorization())
        accountViewModel.checkTransferLimit(ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(
            globalVariable
        ), dto)
    }

    /**
     * Requests the ticket details for the order id held in GlobalVariable; here the order id is
     * set as held, while submitPayment encrypts it. The reply fills the bill, confirm and voucher
     * fields.
     */
    private fun loadPaymentDetails() {
        progressDialog.show()
        val dto = CommissionPaymentRequest()
        dto.setAuthorization(globalVariable.getAuthorization())
        dto.setMailId(RsaEncryptor.encrypt(globalVariable.getMailId()))
        dto.setSessionId(RsaEncryptor.encrypt(globalVariable.getSessionId()))
        dto.setCustomerCode(RsaEncryptor.encrypt(globalVariable.getCustomerCode()))
        dto.setOrderId(globalVariable.getOrderId())
        shohozViewModel.requestTicketInfo(ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(
            globalVariable
        ), dto)
    }

    /**
     * Requests a transaction OTP for the session customer; the reply reaches transOtpResponse,
     * which dismisses the progress dialog and moves to the confirm stage on "0".
     */
    private fun sentOtp() {
        val dto = CardScreenUtils.showDialogHolder(progressDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", dto)
        UiHelper.saveFourValues(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", dto, "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")", "", "getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", dto)
        dto.setAuthorization(globalVariable.getAuthorization())
        otpViewModel.sendTransOtp(ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(globalVariable), dto)
    }

    /**
     * Posts the payment with the bill amount and the commission as separate fields, the typed OTP
     * and the order id. Every field except remarks is RSA-encrypted. The reply reaches
     * paymentResponseLiveData.
     */
    private fun submitPayment() {
        progressDialog.show()
        val dto = CommissionPaymentRequest()
        dto.setAuthorization(globalVariable.getAuthorization())
        dto.setMailId(RsaEncryptor.encrypt(globalVariable.getMailId()))
        dto.setSessionId(RsaEncryptor.encrypt(globalVariable.getSessionId()))
        dto.setCompanyCode(RsaEncryptor.encrypt(globalVariable.getCompanyCode()))
        dto.setCustomerCode(RsaEncryptor.encrypt(globalVariable.getCustomerCode()))
        dto.setSourceAccount(RsaEncryptor.encrypt(spAccountValue.text.toString()))
        dto.setAmount(RsaEncryptor.encrypt(amount))
        dto.setCommission(RsaEncryptor.encrypt(commissionAmount))
        dto.setOperationMode(RsaEncryptor.encrypt(operationMode))
        dto.setOtp(RsaEncryptor.encrypt(etOtpValue.text.toString()))
        dto.setOrderId(RsaEncryptor.encrypt(globalVariable.getOrderId()))
        dto.setRemarks(etRemarksValue.text.toString())
        shohozViewModel.requestShohozPayment(ApiHeaderProvider.RequestHeaderBuilder.buildHeaders(
            globalVariable
        ), dto)
    }

    // Returns an empty string for null, empty or "null" values
    private fun String?.sanitizeValue(): String {
        // Only an exact empty string or the text "null" becomes ""; a value of only spaces is
        // returned as it is.
        if (this != null && this.isNotEmpty() && this != "" && this != "null") {
            return this
        }
        return ""
    }

    /**
     * Plain setter; in this class it is called only from the ticket observer.
     */
    fun setTotalAmount(totalAmount: String) {
        this.totalAmount = totalAmount
    }

    /**
     * Read by the ticket observer to fill the voucher amount.
     */
    fun getTotalAmount(): String = totalAmount

    /**
     * Stores the bill amount that submitPayment sends.
     */
    fun setAmount(amount: String) {
        this.amount = amount
    }

    /**
     * Stores the commission that submitPayment sends.
     */
    fun setCommissionAmount(commissionAmount: String) {
        this.commissionAmount = commissionAmount
    }

    /**
     * Stores the formatted balance that transferLimitCheck sends.
     */
    fun setAvailaleBalance(availableBalance: String) {
        this.availableBalance = availableBalance
    }

    /**
     * Binds the five reply streams to their screen updates; each call observe ties delivery to
     * this activity's lifecycle.
     */
    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse.observe(this) { dto ->
            progressDialog.dismiss()
            // On "0" the balance row is shown, formatBalance writes the text into
            // tvAvailableBalance, and the formatted value is kept for the limit check.
            if ("0" == dto.outCode) {
                layoutBalance.visibility = View.VISIBLE
                RequestHelper.formatBalance(dto, StringBuilder(), ' ', tvAvailableBalance)
                setAvailaleBalance(AmountFormatter.formatAmount(dto.availaleBalance.toString()))
            }else if ("2" == dto.outCode) {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, dto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.getBankCode())
            }
        }

        shohozViewModel.ticketInfoResponseLiveData.observe(this) { dto ->
            progressDialog.dismiss()
            Log.e("ticketInfoResponse-", dto.toString())
            if ("0" == dto.outCode) {
                progressDialog.dismiss()

                // The payment amount comes from amounts_bill_amount and the limit-check amount
                // from total_amount. If these are "500" and "520", the limit check sends "520" and
                // the payment sends "500" plus the commission.
                setAmount(dto.amounts_bill_amount.toString())
                setTotalAmount(dto.total_amount.toString())
                // The cast throws if details is null or some other List type.
                detailsList = dto.details as ArrayList<ShohozDetailsDto>
                ivShohozIcon.loadImage(dto.utility_image, ivShohozIcon.context.createCircularProgress())
                tvShohozInfoRequestDateValue.text = dto.transaction_date
                tvShohozInfoUnitPriceValue.text = dto.unit_rate
                tvShohozInfoQuantityValue.text = dto.quantity
                tvShohozInfoAmountValue.text = dto.amount
                tvShohozInfoTotalAmountValue.text = dto.total_amount
                tvShohozInfoCommissionValue.text = dto.commission_amount
                setCommissionAmount(dto.commission_amount.toString())
                tvShohozConfirmAmountValue.text = dto.total_amount
                tvShohozConfirmCommissionValue.text = dto.commission_amount
                // The voucher fields are filled now, before payment, so the success layout only
                // needs the message and transaction id later.
                tvShohozSuccessCustomerName.text = dto.info_customer_name.sanitizeValue()
                tvShohozSuccessFormCity.text = dto.info_origin_city.sanitizeValue()
                tvShohozSuccessCityTo.text = dto.info_destination_city.sanitizeValue()
                tvShohozSuccessSeatNo.text = dto.info_seat_numbers.sanitizeValue()
                // The total goes through sanitizeValue, so a total of "null" shows as an empty
                // field.
                tvShohozSuccessAmount.text = getTotalAmount().sanitizeValue()
                tvShohozSuccessDate.text = dto.info_journey_date.sanitizeValue()
                // Takes the remarks text as it is when the ticket reply arrives; later edits to
                // the remarks field are not copied to the voucher.
                tvShohozSuccessRemarks.text = etRemarksValue.text.toString().sanitizeValue()
            } else if ("2" == dto.outCode) {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, dto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.getBankCode())
            }
        }

        // On "0" the progress dialog is left open and handed to sentOtp; the OTP observer
        // dismisses it.
        accountViewModel.transferLimitResponse.observe(this) { dto ->
            if ("0" == dto.outCode) {
                sentOtp()
            }else if ("2" == dto.outCode) {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, dto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.getBankCode())
            }
        }

        // Only outCode "0" switches to the confirm stage. The server message is then shown in a
        // dialog.
        otpViewModel.transOtpResponse.observe(this) { dto ->
            progressDialog.dismiss()
            if ("2" == dto.outCode) {
                NavigationHelper.showSessionExpired(this, dto.outMessage.toString())
                return@observe
            } else if ("0" != dto.outCode) {
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.getBankCode())
                return@observe
            }
            // Hides the bill info and success layouts so that only the confirm layout and its OTP
            // field are shown.
            shohozBillInfoLayout.visibility = View.GONE
            shohozPaymentSuccessLayout.visibility = View.GONE
            shohozConfirmLayout.visibility = View.VISIBLE
            // Shows the dropdown text, which is the same value the limit check and payment send as
            // the source account.
            tvShohozConfirmSourceAccount.text = spAccountValue.text.toString()
            DialogHelper.showMessageDialog(this, dto.outMessage, globalVariable.getBankCode())

        }

        // On "0" only the message and transaction id are written; the other voucher fields were
        // filled by the ticket observer.
        shohozViewModel.paymentResponseLiveData.observe(this) { dto ->
            Log.e("shohozPaymentResponse--", dto.toString())
            if ("0" == dto.outCode) {
                progressDialog.dismiss()
                shohozBillInfoLayout.visibility = View.GONE
                shohozConfirmLayout.visibility = View.GONE
                shohozPaymentSuccessLayout.visibility = View.VISIBLE
                // The server message becomes the success headline.
                tvSuccess.text = dto.outMessage
                tvShohozSuccessTransactionId.text = dto.trndocnum.sanitizeValue()
            } else if ("2" == dto.outCode) {
                progressDialog.dismiss()
                NavigationHelper.showSessionExpired(this, dto.outMessage.toString())
            } else {
                progressDialog.dismiss()
                DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.getBankCode())
            }
        }
    }

    /**
     * Opens a dialog with the ticket details list and a search box. It cannot be cancelled by back
     * or outside touch, so only the close icon dismisses it.
     */
    @SuppressLint("SetTextI18n")
    private fun showCustomDialogAccount() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.shohoz_details_dialog)
        dialog.setCancelable(false)

        val window = dialog.window
        // Makes the window background transparent and returns the layout params that are edited
        // below.
        val wlp = UiHelper.setWindowBackgroundColor(window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, wlp)

        // Full width and content height; these params are applied after show() at the end.
        wlp.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etSearchValue = dialog.findViewById<EditText>(R.id.et_search_value)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.shohoz_RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        var adapter: ShohozDetailsAdaptar? = null
        // The adapter keeps the list held at open time; a later ticket reply replaces detailsList,
        // but an open dialog keeps showing the old list.
        adapter = ShohozDetailsAdaptar(detailsList)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()


        etSearchValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each keystroke filters on the whole lowercased text of the box, not just the changed
            // part.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val userInput = etSearchValue.text.toString().lowercase()
                adapter?.filter(userInput)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Keeps the close icon above other views in the dialog so it stays clickable.
        ivClose.bringToFront()
        ivClose.setOnClickListener {
            dialog.cancel()
        }
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, wlp)
    }

    companion object {
        /**
         * The item click as the shared dispatcher (WelcomeItemClickListener) delivers it: handed to
         * the listener onCreate set on the view.
         */
        @JvmStatic
        fun onAccountItemSelected(screen: ShohozPaymentAcitvity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Forwards to the listener that onCreate set on the dropdown, so an index picks the
            // same account as a tap; ?. skips the call when no listener is set.
            screen.spAccountValue.onItemClickListener?.onItemClick(parent, view, position, id)
        }
    }
}

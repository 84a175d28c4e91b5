/*
 * Runs the IVAC fee payment as a chain of view-model requests whose LiveData replies are handled
 * in observeEvents. Validate checks the form locally and then asks whether the service is on. If
 * it is, the fee lookup runs; its success stores customer name, amounts and transaction id and
 * requests an OTP. The OTP reply shows the confirmation, and Submit sends the payment, echoing the
 * stored values. Selections and server results live in the public string fields, so each request
 * depends on what the earlier steps wrote there. Every reply treats outCode "0" as success and "2"
 * as an expired session.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import imaging.ImageHelper
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import app.request.TransferRequest
import app.request.ActivationRequest
import app.request.VisaAppointmentRequest
import crypto.RsaEncryptor.getRsa_encrypt

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import ivac.InjectableActivity

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.view_model.IvacViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.ArrayList

/**
 * IVAC (visa application centre) fee payment: source account and balance, visa type and centre
 * (both from the IVAC service), web file and passport number, service check, fee lookup, OTP,
 * confirmation, payment and the voucher. The steps share one screen and switch layouts by
 * visibility.
 */
@AndroidEntryPoint
class IvacFeePayment : InjectableActivity() {
    /**
     * Set in onCreate from the application context; supplies mail id, session id, authorization,
     * company and customer codes, the account list, the default account and the language to every
     * request and dialog.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One dialog for the whole screen. Each request shows it; along the Validate chain it stays up
     * from the service check until the OTP reply dismisses it.
     */
    private lateinit var pDialog: SweetAlertDialog

    /**
     * Index 0 is the placeholder, so a spinner position equals the list index and positions from 1
     * onward are real accounts.
     */
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    /**
     * Cleared and refilled on each emission of the matching view-model list; the item-click
     * handlers index these lists by the clicked position.
     */
    private var visaTypeOptions = ArrayList<CodeDesOptions>()
    private var visaCenterOptions = ArrayList<CodeDesOptions>()
    /**
     * Four view models, each with its own success and errorResponse LiveData, all observed in
     * observeEvents.
     */
    val ivacViewModel: IvacViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val transactionViewModel: TransactionValidationViewModel by viewModels()

    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceLabel: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var visaTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var visaCenterSpinner: MaterialAutoCompleteTextView
    private lateinit var webFileValue: TextInputEditText
    private lateinit var passportValue: TextInputEditText
    private lateinit var validateButton: AppCompatButton
    private lateinit var otpValue: TextInputEditText
    private lateinit var submitButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var shareButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var ivacInputLayout: LinearLayout
    private lateinit var billInfoConfirmLayout: LinearLayout
    private lateinit var billPaySuccessLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var confirmSourceAccountNo: TextView
    private lateinit var confirmWebFileId: TextView
    private lateinit var confirmPassportNo: TextView
    private lateinit var confirmCustomerName: TextView
    private lateinit var confirmVisaType: TextView
    private lateinit var confirmVisaCenter: TextView
    private lateinit var confirmAmount: TextView
    private lateinit var confirmTotalAmount: TextView
    private lateinit var successMessage: TextView
    private lateinit var successSourceAccount: TextView
    private lateinit var successWebFileId: TextView
    private lateinit var successAmount: TextView
    private lateinit var successReferenceNo: TextView
    private lateinit var successDate: TextView

    /**
     * Step results kept between requests. The pickers set accountNo and the visa fields; the fee
     * lookup sets customerName, amount, totalAmount and transId; submitBillPayment reads them all.
     */
    var accountTitle = ""
    var accountNo = ""
    var availaleBalance = ""
    var visaTypeId = ""
    var visaTypeName = ""
    var visaCenterId = ""
    var visaCenter = ""
    var customerName = ""
    var amount = ""
    var totalAmount = ""
    var transId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ivac_fee_payment)

        // Requires the application class to be GlobalVariable; any other class makes this cast
        // throw ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountInputLayout = findViewById(R.id.account_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        visaTypeSpinner = findViewById(R.id.sp_visa_type_value)
        visaCenterSpinner = findViewById(R.id.sp_visa_center_value)
        webFileValue = findViewById(R.id.et_web_file_value)
        passportValue = findViewById(R.id.et_passport_no_value)
        validateButton = findViewById(R.id.btn_validate)
        otpValue = findViewById(R.id.et_otp_value)
        submitButton = findViewById(R.id.btn_submit)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        shareButton = findViewById(R.id.btn_share)
        homeButton = findViewById(R.id.btn_home)
        ivacInputLayout = findViewById(R.id.ivac_input_layout)
        billInfoConfirmLayout = findViewById(R.id.ivac_bill_info_confirm_layout)
        billPaySuccessLayout = findViewById(R.id.ivac_bill_pay_success)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        confirmSourceAccountNo = findViewById(R.id.tv_ivac_confirm_source_account_no)
        confirmWebFileId = findViewById(R.id.tv_ivac_confirm_web_file_id)
        confirmPassportNo = findViewById(R.id.tv_ivac_confirm_passport_no)
        confirmCustomerName = findViewById(R.id.tv_ivac_confirm_customer_name)
        confirmVisaType = findViewById(R.id.tv_ivac_confirm_visa_type)
        confirmVisaCenter = findViewById(R.id.tv_ivac_confirm_visa_center)
        confirmAmount = findViewById(R.id.tv_ivac_confirm_amount)
        confirmTotalAmount = findViewById(R.id.tv_ivac_confirm_total_amount)
        successMessage = findViewById(R.id.tv_ivac_success_message)
        successSourceAccount = findViewById(R.id.tv_ivac_success_source_ac)
        successWebFileId = findViewById(R.id.tv_ivac_success_web_file_id)
        successAmount = findViewById(R.id.tv_ivac_success_amount)
        successReferenceNo = findViewById(R.id.tv_ivac_success_reference_no)
        successDate = findViewById(R.id.tv_ivac_success_date)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.ivac_fee_payment)
        // Toolbar back and system back both go through goBackIfConfirming, so they behave the
        // same.
        headerBackIcon.setOnClickListener { goBackIfConfirming(it) }
        headerLogoutIcon.setOnClickListener { DialogHelper2.show(this@IvacFeePayment, "IVAC") }

        // An empty customer code means no active session; the rest of onCreate still runs.
        if (globalVariable.customerCode.length == 0) {
            NavigationHelper.sessionExpair(this, "Your active session is expired. Please login again.")
        }

        // Index 0 of each list is a placeholder with an empty code.
        codeDesOptions.add(CodeDesOptions("Select Account", ""))
        // Each element is cast to SourceAccountListDto. For example, two accounts give three
        // options: the placeholder, then the accounts at positions 1 and 2.
        for (i in 0 until globalVariable.sourceAccountList.size) {
            val account = globalVariable.sourceAccountList[i] as SourceAccountListDto
            codeDesOptions.add(CodeDesOptions(account.accountNumber, account.accountTitle))
        }
        accountSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions))
        // With at least one account, the default account is shown and its balance requested at
        // once. Passing false to setText stops the dropdown from filtering on that text.
        if (codeDesOptions.size > 1) {
            accountSpinner.setText(globalVariable.defaultAccountNo, false)
            // Hidden until a successful balance reply makes it visible.
            balanceLayout.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNo
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            // Only the placeholder exists. The field cannot take focus, and accountNo stays empty,
            // so validateBill stops at its first check.
            accountSpinner.listSelection = 0
            accountSpinner.isFocusable = false
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }

        // These are the only calls in this class that request the visa lists, and they are skipped
        // entirely when there is no network here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            getVisaTypeList()
            getVisaCenterList()
        }

        accountSpinner.setOnItemClickListener { parent, view, position, id ->
            onAccountSelected(parent, view, position, id)
        }
        // Options are built as (name, id), so code holds the name and desc holds the id. The id
        // goes to visaTypeId and the name to visaTypeName; validateBill treats an empty id as not
        // chosen.
        visaTypeSpinner.setOnItemClickListener { _, _, position, _ ->
            visaTypeId = visaTypeOptions[position].desc.toString()
            visaTypeName = visaTypeOptions[position].code.toString()
        }
        // Same split as visa types: the id from desc, the display name from code.
        visaCenterSpinner.setOnItemClickListener { _, _, position, _ ->
            visaCenterId = visaCenterOptions[position].desc.toString()
            visaCenter = visaCenterOptions[position].code.toString()
        }
        // Validate starts the whole request chain, while Submit sends only the payment and relies
        // on the values the chain stored.
        validateButton.setOnClickListener { validateBill(it) }
        submitButton.setOnClickListener { validateOtp(it) }
        downloadVoucherButton.setOnClickListener { downloadVoucher(it) }
        shareButton.setOnClickListener { shareVoucher(it) }
        homeButton.setOnClickListener {
            NavigationHelper.navigate(Intent(this, UtilityDashboard::class.java), this@IvacFeePayment)
        }

        // Enabled from the start, so system back never gets the default behaviour on this screen.
        // Tied to this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackIfConfirming(null)
            }
        })

        // Must follow the findViewById calls, because the observers write to those views.
        observeEvents()
        // Runs last so that, for the BAN language, its texts replace the English title set earlier
        // in onCreate.
        fontset()
    }

    /**
     * Re-requests the balance for each newly picked account. The balance row stays hidden until
     * that reply succeeds, so a stale balance is never shown beside a new account.
     */
    private fun onAccountSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the placeholder and clears accountNo.
        if (position > 0) {
            // For example, with two accounts, position 2 picks the second account's number,
            // because index 0 is the placeholder.
            accountNo = codeDesOptions[position].code.toString()
            balanceLayout.visibility = View.GONE
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }
    }

    /**
     * Account, visa type, centre, web file number and passport number; one error at a time. When
     * all are present the service check starts the network flow.
     */
    private fun validateBill(view: View) {
        when {
            accountNo.isEmpty() -> {
                DialogHelper.showError(this@IvacFeePayment, "Please Select Source Account", globalVariable.language)
            }
            visaTypeId.isEmpty() -> {
                DialogHelper.showError(this@IvacFeePayment, "Please Select Visa Type", globalVariable.language)
            }
            visaCenterId.isEmpty() -> {
                DialogHelper.showError(this@IvacFeePayment, "Please Select IVAC Center", globalVariable.language)
            }
            // Only emptiness is checked; any non-empty text, spaces included, goes on to the
            // server.
            webFileValue.text.toString().length == 0 -> {
                webFileValue.requestFocus()
                DialogHelper.showError(this@IvacFeePayment, "Please Enter Web File Number", globalVariable.language)
            }
            passportValue.text.toString().length == 0 -> {
                passportValue.requestFocus()
                DialogHelper.showError(this@IvacFeePayment, "Please Enter Passport Number", globalVariable.language)
            }
            // The network test comes last, so missing fields are reported even when offline.
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.language)
            }
            else -> requestServiceOnOff()
        }
    }

    /**
     * Only presence of the OTP is checked here; its value is sent with the payment request
     * unchanged.
     */
    private fun validateOtp(view: View) {
        when {
            otpValue.text.toString().length == 0 -> {
                otpValue.requestFocus()
                // Under the BAN language the message below is shown; all other settings get the
                // English text.
                if (globalVariable.language == "BAN") {
                    DialogHelper.showError(
                        this@IvacFeePayment,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language
                    )
                } else {
                    DialogHelper.showError(this@IvacFeePayment, "Please Enter OTP", globalVariable.language)
                }
            }
            // After the field check, so an empty OTP is reported before any network problem.
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.language)
            }
            else -> submitBillPayment()
        }
    }

    /** A request carrying the session; each step adds its own fields. */
    private fun ivacRequest(): VisaAppointmentRequest {
        // Every field is passed through getRsa_encrypt except authorization, which is sent as
        // stored.
        val request = VisaAppointmentRequest()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        // The terminal id is the same fixed string for every request built here.
        request.setTerminalId(getRsa_encrypt("MOBIBANK"))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    private fun getVisaTypeList() {
        // The reply arrives in the visaType observer; getVisaCenterList works the same way through
        // visaCenter.
        ivacViewModel.ivacVisaType(ApiHeaderProvider.sessionHeaders(globalVariable), ivacRequest())
    }

    private fun getVisaCenterList() {
        ivacViewModel.ivacVisaCenter(ApiHeaderProvider.sessionHeaders(globalVariable), ivacRequest())
    }

    /** First network step: is the IVAC fee service switched on? */
    private fun requestServiceOnOff() {
        // The dialog is left showing when the check succeeds, because the fee lookup follows
        // straight away.
        pDialog.show()
        val serviceRequest = ServiceOnOfReq()
        serviceRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        serviceRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        serviceRequest.setCompCode(getRsa_encrypt(globalVariable.companycode))
        serviceRequest.setActType(getRsa_encrypt("IBBILLSRV"))
        serviceRequest.setActCode(getRsa_encrypt("IVAC"))
        serviceRequest.setServiceId(getRsa_encrypt("IVAC"))
        serviceRequest.setAuthorization(globalVariable.authorization)
        transactionViewModel.serviceOnOffCheck(ApiHeaderProvider.sessionHeaders(globalVariable), serviceRequest)
    }

    /** The fee of the application, checked against passport, visa type and centre. */
    private fun sendBillInfoRequest() {
        // The dialog is shown again over the one already open; it stays up until the OTP reply if
        // the lookup succeeds.
        pDialog.show()
        val request = ivacRequest()
        request.setWebFileId(getRsa_encrypt(webFileValue.text.toString()))
        request.setPassportNo(getRsa_encrypt(passportValue.text.toString()))
        request.setVisaTypeId(getRsa_encrypt(visaTypeId))
        request.setVisaCenterId(getRsa_encrypt(visaCenterId))
        request.setSourceAc(getRsa_encrypt(accountNo))
        ivacViewModel.ivacBillInfo(ApiHeaderProvider.sessionHeaders(globalVariable), request)
    }

    /** The payment echoes the fee lookup, with the source account and the OTP. */
    private fun submitBillPayment() {
        // Web file and passport numbers are read from the fields again rather than from stored
        // copies, so they must still match what the fee lookup used.
        pDialog.show()
        val request = ivacRequest()
        request.setWebFileId(getRsa_encrypt(webFileValue.text.toString()))
        request.setPassportNo(getRsa_encrypt(passportValue.text.toString()))
        request.setVisaTypeId(getRsa_encrypt(visaTypeId))
        request.setVisaTypeName(getRsa_encrypt(visaTypeName))
        request.setVisaCenterId(getRsa_encrypt(visaCenterId))
        request.setVisaCenter(getRsa_encrypt(visaCenter))
        request.setCustomerName(getRsa_encrypt(customerName))
        request.setSourceAc(getRsa_encrypt(accountNo))
        request.setBillAmount(getRsa_encrypt(amount))
        request.setTotalAmount(getRsa_encrypt(totalAmount))
        // transId from the fee lookup ties this payment to that lookup.
        request.setTransId(getRsa_encrypt(transId))
        request.setOtp(getRsa_encrypt(otpValue.text.toString()))
        ivacViewModel.ivacBillPayment(ApiHeaderProvider.sessionHeaders(globalVariable), request)
    }

    /**
     * Reached only from a successful fee lookup; its reply goes to transOtpResponse, which
     * dismisses the dialog and shows the confirmation.
     */
    private fun sentOtp() {
        pDialog.show()
        val otpRequest = ActivationRequest()
        otpRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        otpRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        otpRequest.setTransType(getRsa_encrypt(""))
        otpRequest.setValidator(getRsa_encrypt(""))
        otpRequest.setAuthCode(getRsa_encrypt(""))
        otpRequest.setCustomerCode(getRsa_encrypt(globalVariable.customerCode))
        otpRequest.setAuthorization(globalVariable.authorization)
        otpViewModel.sendTransOtp(ApiHeaderProvider.sessionHeaders(globalVariable), otpRequest)
    }

    /**
     * Requests the balance of whatever accountNo holds, with the branch code sent empty; the reply
     * goes to sourceAccountBalanceResponse.
     */
    private fun soureceAccountBalance() {
        pDialog.show()
        val request = TransferRequest()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setCompCode(getRsa_encrypt(globalVariable.companycode))
        request.setBranchCode(getRsa_encrypt(""))
        request.setAccountNo(getRsa_encrypt(accountNo))
        request.setAuthorization(globalVariable.authorization)
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.sessionHeaders(globalVariable), request)
    }

    private fun shareVoucher(view: View) {
        // The voucher image is a capture of successVoucherLayout, so what is shared is exactly
        // what the success step shows.
        val bitmap = ImageHelper.viewToBitmap(successVoucherLayout)
        ImageHelper.shareImage(bitmap, this)
    }

    private fun downloadVoucher(view: View) {
        val bitmap = ImageHelper.viewToBitmap(successVoucherLayout)
        // saveToGallery reports success as a boolean, which picks the success or error dialog.
        if (ImageHelper.saveToGallery(this, bitmap)) {
            DialogHelper.showSuccess(this@IvacFeePayment, "Voucher saved into the Gallery", globalVariable.language)
        } else {
            DialogHelper.showError(this@IvacFeePayment, "Unable to store the Voucher", globalVariable.language)
        }
    }

    /**
     * Back from the confirmation returns to the form and keeps the entered values; from anywhere
     * else it leaves for the utility dashboard.
     */
    private fun goBackIfConfirming(view: View?) {
        // From the success view the confirmation is already GONE, so back there leaves for the
        // dashboard rather than returning to the form.
        if (billInfoConfirmLayout.visibility == View.VISIBLE) {
            billInfoConfirmLayout.visibility = View.GONE
            billPaySuccessLayout.visibility = View.GONE
            ivacInputLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(Intent(this, UtilityDashboard::class.java), this@IvacFeePayment)
        }
    }

    private fun observeEvents() {
        accountViewModel.sourceAccountBalanceResponse.observe(this) { sourceAccountData ->
            pDialog.dismiss()
            // On success the balance is shown as amount, a space, then currency; for example
            // 1500.00 and USD show as "1500.00 USD".
            if ("0" == sourceAccountData.outCode) {
                balanceLayout.visibility = View.VISIBLE
                availableBalanceText.text = StringBuilder()
                    .append(sourceAccountData.availaleBalance)
                    .append(' ')
                    .append(sourceAccountData.currency)
                    .toString()
                accountTitle = sourceAccountData.accountTitle.toString()
                availaleBalance = AmountFormatter.formatBalance(sourceAccountData.availaleBalance.toString())
            } else if ("2" == sourceAccountData.outCode) {
                // outCode "2" ends the session with the server's message; any other code shows
                // that message as an error.
                NavigationHelper.sessionExpair(this@IvacFeePayment, sourceAccountData.outMessage.toString())
            } else {
                DialogHelper.showError(this@IvacFeePayment, sourceAccountData.outMessage, globalVariable.language)
            }
        }

        // Each list shows the names; the ids go with them in the option's desc.
        ivacViewModel.visaType.observe(this) { types ->
            visaTypeOptions.clear()
            for (type in types) {
                visaTypeOptions.add(CodeDesOptions(type.visaTypeName, type.visaTypeId))
            }
            visaTypeSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, visaTypeOptions))
        }

        ivacViewModel.visaCenter.observe(this) { centers ->
            visaCenterOptions.clear()
            for (center in centers) {
                visaCenterOptions.add(CodeDesOptions(center.visaCenter, center.visaCenterId))
            }
            visaCenterSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, visaCenterOptions))
        }

        transactionViewModel.serviceOnOfResponse.observe(this, Observer { serviceOnOfRes: ServiceOnOfRes? ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when {
                // On "0" the dialog stays up and the fee lookup starts; every other branch
                // dismisses it. For example, outCode "1" shows its outMessage as an error.
                serviceOnOfRes!!.outCode == "0" -> sendBillInfoRequest()
                serviceOnOfRes.outCode == "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.sessionExpair(this@IvacFeePayment, serviceOnOfRes.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showError(this@IvacFeePayment, serviceOnOfRes.outMessage, globalVariable.language)
                }
            }
        })

        // Fee found: its values are kept for the payment and the OTP is requested.
        ivacViewModel.billInfo.observe(this) { billInfo ->
            if ("0" == billInfo.outCode) {
                customerName = billInfo.customerName.toString()
                amount = billInfo.amount.toString()
                totalAmount = billInfo.totalAmount.toString()
                transId = billInfo.transId.toString()
                // No dismiss here: sentOtp shows the same dialog, and the OTP observer dismisses
                // it.
                sentOtp()
            } else if ("2" == billInfo.outCode) {
                pDialog.dismiss()
                NavigationHelper.sessionExpair(this@IvacFeePayment, billInfo.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showError(this@IvacFeePayment, billInfo.outMessage, globalVariable.language)
            }
        }

        otpViewModel.transOtpResponse.observe(this) { otpApiResponse ->
            pDialog.dismiss()
            if ("2" == otpApiResponse.outCode) {
                NavigationHelper.sessionExpair(this@IvacFeePayment, otpApiResponse.outMessage.toString())
                return@observe
            } else if ("0" != otpApiResponse.outCode) {
                DialogHelper.showError(this@IvacFeePayment, otpApiResponse.outMessage, globalVariable.language)
                return@observe
            }
            // Success swaps the form for the confirmation. Account, name and visa fields come from
            // stored values, and web file and passport come from the inputs.
            DialogHelper.showInfo(this@IvacFeePayment, otpApiResponse.outMessage, globalVariable.language)
            ivacInputLayout.visibility = View.GONE
            billInfoConfirmLayout.visibility = View.VISIBLE
            confirmSourceAccountNo.text = accountNo
            confirmWebFileId.text = webFileValue.text.toString()
            confirmPassportNo.text = passportValue.text.toString()
            confirmCustomerName.text = customerName
            confirmVisaType.text = visaTypeName
            confirmVisaCenter.text = visaCenter
            // Formatting affects the display only; the raw strings stay in amount and totalAmount
            // for submitBillPayment.
            confirmAmount.text = AmountFormatter.formatAmount(amount)
            confirmTotalAmount.text = AmountFormatter.formatAmount(totalAmount)
        }

        ivacViewModel.billPayment.observe(this) { payment ->
            pDialog.dismiss()
            // Success hides both earlier layouts and shows the success view with totalAmount, not
            // the bill amount; web file, reference and date come from the reply.
            if ("0" == payment.outCode) {
                ivacInputLayout.visibility = View.GONE
                billInfoConfirmLayout.visibility = View.GONE
                billPaySuccessLayout.visibility = View.VISIBLE
                successMessage.text = payment.outMessage
                successSourceAccount.text = accountNo
                successWebFileId.text = payment.webFileId
                successAmount.text = AmountFormatter.formatAmount(totalAmount)
                successReferenceNo.text = payment.referenceNo
                successDate.text = payment.date
            } else if ("2" == payment.outCode) {
                NavigationHelper.sessionExpair(this@IvacFeePayment, payment.outMessage.toString())
            } else {
                DialogHelper.showError(this@IvacFeePayment, payment.outMessage, globalVariable.language)
            }
        }

        // Each view model reports failures through its own errorResponse. All four are handled
        // alike, closing the dialog whatever step was running.
        ivacViewModel.errorResponse.observe(this, Observer { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@IvacFeePayment, error!!.message, globalVariable.language)
        })
        accountViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@IvacFeePayment, error!!.message, globalVariable.language)
        })
        otpViewModel.errorResponse.observe(this, Observer { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@IvacFeePayment, error!!.message, globalVariable.language)
        })
        transactionViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@IvacFeePayment, error!!.message, globalVariable.language)
        })
    }

    /**
     * Only the Bangla setting changes these texts.
     */
    fun fontset() {
        if (globalVariable.language == "BAN") {
            toolbarTitle.text = getString(R.string.ivac_fee_payment_bangla)
            availableBalanceLabel.text = getString(R.string.available_balance_bangla)
            validateButton.text = getString(R.string.validate_bangla)
            homeButton.text = getString(R.string.home_bangla)
            submitButton.text = getString(R.string.submit_bangla)
            downloadVoucherButton.text = getString(R.string.download_voucher_bangla)
            // Only the account field's hint changes; the visa, web file, passport and OTP fields
            // keep their layout text.
            accountInputLayout.hint = getString(R.string.select_account_no_bangla)
        }
    }
}

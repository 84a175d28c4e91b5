/*
 * Runs the payment as a chain of requests, each sent through a view model and answered by an
 * observer in observeEvents. validateBill starts the service check, and its success triggers the
 * bill lookup. The lookup's success requests the OTP, whose reply opens the confirmation, from
 * which the typed OTP sends the payment. Every request encrypts its fields with getRsa_encrypt
 * from GlobalVariable's session values and shows the shared pDialog, which stays up across a
 * successful chain until an observer dismisses it. The lookup copies the server's bill values into
 * the activity's string fields, and the payment sends those fields back rather than what was
 * typed.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import config.ApiConfig
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import imaging.ImageHelper
import app.response.ApiHeaderProvider
import app.response.ErrorResponse
import app.request.TransferRequest
import app.request.ActivationRequest
import app.request.SupportTicketRequest
import app.request.BillPaymentRequest2
import crypto.RsaEncryptor.getRsa_encrypt

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BillerListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.ArrayList

/**
 * Electricity bill payment (utility menu code EBP): source account and balance, the electricity
 * company (menu EBP) or a saved biller, the customer or bill number, service check, bill info, OTP,
 * confirmation, payment and the voucher. The steps share one screen and switch layouts by
 * visibility.
 */
@AndroidEntryPoint
class ElectricityBillPayment : Hilt_ElectricityBillPayment() {
    /**
     * The application object, cast in onCreate. It supplies the session ids, authorization,
     * language, source accounts and default account to every request and dialog.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * One progress dialog shared by all requests: each request method shows it, and the matching
     * result or error observer dismisses it. When two requests run together, the first reply
     * closes it.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Holds whichever picker was opened last. The item listeners read this field at click time, so
     * they dismiss that latest dialog.
     */
    private lateinit var dialog: Dialog

    /**
     * Account choices for accountSpinner, with the placeholder at index 0. onAccountSelected reads
     * codeDesOptions[position] directly, so position 2 selects the second source account in the
     * list.
     */
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    /**
     * Company list for the picker, refilled by the menuList observer only when the reply is
     * non-empty. An empty reply keeps the previous entries, and before any reply the picker opens
     * with an empty list.
     */
    var billModels = ArrayList<BillModel>()
    /**
     * Saved billers of the current company. Each billerList reply clears it first, so an empty
     * reply leaves it empty and showBillerDialog then reports that no biller was found.
     */
    var billers = ArrayList<BillerModel>()
    /**
     * Each view model is created on first use: the balance request in onCreate can be the first
     * access. The request methods call them, and observeEvents watches their result and error
     * streams.
     */
    val transactionViewModel: TransactionValidationViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val otpViewModel: OtpViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val electricityViewModel: ElevtricityViewModel by viewModels()
    val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var availableBalanceLabel: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var checkLimitText: TextView
    private lateinit var billTypeInputLayout: TextInputLayout
    private lateinit var billTypeSpinner: MaterialAutoCompleteTextView
    private lateinit var selectBillerIcon: ImageView
    private lateinit var billTypeViewLayout: LinearLayout
    private lateinit var billTypeLogo: ImageView
    private lateinit var billTypeTitle: TextView
    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var customerCodeInput: TextInputLayout
    private lateinit var customerCodeValue: TextInputEditText
    private lateinit var validateButton: AppCompatButton
    private lateinit var otpValue: TextInputEditText
    private lateinit var submitButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var shareButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    /**
     * The form, confirmation and success steps. goBackIfConfirming chooses its action by checking
     * only whether the confirmation step is visible.
     */
    private lateinit var electricityInputLayout: LinearLayout
    private lateinit var billInfoConfirmLayout: LinearLayout
    private lateinit var billPaySuccessLayout: LinearLayout
    /**
     * Drawn to a bitmap by shareVoucher and downloadVoucher.
     */
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var confirmSourceAccountNo: TextView
    private lateinit var confirmBillType: TextView
    private lateinit var confirmCustomerName: TextView
    private lateinit var confirmCustomerCode: TextView
    private lateinit var confirmMeterNo: TextView
    private lateinit var confirmDueDate: TextView
    private lateinit var confirmBillAmount: TextView
    private lateinit var confirmVatAmount: TextView
    private lateinit var confirmLpc: TextView
    private lateinit var confirmTotalAmount: TextView
    private lateinit var successMessage: TextView
    private lateinit var successSourceAccount: TextView
    private lateinit var successBillType: TextView
    private lateinit var successCustomerCode: TextView
    private lateinit var successBillAmount: TextView
    private lateinit var successTransactionId: TextView
    private lateinit var successDate: TextView

    /**
     * Set from a balance reply with outCode 0. availaleBalance holds the formatted amount, while
     * the screen shows the raw one with its currency.
     */
    var accountTitle = ""
    /**
     * The chosen account number; empty means no account, which validateBill rejects before
     * anything else.
     */
    var accountNo = ""
    var availaleBalance = ""
    /**
     * billType is the chosen company's code and billTypeName its title. Both stay empty until a
     * company is picked. billType feeds the service check, the lookup, the biller list and the
     * limit request.
     */
    var billType = ""
    var billTypeName = ""
    /**
     * Bill values copied from a lookup reply with outCode 0 and sent back unchanged by
     * submitBillPayment. A failed lookup leaves the values of the previous successful one in
     * place.
     */
    var customerCode = ""
    var customerName = ""
    var meterNo = ""
    var meterType = ""
    var billNo = ""
    var billAmount = ""
    var vatAmount = ""
    var lpc = ""
    var totalAmount = ""
    var dueDate = ""
    var issueDate = ""
    var transactionId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first so the findViewById calls below can find these views.
        setContentView(R.layout.activity_electricity_bill_payment)

        // Throws ClassCastException if the application object is not a GlobalVariable.
        globalVariable = applicationContext as GlobalVariable
        // Built once and reused by every request; its texts follow the session language.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        // The header views are looked up inside the toolbar rather than the whole layout.
        toolbar = findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountInputLayout = findViewById(R.id.account_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        checkLimitText = findViewById(R.id.tv_check_limit)
        billTypeInputLayout = findViewById(R.id.bill_type_input)
        billTypeSpinner = findViewById(R.id.sp_bill_type_value)
        selectBillerIcon = findViewById(R.id.iv_select_beneficiary)
        billTypeViewLayout = findViewById(R.id.bill_type_view_layout)
        billTypeLogo = findViewById(R.id.iv_bill_type_logo)
        billTypeTitle = findViewById(R.id.bill_type_title)
        inputValueParamLayout = findViewById(R.id.input_value_param_layout)
        customerCodeInput = findViewById(R.id.customer_code_input)
        customerCodeValue = findViewById(R.id.et_customer_code_value)
        validateButton = findViewById(R.id.btn_validate)
        otpValue = findViewById(R.id.et_otp_value)
        submitButton = findViewById(R.id.btn_submit)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        shareButton = findViewById(R.id.btn_share)
        homeButton = findViewById(R.id.btn_home)
        electricityInputLayout = findViewById(R.id.electricity_input_layout)
        billInfoConfirmLayout = findViewById(R.id.electricity_bill_info_confirm_layout)
        billPaySuccessLayout = findViewById(R.id.electricity_bill_pay_success)
        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        confirmSourceAccountNo = findViewById(R.id.tv_bill_info_confirm_source_account_no)
        confirmBillType = findViewById(R.id.tv_bill_info_confirm_bill_type)
        confirmCustomerName = findViewById(R.id.tv_bill_info_confirm_customer_name)
        confirmCustomerCode = findViewById(R.id.tv_bill_info_confirm_customer_code)
        confirmMeterNo = findViewById(R.id.tv_bill_info_confirm_meter_no)
        confirmDueDate = findViewById(R.id.tv_bill_info_confirm_due_date)
        confirmBillAmount = findViewById(R.id.tv_bill_info_confirm_bill_amount)
        confirmVatAmount = findViewById(R.id.tv_bill_info_confirm_vat_amount)
        confirmLpc = findViewById(R.id.tv_bill_info_confirm_lpc)
        confirmTotalAmount = findViewById(R.id.tv_bill_info_confirm_total_amount)
        successMessage = findViewById(R.id.tv_electricity_bill_pay_success_message)
        successSourceAccount = findViewById(R.id.tv_electricity_bill_pay_success_source_ac)
        successBillType = findViewById(R.id.tv_electricity_bill_pay_success_bill_type)
        successCustomerCode = findViewById(R.id.tv_electricity_bill_pay_success_customer_code)
        successBillAmount = findViewById(R.id.tv_electricity_bill_pay_success_bill_amount)
        successTransactionId = findViewById(R.id.tv_electricity_bill_pay_success_transaction_id)
        successDate = findViewById(R.id.tv_electricity_bill_pay_success_date)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.electricity_bill_payment)
        // The header back icon and the system back button both go through goBackIfConfirming, so
        // both step back from the confirmation instead of leaving.
        headerBackIcon.setOnClickListener { goBackIfConfirming(it) }
        // Opens the logout dialog with the same EBP code used for the company menu and the limit
        // dialog.
        headerLogoutIcon.setOnClickListener { DialogHelper2.show(this@ElectricityBillPayment, "EBP") }

        // An empty customer code means no active session; the rest of onCreate still runs.
        if (globalVariable.customerCode.length == 0) {
            NavigationHelper.sessionExpair(this, "Your active session is expired. Please login again.")
        }

        // The limit link, the number field and the company logo stay hidden until
        // showBillTypeDialog picks a company. The limit request therefore never runs with an empty
        // billType.
        checkLimitText.visibility = View.GONE
        checkLimitText.setOnClickListener { sendAccountLimitRequest() }
        inputValueParamLayout.visibility = View.GONE
        billTypeViewLayout.visibility = View.GONE

        // Index 0 is a placeholder with an empty code; real accounts start at index 1.
        codeDesOptions.add(CodeDesOptions("Select Account", ""))
        // Each list element is cast to SourceAccountListDto, so any other element type throws. An
        // option's code is the account number and its description the account title.
        for (i in 0 until globalVariable.sourceAccountList.size) {
            val account = globalVariable.sourceAccountList[i] as SourceAccountListDto
            codeDesOptions.add(CodeDesOptions(account.accountNumber, account.accountTitle))
        }
        accountSpinner.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions))
        // More than one option means at least one real account. The default account is shown
        // without filtering the dropdown, and its balance is fetched at once.
        if (codeDesOptions.size > 1) {
            accountSpinner.setText(globalVariable.defaultAccountNo, false)
            balanceLayout.visibility = View.GONE
            // accountNo comes from defaultAccountNo directly, not from codeDesOptions, so it is
            // used even when that number is not in the list.
            accountNo = globalVariable.defaultAccountNo
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternet(this, globalVariable.language)
            } else {
                soureceAccountBalance()
            }
        } else {
            // Only the placeholder exists: the field cannot take focus, and accountNo stays empty,
            // so validateBill stops at its first check.
            accountSpinner.listSelection = 0
            accountSpinner.isFocusable = false
            balanceLayout.visibility = View.GONE
            accountNo = ""
        }

        // The company list loads regardless of the account branch. With accounts and a network,
        // the balance and menu requests run together, and the first reply dismisses pDialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            getBillTypeList()
        }

        accountSpinner.setOnItemClickListener { parent, view, position, id ->
            onAccountSelected(parent, view, position, id)
        }
        // A click on the company field opens the searchable picker dialog instead of a dropdown.
        billTypeSpinner.setOnClickListener { showBillTypeDialog() }
        selectBillerIcon.setOnClickListener { showBillerDialog() }
        validateButton.setOnClickListener { validateBill(it) }
        submitButton.setOnClickListener { validateOtp(it) }
        downloadVoucherButton.setOnClickListener { downloadVoucher(it) }
        shareButton.setOnClickListener { shareVoucher(it) }
        homeButton.setOnClickListener {
            NavigationHelper.navigate(Intent(this, UtilityDashboard::class.java), this@ElectricityBillPayment)
        }

        // An always-enabled callback takes over system back, so the default finish never runs;
        // goBackIfConfirming decides instead.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackIfConfirming(null)
            }
        })

        // Registered after the first requests are sent. LiveData still delivers a value set
        // earlier once the activity becomes active.
        observeEvents()
        // Runs last so the Bangla title replaces the one set above.
        fontset()
    }

    /**
     * The electricity companies (menu EBP). Picking one sets billType and billTypeName, shows the
     * number field and its logo, and loads the customer's saved billers of that company.
     */
    fun showBillTypeDialog() {
        // A new Dialog is built on every open and stored in dialog, replacing the previous one.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        // A transparent window background leaves only the picker layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full-screen size is prepared here and assigned to the window only after show(), at the
        // end of the method.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val closeBtn = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val searchView = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val recyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Opens with whatever billModels holds now. It is empty if the menu reply has not arrived
        // or never had entries.
        val adaptar = DropdownListAdaptar(billModels, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                billTypeSpinner.setText(item.menuTitle)
                // Choosing another company keeps the typed number. billers changes only when the
                // new biller list arrives.
                billType = item.code
                billTypeName = item.menuTitle
                inputValueParamLayout.visibility = View.VISIBLE
                billTypeTitle.text = item.menuTitle
                billTypeViewLayout.visibility = View.VISIBLE
                checkLimitText.visibility = View.VISIBLE
                // For imageId 12 and code E1, this gives BASE_URL followed by
                // access/v1/menuimage-new/12/E1.
                val imageUrl = ApiConfig.BASE_URL + "access/v1/menuimage-new/" + item.imageId + "/" + item.code
                // An empty imageId shows the placeholder person icon instead of loading an image.
                if (item.imageId == "") {
                    billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)
                } else {
                    billTypeLogo.loadImage(imageUrl, billTypeLogo.context.createCircularProgress())
                }
                dialog.dismiss()
                // Without a network, the biller list is not requested and billers keeps the
                // previous company's entries, with no message shown.
                if (NetworkUtils.isNetworkAvailable(this@ElectricityBillPayment)) {
                    getBillerList()
                }
            }
        })
        recyclerView.adapter = adaptar
        adaptar.notifyDataSetChanged()
        // Typing in the search field filters the shown list through the adapter.
        searchView.addTextChangedListener(DropdownFilterWatcher(adaptar))
        closeBtn.setOnClickListener { dialog.dismiss() }

        dialog.show()
        dialog.window!!.attributes = lp
    }

    /**
     * The customer's saved billers of the chosen company; picking one fills the number field.
     */
    fun showBillerDialog() {
        // An empty list shows an error and builds no dialog. This is also what happens before a
        // company is chosen or while its biller list is loading.
        if (billers.isEmpty()) {
            DialogHelper.showError(this@ElectricityBillPayment, "No Biller List Found", globalVariable.language)
            return
        }
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_biller_picker)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        val closeBtn = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val searchView = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val recyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        val adaptar = BillerListAdaptar(billers, dialog, object : BillerListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillerModel) {
                // Only the number field is filled. The user can still edit it, and validateBill
                // reads the field, not the biller.
                customerCodeValue.setText(item.customerCode)
                dialog.dismiss()
            }
        })
        recyclerView.adapter = adaptar
        adaptar.notifyDataSetChanged()
        searchView.addTextChangedListener(BillerFilterWatcher(adaptar))
        closeBtn.setOnClickListener { dialog.dismiss() }

        dialog.show()
        dialog.window!!.attributes = lp
    }

    private fun onAccountSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the placeholder and clears accountNo.
        if (position > 0) {
            // position indexes codeDesOptions directly; the placeholder branch below handles 0.
            accountNo = codeDesOptions[position].code.toString()
            // The previous balance row is hidden until a balance reply with outCode 0 arrives; a
            // failed reply keeps it hidden.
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
     * Account, company, then the typed number; one error at a time. When all are present the
     * service check starts the network flow.
     */
    private fun validateBill(view: View) {
        when {
            accountNo.isEmpty() -> {
                DialogHelper.showError(this@ElectricityBillPayment, "Please Select Source Account", globalVariable.language)
            }
            // billType is set only by the company picker, so this also catches a screen whose menu
            // never loaded.
            billType.isEmpty() -> {
                DialogHelper.showError(this@ElectricityBillPayment, "Please Select Bill Type", globalVariable.language)
            }
            // An empty number focuses the field before the error is shown.
            customerCodeValue.text.toString().length == 0 -> {
                customerCodeValue.requestFocus()
                DialogHelper.showError(this@ElectricityBillPayment, "Please Enter Customer/Bill Number", globalVariable.language)
            }
            // The network is checked only after every field, so field errors appear even when
            // offline.
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.language)
            }
            else -> requestServiceOnOff()
        }
    }

    private fun validateOtp(view: View) {
        when {
            otpValue.text.toString().length == 0 -> {
                otpValue.requestFocus()
                // For language BAN, the escaped literal below replaces the English message.
                if (globalVariable.language == "BAN") {
                    DialogHelper.showError(
                        this@ElectricityBillPayment,
                        "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964",
                        globalVariable.language
                    )
                } else {
                    DialogHelper.showError(this@ElectricityBillPayment, "Please Enter OTP", globalVariable.language)
                }
            }
            // Reached only with a non-empty OTP, so submitBillPayment always sends one.
            !NetworkUtils.isNetworkAvailable(this) -> {
                DialogHelper.showNoInternet(this, globalVariable.language)
            }
            else -> submitBillPayment()
        }
    }

    /**
     * First network step: is the chosen company's bill service switched on?
     */
    private fun requestServiceOnOff() {
        // On a successful chain, pDialog stays up through the lookup and the OTP request; the OTP
        // observer finally dismisses it.
        pDialog.show()
        val serviceRequest = ServiceOnOfReq()
        serviceRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        serviceRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        serviceRequest.setCompCode(getRsa_encrypt(globalVariable.companycode))
        // A fixed act type is sent; both the act code and the service id carry the company code.
        serviceRequest.setActType(getRsa_encrypt("IBBILLSRV"))
        serviceRequest.setActCode(getRsa_encrypt(billType))
        serviceRequest.setServiceId(getRsa_encrypt(billType))
        // Authorization is passed as it stands, while every other field is encrypted.
        serviceRequest.setAuthorization(globalVariable.authorization)
        // The reply arrives in serviceOnOfResponse, whose observer starts sendBillInfoRequest on
        // outCode 0.
        transactionViewModel.serviceOnOffCheck(ApiHeaderProvider.sessionHeaders(globalVariable), serviceRequest)
    }

    /**
     * Bill lookup by company and the typed number, sent as customer code and bill number.
     */
    private fun sendBillInfoRequest() {
        // pDialog is already showing from the service check, so it stays up.
        pDialog.show()
        val request = BillPaymentRequest2()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setTerminalCode(getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(getRsa_encrypt(globalVariable.imei))
        request.setBillType(getRsa_encrypt(billType))
        // The single typed value goes out as both customer code and bill number. The reply decides
        // which customer code and bill number are stored.
        request.setCustomerCode(getRsa_encrypt(customerCodeValue.text.toString()))
        request.setBillNo(getRsa_encrypt(customerCodeValue.text.toString()))
        request.setAccountNo(getRsa_encrypt(accountNo))
        request.setAuthorization(globalVariable.authorization)
        // The electricityBillInfoLiveData observer stores the reply and requests the OTP.
        electricityViewModel.electricityBillInfo(ApiHeaderProvider.sessionHeaders(globalVariable), request)
    }

    /**
     * The payment echoes the bill info the server sent, with the source account and the OTP.
     */
    private fun submitBillPayment() {
        // Runs from the confirmation step once validateOtp found a non-empty OTP and a network.
        pDialog.show()
        val request = BillPaymentRequest2()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setTerminalCode(getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(getRsa_encrypt(globalVariable.imei))
        // Only accountNo and the OTP come from the screen. Every bill field comes from the last
        // successful lookup.
        request.setAccountNo(getRsa_encrypt(accountNo))
        request.setOtp(getRsa_encrypt(otpValue.text.toString()))
        request.setBillType(getRsa_encrypt(billType))
        request.setBillTypedesc(getRsa_encrypt(billTypeName))
        // customerCode here is the server's value from the lookup, not the text in
        // customerCodeValue.
        request.setCustomerCode(getRsa_encrypt(customerCode))
        request.setCustomerName(getRsa_encrypt(customerName))
        request.setBillNo(getRsa_encrypt(billNo))
        request.setMeterNo(getRsa_encrypt(meterNo))
        request.setMeterType(getRsa_encrypt(meterType))
        request.setBillAmount(getRsa_encrypt(billAmount))
        request.setVatAmount(getRsa_encrypt(vatAmount))
        request.setLpc(getRsa_encrypt(lpc))
        request.setTotalAmount(getRsa_encrypt(totalAmount))
        request.setDueDate(getRsa_encrypt(dueDate))
        request.setIssueDate(getRsa_encrypt(issueDate))
        // The lookup's transactionId is sent back. The success step later shows the payment
        // reply's referenceNo instead.
        request.setTransactionId(getRsa_encrypt(transactionId))
        request.setAuthorization(globalVariable.authorization)
        // The electricityBillPaymentLiveData observer shows the success step on outCode 0.
        electricityViewModel.electricityBillPaymet(ApiHeaderProvider.sessionHeaders(globalVariable), request)
    }

    private fun sentOtp() {
        pDialog.show()
        val otpRequest = ActivationRequest()
        // Requests a transaction OTP for the session's customer; only the session fields and the
        // customer code carry values.
        otpRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        otpRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        otpRequest.setTransType(getRsa_encrypt(""))
        otpRequest.setValidator(getRsa_encrypt(""))
        otpRequest.setAuthCode(getRsa_encrypt(""))
        otpRequest.setCustomerCode(getRsa_encrypt(globalVariable.customerCode))
        otpRequest.setAuthorization(globalVariable.authorization)
        // Its reply, in transOtpResponse, opens the confirmation step.
        otpViewModel.sendTransOtp(ApiHeaderProvider.sessionHeaders(globalVariable), otpRequest)
    }

    private fun soureceAccountBalance() {
        pDialog.show()
        val request = TransferRequest()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setCompCode(getRsa_encrypt(globalVariable.companycode))
        request.setBranchCode(getRsa_encrypt(""))
        // Reads accountNo as it stands, so callers set it before calling.
        request.setAccountNo(getRsa_encrypt(accountNo))
        request.setAuthorization(globalVariable.authorization)
        // The balance observer reveals the balance row only when outCode is 0.
        accountViewModel.fetchAccountBalance(ApiHeaderProvider.sessionHeaders(globalVariable), request)
    }

    /** The electricity companies: menu EBP. */
    private fun getBillTypeList() {
        pDialog.show()
        val menuRequest = TransferRequest()
        menuRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        menuRequest.setHardCode(getRsa_encrypt("EBP"))
        menuRequest.setAuthorization(globalVariable.authorization)
        // Sent with baseHeaders and without a session id field, unlike the bill steps, which use
        // sessionHeaders.
        menuViewModel.fetchMenu(ApiHeaderProvider.baseHeaders(globalVariable), menuRequest)
    }

    /** The customer's active saved billers of the chosen company. */
    private fun getBillerList() {
        pDialog.show()
        val request = BillPaymentRequest2()
        request.setMailId(getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setBillType(getRsa_encrypt(billType))
        request.setStatus(getRsa_encrypt("Y"))
        request.setAuthorization(globalVariable.authorization)
        // Also sent with baseHeaders. The billerList observer replaces billers with the reply.
        menuViewModel.loadBillerList(ApiHeaderProvider.baseHeaders(globalVariable), request)
    }

    /** The electricity transaction limit of the chosen company, shown in the limit dialog. */
    private fun sendAccountLimitRequest() {
        pDialog.show()
        val ticketRequest = SupportTicketRequest()
        ticketRequest.setAuthorization(globalVariable.authorization)
        ticketRequest.setMailId(getRsa_encrypt(globalVariable.mailId))
        ticketRequest.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        ticketRequest.setCustomerCode(getRsa_encrypt(globalVariable.customerCode))
        // The transaction type is fixed, and the chosen company's code narrows it. The limit link
        // is visible only once billType is set.
        ticketRequest.setTransType(getRsa_encrypt("ELECTRICITY"))
        ticketRequest.setSubType(getRsa_encrypt(billType))
        customerInfoViewModel.limitInfo(ApiHeaderProvider.sessionHeaders(globalVariable), ticketRequest)
    }

    private fun shareVoucher(view: View) {
        // The voucher is drawn to a new bitmap on each press, so it shows the texts set by the
        // last successful payment reply.
        val bitmap = ImageHelper.viewToBitmap(successVoucherLayout)
        ImageHelper.shareImage(bitmap, this)
    }

    private fun downloadVoucher(view: View) {
        val bitmap = ImageHelper.viewToBitmap(successVoucherLayout)
        // saveToGallery returns a boolean, which picks the success or error message.
        if (ImageHelper.saveToGallery(this, bitmap)) {
            DialogHelper.showSuccess(this@ElectricityBillPayment, "Voucher saved into the Gallery", globalVariable.language)
        } else {
            DialogHelper.showError(this@ElectricityBillPayment, "Unable to store the Voucher", globalVariable.language)
        }
    }

    /**
     * Back from the confirmation returns to the form and keeps the entered values; from anywhere
     * else it leaves for the utility dashboard.
     */
    private fun goBackIfConfirming(view: View?) {
        // On the success step the confirmation is already hidden, so back leaves for the utility
        // dashboard.
        if (billInfoConfirmLayout.visibility == View.VISIBLE) {
            billInfoConfirmLayout.visibility = View.GONE
            billPaySuccessLayout.visibility = View.GONE
            // The fields and stored values stay set, so validating again reruns the whole chain
            // from the service check.
            electricityInputLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(Intent(this, UtilityDashboard::class.java), this@ElectricityBillPayment)
        }
    }

    /**
     * Each view model has a result observer and an error observer; every error closes the
     * progress dialog.
     */
    private fun observeEvents() {
        // Observers follow this activity's lifecycle, so replies are handled only while it is at
        // least started.
        accountViewModel.sourceAccountBalanceResponse.observe(this) { sourceAccountData ->
            pDialog.dismiss()
            // outCode 0 shows the balance row with the raw balance and currency. Code 2 sends the
            // user to session expiry with the server message, and any other code shows outMessage
            // as an error.
            if ("0" == sourceAccountData.outCode) {
                balanceLayout.visibility = View.VISIBLE
                availableBalanceText.text = StringBuilder()
                    .append(sourceAccountData.availaleBalance)
                    .append(' ')
                    .append(sourceAccountData.currency)
                    .toString()
                accountTitle = sourceAccountData.accountTitle.toString()
                // A formatted copy is kept; the row above shows the unformatted value.
                availaleBalance = AmountFormatter.formatBalance(sourceAccountData.availaleBalance.toString())
            } else if ("2" == sourceAccountData.outCode) {
                NavigationHelper.sessionExpair(this@ElectricityBillPayment, sourceAccountData.outMessage.toString())
            } else {
                DialogHelper.showError(this@ElectricityBillPayment, sourceAccountData.outMessage, globalVariable.language)
            }
        }

        menuViewModel.menuList.observe(this) { billListResponses ->
            pDialog.dismiss()
            // An empty reply leaves billModels unchanged.
            if (billListResponses.isNotEmpty()) {
                billModels.clear()
                for (i in billListResponses.indices) {
                    // Each menu entry becomes a BillModel from its softCode, English title and
                    // itemid. These go through toString, so a null field becomes the text null.
                    billModels.add(
                        BillModel(
                            billListResponses[i].softCode.toString(),
                            billListResponses[i].menuTitleE.toString(),
                            billListResponses[i].itemid.toString(),
                        )
                    )
                }
            }
        }

        menuViewModel.billerList.observe(this) { billerResponses ->
            pDialog.dismiss()
            // Cleared on every reply, including an empty one.
            billers.clear()
            for (i in billerResponses.indices) {
                billers.add(
                    BillerModel(
                        billerResponses[i].nickName.toString(),
                        billerResponses[i].customerCode.toString(),
                        billerResponses[i].customerName.toString(),
                        billerResponses[i].billtype.toString(),
                        billerResponses[i].billtypedes.toString(),
                        billerResponses[i].mobileno.toString(),
                        billerResponses[i].emailid.toString(),
                        billerResponses[i].status.toString(),
                        "",
                    )
                )
            }
        }

        // Service on: the bill lookup follows and the progress dialog stays up.
        transactionViewModel.serviceOnOfResponse.observe(this, Observer { serviceOnOfRes: ServiceOnOfRes? ->
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when {
                // A null value throws at the !!. Code 2 and other codes close pDialog, because the
                // chain stops there.
                serviceOnOfRes!!.outCode == "0" -> sendBillInfoRequest()
                serviceOnOfRes.outCode == "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.sessionExpair(this@ElectricityBillPayment, serviceOnOfRes.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showError(this@ElectricityBillPayment, serviceOnOfRes.outMessage, globalVariable.language)
                }
            }
        })

        // Bill found: its values are kept for the payment and the OTP is requested.
        electricityViewModel.electricityBillInfoLiveData.observe(this) { billInfo ->
            if ("0" == billInfo.outCode) {
                // pDialog is not dismissed on this branch; the OTP observer closes it after
                // sentOtp replies.
                customerCode = billInfo.customerCode.toString()
                customerName = billInfo.customerName.toString()
                meterNo = billInfo.meterNo.toString()
                meterType = billInfo.meterType.toString()
                billNo = billInfo.billNo.toString()
                billAmount = billInfo.billAmount.toString()
                vatAmount = billInfo.vatAmount.toString()
                lpc = billInfo.lpc.toString()
                totalAmount = billInfo.totalAmount.toString()
                dueDate = billInfo.dueDate.toString()
                issueDate = billInfo.issueDate.toString()
                transactionId = billInfo.transactionId.toString()
                sentOtp()
            } else if ("2" == billInfo.outCode) {
                // Code 2 and other codes end the chain, so pDialog is closed here.
                pDialog.dismiss()
                NavigationHelper.sessionExpair(this@ElectricityBillPayment, billInfo.outMessage.toString())
            } else {
                pDialog.dismiss()
                DialogHelper.showError(this@ElectricityBillPayment, billInfo.outMessage, globalVariable.language)
            }
        }

        // The OTP is on its way: the confirmation shows the bill.
        otpViewModel.transOtpResponse.observe(this) { otpApiResponse ->
            pDialog.dismiss()
            // Session expiry and any non-zero code return early, leaving the form visible.
            if ("2" == otpApiResponse.outCode) {
                NavigationHelper.sessionExpair(this@ElectricityBillPayment, otpApiResponse.outMessage.toString())
                return@observe
            } else if ("0" != otpApiResponse.outCode) {
                DialogHelper.showError(this@ElectricityBillPayment, otpApiResponse.outMessage, globalVariable.language)
                return@observe
            }
            // The server's message is shown as info before the switch to the confirmation step.
            DialogHelper.showInfo(this@ElectricityBillPayment, otpApiResponse.outMessage, globalVariable.language)
            electricityInputLayout.visibility = View.GONE
            billInfoConfirmLayout.visibility = View.VISIBLE
            confirmSourceAccountNo.text = accountNo
            confirmBillType.text = billTypeName
            confirmCustomerName.text = customerName
            confirmCustomerCode.text = customerCode
            confirmMeterNo.text = meterNo
            confirmDueDate.text = dueDate
            // Amounts are formatted for display only; the stored strings stay as the server sent
            // them for the payment.
            confirmBillAmount.text = AmountFormatter.formatAmount(billAmount)
            confirmVatAmount.text = AmountFormatter.formatAmount(vatAmount)
            confirmLpc.text = AmountFormatter.formatAmount(lpc)
            confirmTotalAmount.text = AmountFormatter.formatAmount(totalAmount)
        }

        electricityViewModel.electricityBillPaymentLiveData.observe(this) { commonProcedureResponse ->
            pDialog.dismiss()
            // On outCode 0, all three steps are set explicitly, leaving only the success step
            // visible.
            if ("0" == commonProcedureResponse.outCode) {
                electricityInputLayout.visibility = View.GONE
                billInfoConfirmLayout.visibility = View.GONE
                billPaySuccessLayout.visibility = View.VISIBLE
                successMessage.text = commonProcedureResponse.outMessage
                successSourceAccount.text = accountNo
                successBillType.text = billTypeName
                successCustomerCode.text = customerCode
                // The success amount shows totalAmount, not billAmount.
                successBillAmount.text = AmountFormatter.formatAmount(totalAmount)
                // The transaction id shown is the payment reply's referenceNo.
                successTransactionId.text = commonProcedureResponse.referenceNo
                successDate.text = commonProcedureResponse.date
            } else if ("2" == commonProcedureResponse.outCode) {
                NavigationHelper.sessionExpair(this@ElectricityBillPayment, commonProcedureResponse.outMessage.toString())
            } else {
                // On any other code the confirmation stays visible, so the user can correct the
                // OTP and submit again.
                DialogHelper.showError(this@ElectricityBillPayment, commonProcedureResponse.outMessage, globalVariable.language)
            }
        }

        customerInfoViewModel.limitInfoLiveData.observe(this, Observer<LimitModel?> { t: LimitModel? ->
            pDialog.dismiss()
            // A null value throws at the !!. outCode 0 opens the limit dialog with the EBP tag and
            // the reply.
            if (t!!.outCode == "0") {
                CheckLimitDialog.show(this@ElectricityBillPayment, "EBP", t)
            } else if (t.outCode == "2") {
                NavigationHelper.sessionExpair(this@ElectricityBillPayment, t.outMessage.toString())
            } else {
                DialogHelper.showError(this@ElectricityBillPayment, t.outMessage, globalVariable.language)
            }
        })

        // Errors only close pDialog and show the message. The visible step and stored values stay
        // as they were, so the user retries from there; a null error throws at the !!.
        customerInfoViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@ElectricityBillPayment, error!!.message, globalVariable.language)
        })
        // The same handling repeats for each view model, because each exposes its own
        // errorResponse.
        electricityViewModel.errorResponse.observe(this, Observer { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@ElectricityBillPayment, error!!.message, globalVariable.language)
        })
        menuViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@ElectricityBillPayment, error!!.message, globalVariable.language)
        })
        accountViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@ElectricityBillPayment, error!!.message, globalVariable.language)
        })
        otpViewModel.errorResponse.observe(this, Observer { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@ElectricityBillPayment, error!!.message, globalVariable.language)
        })
        transactionViewModel.errorResponse.observe(this, Observer<ErrorResponse?> { error: ErrorResponse? ->
            pDialog.dismiss()
            DialogHelper.showError(this@ElectricityBillPayment, error!!.message, globalVariable.language)
        })
    }

    /**
     * Only the Bangla setting changes these texts.
     */
    fun fontset() {
        // Any other language keeps the layout's own texts and the title set in onCreate.
        if (globalVariable.language == "BAN") {
            toolbarTitle.text = getString(R.string.electricity_bill_payment_bangla)
            availableBalanceLabel.text = getString(R.string.available_balance_bangla)
            validateButton.text = getString(R.string.validate_bangla)
            homeButton.text = getString(R.string.home_bangla)
            submitButton.text = getString(R.string.submit_bangla)
            downloadVoucherButton.text = getString(R.string.download_voucher_bangla)
            accountInputLayout.hint = getString(R.string.select_account_no_bangla)
            billTypeInputLayout.hint = getString(R.string.bill_type_bangla)
        }
    }
}

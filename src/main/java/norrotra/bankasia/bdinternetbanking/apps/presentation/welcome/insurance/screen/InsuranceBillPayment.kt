/*
 * Runs an insurance premium payment inside one activity by switching between an input form, a
 * confirmation page, a success voucher and an add-biller form through view visibility. Each step
 * sends a request through a ViewModel, and the matching observer registered in observeEvents
 * starts the next one: service on/off check, bill info lookup, transfer limit check and OTP send.
 * Once the user types the OTP, the payment itself is sent. Server replies share one convention:
 * outCode "0" is success, "2" means an expired session, and anything else shows the server's
 * message. Data passes between steps in the activity's mutable fields, so the bill info reply must
 * arrive before the pay request reads them. One progress dialog object, under the two names
 * alertDialog and pDialog, is shown and dismissed across the chain. Choosing an insurer also loads
 * saved billers, and for one special-cased bill type it loads policy types, whose choice decides
 * whether an amount is asked.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.insurance.BaseInsuranceBillPaymentActivity
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import app.core.util.AmountFormatter
import app.response.ApiHeaderProvider
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.view_model.InsuranceViewModel
import imaging.ImageHelper
import crypto.RsaEncryptor
import android.app.Dialog
import android.view.Window
import dates.DateUtil
import app.helpers.CommonUtils
import app.request.BillPaymentRequest2
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import app.welcome.RequestHelper
import android.graphics.Color
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BillerListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import config.ApiConfig
import app.core.util.createCircularProgress
import app.core.util.loadCachedImage
import android.graphics.Bitmap
import app.core.util.DialogHelper2
import java.util.ArrayList

/**
 * Every view field here is lateinit and is bound by findViewById in onCreate, so none may be read
 * before setContentView and that binding block have run. Several fields are named after something
 * other than the view they hold, for example amountInputLayout holds R.id.mobile_no_input. When
 * changing visibility logic, go by the R.id assigned in onCreate, not by the field name.
 */
class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {

    // region View References
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView

    /**
     * The three step layouts. The flow moves between them only by setting visibility. The back
     * handler and onBackClick use the confirmation layout's visibility alone to decide whether
     * back returns to the form or leaves for the dashboard.
     */
    private lateinit var insurance_input_layout: LinearLayout
    private lateinit var metlife_bill_payment_confirm_layout: LinearLayout
    private lateinit var metlife_payment_success_layout: LinearLayout

    private lateinit var purposeInput: TextInputLayout
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var sp_purpose_value: MaterialAutoCompleteTextView
    private lateinit var sp_bill_type_value: MaterialAutoCompleteTextView
    /**
     * Holds the mobile number input layout (R.id.mobile_no_input), despite its name.
     * showBillTypeDialog shows it for ordinary bill types and hides it for the special-cased one.
     */
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var policyNumberInput: TextInputEditText
    /**
     * Bound to R.id.et_mobile_no_ins_value and aliased as mobileNumberInput, so both names refer
     * to the same mobile number EditText. Its text is sent as the mobile number in the premium and
     * pay requests.
     */
    private lateinit var billTypeValue: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    /**
     * customerIdInputLayout holds the policy number layout, and billerInputLayout holds the
     * policy-type dropdown layout (R.id.sp_purpose_input). mobileInputLayout holds
     * R.id.amount_input, so hiding it hides the amount field.
     */
    private lateinit var customerIdInputLayout: TextInputLayout
    private lateinit var mobileInputLayout: TextInputLayout
    private lateinit var billerInputLayout: TextInputLayout

    private lateinit var layout_balance: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var spBillType: TextView
    private lateinit var spPurposeValue: TextInputLayout
    private lateinit var helpImage: ImageView
    private lateinit var iv_select_beneficiary: ImageView
    private lateinit var checkLimitText: TextView
    private lateinit var billTypeLabel: TextView
    private lateinit var billTypeLogo: TextView
    private lateinit var billerLayout: LinearLayout
    private lateinit var input_value_param_layout: LinearLayout
    private lateinit var inputValueParamLayout: TextView
    private lateinit var btn_validate: AppCompatButton

    /**
     * Rows of the confirmation page, bound to tv_metlife_confirm_* ids whose meanings differ from
     * these names. For example, billAmountText shows the account title. The OTP-sent observer
     * fills all of them.
     */
    private lateinit var billerNameText: TextView
    private lateinit var billAmountText: TextView
    private lateinit var dueDateText: TextView
    private lateinit var billNumberText: TextView
    private lateinit var amountInput2: TextView
    private lateinit var billTypeTitle: TextView
    private lateinit var confirmPayAmountText: TextView
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var otpInput: TextInputEditText
    private lateinit var btn_go_home: LinearLayout

    /**
     * Rows of the success voucher. The payment-result observer fills them, and the voucher
     * download/share code captures successDetailsLayout as an image.
     */
    private lateinit var successDetailsLayout: LinearLayout
    private lateinit var totalText: TextView
    private lateinit var billTypeSubtitle: TextView
    private lateinit var dateText: TextView
    private lateinit var billAmountText2: TextView
    private lateinit var policyText: TextView
    private lateinit var billTypeViewLayout: TextView
    private lateinit var paymentIdText: TextView
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_share: AppCompatButton

    /**
     * Submit button of the add-biller form. It goes through onPayClicked, which requires a nick
     * name before sending.
     */
    private lateinit var btn_add_biller: AppCompatButton
    private lateinit var billerListLayout: LinearLayout

    private lateinit var btn_home_add_biller: AppCompatButton
    private lateinit var btn_add_biller_beneficiary_go_home: LinearLayout
    private lateinit var utilityBillPayAddBiller: LinearLayout
    private lateinit var nickNameInput: TextInputEditText
    private lateinit var beneficiaryMobileInput: TextInputEditText
    private lateinit var emailAddressInput: TextInputEditText
    private lateinit var tv_add_account_to_beneficiary_list: TextView
    private lateinit var balanceText: TextView

    /**
     * Created once in onCreate and reused for every request. pDialog is assigned the same object,
     * so showing through one name and dismissing through the other acts on one dialog.
     */
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    /**
     * Options of the source account dropdown. Index 0 is the "Select Account" placeholder with an
     * empty code, and real accounts start at index 1.
     */
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    /**
     * Saved billers for the chosen insurer. It is refilled by the billerList observer and read by
     * onBillerClick and showBillerPicker. It stays empty until a non-empty list arrives.
     */
    private var billers = arrayListOf<BillerModel>()

    /**
     * Source account number used by validation, the balance lookup and the pay request. It is
     * empty when no account is chosen, and validateBillPayment stops on empty.
     */
    var accountNo: String = ""
    var takafulCopId: String = ""
    // endregion

    private lateinit var backIcon: ImageView
    /**
     * Activity-scoped ViewModels. The viewModels() delegate returns one instance per class for
     * this activity, so other fields below that request the same class get these same objects.
     */
    val insuranceViewModel: InsuranceViewModel by viewModels()


    private lateinit var bill_type_input: TextInputLayout


    private lateinit var pDialog: SweetAlertDialog


    val otpViewModel: OtpViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val transactionValidationViewModel: TransactionValidationViewModel by viewModels()



    private lateinit var amountEdit: ImageView

    /**
     * Policy-type dropdown options built by the bill list observer. Index 0 is the "Select Policy
     * Type" placeholder with an empty desc. Each option's desc carries the type code and its code
     * carries the display text.
     */
    private var codeDesOptions2: ArrayList<CodeDesOptions> = arrayListOf()
    /**
     * Insurer entries shown by showBillTypeDialog, built from the menu list reply.
     */
    var billModels: ArrayList<BillModel> = arrayListOf()
    var accountTitle: String = ""
    var availaleBalance: String = ""

    /**
     * Code of the insurer picked in showBillTypeDialog. It selects the validation branch, the
     * voucher behaviour and the operation mode, and it is encrypted into the service check,
     * premium and pay requests.
     */
    var billType: String = ""
    var billTypeName: String = ""
    var totalAmount: String = ""
    /**
     * policyType holds the selected type code, which is tested against noAmountPolicyTypes and
     * "1". policyTypeCode holds the type's display text, which is shown on the confirmation and
     * success pages.
     */
    var policyType: String = ""
    var policyTypeCode: String = ""
    /**
     * Fields from here on, down to payAmount, are copied from the bill info reply.
     * sendPolicyPaymentRequest sends them back unchanged, so a new bill info reply overwrites what
     * the next payment sends.
     */
    var encryptPolicyNo: String = ""
    var billCode: String = ""

    var companyName: String = ""
    var policyAmount: String = ""
    var insurerName: String = ""
    var premierDate: String = ""

    var policyStatus: String = ""

    var companyName2: String = ""
    var dueDate: String = ""

    var maturityDate: String = ""
    var imageId: String = ""

    var loanDate: String = ""

    var loanAmount: String = ""
    var onAccountOf: String = ""
    var poName: String = ""
    var pendingRequest: String = ""

    var receiptHeading1: String = ""

    var aplAmount: String = ""

    var dueDateNext1: String = ""
    var billCategory: String = ""

    var dueDateNext3: String = ""
    var agentCode: String = ""
    var branchCode: String = ""
    var menuTitle: String = ""
    var referenceNumber: String = ""

    var extraReference : String = ""


    private lateinit var tv_available_balance_label: TextView
    private lateinit var amount_input: TextInputLayout
    private lateinit var account_input: TextInputLayout
    private lateinit var sourceAccountInput: MaterialAutoCompleteTextView
    private lateinit var accountDropdown: MaterialAutoCompleteTextView
    private lateinit var  addAccountToBeneficiaryText :TextView


    private lateinit var address: TextView
    private lateinit var billerDropdown: MaterialAutoCompleteTextView
    private lateinit var policyNumberButton: AppCompatButton
    private lateinit var success_voucher_layout: LinearLayout


    /**
     * Policy type codes that need no entered amount. validateBillPayment skips the amount check
     * for them, and onCodeDesItemSelected hides the amount field for the same two codes.
     */
    private var noAmountPolicyTypes = arrayOf("1", "2")


    private lateinit var addAddBillerGoHomeLayout: LinearLayout



    private lateinit var et_policy_number_value: TextInputEditText
    private lateinit var utility_bill_pay_add_biller: LinearLayout
    private lateinit var addBillerGoHomeLayout: LinearLayout
    private lateinit var ivLogo: ImageView
    private lateinit var confirmButton: AppCompatButton
    private lateinit var payButton: AppCompatButton
    private lateinit var doneButton: AppCompatButton
    private lateinit var backButton: AppCompatButton

    // Layouts
    private lateinit var confirmLayout: LinearLayout
    private lateinit var accountOptions: TextView
    // ViewModels
    private val accountViewModelHolder = viewModels<AccountViewModel>()

    /**
     * Lazy holders for the same per-class ViewModel instances as the delegated fields above, since
     * viewModels() with the default key resolves to one instance per class in this activity.
     */
    private val otpViewModelHolder = viewModels<OtpViewModel>()

    private val insuranceViewModelHolder = viewModels<InsuranceViewModel>()

    private val billViewModelHolder = viewModels<MenuViewModel>()

    private val serviceViewModelHolder = viewModels<TransactionValidationViewModel>()

    var companyCode = ""
    var policyPremierAmount = ""
    var instAmount = ""
    var tdrStatus = ""
    var receiptHeading = ""
    var dueDateNext2 = ""
    var payAmount = ""
    var transactionId = ""
    var referenceNo = ""

    // ── Observers ─────────────────────────────────────────────────────────────

    private lateinit var header: TextView
    private lateinit var help: LinearLayout
    private lateinit var backBtn: ImageView
    private lateinit var customerIdEditText: TextInputEditText
    private lateinit var otpLayout: LinearLayout
    private lateinit var amountLayout: LinearLayout
    private lateinit var policyStatusText: TextView
    private lateinit var onNextButton: AppCompatButton
    private lateinit var addBillerButton: AppCompatButton
    private lateinit var dialog: Dialog
    private lateinit var paymentStateLayout: LinearLayout
    private lateinit var feesText: TextView
    /**
     * Resolve to the same TransactionValidationViewModel and MenuViewModel instances as
     * transactionValidationViewModel and menuViewModel.
     */
    private val txnViewModel by viewModels<TransactionValidationViewModel>()
    private val billViewModel by viewModels<MenuViewModel>()
    private var paymentNote = ""
    private var destinationAccount = ""
    private var billReference = ""
    private var billPeriod = ""
    private var imgUrl = ""
    private var availableBalance = ""
    private var dues = ""
    private var customerAmount = ""
    private var insuranceType = ""
    private var billTotal = ""
    private var billStatus = ""

    private lateinit var scopId: String
    private lateinit var userName: String
    private lateinit var scopDesc: String
    private var optCode: String = ""
    private var poRef: String = ""
    private var stRefNo: String = ""
    private var billTypevalue: String = ""
    private var excuteApis: String = ""
    private lateinit var mobileNumberInput: TextInputEditText
    private lateinit var customerNameLayout: LinearLayout
    private var billerCode = ""

    private lateinit var headerLayout: LinearLayout
    private lateinit var cancelButton: AppCompatButton
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_mobile_no_ins_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText

    private var billTypeDesc: String? = null

    /**
     * Nullable mirrors of maturityDate, tdrStatus and takafulCopId, written together in the bill
     * info observer's success branch. sendPolicyPaymentRequest reads these mirrors, so they stay
     * null until that branch has run at least once.
     */
    private var maturedate: String? = null
    private var tdrstatus: String? = null
    private var takaofCopid: String? = null

    private var controlNumber: String? = null

    private var policyFields: Array<String>? = null

    /**
     * Order matters: the layout is inflated and views are bound before any listener or request
     * touches them, and observeEvents runs last. The first network requests (menu and balance) are
     * therefore fired before their observers exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_bill_payment)

        // ==================== INITIALIZATION ====================
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createDialog(this, globalVariable.getLanguage())
        // Shares the alertDialog instance, so pDialog.dismiss() in an observer closes the dialog
        // that the request helpers showed through alertDialog.
        pDialog = alertDialog

        // ==================== VIEW BINDING ====================
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        // purposeInput is the account dropdown's layout (R.id.account_input), and tvTitle is the
        // available-balance text that the account selection and the balance reply overwrite.
        purposeInput = findViewById(R.id.account_input)
        sp_account_value = findViewById(R.id.sp_account_value)
        layout_balance = findViewById(R.id.layout_balance)
        tvTitle = findViewById(R.id.tv_available_balance)
        sp_bill_type_value = findViewById(R.id.sp_bill_type_value)
        helpImage = findViewById(R.id.iv_bill_type_logo)
        billTypeLabel = findViewById(R.id.bill_type_title)
        billerLayout = findViewById(R.id.bill_type_view_layout)
        input_value_param_layout = findViewById(R.id.input_value_param_layout)

        // These three layouts are toggled per insurer in showBillTypeDialog, and the ids
        // deliberately cross the field names (policy type, policy number, mobile number).
        billerInputLayout = findViewById(R.id.sp_purpose_input)
        customerIdInputLayout = findViewById(R.id.policy_number_input)
        amountInputLayout = findViewById(R.id.mobile_no_input)
        btn_validate = findViewById(R.id.btn_validate)

        // Inputs read directly when requests are built: the policy number, the amount, and the
        // mobile number, which is also referenced as mobileNumberInput.
        policyNumberInput = findViewById(R.id.et_policy_number_value)
        amountInput = findViewById(R.id.et_amount_value)
        billTypeValue = findViewById(R.id.et_mobile_no_ins_value)
        mobileNumberInput = billTypeValue
        sp_purpose_value = findViewById(R.id.sp_purpose_value)

        insurance_input_layout = findViewById(R.id.insurance_input_layout)
        metlife_bill_payment_confirm_layout = findViewById(R.id.metlife_bill_payment_confirm_layout)
        metlife_payment_success_layout = findViewById(R.id.metlife_payment_success_layout)

        // The confirmation page's text rows are mapped by id here, and the OTP-sent observer
        // writes to them by these field names.
        billAmountText = findViewById(R.id.tv_metlife_confirm_source_account_title)
        billerNameText = findViewById(R.id.tv_metlife_confirm_source_account_no)
        dueDateText = findViewById(R.id.tv_metlife_confirm_policy_number)
        billNumberText = findViewById(R.id.tv_metlife_confirm_policy_owner)
        amountInput2 = findViewById(R.id.tv_metlife_confirm_policy_type)
        billTypeTitle = findViewById(R.id.tv_metlife_confirm_policy_amount)
        confirmPayAmountText = findViewById(R.id.tv_metlife_confirm_pay_amount)

        btn_download_voucher = findViewById(R.id.btn_download_voucher)
        btn_submit = findViewById(R.id.btn_submit)
        otpInput = findViewById(R.id.et_otp_value)

        // The success voucher rows, mapped by id. inputValueParamLayout is a TextView for the
        // success date, not the input_value_param_layout container bound earlier.
        successDetailsLayout = findViewById(R.id.success_voucher_layout)
        btn_go_home = findViewById(R.id.btn_go_home)
        mobileInputLayout = findViewById(R.id.amount_input)
        totalText = findViewById(R.id.tv_success)
        billTypeSubtitle = findViewById(R.id.tv_metlife_success_source_account_no)
        dateText = findViewById(R.id.tv_metlife_success_source_account_title)
        billAmountText2 = findViewById(R.id.tv_metlife_success_policy_number)
        policyText = findViewById(R.id.tv_metlife_success_policy_type)
        billTypeLogo = findViewById(R.id.tv_metlife_success_policy_amount)
        paymentIdText = findViewById(R.id.tv_metlife_success_reference)
        inputValueParamLayout = findViewById(R.id.tv_metlife_success_date)
        billTypeViewLayout = findViewById(R.id.tv_metlife_confirm_bill_type)

        btn_home = findViewById(R.id.btn_home)
        btn_share = findViewById(R.id.btn_share)
        // spBillType is the available-balance label and spPurposeValue is the insurer input
        // layout; fontset changes their text and hint by language.
        spBillType = findViewById(R.id.tv_available_balance_label)
        spPurposeValue = findViewById(R.id.bill_type_input)
        iv_select_beneficiary = findViewById(R.id.iv_select_beneficiary)
        btn_add_biller = findViewById(R.id.btn_add_biller)

        // The add-biller success screen and its message row (balanceText). The add-biller observer
        // shows this layout and puts the server message in balanceText.
        billerListLayout = findViewById(R.id.utility_add_biller_success_layout)
        btn_home_add_biller = findViewById(R.id.btn_home_add_biller)
        btn_add_biller_beneficiary_go_home = findViewById(R.id.btn_add_biller_beneficiary_go_home)
        utilityBillPayAddBiller = findViewById(R.id.utility_bill_pay_add_biller)
        nickNameInput = findViewById(R.id.et_nick_name_value)
        beneficiaryMobileInput = findViewById(R.id.et_mobile_no_value)
        emailAddressInput = findViewById(R.id.et_email_address_value)

        tv_add_account_to_beneficiary_list = findViewById(R.id.tv_add_account_to_beneficiary_list)
        balanceText = findViewById(R.id.tv_remarks_message)
        val checkLimit  = R.id.tv_check_limit
        checkLimitText = findViewById(checkLimit)
        // The limit-check text is hidden at creation and is not shown again anywhere in this
        // activity.
        checkLimitText.visibility= GONE

        // ============================================================
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.insurance_bill_payment)
        // Routes the toolbar arrow through the back dispatcher, so it follows the same
        // confirm-page-or-dashboard rule as the system back gesture.
        iv_header_back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The insurer header block stays hidden until an insurer is picked in showBillTypeDialog.
        input_value_param_layout.visibility = GONE

        // Initialize Permission Checker
        ImageHelper.checkPermission(this)
        ImageHelper.requestPermission(this)

        // An empty session token triggers the session-expired prompt.
        if (globalVariable.getSessionToken().isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        iv_header_logout.setOnClickListener {
            UiHelper.performLogout(this)
        }

        // ==================== NETWORK CHECK ====================
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage())
        } else {
            // Loads the insurer menu into billModels through the menuList observer. If the device
            // is offline here, the list stays empty until the activity is created again.
            fetchInsuranceDetails()
        }

        // Opens the saved-biller picker, which only works once verifyInsurancePaymentRequest has
        // filled billers after an insurer is chosen.
        iv_select_beneficiary.setOnClickListener { onBillerClick(it) }

        // ==================== SELF ACCOUNT DROPDOWN ====================
        UiHelper.addCodeOption("Select Account", "", codeDesOptions)

        // Appends each source account after the placeholder as CodeDesOptions(accountNumber,
        // accountTitle), so option code is the account number and desc is the title.
        for (i in 0..<globalVariable.getSourceAccountList().size) {
            codeDesOptions.add(
                CodeDesOptions(
                    globalVariable.getSourceAccountList()[i].accountNumber,
                    globalVariable.getSourceAccountList()[i].accountTitle
                )
            )
        }

        val codeAdapter = ArrayAdapter(this, R.layout.dropdown_item, codeDesOptions)
        sp_account_value.setAdapter(codeAdapter)

        // A size above 1 means at least one real account exists. The text is set to
        // globalVariable's selected account number, and accountNo is taken from the same value,
        // not from a dropdown item.
        if (codeDesOptions.size > 1) {
            // The false argument stops the autocomplete filter from running, so the full list
            // stays available when the dropdown opens.
            sp_account_value.setText(globalVariable.getSelectedAccountNo(), false)
            layout_balance.visibility = GONE
            accountNo = globalVariable.getSelectedAccountNo()
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage())
            } else {
                soureceAccountBalance()
            }
        } else {
            // With no accounts, only the placeholder exists, so it is selected and accountNo stays
            // empty, which makes validation stop at the account check.
            UiHelper.setDropdownSelection(sp_account_value, 0, false)
            layout_balance.visibility = GONE
            accountNo = ""
        }

        // Picking index 0, the placeholder, sets accountNo to its empty code and still requests a
        // balance with it.
        sp_account_value.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = sp_account_value.adapter.getItem(position) as CodeDesOptions
            layout_balance.visibility = VISIBLE
            // For a desc "Savings" and code "1001", the header reads "Savings 1001 Balance" until
            // the balance reply replaces it with "1001 Savings".
            val displayText = "${selectedItem.desc} ${selectedItem.code} Balance"
            tvTitle.text = displayText
            accountNo = selectedItem.code.toString().trim()

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.getLanguage())
            } else {
                soureceAccountBalance()
            }
        }

        // ==================== BUTTON CLICK LISTENERS ====================
        sp_bill_type_value.setOnClickListener { onBillTypeClick(it) }
        // Selecting a policy type updates policyType, policyTypeCode and the amount field's
        // visibility in onCodeDesItemSelected.
        sp_purpose_value.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onCodeDesItemSelected(parent, view, position, id)
        }

        // The validate and submit handlers live in the companion object and receive this activity
        // explicitly, so they reach its private fields through that parameter.
        btn_validate.setOnClickListener { validateBillPayment(this, it) }
        btn_submit.setOnClickListener { validateOtp(this, it) }
        // Both buttons show the invoice dialog for the special-cased bill type and otherwise
        // capture the success voucher as an image.
        btn_download_voucher.setOnClickListener { onDownloadVoucherClick(it) }
        btn_share.setOnClickListener { onShareVoucherClick(it) }
        btn_add_biller.setOnClickListener { onPayClicked(it) }

        btn_go_home.setOnClickListener {
            NavigationHelper.launchIntent(Intent(this, InsuranceDashboard::class.java), this)
        }

        btn_home.setOnClickListener { onHomeClick(it) }

        // Closes the add-biller form without sending anything and shows the add-biller success
        // layout with its go-home button.
        btn_home_add_biller.setOnClickListener {
            utilityBillPayAddBiller.visibility = GONE
            btn_add_biller_beneficiary_go_home.visibility = VISIBLE
            billerListLayout.visibility = VISIBLE
            insurance_input_layout.visibility = GONE
        }

        btn_add_biller_beneficiary_go_home.setOnClickListener { onDoneClick(it) }

        tv_add_account_to_beneficiary_list.setOnClickListener { showAddBillerLayout(it) }
        // ==================== BACK PRESS HANDLING ====================
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Only the confirmation page steps back to the input form. The success page, the
            // add-biller screens and the input form all leave for the dashboard.
            override fun handleOnBackPressed() {
                val intent = Intent(this@InsuranceBillPayment, InsuranceDashboard::class.java)
                when {
                    metlife_bill_payment_confirm_layout.visibility == VISIBLE -> {
                        metlife_bill_payment_confirm_layout.visibility = GONE
                        metlife_payment_success_layout.visibility = GONE
                        insurance_input_layout.visibility = VISIBLE
                    }
                    else -> {
                        NavigationHelper.launchIntent(intent, this@InsuranceBillPayment)
                    }
                }
            }
        })

        // ==================== FONT SETUP & EVENTS ====================
        fontset()
        // Observers are registered here after the first requests may already have been sent.
        // observe(this) binds each one to the activity's lifecycle.
        observeEvents()
    }

    /**
     * The "BAN" language swaps toolbar, labels, buttons and hints to their Bangla string
     * resources. Otherwise only the insurer hint is set, and the other texts keep their layout
     * defaults.
     */
    fun fontset () {


        if ("BAN" == globalVariable.language) {

            toolbar_title.setText(getString(R.string.insurance_bill_payment_bangla))
            spBillType.setText(getString(R.string.available_balance_bangla))
            btn_validate.setText(getString(R.string.validate_bangla))
            purposeInput.setHint(getString(R.string.select_account_no_bangla))

            spPurposeValue.setHint(getString(R.string.insurance_company_bangla))

            btn_home.setText(getString(R.string.home_bangla))
            btn_submit.setText(getString(R.string.submit_bangla))

            btn_download_voucher.setText(getString(R.string.download_voucher_bangla))

        } else {

            spPurposeValue.setHint(getString(R.string.insurance_company))

        }

    }


    // Asks the server whether the bill service is currently switched on
    private fun serviceOnOffCheck() {


        // actCode and serviceId both carry the selected billType, so the on/off answer is per
        // insurer. actType is a fixed literal. A "0" reply goes on to sendPremiumPaymentRequest.
        pDialog.show()

        val serviceOnOfRequest = ServiceOnOfReq()

        serviceOnOfRequest.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        serviceOnOfRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        serviceOnOfRequest.compCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)


        serviceOnOfRequest.actType = RsaEncryptor.getRsa_encrypt("IBBILLSRV")
        serviceOnOfRequest.actCode = RsaEncryptor.getRsa_encrypt(billType)
        serviceOnOfRequest.serviceId = RsaEncryptor.getRsa_encrypt(billType)

        // The authorization token is set as is, while the other request fields go through
        // RsaEncryptor.
        serviceOnOfRequest.authorization = globalVariable.authToken


        Log.e("InsurencePayment","Called serviceOnOffCheck")


        transactionValidationViewModel.serviceOnOffCheck(ApiHeaderProvider.getHeaders(globalVariable), serviceOnOfRequest)

    }



    /**
     * The picker opens only when at least one saved biller has been loaded; otherwise an error
     * dialog is shown.
     */
    private fun onBillerClick(view: View) {

        if (billers.size > 0) {

            showBillerPicker()

        } else {

            DialogHelper.showErrorDialog(this, "No Biller List Found", globalVariable.language)
        }
    }


    private fun onBillTypeClick(view: View) {

        showBillTypeDialog()
    }



    private fun onCodeDesItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 is the placeholder and is ignored, so the previously chosen policyType and
        // the amount field's visibility stay as they were.
        if (position > 0) {

            // The option's desc (the type code) goes into policyType and its code (the shown name)
            // into policyTypeCode; the amount check below tests the type code.
            policyType = codeDesOptions2[position].desc.toString()
            policyTypeCode = codeDesOptions2[position].code.toString()


            // Policy types 1 and 2 take no amount input
            if (policyType == "1" || policyType == "2") {

                // mobileInputLayout wraps the amount field (R.id.amount_input), so types "1" and
                // "2" hide the amount. This matches the noAmountPolicyTypes check in
                // validateBillPayment.
                mobileInputLayout.visibility = View.GONE
            } else {

                mobileInputLayout.visibility = View.VISIBLE

            }
        }
    }

    private fun onAccountItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Same rule as the dropdown: index 0 clears accountNo and hides the balance. A real
        // account hides the balance row until the balance reply shows it again.
        if (position > 0) {
            accountNo = codeDesOptions[position].code.toString()

            layout_balance.visibility = View.GONE

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNetworkWarning(this,globalVariable.language)
                return
            }

            soureceAccountBalance()
        } else {
            layout_balance.visibility = View.GONE
            accountNo = ""
        }
    }



    /**
     * The special-cased bill type opens the invoice dialog instead of saving an image. Other bill
     * types save the success voucher to the gallery and report the result in the current language.
     */
    private fun onDownloadVoucherClick(view: View) {

        if ("METLIFE" == billType){

            showInvoiceDialog()

        } else {

            // The bitmap is taken from successDetailsLayout as it is currently drawn, so the
            // voucher must be filled in and laid out first.
            val printLayoutBitmap = ImageHelper.getBitmapFromView(successDetailsLayout)
            // saveBitmapToGallery's boolean result picks between the success and error dialog.
            // Each dialog has a Bangla text for "BAN" and an English one otherwise.
            if (ImageHelper.saveBitmapToGallery(this, printLayoutBitmap)) {

                if ("BAN" == globalVariable.language) {

                    DialogHelper.showSuccessDialog(this, "ভাউচারটি গ্যালারিতে সেভ করা হয়েছে", globalVariable.language)
                }else{


                    DialogHelper.showSuccessDialog(this, "Voucher saved into the Gallery", globalVariable.language)
                }
            } else {

                if ("BAN" == globalVariable.language) {

                    DialogHelper.showErrorDialog(this, "ভাউচারটি গ্যালারিতে সেভ করতে ব্যর্থ হয়েছে", globalVariable.language)
                }else{

                    DialogHelper.showErrorDialog(this, "Unable to store the Voucher", globalVariable.language)
                }
            }

        }
    }


    // Share voucher section


    private fun onShareVoucherClick(view: View) {

        // Mirrors onDownloadVoucherClick: the invoice dialog for the special-cased type, otherwise
        // the current success voucher image is passed to AmountFormatter.shareBitmap.
        if ("METLIFE" == billType){

            showInvoiceDialog()

        } else {

            val printLayoutBitmap = ImageHelper.getBitmapFromView(successDetailsLayout)

            // pass it to AmountFormatter
            AmountFormatter.shareBitmap(printLayoutBitmap, this)
        }

    }

    /**
     * Every reply observer follows the outCode convention: "0" continues the flow, "2" shows the
     * session-expired prompt, and other codes show the server message. Each ViewModel's
     * errorResponse shows the error message and dismisses the dialog.
     */
    private fun observeEvents() {

        // A "0" balance reply shows the balance row and stores the title and formatted balance.
        // The title later appears on the confirmation and success pages.
        accountViewModel.sourceAccountBalanceResponse.observe(this) {
            when (it.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    layout_balance.visibility = View.VISIBLE
                    // Overwrites the "desc code Balance" text set at selection time with
                    // "accountNo accountTitle" from the reply.
                    tvTitle.text = "${it.accountNo} ${it.accountTitle}"
                    accountTitle = it.accountTitle.toString()
                    availaleBalance = AmountFormatter.format(it.availaleBalance.toString())
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // Only a non-empty reply replaces billModels, so an empty menu keeps the previous list.
        // Each entry becomes BillModel(softCode, menuTitleE, itemid).
        menuViewModel.menuList.observe(this) {
            pDialog.dismiss()
            if (it.isNotEmpty()) {
                billModels.clear()
                for (i in it.indices) {
                    billModels.add(BillModel(
                        it[i].softCode.toString(),
                        it[i].menuTitleE.toString(),
                        it[i].itemid.toString(),
                    ))
                }
            }
        }

        // Rebuilds the policy-type options with the placeholder first. Each server entry is
        // wrapped as CodeDesOptions(policyTypeDesc, policyTypeCode), so code and desc are crossed
        // relative to their names.
        insuranceViewModel.getBillList().observe(this) {
            pDialog.dismiss()
            if (it.isNotEmpty()) {
                codeDesOptions2.clear()
                codeDesOptions2.add(CodeDesOptions("Select Policy Type", ""))
                for (i in it.indices) {
                    codeDesOptions2.add(
                        CodeDesOptions(
                            it[i].policyTypeDesc,
                            it[i].policyTypeCode
                        )
                    )
                }

                val adapter = ArrayAdapter(
                    this@InsuranceBillPayment,
                    R.layout.dropdown_item,
                    codeDesOptions2
                )
                sp_purpose_value.setAdapter(adapter)

                // Preselects the first real policy type, index 1, with the same crossed mapping as
                // onCodeDesItemSelected. For example, a reply of three types gives a list of size
                // 4, and the type at index 1 becomes the default.
                if (codeDesOptions2.size > 1) {
                    policyTypeCode = codeDesOptions2[1].code.toString()
                    policyType = codeDesOptions2[1].desc.toString()
                    sp_purpose_value.setText(sp_purpose_value.adapter.getItem(1).toString(), false)
                }
            }
        }

        // A "0" reply stores every bill detail that sendPolicyPaymentRequest later sends, then
        // starts the limit check. The dialog is not dismissed on this branch, so it stays up into
        // the next request.
        insuranceViewModel.getBillInfo().observe(this) {
            when (it.outCode) {
                "0" -> {
                    encryptPolicyNo = it.encryptPolicyNo.toString()
                    companyCode = it.companyCode.toString()
                    companyName = it.companyName.toString()
                    policyAmount = it.policyAmount.toString()
                    policyPremierAmount = it.policyPremierAmount.toString()
                    premierDate = it.premierDate.toString()
                    policyStatus = it.policyStatus.toString()
                    instAmount = it.instAmount.toString()
                    dueDate = it.dueDate.toString()
                    // Both the non-null field and its nullable mirror are written, because the pay
                    // request reads the mirrors.
                    maturityDate = it.maturedate.toString()
                    maturedate = maturityDate
                    tdrStatus = it.tdrstatus.toString()
                    tdrstatus = tdrStatus
                    loanDate = it.loanDate.toString()
                    loanAmount = it.loanAmount.toString()
                    onAccountOf = it.onAccountOf.toString()
                    poName = it.poName.toString()
                    receiptHeading = it.receiptHeading.toString()
                    receiptHeading1 = it.receiptHeading1.toString()
                    aplAmount = it.aplAmount.toString()
                    dueDateNext1 = it.dueDateNext1.toString()
                    dueDateNext2 = it.dueDateNext2.toString()
                    dueDateNext3 = it.dueDateNext3.toString()
                    agentCode = it.agentCode.toString()
                    takafulCopId = it.takaofCopid.toString()
                    takaofCopid = takafulCopId
                    branchCode = it.branchCode.toString()
                    payAmount = it.payAmount.toString()
                    transferLimitCheck()
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // Transfer Limit Valid
        accountViewModel.transferLimitResponse.observe(this) {
            // A "0" limit reply goes straight to sentOtp, again without dismissing the dialog.
            when (it.outCode) {
                "0" -> sentOtp()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // OTP sent → show confirm page
        otpViewModel.transOtpResponse.observe(this) {
            pDialog.dismiss()
            if ("2" == it.outCode) {
                NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                return@observe
            } else if ("0" != it.outCode) {
                DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                return@observe
            }
            // The OTP reply's message is shown as information, and the input form is swapped for
            // the confirmation page.
            DialogHelper.showInfo(this, it.outMessage, globalVariable.dialogSetting())
            insurance_input_layout.visibility = View.GONE
            metlife_bill_payment_confirm_layout.visibility = View.VISIBLE

            // Confirm page data
            billAmountText.text = accountTitle
            billerNameText.text = accountNo
            billTypeViewLayout.text = billTypeName
            // The policy number is read from the input field at this moment, so edits made after
            // validation but before the OTP reply appear here.
            dueDateText.text = policyNumberInput.text.toString()
            billNumberText.text = poName
            amountInput2.text = policyTypeCode
            // Policy amount and pay amount come from the bill info reply, not from the amount
            // typed by the user.
            billTypeTitle.text = AmountFormatter.toDisplayAmount(policyAmount)
            confirmPayAmountText.text = AmountFormatter.toDisplayAmount(payAmount)
        }

        // Bill payment result
        insuranceViewModel.getPaymentResult().observe(this) {
            pDialog.dismiss()

            when (it.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    // The transaction id and reference from a "0" reply are stored, and the
                    // success voucher is filled from the current fields plus the reply's reference
                    // and date.
                    transactionId = it.transactionId.toString()
                    referenceNo = it.referenceNo.toString()
                    insurance_input_layout.visibility = View.GONE
                    metlife_bill_payment_confirm_layout.visibility = View.GONE
                    metlife_payment_success_layout.visibility = View.VISIBLE
                    totalText.text = it.outMessage
                    billTypeSubtitle.text = accountNo
                    dateText.text = accountTitle
                    billAmountText2.text = policyNumberInput.text.toString()
                    policyText.text = policyTypeCode
                    billTypeLogo.text = AmountFormatter.toDisplayAmount(payAmount)
                    paymentIdText.text = it.referenceNo
                    inputValueParamLayout.text = it.date

                    // Shows the underlined "add this biller" link, which opens the add-biller form
                    // through showAddBillerLayout.
                    tv_add_account_to_beneficiary_list.visibility = View.VISIBLE

                    AmountFormatter.setUnderlineText(
                        getString(R.string.add_this_biller),
                        tv_add_account_to_beneficiary_list
                    )
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // Add Biller
        menuViewModel.addBillerResponse.observe(this) {
            // A "0" reply hides every step layout and the add-biller form, then shows the
            // add-biller success layout with the server message.
            when (it.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    insurance_input_layout.visibility = View.GONE
                    metlife_bill_payment_confirm_layout.visibility = View.GONE
                    metlife_payment_success_layout.visibility = View.GONE
                    utilityBillPayAddBiller.visibility = View.GONE

                    billerListLayout.visibility = View.VISIBLE
                    balanceText.text = it.outMessage
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }

        // A "0" reply starts confirmInsurancePaymentRequest. Other codes besides "2" only dismiss
        // the dialog, with no message.
        menuViewModel.billerValidationResponse.observe(this) {
            if ("0" == it.outCode) {
                confirmInsurancePaymentRequest()
            } else if ("2" == it.outCode) {
                pDialog.dismiss()
                NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
            } else {
                pDialog.dismiss()
            }
        }

        // Only a non-empty reply replaces billers, so an empty reply keeps the previous insurer's
        // billers. The last BillerModel argument is always an empty string here.
        menuViewModel.billerList.observe(this) {
            pDialog.dismiss()
            if (it.isNotEmpty()) {
                billers.clear()
                for (i in it.indices) {
                    billers.add(
                        BillerModel(
                            it[i].nickName.toString(),
                            it[i].customerCode.toString(),
                            it[i].customerName.toString(),
                            it[i].billtype.toString(),
                            it[i].billtypedes.toString(),
                            it[i].mobileno.toString(),
                            it[i].emailid.toString(),
                            it[i].status.toString(),
                            "",
                        )
                    )
                }
            }
        }

        // One error observer per ViewModel: each dismisses the shared dialog and shows the error's
        // message.
        insuranceViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        menuViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        accountViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        otpViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

        // Service availability check
        transactionValidationViewModel.serviceOnOfResponse.observe(this) {
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            // A "0" reply sends the premium info request. The dialog shown in serviceOnOffCheck
            // stays up on that branch.
            when (it.outCode) {
                "0" -> sendPremiumPaymentRequest()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.instance.showSessionExpired(this, it.outMessage.toString())
                }
                else ->{
                    pDialog.dismiss()
                    DialogHelper.show(this, it.outMessage, globalVariable.dialogSetting())
                }
            }
        }
        transactionValidationViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.show(this, it.message, globalVariable.dialogSetting())
        }

    }

    /**
     * Requests the policy-type list for the special-cased bill type, and the bill list observer
     * turns the reply into the policy-type dropdown.
     */
    private fun sendBillPaymentRequest() {
        // shows the progress dialog and creates the request
        val billPaymentRequest = CommonUtils.showAndCreateRequest(pDialog)
        billPaymentRequest.setAuthorization(globalVariable.authToken)
        val auth = ApiHeaderProvider.createHeader(globalVariable)
        insuranceViewModel.fetchPolicyTypeList(
            auth,
            billPaymentRequest
        )
    }

    /**
     * Asks for the bill details of the entered policy. Bill type, policy type, policy number,
     * mobile number, typed amount and account are each encrypted. The bill info observer stores
     * the reply and continues with the limit check.
     */
    private fun sendPremiumPaymentRequest() {
        val premiumPayReq = BillPaymentRequest2()
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", premiumPayReq)
        premiumPayReq.setCompanyCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
        premiumPayReq.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        premiumPayReq.setBillType(RsaEncryptor.getRsa_encrypt(billType))
        premiumPayReq.setPolicyType(RsaEncryptor.getRsa_encrypt(policyType))
        premiumPayReq.setPolicyNo(RsaEncryptor.getRsa_encrypt(policyNumberInput.text.toString()))
        premiumPayReq.setMobileNo(RsaEncryptor.getRsa_encrypt(billTypeValue.text.toString()))
        // The typed amount is sent even for policy types "1" and "2", where the amount field is
        // hidden, so it may be empty or hold an old value.
        premiumPayReq.setPolicyPremierAmount(RsaEncryptor.getRsa_encrypt(amountInput.text.toString()))
        premiumPayReq.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        premiumPayReq.setAuthorization(globalVariable.authToken)
        val auth = ApiHeaderProvider.createAuthHeader(globalVariable)
        insuranceViewModel.fetchInsuranceBillInfo(auth, premiumPayReq)
    }


    /**
     * Builds the final payment from the OTP field plus the stored bill info fields. It must follow
     * a "0" bill info reply, since before that the fields are empty strings and the three nullable
     * mirrors are null.
     */
    private fun sendPolicyPaymentRequest() {
        // shows the progress dialog and creates the request
        val policyPayReq = CommonUtils.showAndCreateRequest(pDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", policyPayReq)
        policyPayReq.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        // terminal id
        policyPayReq.setTerminalCode(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        policyPayReq.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        policyPayReq.setBillType(RsaEncryptor.getRsa_encrypt(billType))
        policyPayReq.setPolicyType(RsaEncryptor.getRsa_encrypt(policyType))
        policyPayReq.setPolicyNo(RsaEncryptor.getRsa_encrypt(policyNumberInput.text.toString()))
        // encryptPolicyNo is the value returned by the bill info reply, sent alongside the policy
        // number typed by the user.
        policyPayReq.setEncryptPolicyNo(RsaEncryptor.getRsa_encrypt(encryptPolicyNo))
        policyPayReq.setMobileNo(RsaEncryptor.getRsa_encrypt(billTypeValue.text.toString()))
        policyPayReq.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        policyPayReq.setOtp(RsaEncryptor.getRsa_encrypt(otpInput.text.toString()))
        // The pay request sends policyPremierAmount and payAmount from the reply, not the typed
        // amount.
        policyPayReq.setPolicyPremierAmount(RsaEncryptor.getRsa_encrypt(policyPremierAmount))
        policyPayReq.setCompanyCode(RsaEncryptor.getRsa_encrypt(companyCode))
        policyPayReq.setCompanyName(RsaEncryptor.getRsa_encrypt(companyName))
        policyPayReq.setPolicyAmount(RsaEncryptor.getRsa_encrypt(policyAmount))
        policyPayReq.setPremierDate(RsaEncryptor.getRsa_encrypt(premierDate))
        policyPayReq.setPolicyStatus(RsaEncryptor.getRsa_encrypt(policyStatus))
        policyPayReq.setInstAmount(RsaEncryptor.getRsa_encrypt(instAmount))
        policyPayReq.setDueDate(RsaEncryptor.getRsa_encrypt(dueDate))
        policyPayReq.setMaturedate(RsaEncryptor.getRsa_encrypt(maturedate))
        policyPayReq.setTdrstatus(RsaEncryptor.getRsa_encrypt(tdrstatus))
        policyPayReq.setLoanDate(RsaEncryptor.getRsa_encrypt(loanDate))
        policyPayReq.setLoanAmount(RsaEncryptor.getRsa_encrypt(loanAmount))
        policyPayReq.setOnAccountOf(RsaEncryptor.getRsa_encrypt(onAccountOf))
        policyPayReq.setPoName(RsaEncryptor.getRsa_encrypt(poName))
        policyPayReq.setReceiptHeading(RsaEncryptor.getRsa_encrypt(receiptHeading))
        policyPayReq.setReceiptHeading1(RsaEncryptor.getRsa_encrypt(receiptHeading1))
        policyPayReq.setAplAmount(RsaEncryptor.getRsa_encrypt(aplAmount))
        policyPayReq.setDueDateNext1(RsaEncryptor.getRsa_encrypt(dueDateNext1))
        policyPayReq.setDueDateNext2(RsaEncryptor.getRsa_encrypt(dueDateNext2))
        policyPayReq.setDueDateNext3(RsaEncryptor.getRsa_encrypt(dueDateNext3))
        policyPayReq.setAgentCode(RsaEncryptor.getRsa_encrypt(agentCode))
        policyPayReq.setTakaofCopid(RsaEncryptor.getRsa_encrypt(takaofCopid))
        policyPayReq.setBranchCode(RsaEncryptor.getRsa_encrypt(branchCode))
        policyPayReq.setPayMode(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        policyPayReq.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        // The success observer shows this same payAmount on the voucher and the invoice dialog
        // uses it as the bill amount, so all three agree.
        policyPayReq.setPayAmount(RsaEncryptor.getRsa_encrypt(payAmount))
        policyPayReq.setAuthorization(globalVariable.authToken)
        val auth = ApiHeaderProvider.createAuthHeader(globalVariable)
        insuranceViewModel.payInsuranceBill(auth, policyPayReq)
    }

    /**
     * Builds a receipt dialog from the activity's current fields instead of the success voucher
     * layout, and its share button captures the dialog's own report layout.
     */
    private fun showInvoiceDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.metlife_insurance_bill_invoice)
        dialog.setCancelable(true)
        val lWindowParams = WindowManager.LayoutParams()
        // The window attributes are copied before show() and assigned again after show(), so the
        // full-width size is applied once the dialog window exists.
        lWindowParams.copyFrom(dialog.window?.attributes)
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        val btnCancel: AppCompatButton = dialog.findViewById(R.id.btn_reportCancel)
        val btnShareReceipt:AppCompatButton = dialog.findViewById(R.id.btn_share_receipt)
        val tvBillType: TextView = dialog.findViewById(R.id.tv_bill_type)
        val tvBillNoPalli: TextView = dialog.findViewById(R.id.tv_bill_no_palli)
        val tvPaymentId: TextView = dialog.findViewById(R.id.tv_payment_id)
        val tvTotalAmount: TextView = dialog.findViewById(R.id.tv_bill_amount_bill)
        val tvDate: TextView = dialog.findViewById(R.id.tv_tr_date)
        val tvTransactionId: TextView = dialog.findViewById(R.id.tv_transaction_id)
        val tvBillAmount: TextView = dialog.findViewById(R.id.tv_bill_amount)
        val tvPayMode: TextView = dialog.findViewById(R.id.tv_account_no)
        val tvMobile: TextView = dialog.findViewById(R.id.tv_policy_owner_name)
        val tvEmail: TextView = dialog.findViewById(R.id.tv_payment_method)
        val tvDueDate: TextView = dialog.findViewById(R.id.tv_due_date)
        val tvNextDueDate: TextView = dialog.findViewById(R.id.tv_next_due_date)
        val tvControlNumber: TextView = dialog.findViewById(R.id.tv_control_number)

        tvBillType.text = billTypeName
        // The policy number is copied from the input field, and the date is the device's current
        // date, not the date from the payment reply.
        UiHelper.copyInputText(policyNumberInput,tvBillNoPalli)
        tvPaymentId.text = billTypeDesc
        tvTotalAmount.text = AmountFormatter.formatAmount(policyPremierAmount)
        tvDate.text = DateUtil.currentDate()
        tvTransactionId.text = agentCode
        tvBillAmount.text = AmountFormatter.formatAmount(payAmount)
        tvPayMode.text = accountNo
        tvMobile.text = poName
        tvEmail.text = billTypeDesc
        tvControlNumber.text = controlNumber
        // Only policy type "1" shows the due date and next due date from the bill info reply.
        // Every other type shows the masked placeholder text.
        if (policyType == "1") {
            tvDueDate.text = DateUtil.formatDate(dueDate)
            tvNextDueDate.text = DateUtil.formatDate(dueDateNext1)
        } else {
            tvDueDate.text = "XXXXXX"
            tvNextDueDate.text = "XXXXXX"
        }

        btnCancel.setOnClickListener { cancelDialog(dialog, it) }
        btnShareReceipt.setOnClickListener { onShareReportClick(dialog, it) }
        dialog.show()
        dialog.window!!.attributes = lWindowParams
    }

    // Requires a nick name and a network connection before the payment request is submitted.
    private fun onPayClicked(view: View) {
            if (CardScreenUtils.getTextLength(nickNameInput) == 0) {
                nickNameInput.requestFocus()
                DialogHelper.showValidationError(
                    this@InsuranceBillPayment,
                    "Please Enter Nick Name",
                    if ("BAN" == globalVariable.getBankType()) globalVariable.getBankType() else globalVariable.getBankType()
                )
            } else {
                // An offline device gets the no-internet dialog and the request is not sent.
                if (!NetworkUtils.isConnected(this@InsuranceBillPayment)) {
                    DialogHelper.showNoInternetDialog(
                        this@InsuranceBillPayment, globalVariable.getBankType())
                    return
                } else {
                    submitInsurancePaymentRequest()
                }

        }
    }


    /**
     * Saves the paid policy as a biller. The policy number goes in as the customer code, poName
     * from the bill info reply as the customer name, and the nick name, mobile and email come from
     * the add-biller form.
     */
    private fun submitInsurancePaymentRequest() {
        val baseRequest = CommonUtils.showDialog(alertDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", baseRequest)

        val sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
        baseRequest.setSessionId(sessionId)

        val terminalCode = RsaEncryptor.encrypt("MOBIBANK")
        baseRequest.setTerminalCode(terminalCode)

        val ipAddress = RsaEncryptor.encrypt(globalVariable.getImei())
        baseRequest.setIpimeNo(ipAddress)

        val policyNumber = RsaEncryptor.encrypt(policyNumberInput.getText().toString())
        baseRequest.setCustomerCode(policyNumber)

        val eBillType = RsaEncryptor.encrypt(billType)
        baseRequest.setBillType(eBillType)

        val eTypedesc = RsaEncryptor.encrypt(billTypeName)
        baseRequest.setBillTypedesc(eTypedesc)

        val customerName = RsaEncryptor.encrypt(poName)
        baseRequest.setCustomerName(customerName)

        val nickName = RsaEncryptor.encrypt(nickNameInput.getText().toString())
        baseRequest.setNickName(nickName)

        val mobileNo = RsaEncryptor.encrypt(beneficiaryMobileInput.getText().toString())
        baseRequest.setMobile(mobileNo)

        val emailId = RsaEncryptor.encrypt(emailAddressInput.getText().toString())
        baseRequest.setEmail(emailId)

        // The status is always sent as "Y".
        val status = RsaEncryptor.encrypt("Y")
        baseRequest.setStatus(status)

        baseRequest.setAuthorization(globalVariable.getAuthorization())
        // The reply goes to addBillerResponse, which shows the add-biller success screen.
        menuViewModel.submitBillerRequest(ApiHeaderProvider.buildAuthMap(globalVariable), baseRequest)
    }

    /**
     * Builds the same request body as submitInsurancePaymentRequest but sends it through
     * updateBeneficiary. It runs after a "0" biller validation reply.
     */
    private fun confirmInsurancePaymentRequest() {
        val baseRequest = CommonUtils.showDialog(alertDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", baseRequest)

        val sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
        baseRequest.setSessionId(sessionId)

        val terminalCode = RsaEncryptor.encrypt("MOBIBANK")
        baseRequest.setTerminalCode(terminalCode)

        val ipAddress = RsaEncryptor.encrypt(globalVariable.getImei())
        baseRequest.setIpimeNo(ipAddress)

        val policyNumber = RsaEncryptor.encrypt(policyNumberInput.getText().toString())
        baseRequest.setCustomerCode(policyNumber)

        val eBillType = RsaEncryptor.encrypt(billType)
        baseRequest.setBillType(eBillType)

        val eTypedesc = RsaEncryptor.encrypt(billTypeName)
        baseRequest.setBillTypedesc(eTypedesc)

        val customerName = RsaEncryptor.encrypt(poName)
        baseRequest.setCustomerName(customerName)

        val nickName = RsaEncryptor.encrypt(nickNameInput.getText().toString())
        baseRequest.setNickName(nickName)

        val mobileNo = RsaEncryptor.encrypt(beneficiaryMobileInput.getText().toString())
        baseRequest.setMobile(mobileNo)

        val emailId = RsaEncryptor.encrypt(emailAddressInput.getText().toString())
        baseRequest.setEmail(emailId)

        val status = RsaEncryptor.encrypt("Y")
        baseRequest.setStatus(status)

        baseRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.updateBeneficiary(ApiHeaderProvider.buildAuthMap(globalVariable), baseRequest)
    }

    /**
     * Same request body again, sent through loadBillerList. It runs right after an insurer is
     * picked, so the form fields are usually still empty, and the billerList observer fills
     * billers from the reply.
     */
    private fun verifyInsurancePaymentRequest() {
        val baseRequest = CommonUtils.showDialog(alertDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", baseRequest)

        val sessionId = RsaEncryptor.encrypt(globalVariable.getSessionId())
        baseRequest.setSessionId(sessionId)

        val terminalCode = RsaEncryptor.encrypt("MOBIBANK")
        baseRequest.setTerminalCode(terminalCode)

        val ipAddress = RsaEncryptor.encrypt(globalVariable.getImei())
        baseRequest.setIpimeNo(ipAddress)

        val policyNumber = RsaEncryptor.encrypt(policyNumberInput.getText().toString())
        baseRequest.setCustomerCode(policyNumber)

        val eBillType = RsaEncryptor.encrypt(billType)
        baseRequest.setBillType(eBillType)

        val eTypedesc = RsaEncryptor.encrypt(billTypeName)
        baseRequest.setBillTypedesc(eTypedesc)

        val customerName = RsaEncryptor.encrypt(poName)
        baseRequest.setCustomerName(customerName)

        val nickName = RsaEncryptor.encrypt(nickNameInput.getText().toString())
        baseRequest.setNickName(nickName)

        val mobileNo = RsaEncryptor.encrypt(beneficiaryMobileInput.getText().toString())
        baseRequest.setMobile(mobileNo)

        val emailId = RsaEncryptor.encrypt(emailAddressInput.getText().toString())
        baseRequest.setEmail(emailId)

        val status = RsaEncryptor.encrypt("Y")
        baseRequest.setStatus(status)

        baseRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.loadBillerList(ApiHeaderProvider.buildAuthMap(globalVariable), baseRequest)

    }

    /**
     * Requests the menu for a fixed service code, and the menuList observer turns the reply into
     * billModels for the insurer picker.
     */
    private fun fetchInsuranceDetails() {

        val transferRequest = CardScreenUtils.showAlertPresenter(alertDialog)
        UiHelper.saveContactInfo(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            transferRequest,
            "INSP",
            "getRsa_encrypt(\"INSP\")"
        )
        transferRequest.setAuthorization(globalVariable.getAuthorization())
        menuViewModel.fetchMenu(ApiHeaderProvider.buildAuthMap(globalVariable), transferRequest)
    }


    /**
     * The last link before the confirmation page: its reply reaches transOtpResponse, whose "0"
     * branch shows the confirmation page filled from the stored fields.
     */
    private fun sentOtp() {
        val otpRequest = CardScreenUtils.showDialogHolder(alertDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable, "getRsa_encrypt(globalVariable.mailId)", otpRequest)
        UiHelper.saveFourValues(
            globalVariable,
            "getRsa_encrypt(globalVariable.sessionId)",
            otpRequest,
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")",
            "",
            "getRsa_encrypt(\"\")"
        )
        CardScreenUtils.saveEncodedFirst(globalVariable, "getRsa_encrypt(globalVariable.customerCode)", otpRequest)
        otpRequest.setAuthorization(globalVariable.getAuthorization())
        otpViewModel.sendTransOtp(ApiHeaderProvider.buildTransAuthMap(globalVariable), otpRequest)

    }

    /**
     * The balance is looked up for the accountNo field, not for the text currently in
     * sp_account_value. If accountNo has not been set, an empty account number is sent.
     */
    private fun soureceAccountBalance() {
        val transferRequest = CardScreenUtils.showAlertPresenter(alertDialog)
        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", transferRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", transferRequest)
        UiHelper.saveAccountInfo(globalVariable, "getRsa_encrypt(globalVariable.companycode)", transferRequest, "", "getRsa_encrypt(\"\")")
        RequestHelper.applyAccountNo(accountNo, "getRsa_encrypt(accountNo)", transferRequest)
        transferRequest.setAuthorization(globalVariable.getAuthorization())
        // The reply reaches sourceAccountBalanceResponse, which shows the balance row on "0".
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.buildTransAuthMap(globalVariable),
            transferRequest
        )
    }

    /**
     * The limit check sends billType as the operation mode. Its account number is read from
     * sp_account_value's text, so it can differ from the accountNo used for the balance lookup.
     */
    private fun transferLimitCheck() {
        val transferRequest = CardScreenUtils.showAlertPresenter(alertDialog)

        RequestHelper.applyMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", transferRequest)
        RequestHelper.applySessionId(globalVariable, "getRsa_encrypt(globalVariable.sessionId)", transferRequest)
        val operationNameEncrypt = RsaEncryptor.encrypt(billType)
        transferRequest.setOperationMode(operationNameEncrypt)
        val companyCodeEncrypt = RsaEncryptor.encrypt(globalVariable.getCompanyCode())
        transferRequest.setCompanyCode(companyCodeEncrypt)
        val accountNumberEncrypt = RsaEncryptor.encrypt(sp_account_value.getText().toString())
        transferRequest.setAccountNumber(accountNumberEncrypt)
        // Daily amount and count are both sent as "0", so only the transfer amount and account
        // vary between calls.
        val dayTrnAmountEncrypt = RsaEncryptor.encrypt("0")
        transferRequest.setDailyTransferAmount(dayTrnAmountEncrypt)
        val dailyTransferCountEncrypt = RsaEncryptor.encrypt("0")
        transferRequest.setDailyTransferCount(dailyTransferCountEncrypt)
        // The amount is the typed text, which may be empty for policy types "1" and "2" because
        // their amount field is hidden.
        val amountEncrypt = RsaEncryptor.encrypt(amountInput.getText().toString())
        transferRequest.setTransferAmount(amountEncrypt)
        val destinationEncrypt = RsaEncryptor.encrypt(destinationAccount)
        transferRequest.setDestinationAccountDesc(destinationEncrypt)
        val balanceEncrypt = RsaEncryptor.encrypt(availableBalance)
        transferRequest.setCurrentBalance(balanceEncrypt)
        transferRequest.setAuthorization(globalVariable.getAuthorization())
        // The reply reaches transferLimitResponse, whose "0" branch sends the OTP.
        accountViewModel.checkTransferLimit(
            ApiHeaderProvider.buildTransAuthMap(globalVariable),
            transferRequest
        )
    }


    /**
     * Replaces the shared dialog field, so later onDialogCloseClick and onDialogDismissClick calls
     * act on this picker until another dialog replaces it.
     */
    fun showBillerPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_biller_picker)
        // The picker cannot be cancelled by back or an outside tap. Only the close icon or picking
        // an item dismisses it.
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        val layoutParams: WindowManager.LayoutParams =
            UiHelper.setWindowBackgroundColor(window, Color.TRANSPARENT)
        UiHelper.copyWindowAttributes(dialog, layoutParams)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        val closeDialog: ImageView = dialog.findViewById(R.id.ivClose)
        val billTypeValue: TextInputEditText =
            dialog.findViewById(R.id.et_bill_type_value)
        val dropdownRecycler: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        dropdownRecycler.layoutManager = LinearLayoutManager(this)
        dropdownRecycler.itemAnimator = DefaultItemAnimator()
        // Assigning billers is a reference, not a copy, so the adapter works on the same list the
        // billerList observer refills.
        val myDataset = billers
        val listener: BillerListAdaptar.OnItemClickListener =
            object : BillerListAdaptar.OnItemClickListener {
                override fun onItemClick(item: BillerModel) {
                    // Picking a biller only fills the policy number with its customer code. Bill
                    // type and policy type keep their current values.
                    policyNumberInput.setText(item.customerCode.toString())
                    dialog.dismiss()
                }
            }
        val mAdapter = BillerListAdaptar(myDataset, dialog, listener)
        dropdownRecycler.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // Text typed in the search box is passed to BillerListTextWatcher together with this
        // adapter.
        billTypeValue.addTextChangedListener(BillerListTextWatcher(mAdapter))
        closeDialog.setOnClickListener { dialog.dismiss() }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, layoutParams)
    }


    /**
     * Click handlers that take the activity as their first parameter. Being inside its class, they
     * can read its private fields.
     */
    companion object {

        /**
         * Checks run in a fixed order, and the first failure focuses its field when it has one and
         * shows an alert. Every path that passes the checks calls serviceOnOffCheck and returns,
         * so the alert at the end is reached only when a message was set.
         */
        private fun validateBillPayment(billPayment: InsuranceBillPayment, insuranceBillPayment: View) {
            val message: String
            val title: String
            val billPayments: InsuranceBillPayment = billPayment
            // Order of checks: account, insurer, policy number, connection. Only after these does
            // it branch on billType.
            if (billPayments.accountNo.length == 0) {
                val global: GlobalVariable = billPayments.globalVariable
                if ("BAN" == global.language) {
                    val global2: GlobalVariable = billPayments.globalVariable
                    // The alert's title argument is the language code, which is how showAlert
                    // receives the language.
                    title = global2.language
                    message = "অনুগ্রহ করে সোর্স হিসাব নং সিলেক্ট করুন।"
                } else {
                    val global3: GlobalVariable = billPayments.globalVariable
                    title = global3.language
                    message = "Please Select Source Account"
                }
            } else if (billPayments.billType.length == 0) {
                val global4: GlobalVariable = billPayments.globalVariable
                if ("BAN" == global4.language) {
                    val global5: GlobalVariable = billPayments.globalVariable
                    title = global5.language
                    message = "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।"
                } else {
                    val global6: GlobalVariable = billPayments.globalVariable
                    title = global6.language
                    message = "Please Select Bill Type"
                }

            } else if (CardScreenUtils.getTextLength(billPayments.policyNumberInput) == 0) {
                billPayments.policyNumberInput.requestFocus()
                val global10: GlobalVariable = billPayments.globalVariable
                if ("BAN" == global10.language) {
                    val global11: GlobalVariable = billPayments.globalVariable
                    title = global11.language
                    message = "অনুগ্রহ করে পলিসি নং লিখুন।"
                } else {
                    val global12: GlobalVariable = billPayments.globalVariable
                    title = global12.language
                    message = "Please Enter Policy No"
                }
            } else if (!NetworkUtils.isConnected(billPayments)) {
                val global13: GlobalVariable = billPayments.globalVariable
                DialogHelper.showNoInternetDialog(billPayments,global13.language)
                return
            } else {
                // The special-cased bill type checks policy type and amount. Every other type
                // checks only the mobile number.
                val policyTypeLife: String = billPayments.billType
                val view: InsuranceBillPayment = billPayments
                if ("METLIFE" == policyTypeLife) {
                    val policyType: String = view.policyType
                    if (policyType.length == 0) {
                        val global18: GlobalVariable = view.globalVariable
                        if ("BAN" == global18.language) {
                            val global19: GlobalVariable = view.globalVariable
                            title = global19.language
                            message = "অনুগ্রহ করে পলিসি টাইপ সিলেক্ট করুন।"
                        } else {
                            val global20: GlobalVariable = view.globalVariable
                            title = global20.language
                            message = "Please Select Policy Type"
                        }
                    } else if (view.policyType in billPayments.noAmountPolicyTypes) {
                        billPayments.serviceOnOffCheck()
                        return
                    } else if (CardScreenUtils.getTextLength(view.amountInput) != 0) {
                        billPayments.serviceOnOffCheck()
                        return
                    } else {
                        billPayments.amountInput.requestFocus()
                        val global21: GlobalVariable = billPayments.globalVariable
                        if ("BAN" == global21.language) {
                            val global22: GlobalVariable = billPayments.globalVariable
                            title = global22.language
                            message = "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                        } else {
                            val global23: GlobalVariable = billPayments.globalVariable
                            title = global23.language
                            message = "Please Enter Amount"
                        }
                    }
                }else {
                    // For the other bill types, a non-empty mobile number is the last requirement.
                    if (CardScreenUtils.getTextLength(view.mobileNumberInput) != 0) {
                        billPayments.serviceOnOffCheck()
                        return
                    } else {
                        billPayments.mobileNumberInput.requestFocus()
                        val global : GlobalVariable = billPayments.globalVariable
                        if ("BAN" == global.language) {
                            val global24: GlobalVariable = billPayments.globalVariable
                            title = global24.language
                            message = "অনুগ্রহ করে মোবাইল নাম্বার লিখুন।"
                        } else {
                            message = "Please Enter Mobile Number"
                            val global25: GlobalVariable = billPayments.globalVariable
                            title = global25.language
                        }
                    }
                }

            }
            // Reached only through a branch that assigned both vals. Kotlin's definite-assignment
            // rule is why the passing branches end in return.
            DialogHelper.showAlert(billPayments, message, title)
        }

        /**
         * An empty OTP focuses the field and shows an alert. An offline device gets the
         * no-internet dialog. Otherwise the payment request is sent with the stored bill info.
         */
        private fun validateOtp(billPayment: InsuranceBillPayment, insuranceBillPayment: View) {
            val message: String
            val title: String
            if (CardScreenUtils.getTextLength(billPayment.otpInput) == 0) {
                billPayment.otpInput.requestFocus()
                val global: GlobalVariable = billPayment.globalVariable
                if ("BAN" == global.language) {
                    val global2: GlobalVariable = billPayment.globalVariable
                    title = global2.language
                    message = "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।"
                } else {
                    message = "Please Enter OTP"
                    val globalVariable: GlobalVariable = billPayment.globalVariable
                    title = globalVariable.language
                }
                DialogHelper.showAlert(billPayment, message, title)
            } else if (!NetworkUtils.isConnected(billPayment)) {
                val global5: GlobalVariable = billPayment.globalVariable
                DialogHelper.showNoInternetDialog(billPayment,global5.language)
            } else {
                // Its reply reaches getPaymentResult, whose "0" branch shows the success voucher.
                billPayment.sendPolicyPaymentRequest()
            }
        }
    }
    // Full-screen searchable picker of insurers; picking one sets up the input fields for it.
    fun showBillTypeDialog() {
        val window: Window?
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        window = dialog.window
        // The window background is cleared and the dialog is sized to fill the screen. The sizes
        // are applied after show() through applyWindowAttributes.
        val wlp = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        val closeButton = dialog.findViewById<ImageView>(R.id.ivClose)
        val sndInput = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val dropdownList = dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        // The shared dropdown layout is retitled with the insurer strings, so the same layout can
        // serve other pickers.
        dialog.findViewById<TextView>(R.id.tv_select_bill).text = getString(R.string.select_insurance)
        dialog.findViewById<TextInputLayout>(R.id.bill_type_input).hint = getString(R.string.search_insurance)
        dropdownList.layoutManager = LinearLayoutManager(this)
        dropdownList.itemAnimator = DefaultItemAnimator()

        val dropdownAdaptar = DropdownListAdaptar(billModels, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                // Picking an insurer sets billType, imageId and billTypeName. Every later request
                // and the validation branch depend on these values.
                sp_bill_type_value.setText(item.menuTitle)
                billType = item.code.toString()
                imageId = item.imageId.toString()
                billTypeName = item.menuTitle.toString()


                input_value_param_layout.visibility = View.VISIBLE
                billTypeLabel.text = item.menuTitle.toString()

                billerLayout.visibility = View.VISIBLE

                // Logo URL built from imageId and code. For example, imageId "12" and code "AB"
                // give baseUrl + "access/v1/menuimage-new/12/AB". An empty imageId shows the
                // default person icon instead.
                val imgUrl = ApiConfig.baseUrl + "access/v1/menuimage-new/" + item.imageId + "/" + item.code
                if (item.imageId == "") {
                    helpImage.setImageResource(R.drawable.ic_baseline_person_24)
                } else {
                    helpImage.loadCachedImage(imgUrl, helpImage.context.createCircularProgress())
                }

                if(!NetworkUtils.isConnected(this@InsuranceBillPayment)) {

                    DialogHelper.showNoInternetDialog(this@InsuranceBillPayment, globalVariable.language)

                } else {

                    // The !! throws if the item's code is null. An empty code skips the biller
                    // list request.
                    if(item.code!!.length > 0) {
                        verifyInsurancePaymentRequest()
                    }
                }

                // METLIFE takes a purpose instead of a mobile number
                if (billType == "METLIFE") {

                    billerInputLayout.visibility = View.VISIBLE
                    customerIdInputLayout.visibility = View.VISIBLE
                    amountInputLayout.visibility = View.GONE
                    mobileInputLayout.visibility = View.GONE

                    if(!NetworkUtils.isConnected(this@InsuranceBillPayment)) {

                        DialogHelper.showNoInternetDialog(this@InsuranceBillPayment, globalVariable.language)

                    } else {

                        // For the special-cased type, a second request loads its policy types, so
                        // two requests can be in flight at once and each reply's observer
                        // dismisses the shared dialog.
                        sendBillPaymentRequest()
                    }

                } else {

                    // Ordinary types show the policy number and mobile number fields and hide the
                    // policy type and amount fields.
                    billerInputLayout.visibility = View.GONE
                    customerIdInputLayout.visibility = View.VISIBLE
                    amountInputLayout.visibility = View.VISIBLE
                    mobileInputLayout.visibility = View.GONE

                }

                // Dismissed after both requests are sent, so the user returns to the form while
                // the replies are pending.
                dialog.dismiss()
            }
        })
        dropdownList.adapter = dropdownAdaptar
        dropdownAdaptar.notifyDataSetChanged()

        sndInput.addTextChangedListener(DropdownListTextWatcher(dropdownAdaptar))
        closeButton.setOnClickListener { onDialogCloseClick(it) }
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, wlp)

    }

    /**
     * Closes whichever dialog the shared dialog field currently holds.
     */
    private fun onDialogCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun onDialogDismissClick(view: View) {
        dialog.dismiss()
    }

    // Steps back from the confirmation screen to the input form; otherwise leaves for the dashboard.
    private fun onBackClick(view: View) {
        // Uses NavigationHelper.navigate, while the registered back callback uses
        // NavigationHelper.launchIntent to reach the same dashboard.
        val intent = Intent(this, InsuranceDashboard::class.java)
        if (metlife_bill_payment_confirm_layout.visibility == View.VISIBLE) {
            metlife_bill_payment_confirm_layout.visibility = View.GONE
            metlife_payment_success_layout.visibility = View.GONE
            insurance_input_layout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    /**
     * cancel() also fires any cancel listener set on the receipt dialog.
     */
    private fun cancelDialog(reportDialog: Dialog, view: View) {
        reportDialog.cancel()
    }

    private fun onHelpClick(view: View) {
        DialogHelper2.logout(this, "INBP")
    }

    // Captures the receipt layout of the dialog as an image and hands it on for sharing.
    private fun onShareReportClick(reportDialog: Dialog, view: View) {
        // The cast requires R.id.report_layout_image in the receipt layout to be a LinearLayout,
        // or it throws ClassCastException.
        val layout = reportDialog.findViewById<View>(R.id.report_layout_image) as LinearLayout
        val bitmap: Bitmap = ImageHelper.viewToBitmap(layout)
        ImageHelper.shareImage(bitmap, this)
    }

    /**
     * The home, back-to-dashboard, done and finish handlers all navigate to InsuranceDashboard in
     * the same way.
     */
    private fun onHomeClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onBackToDashboardClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onDoneClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onFinishClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    /**
     * Opens the add-biller form in place of the success voucher. The input and confirmation
     * layouts are already hidden by then.
     */
    private fun showAddBillerLayout(view: View) {
        metlife_payment_success_layout.visibility = View.GONE
        utilityBillPayAddBiller.visibility = View.VISIBLE
    }
}

/*
 * Runs the university fee payment screen. The user picks a source account, an institute, a student
 * ID and a month; the screen looks up the bill, sends an OTP and submits the payment, then offers
 * a voucher and saving the student as a payee. Each network step is a view model call whose
 * LiveData reply is handled in observeEvents, and a successful reply starts the next step: service
 * check, bill inquiry, an amount entry for GREENREG bills only, OTP, confirm, payment. The bill
 * fields returned by the inquiry are kept in this activity's string fields and read back when the
 * payment request is built. Most replies use outCode "0" for success and "2" for an expired
 * session, and most observers show the server message for any other code.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.os.Bundle
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.payment.UniversityFeePaymentHiltActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import imaging.ImageHelper
import app.observers.UiHelper
import java.util.Calendar
import android.app.Dialog
import androidx.activity.viewModels
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model.EducationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import app.request.BillPaymentRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import java.util.ArrayList
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import app.helpers.CommonUtils
import app.core.util.DialogHelper.showErrorDialog
import app.core.util.DialogHelper.showNoInternetDialog
import crypto.RsaEncryptor.getRsa_encrypt
import app.request.BillPaymentRequest2
import app.request.TransferRequest
import android.widget.AdapterView
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import app.response.ApiHeaderProvider.RequestHeaderBuilder
import app.request.SupportTicketRequest
import app.core.util.DialogHelper2
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.createCircularProgress
import app.core.util.loadImage
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BillerListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import config.ApiConfig

/**
 * Hilt entry point. The by viewModels() delegates below get their view models through it. The
 * state of every step lives in the fields of this one activity, and the steps are separate layouts
 * whose visibility is switched rather than separate screens.
 */
@AndroidEntryPoint
class UniversityFeePayment : UniversityFeePaymentHiltActivity() {
    private lateinit var contactNoLayout: LinearLayout
    /**
     * Shared progress dialog. Request methods show it, or hand it to the helper that builds their
     * request, and the observers dismiss it. A new response path must dismiss it too, or the
     * spinner stays on screen over the form.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmBillTypeText: TextView
    private lateinit var confirmStudentIdText: TextView
    private lateinit var confirmStudentNameText: TextView
    private lateinit var confirmStudentEmailText: TextView
    private lateinit var confirmSemesterNameText: TextView
    private lateinit var confirmContactNoText: TextView
    private lateinit var confirmBillAmountText: TextView
    private lateinit var confirmReferenceNoText: TextView
    private lateinit var billAmountLabel: TextView
    private lateinit var studentEmailLabel: TextView
    private lateinit var studentNameLabel: TextView
    private lateinit var billTypeLabel: TextView
    private lateinit var feeLabel: TextView
    private lateinit var payeeLabel: TextView
    private lateinit var accountInfoLayout: LinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var helpIcon: ImageView
    private lateinit var accountLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var availableBalanceLabel: TextView
    private lateinit var accountDropdown: MaterialAutoCompleteTextView
    private lateinit var actBillType: MaterialAutoCompleteTextView
    private lateinit var actBiller: MaterialAutoCompleteTextView
    private lateinit var actStudent: MaterialAutoCompleteTextView
    private lateinit var etStudentId: TextInputEditText
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var etNickName: TextInputEditText
    private lateinit var etMobileNo: TextInputEditText
    private lateinit var etEmailAddress: TextInputEditText
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var nickNameLayout: TextInputLayout
    private lateinit var billTypeInputLayout: TextInputLayout
    private lateinit var validateButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var btnResend: AppCompatButton
    private lateinit var addBillerButton: AppCompatButton
    private lateinit var btnSelect: AppCompatButton
    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var billTypeLayout: LinearLayout
    private lateinit var yearMonthLayout: LinearLayout
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeLogo: ImageView
    private lateinit var ivArrow: ImageView
    private lateinit var billInfoConfirmLayout: LinearLayout
    private lateinit var amountLayout: LinearLayout
    private lateinit var otpLayout: LinearLayout
    private lateinit var goHomeLayout: LinearLayout
    private lateinit var addBillerBeneficiaryGoHomeLayout: LinearLayout
    private lateinit var emailFormLayout: LinearLayout
    private lateinit var summaryLayout: LinearLayout
    private lateinit var utilityBtnValidateLayout: LinearLayout
    private lateinit var utilityBtnProceedLayout: LinearLayout
    private lateinit var etTotalAmount: TextInputEditText
    private lateinit var btnPay: AppCompatButton
    private lateinit var billTypeLayout2: LinearLayout
    private lateinit var feeLayout: LinearLayout
    private lateinit var globalVariable: GlobalVariable
    private lateinit var errorLayout: LinearLayout
    /**
     * Source account choices for accountDropdown. Index 0 is the "Select Account" placeholder
     * added in onCreate, so real accounts start at index 1. onAccountSelected relies on this
     * offset when it maps a dropdown position back to an account code.
     */
    private val accountOptions = ArrayList<CodeDesOptions>()
    private lateinit var successTransactionIdText: TextView
    private lateinit var successDateText: TextView
    private lateinit var addAccountToBeneficiaryText: TextView
    private lateinit var remarksMessageText: TextView
    private lateinit var checkLimitText: TextView
    private lateinit var studentIdLabelSuccessText: TextView
    private lateinit var studentIdLabelConfirmText: TextView



    /**
     * Account the payment is charged to; "" means none is chosen, and onProceedButtonClick refuses
     * that. It is set from the default account in onCreate, from a dropdown pick, or cleared back
     * to "" when the placeholder is picked.
     */
    private var accountNo: String = ""
    /**
     * Two-digit previous month and its year as text, computed once in onCreate. The requests read
     * year and month back from the actBiller and actStudent fields instead, so a value chosen
     * later with the pickers is the one that is sent.
     */
    private var selectedMonth: String = ""
    private var selectedYear: String = ""
    private var chargeText: String = ""
    private var accessToken: String = ""
    private var billAmount: String = ""

    /**
     * billType is the selected institute's code, sent in every request and compared with
     * "GREENREG". billTypeName is its display title, shown on the confirm and receipt rows. Both
     * stay "" until an institute is picked in showDropdownPicker.
     */
    private var billType = ""; private var billTypeName = ""
    /**
     * Identifiers returned by the bill inquiry, stored by its observer and sent back unchanged in
     * the payment request.
     */
    private var bankTransId = ""; private var transId = ""
    /**
     * billTypeCode holds the chosen institute's imageId. Its "REF" or "REG" prefix decides how the
     * ID field and the matching confirm and receipt rows are labelled.
     */
    private var billTypeCode = ""; private var sourceAccountNo = ""
    private var studentName = ""; private var studentEmail = ""
    private var contactNo = ""; private var semesterName = ""
    private var tokenType = ""
    private var referenceNo = ""; private var accountTitle = ""
    /**
     * amount is the user-entered part payment for GREENREG bills. It replaces billAmount and
     * totalAmount before the confirm view and before the payment request. For other bill types it
     * keeps 0.00 and is not used.
     */
    private var availableBalance = ""; private var amount = 0.00
    /**
     * totalAmount is billAmount plus VAT as Double text, e.g. "1150.0". onAmountButtonClick parses
     * it as the upper limit for a GREENREG amount, so it must hold numeric text before that button
     * is pressed.
     */
    private var dueDate = ""; private var totalAmount = ""
    private lateinit var layout_balance : LinearLayout
    private lateinit var utility_btn_proceed_layout : LinearLayout; private lateinit var utility_btn_validate_layout : LinearLayout
    private lateinit var university_input_layout : LinearLayout
    private lateinit var university_bill_info_confirm_layout :LinearLayout; private lateinit var university_bill_pay_success :LinearLayout
    private lateinit var utility_bill_pay_add_biller : LinearLayout; private lateinit var utility_add_biller_success_layout : LinearLayout
    private lateinit var et_student_id_value : TextInputEditText
    private lateinit var tv_available_balance : TextView
    private lateinit var et_total_amount : TextView
    private lateinit var tv_remarks_message : TextView
    private lateinit var tv_success : TextView
    private lateinit var tv_university_confirm_source_account_no : TextView
    private lateinit var tv_university_confirm_bill_type : TextView
    private lateinit var tv_university_confirm_student_id : TextView
    private lateinit var tv_university_confirm_student_name : TextView
    private lateinit var tv_university_confirm_student_email : TextView
    private lateinit var tv_university_confirm_semester_name : TextView
    private lateinit var tv_university_confirm_contact_no : TextView
    private lateinit var tv_university_confirm_reference_no : TextView
    private lateinit var tv_university_confirm_bill_amount : TextView
    private lateinit var tv_university_success_source_ac : TextView
    private lateinit var tv_university_success_bill_type : TextView
    private lateinit var tv_university_success_student_id : TextView
    private lateinit var tv_university_success_student_name : TextView
    private lateinit var tv_university_success_bill_amount : TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var bill_type_input: TextInputLayout
    private lateinit var btn_validate: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var toolbar_title: TextView
    /**
     * Institute list from the menu reply, shown by showDropdownPicker. The menuList observer
     * clears and refills it on each emission.
     */
    private var bills: ArrayList<BillModel> = arrayListOf()
    /**
     * VAT from the bill inquiry as Double text, e.g. "150.0", sent back in the payment request.
     */
    private var vatAmt = ""

    /**
     * Kept as a Lazy handle rather than a delegated property. getTransactionValidationViewModel()
     * reads .value, which creates the view model on first use and returns the same one afterwards.
     */
    private val accountViewModelDelegate = viewModels<TransactionValidationViewModel>()

    private val customerInfoViewModel = viewModels<CustomerInfoViewModel>()
    /**
     * Delegates to the Lazy above, so customerInfoViewModel and customerInfoViewModelData reach
     * the same CustomerInfoViewModel instance.
     */
    private val customerInfoViewModelData by customerInfoViewModel

    /**
     * Holds whichever picker was opened last; showBillerPicker and showDropdownPicker both
     * overwrite it. It is lateinit, so it must be assigned by one of them before dismissDialog or
     * dismissDialogOnCancel runs.
     */
    private lateinit var dialog: Dialog
    private lateinit var sp_year_value: MaterialAutoCompleteTextView
    private lateinit var sp_month_value: MaterialAutoCompleteTextView
    private lateinit var et_otp_value: TextInputEditText
    /**
     * Saved payees for the chosen institute, filled by the billerList observer. showBillerPicker
     * lists them, and onBillerFieldClick refuses to open the picker while this list is empty.
     */
    private var billers = ArrayList<BillerModel>()
    private lateinit var success_voucher_layout: LinearLayout
    private var userPayAmount: String = ""
    private var nickNameText: String = ""
    private var mobileText: String = ""
    private var selectedBillerCode: String = ""
    private var selectedBiller: String = ""
    private var billerName: String = ""
    private var feeText: String = ""
    private val educationViewModel: EducationViewModel by viewModels()
    private val elevtricityViewModel: ElevtricityViewModel by viewModels()

    private val menuViewModel: MenuViewModel by viewModels()

    private val accountViewModel: AccountViewModel by viewModels()

    private val otpViewModel: OtpViewModel by viewModels()

    /**
     * Recomputed on each read, so it follows the current billType. It is true only for the exact
     * code "GREENREG". Those bills let the user pay a chosen amount up to the due total instead of
     * going straight to the OTP.
     */
    private val isGreenReg: Boolean
        get() = billType == "GREENREG"

    private var studentEmailText: String = ""

    private var otpReference: String = ""
    private var otpSummaryBillNo: String = ""

    private var selectedSourceAccount: String = ""

    private var dueAmountValue: String = ""

    private lateinit var billDetailsLayout: LinearLayout
    private var statusText = ""
    private lateinit var infoConfirmText: TextView
    private lateinit var otpInfoLabel: TextView
    private lateinit var goHomeInfoLabel: TextView
    private lateinit var successDueAmountText: TextView
    private lateinit var infoSuccessLabel: TextView
    private lateinit var successPaidAmountText: TextView
    private lateinit var dueAmountText: TextView
    private lateinit var nickNameMessageText: TextView
    private lateinit var successIcon: ImageView
    private lateinit var stampIcon: ImageView
    private var amountText = ""
    /**
     * viewModels() keys its instances by class within this activity. These three therefore resolve
     * to the same MenuViewModel, ElevtricityViewModel and EducationViewModel objects as the
     * properties declared above.
     */
    private val billViewModel: MenuViewModel by viewModels()
    private val sessionViewModel: ElevtricityViewModel by viewModels()
    private val configViewModel: EducationViewModel by viewModels()
    private lateinit var student_id_input: TextInputLayout
    private lateinit var tv_university_confirm_student_id_label: TextView
    private lateinit var tv_university_success_student_id_label: TextView
    private lateinit var year_month_layout: LinearLayout
    private var billTypeId: String = ""

    /**
     * Binds the views, requests the institute list and the default account's balance, sets the
     * default year and month, and wires every listener. observeEvents runs after those requests
     * are sent. A LiveData observer still receives the latest value once it becomes active, so a
     * reply that arrives earlier still reaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_fee_payment)

        // The Application is cast to GlobalVariable. Session data, the language, dialog settings
        // and the source account list all come from it.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.dialogConfig())
        toolbar = findViewById(R.id.toolbar)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        helpIcon = toolbar.findViewById(R.id.iv_header_logout)
        accountLayout = findViewById(R.id.layout_balance)
        availableBalanceText = findViewById(R.id.tv_available_balance)
        availableBalanceLabel = findViewById(R.id.tv_available_balance_label)
        accountDropdown = findViewById(R.id.sp_account_value)
        actBillType = findViewById(R.id.sp_bill_type_value)
        actBiller = findViewById(R.id.sp_year_value)
        actStudent = findViewById(R.id.sp_month_value)
        etStudentId = findViewById(R.id.et_student_id_value)
        etOtpValue = findViewById(R.id.et_otp_value)
        etNickName = findViewById(R.id.et_nick_name_value)
        etMobileNo = findViewById(R.id.et_mobile_no_value)
        etEmailAddress = findViewById(R.id.et_email_address_value)
        accountInputLayout = findViewById(R.id.account_input)
        // nickNameLayout is bound to student_id_input. The hint that showDropdownPicker sets on it
        // therefore relabels the student ID field, not the nick name field.
        nickNameLayout = findViewById(R.id.student_id_input)
        billTypeInputLayout = findViewById(R.id.bill_type_input)
        validateButton = findViewById(R.id.btn_validate)
        submitButton = findViewById(R.id.btn_submit)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)
        homeButton = findViewById(R.id.btn_home)
        btnResend = findViewById(R.id.btn_home_add_biller)
        addBillerButton = findViewById(R.id.btn_add_biller)
        btnSelect = findViewById(R.id.btn_share)
        inputValueParamLayout = findViewById(R.id.input_value_param_layout)
        billTypeLayout = findViewById(R.id.bill_type_view_layout)
        yearMonthLayout = findViewById(R.id.year_month_layout)
        billTypeTitle = findViewById(R.id.bill_type_title)
        billTypeLogo = findViewById(R.id.iv_bill_type_logo)
        ivArrow = findViewById(R.id.iv_select_beneficiary)
        // Step layouts. accountInfoLayout is the input form, billInfoConfirmLayout the confirm
        // step, amountLayout the payment receipt, emailFormLayout the add-payee form and
        // summaryLayout the add-payee result. The observers move between steps by switching their
        // visibility.
        accountInfoLayout = findViewById(R.id.university_input_layout)
        billInfoConfirmLayout = findViewById(R.id.university_bill_info_confirm_layout)
        amountLayout = findViewById(R.id.university_bill_pay_success)
        // otpLayout is the voucher area (success_voucher_layout). The download and share actions
        // capture it as an image.
        otpLayout = findViewById(R.id.success_voucher_layout)
        goHomeLayout = findViewById(R.id.btn_go_home)
        addBillerBeneficiaryGoHomeLayout = findViewById(R.id.btn_add_biller_beneficiary_go_home)
        emailFormLayout = findViewById(R.id.utility_bill_pay_add_biller)
        summaryLayout = findViewById(R.id.utility_add_biller_success_layout)
        utilityBtnValidateLayout = findViewById(R.id.utility_btn_validate_layout)
        utilityBtnProceedLayout = findViewById(R.id.utility_btn_proceed_layout)
        etTotalAmount = findViewById(R.id.et_total_amount)
        // btnPay is the proceed button (btn_proceed), shown only while a GREENREG amount is being
        // entered.
        btnPay = findViewById(R.id.btn_proceed)
        billTypeLayout2 = findViewById(R.id.student_email_layout)
        feeLayout = findViewById(R.id.semester_name_layout)
        contactNoLayout = findViewById(R.id.contact_no_layout)
        errorLayout = findViewById(R.id.reference_no_layout)
        confirmSourceAccountNoText = findViewById(R.id.tv_university_confirm_source_account_no)
        confirmBillTypeText = findViewById(R.id.tv_university_confirm_bill_type)
        confirmStudentIdText = findViewById(R.id.tv_university_confirm_student_id)
        confirmStudentNameText = findViewById(R.id.tv_university_confirm_student_name)
        confirmStudentEmailText = findViewById(R.id.tv_university_confirm_student_email)
        confirmSemesterNameText = findViewById(R.id.tv_university_confirm_semester_name)
        confirmContactNoText = findViewById(R.id.tv_university_confirm_contact_no)
        confirmBillAmountText = findViewById(R.id.tv_university_confirm_bill_amount)
        confirmReferenceNoText = findViewById(R.id.tv_university_confirm_reference_no)
        // These six receipt fields follow the ids they are bound to, not their names.
        // billAmountLabel shows the result message, studentEmailLabel the source account and
        // studentNameLabel the institute. billTypeLabel shows the student ID, feeLabel the student
        // name and payeeLabel the paid amount.
        billAmountLabel = findViewById(R.id.tv_success)
        studentEmailLabel = findViewById(R.id.tv_university_success_source_ac)
        studentNameLabel = findViewById(R.id.tv_university_success_bill_type)
        billTypeLabel = findViewById(R.id.tv_university_success_student_id)
        feeLabel = findViewById(R.id.tv_university_success_student_name)
        payeeLabel = findViewById(R.id.tv_university_success_bill_amount)
        successTransactionIdText = findViewById(R.id.tv_university_success_transaction_id)
        successDateText = findViewById(R.id.tv_university_success_date)
        addAccountToBeneficiaryText = findViewById(R.id.tv_add_account_to_beneficiary_list)
        remarksMessageText = findViewById(R.id.tv_remarks_message)
        checkLimitText = findViewById(R.id.tv_check_limit)
        // The limit link starts hidden. Its click listener, set below, still requests the UBP
        // limit info through onPayClick.
        checkLimitText.visibility = View.GONE
        studentIdLabelSuccessText = findViewById(R.id.tv_university_success_student_id_label)
        studentIdLabelConfirmText = findViewById(R.id.tv_university_confirm_student_id_label)


        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.university_bill_payment)

        backIcon.setOnClickListener { onBackClick() }

        // The institute header block stays hidden until an institute is picked in
        // showDropdownPicker.
        inputValueParamLayout.visibility = View.GONE

        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        // An empty session token shows the session-expired prompt. The rest of onCreate still runs
        // after it, because nothing here returns.
        if (globalVariable.sessionToken().isEmpty()) {
            val navigationHelper = NavigationHelper
            navigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        helpIcon.setOnClickListener { onHelpClick() }
        checkLimitText.setOnClickListener { onPayClick() }


        // Loads the institute list. sendUbpFeePayment is called only here, so with no network the
        // list stays empty and the institute picker has nothing to offer while this screen is
        // open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.dialogConfig())
        } else {
            sendUbpFeePayment()
        }

        ivArrow.setOnClickListener { onBillerFieldClick() }

        // The placeholder goes first so real accounts begin at index 1.
        UiHelper.addCodeOption("Select Account", "", accountOptions)

        for (i in 0..<globalVariable.sourceAccountList().size) {
            accountOptions.add(
                CodeDesOptions(
                    (globalVariable.sourceAccountList()[i]).accountNumber,
                    globalVariable.sourceAccountList()[i].accountTitle
                )
            )
        }

        val adapter = ArrayAdapter(
            this,
            R.layout.dropdown_item,
            accountOptions
        )
        accountDropdown.setAdapter(adapter)

        // More than one entry means at least one real account, so the default account is
        // preselected and its balance is fetched. With no accounts the placeholder stays selected
        // and accountNo stays "", so Validate is refused.
        if (accountOptions.size > 1) {
            accountDropdown.setText(globalVariable.defaultAccountNumber(), false)
            // The balance row stays hidden until the balance reply makes it visible.
            accountLayout.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNumber()

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.dialogConfig())
            } else {
                soureceAccountBalance()
            }

        } else {
            UiHelper.setDropdownItemText(accountDropdown, 0, false)
            accountLayout.visibility = View.GONE
            accountNo = ""
        }

        accountDropdown.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id -> onAccountSelected(parent, view, position, id) }


        // Month spinner
        // Defaults to the previous month; in January this is December of the previous year.

        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so the raw index already equals last month's 1-based
        // number. In May it is 4, which becomes "04" for April. January gives 0, and the branch
        // turns that into 12 of the previous year.
        var currentMonth = calendar[Calendar.MONTH]
        var currentYear: Int

        if (currentMonth == 0) {
            currentMonth = 12
            currentYear = calendar[Calendar.YEAR] - 1
        } else {
            currentYear = calendar[Calendar.YEAR]
        }

        selectedYear = currentYear.toString()
        // Pads to two digits: 4 becomes "04" and 11 stays "11".
        selectedMonth = if (currentMonth < 10.toInt()) {
            "0$currentMonth"
        } else {
            (currentMonth).toString()
        }

        // The year goes into actBiller and the month into actStudent, matching the actBiller
        // and actStudent views bound to them above.
        actBiller.setText(selectedYear)
        actStudent.setText(selectedMonth)

        Log.d("month", currentMonth.toString())




        // Tapping the institute field opens the searchable picker dialog instead of a plain
        // dropdown.
        actBillType.setOnClickListener { showDropdownPicker() }


        actStudent.setOnClickListener { onMonthClick() }

        actBiller.setOnClickListener { onYearClick() }

        // Validate starts the chain: input checks, then the service check, the bill inquiry and,
        // for fixed bills, the OTP.
        validateButton.setOnClickListener { onProceedButtonClick(it) }

        // Shown only for GREENREG bills. It checks the entered amount before the OTP is requested.
        btnPay.setOnClickListener { onAmountButtonClick(it) }

        // Button listeners
        submitButton.setOnClickListener { onOtpButtonClick(it) }

        downloadVoucherButton.setOnClickListener { onDownloadVoucherClick() }

        btnSelect.setOnClickListener { onShareVoucherClick() }

        goHomeLayout.setOnClickListener { onSuccessHomeClick() }

        homeButton.setOnClickListener { onHomeClick() }

        // btnResend is bound to the home button of the add-payee result (btn_home_add_biller) and
        // leaves for the dashboard.
        btnResend.setOnClickListener { onSummaryHomeClick() }

        addBillerBeneficiaryGoHomeLayout.setOnClickListener { onErrorHomeClick() }

        // The add-this-biller link on the receipt opens the add-payee form.
        addAccountToBeneficiaryText.setOnClickListener { onAddBillerSuccess() }

        // Saves the paid student ID as a payee under the entered nick name.
        addBillerButton.setOnClickListener { onNickNameButtonClick(it) }

        // Back press handler
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Mirrors onBackClick. From the confirm step, system back returns to the input form.
            // From any other step, including the receipt and the add-payee layouts, it leaves for
            // EducationDashboard.
            override fun handleOnBackPressed() {
                val educationGoHome = Intent(this@UniversityFeePayment, EducationDashboard::class.java)
                if (billInfoConfirmLayout.visibility == View.VISIBLE) {
                    billInfoConfirmLayout.visibility = View.GONE
                    amountLayout.visibility = View.GONE
                    accountInfoLayout.visibility = View.VISIBLE
                }
                else{
                    val navigationHelper = NavigationHelper
                    navigationHelper.navigate(educationGoHome, this@UniversityFeePayment)
                }
            }
        })

        observeEvents()
        fontset()
    }
    /**
     * Asks whether the selected institute's bill service is on, using action type "IBBILLSRV" with
     * billType as both action code and service id. Every field except authorization is
     * RSA-encrypted. A "0" reply in serviceOnOfResponse calls requestBillInquiry without
     * dismissing, so the progress dialog shown here stays up through the inquiry.
     */
    private fun checkServiceStatus() {
        pDialog.show()
        val finalData = ServiceOnOfReq().apply {
            setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
            setCompCode(RsaEncryptor.getRsa_encrypt(globalVariable.companycode))
            setActType(RsaEncryptor.getRsa_encrypt("IBBILLSRV"))
            setActCode(RsaEncryptor.getRsa_encrypt(billType))
            setServiceId(RsaEncryptor.getRsa_encrypt(billType))
            setAuthorization(globalVariable.authorization)
        }
        Log.e("InsurencePayment","Called serviceOnOffCheck with $finalData")
        getTransactionValidationViewModel().serviceOnOffCheck(
            ApiHeaderProvider.createHeaders(globalVariable),
            finalData)
    }

    /**
     * Looks up the bill for the student ID, year and month in the form and the selected institute.
     * Year and month are read from the actBiller and actStudent text at call time. The reply lands
     * in universityBillInfoLiveData, whose observer stores the bill fields that submitPayment
     * sends.
     */
    private fun requestBillInquiry() {
        pDialog.show()
        val billInquiryRequest = BillPaymentRequest().apply {
            setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
            setTerminalIdAlt(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
            setImeiNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))

            setStudentId(RsaEncryptor.getRsa_encrypt(etStudentId.text.toString()))
            setYear(RsaEncryptor.getRsa_encrypt(actBiller.text.toString()))
            setMonth(RsaEncryptor.getRsa_encrypt(actStudent.text.toString()))
            setBillType(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.billType))
            setAuthorization(globalVariable.authorization)
        }

        educationViewModel.universityBillInfo(
            ApiHeaderProvider.createHeaders(globalVariable),
            billInquiryRequest
        )
    }

    /**
     * Sends the payment with the OTP typed in etOtpValue and every field stored from the bill
     * inquiry, each RSA-encrypted. Student ID, year and month are read again from the form, so the
     * current form values are what is sent. Company id is the fixed "001", and the reply arrives
     * in paymentLiveData.
     */
    private fun submitPayment() {
        pDialog.show()
        // For fixed-amount bills, both billAmount and totalAmount are overwritten from amount,
        // keeping any fraction (1500.75 becomes "1500.75"). This must run before the request below is
        // built, because the request reads these two fields.
        if(isGreenReg){
            totalAmount = amount.toString() ; billAmount = amount.toString()
        }
        val paymentRequest = BillPaymentRequest().apply {
            setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
            setTerminalIdAlt(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
            setImeiNo(RsaEncryptor.getRsa_encrypt(globalVariable.imei))

            setOtp(RsaEncryptor.getRsa_encrypt(etOtpValue.text.toString()))
            setAccountNo(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.accountNo))
            setCompanyId(RsaEncryptor.getRsa_encrypt("001"))

            setStudentId(RsaEncryptor.getRsa_encrypt(etStudentId.text.toString()))
            setYear(RsaEncryptor.getRsa_encrypt(actBiller.text.toString()))
            setMonth(RsaEncryptor.getRsa_encrypt(actStudent.text.toString()))
            setBillType(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.billType))

            setStudentName(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.studentName))
            setStudentEmail(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.studentEmail))
            setContactNo(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.contactNo))
            setSemesterName(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.semesterName))
            setTokenType(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.tokenType))
            setAccessToken(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.accessToken))
            setBillAmount(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.billAmount))
            setReferenceNo(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.referenceNo))
            setTransId(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.transId))
            setBankTransId(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.bankTransId))
            setDueDate(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.dueDate))
            setVatAmt(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.vatAmt))
            setTotalAmount(RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.totalAmount))
            setAuthorization(globalVariable.authorization)
        }
        educationViewModel.universityBillPayment(
            ApiHeaderProvider.createHeaders(globalVariable),
            paymentRequest
        )
    }

    /**
     * Turns amount text into a Double, giving 0.0 for null or unparsable text and logging the
     * error. For example, "1500.00" gives 1500.0, while "1,500.00" fails to parse and gives 0.0.
     */
    fun parseAmount(amountStr: String?): Double {
        return try {
            amountStr?.toDouble() ?: 0.0
        } catch (e: Exception) {
            Log.e("Value Convert Err:", e.toString())
            0.0
        }
    }

    /**
     * Returns the list itself, not a copy, so any change a caller makes shows up in the institute
     * picker.
     */
    fun getBills(): ArrayList<BillModel> {
        return bills
    }

    fun getCustomerInfoViewModel(): CustomerInfoViewModel {
        return customerInfoViewModelData
    }

    fun getTransactionValidationViewModel(): TransactionValidationViewModel {
        return accountViewModelDelegate.value
    }

    /**
     * In Bangla mode ("BAN") it replaces the title, balance label, button texts and hints with
     * Bangla strings. Otherwise only the institute hint is set, and the rest keep their layout
     * text. It runs after onCreate sets the English title, so the Bangla title wins.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text =
                getString(R.string.university_fee_payment_bangla)
            availableBalanceLabel.text =
                getString(R.string.available_balance_bangla)
            validateButton.text = getString(R.string.validate_bangla)

            accountInputLayout.hint =
                getString(R.string.select_account_no_bangla)
            billTypeInputLayout.hint =
                getString(R.string.select_institute_bangla)
            homeButton.text = getString(R.string.home_bangla)
            submitButton.text = getString(R.string.submit_bangla)
            downloadVoucherButton.text = getString(R.string.download_voucher_bangla)
        } else {
            billTypeInputLayout.setHint(R.string.select_institute)
        }
    }

    /**
     * Both helpers close the shared picker dialog and ignore the view argument. The dialog
     * property must already hold a picker when either runs.
     */
    private fun dismissDialogOnCancel(view: View) {
        dialog.dismiss()
    }
    private fun dismissDialog(view: View) {
        dialog.dismiss()
    }
    // Binds the view models' results to the screen's layouts and dialogs.
    private fun observeEvents() {

        // Balance reply for accountNo. On success it shows the balance row and keeps the account
        // title and the formatted balance.
        accountViewModel.sourceAccountBalanceResponse.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    pDialog.dismiss()
                    accountLayout.visibility = View.VISIBLE

                    RequestHelper.appendBalance(it, StringBuilder(), ' ', availableBalanceText)

                    accountTitle = it.accountTitle.toString()
                    availableBalance = AmountFormatter.formatAmount(it.availaleBalance.toString())
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        // Institute list for showDropdownPicker, built from the menu reply to sendUbpFeePayment.
        menuViewModel.menuList.observe(this@UniversityFeePayment) {
            // The list is rebuilt only when RequestHelper.dismissAndIsEmpty returns false. It is
            // cleared first so that a repeated emission replaces the entries instead of adding
            // duplicates.
            if (!RequestHelper.dismissAndIsEmpty(pDialog, it, "it")) {
                bills.clear()
                repeat(it.size) { i ->
                    bills.add(
                        BillModel(
                            it[i].softCode.toString(),
                            it[i].menuTitleE.toString(),
                            it[i].itemid.toString()
                        )
                    )
                }
            }
        }

        // Bill inquiry result. On success it stores every returned field for the payment request,
        // then splits by bill type. GREENREG waits for the user to enter an amount, while other
        // bills go straight to the OTP with the progress dialog left showing.
        educationViewModel.universityBillInfoLiveData.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    studentName = it.studentName.toString()
                    studentEmail = it.studentEmail.toString()
                    contactNo = it.contactNo.toString()
                    semesterName = it.semesterName.toString()
                    tokenType = it.tokenType.toString()
                    accessToken = it.accessToken.toString()
                    referenceNo = it.referenceNo.toString()
                    transId = it.transId.toString()
                    bankTransId = it.bankTransId.toString()
                    dueDate = it.dueDate.toString()

                    // Total is bill plus VAT as Doubles, e.g. 1000.0 + 150.0 = 1150.0, stored as
                    // "1000.0", "150.0" and "1150.0". A missing or unparsable part counts as 0.0.
                    // These locals shadow the fields, which is why the assignments below use this.
                    val billAmount: Double = parseAmount(it.billAmount.toString())
                    val vatAmt: Double = parseAmount(it.vatAmt.toString())
                    val totalAmount: Double = billAmount + vatAmt
                    Log.e("Green", "billAmount: $billAmount vatAmt: $vatAmt totalAmount: $totalAmount")

                    Log.e("Green", "bill type: $billTypeCode")
                    this.billAmount = billAmount.toString()
                    this.vatAmt = vatAmt.toString()
                    this.totalAmount = totalAmount.toString()

                    // For GREENREG the due total is prefilled and the proceed button is shown so
                    // the user can pay part of it. The dialog closes here because no further
                    // request follows until the user acts.
                    if (isGreenReg) {
                        pDialog.dismiss()
                        etTotalAmount.setText(this.totalAmount)
                        utilityBtnProceedLayout.visibility = View.VISIBLE
                        utilityBtnValidateLayout.visibility = View.GONE
                    } else {
                        utilityBtnProceedLayout.visibility = View.GONE
                        utilityBtnValidateLayout.visibility = View.VISIBLE

                        sentOtp()
                    }
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }
        }

        // OTP send result. The progress dialog closes for every outcome, and only "0" goes on into
        // the confirm step.
        otpViewModel.transOtpResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            if ("2" == it.outCode) {
                NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                return@observe
            } else if ("0" != it.outCode) {
                DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                return@observe
            }
            DialogHelper.showOtpDialog(
                this@UniversityFeePayment,
                it.outMessage, globalVariable.dialogStyle
            )

            // The screen moves to the confirm step once the OTP is sent; the dialog reports
            // outMessage.
            accountInfoLayout.visibility = View.GONE
            billInfoConfirmLayout.visibility = View.VISIBLE

            // Looks up the four optional rows again by the same ids used in onCreate, then shows
            // each one only when its value is present.
            billTypeLayout2 = findViewById(R.id.student_email_layout)
            feeLayout = findViewById(R.id.semester_name_layout)
            contactNoLayout = findViewById(R.id.contact_no_layout)
            errorLayout = findViewById(R.id.reference_no_layout)

            // Rows without a value, or with the text "null", stay hidden.
            if (studentEmail.isNotEmpty() && studentEmail.uppercase() != "NULL")
                billTypeLayout2.visibility = View.VISIBLE else billTypeLayout2.visibility = View.GONE

            if (semesterName.isNotEmpty() && semesterName.uppercase() != "NULL")
                feeLayout.visibility = View.VISIBLE else feeLayout.visibility = View.GONE

            if (contactNo.isNotEmpty() && contactNo.uppercase() != "NULL")
                contactNoLayout.visibility = View.VISIBLE else contactNoLayout.visibility = View.GONE

            if (referenceNo.isNotEmpty() && referenceNo.uppercase() != "NULL")
                errorLayout.visibility = View.VISIBLE else errorLayout.visibility = View.GONE

            // Also applied here so the confirm screen shows the GREENREG amount the user entered,
            // e.g. 500.0 of a 1150.0 due, rather than the inquired bill amount.
            if (isGreenReg) {
                totalAmount = amount.toString()
                billAmount = amount.toString()
            }

            confirmSourceAccountNoText.text = accountNo
            confirmBillTypeText.text = billTypeName
            // The confirm row's student ID is copied from the form, not taken from the inquiry
            // reply.
            UiHelper.copyInputText(etStudentId, confirmStudentIdText)
            confirmStudentNameText.text = studentName
            confirmStudentEmailText.text = studentEmail
            confirmSemesterNameText.text = semesterName
            confirmContactNoText.text = contactNo
            confirmReferenceNoText.text = referenceNo

            confirmBillAmountText.text = AmountFormatter.formatBillAmount(billAmount)
        }

        // Add-payee result. On success it hides every other step and shows the result layout with
        // the server message.
        menuViewModel.addBillerResponse.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    pDialog.dismiss()
                    accountInfoLayout.visibility = View.GONE
                    billInfoConfirmLayout.visibility = View.GONE
                    amountLayout.visibility = View.GONE

                    emailFormLayout.visibility = View.GONE
                    summaryLayout.visibility = View.VISIBLE
                    remarksMessageText.text = it.outMessage
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        // Payee validation result. On "0" it sends the update through sendFeePaymentConfirmation
        // without dismissing the progress dialog. Other codes only close the dialog, with no
        // message shown.
        menuViewModel.billerValidationResponse.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    sendFeePaymentConfirmation()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                }
            }

        }

        // Saved payees for the chosen institute, returned for the request made by
        // sendFeePaymentRequest. The last BillerModel argument is passed as "" for every entry.
        menuViewModel.billerList.observe(this@UniversityFeePayment) {
            if (!RequestHelper.dismissAndIsEmpty(pDialog, it, "it")) {
                billers.clear()
                repeat(it.size) { i ->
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
                            ""
                        )
                    )
                }
            }
        }

        // Payment result. On success it shows the receipt with the server message, transaction id
        // and date, and reveals the link to save the student as a payee.
        educationViewModel.paymentLiveData.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {

                    pDialog.dismiss()

                    accountInfoLayout.visibility = View.GONE
                    billInfoConfirmLayout.visibility = View.GONE
                    amountLayout.visibility = View.VISIBLE

                    billAmountLabel.text = it.outMessage
                    studentEmailLabel.text = accountNo
                    studentNameLabel.text = billTypeName
                    UiHelper.copyInputText(etStudentId, billTypeLabel)
                    feeLabel.text = studentName
                    payeeLabel.text = AmountFormatter.formatBillAmount(billAmount)
                    successTransactionIdText.text = it.transactionId
                    successDateText.text = it.date
                    addAccountToBeneficiaryText.visibility = View.VISIBLE
                    AmountFormatter.applyLabel(getString(R.string.add_this_biller), addAccountToBeneficiaryText)

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        // Limit info reply to requestCustomerInfo. On "0" it opens the limit dialog for
        // transaction type "UBP".
        customerInfoViewModelData.limitInfoLiveData.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            when (it.outCode) {

                "0" -> {
                    CheckLimitDialog.showLimit(this, "UBP", it)
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        // Error replies from each view model are handled the same way: close the progress dialog
        // and show the error's message.
        customerInfoViewModelData.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        educationViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        getTransactionValidationViewModel().errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        menuViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        accountViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        otpViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        // Service status reply. On "0" it goes straight to the bill inquiry without closing the
        // progress dialog, which stays up until the inquiry replies.
        getTransactionValidationViewModel().serviceOnOfResponse.observe(this@UniversityFeePayment) {
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when (it.outCode) {

                "0" -> {
                    requestBillInquiry()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        getTransactionValidationViewModel().errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

    }

    /**
     * Requests a transaction OTP for the customer. The request object comes from
     * CardScreenUtils.showDialogHolder, which is given the progress dialog, and helpers fill it
     * before authorization is set. It is called from the inquiry observer for fixed bills and from
     * onAmountButtonClick for GREENREG.
     */
    private fun sentOtp(){
        val request = CardScreenUtils.showDialogHolder(pDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable,"getRsa_encrypt(globalVariable.mailId)",request)
        UiHelper.saveFourValues(globalVariable,"getRsa_encrypt(globalVariable.sessionId)",request,"","getRsa_encrypt(\"\")","","getRsa_encrypt(\"\")","","getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedFirst(globalVariable,"getRsa_encrypt(globalVariable.customerCode)",request)

        request.setAuthorization(globalVariable.authorization)

        otpViewModel.sendTransOtp(
            ApiHeaderProvider.createAuthContext(globalVariable),
            request
        )
    }

    /**
     * An empty OTP field blocks submission with a message in the user's language. No network shows
     * the no-internet dialog. Otherwise the payment is submitted.
     */
    private fun onOtpButtonClick(view: View){
        when {
            CardScreenUtils.getTextLength(etOtpValue) == 0 -> {
                etOtpValue.requestFocus()
                showErrorDialog(this,if("BAN" == globalVariable.language) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP",globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> showNoInternetDialog(this,globalVariable.language)
            else -> submitPayment()
        }
    }
    /**
     * Requires a nick name and a network connection before saving the payee. Mobile number and
     * email are sent as typed and are not checked here.
     */
    private fun onNickNameButtonClick(view: View){
        when {
            CardScreenUtils.getTextLength(etNickName) == 0 -> {
                etNickName.requestFocus()
                showErrorDialog(this,"Please Enter Nick Name",globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> showNoInternetDialog(this,globalVariable.language)
            else -> submitUniversityFee()
        }
    }

    /**
     * Checks run in order and stop at the first failure: account, institute, student ID, then
     * network. The service check starts only when all of them pass.
     */
    private fun onProceedButtonClick(view: View){
        when {
            accountNo.isEmpty()-> {
                showErrorDialog(this,"Please Select Source Account",globalVariable.language)
            }
            billType.isEmpty()-> {
                showErrorDialog(this,"Please Select Bill Type",globalVariable.language)
            }
            CardScreenUtils.getTextLength(etStudentId) == 0 -> {
                etStudentId.requestFocus()
                showErrorDialog(this,"Please Enter Student ID",globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> showNoInternetDialog(this,globalVariable.language)
                else -> checkServiceStatus()
        }
    }

    /**
     * Validates the GREENREG amount against the due total. With totalAmount "1150.0", 1200 is
     * refused as above the due, 0.5 as below 1, and 500 is kept in amount before the OTP is
     * requested. totalAmount is parsed before the empty check, so it must already hold the
     * inquiry's numeric text.
     */
    private fun onAmountButtonClick(view: View){
       val value = totalAmount.toDouble()
        when {
            CardScreenUtils.getTextLength(etTotalAmount) == 0 -> {
                showErrorDialog(this,"Amount is Empty!",globalVariable.language)
            }
            etTotalAmount.text.toString().toDouble() > value -> {
                etTotalAmount.requestFocus()
                showErrorDialog(this,"The amount can not be more than the due amount.",globalVariable.language)
            }
            // The lower bound is 1.0, so zero, negative values and fractions under one unit are
            // all refused.
            etTotalAmount.text.toString().toDouble() < 1.0 -> {
                etTotalAmount.requestFocus()
                showErrorDialog(this,"0 or Minus Amount Not Allowed!",globalVariable.language)
            }
            else -> {
                amount = etTotalAmount.text.toString().toDouble()
                when {
                    !NetworkUtils.isNetworkAvailable(this) -> showNoInternetDialog(this,globalVariable.language)
                    else -> {
                        // Swaps the proceed button for the validate button before the OTP request
                        // goes out.
                        utilityBtnProceedLayout.visibility = View.GONE
                        utilityBtnValidateLayout.visibility = View.VISIBLE
                        sentOtp()
                    }
                }
            }
        }
    }

    /**
     * Fetches the balance of accountNo, which is passed in by value, so it must be assigned before
     * this call. The reply is handled by the sourceAccountBalanceResponse observer.
     */
    private fun soureceAccountBalance(){
        val request = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable,"getRsa_encrypt(globalVariable.mailId)",request)
        RequestHelper.saveSessionId(globalVariable,"getRsa_encrypt(globalVariable.sessionId)",request)
        UiHelper.saveAccountInfo(globalVariable,"getRsa_encrypt(globalVariable.companycode)",request,"","getRsa_encrypt(\"\")")
        RequestHelper.saveAccountNo(accountNo,"getRsa_encrypt(accountNo)",request)
        request.setAuthorization(globalVariable.authorization)
        accountViewModel.fetchAccountBalance(
            ApiHeaderProvider.createAuthContext(globalVariable),
            request
        )
    }
    /**
     * Saves the paid student as a payee. It sends the student ID as customer code, the inquired
     * student name as customer name, the typed nick name, mobile number and email, and status "Y".
     * The reply arrives in addBillerResponse.
     */
    private fun submitUniversityFee(){
        var request = CommonUtils.showDialog(pDialog)
        CommonUtils.saveAndShow(globalVariable,"getRsa_encrypt(globalVariable.mailId)",request)
        request.setSessionId(getRsa_encrypt(globalVariable.sessionId))
        request.setTerminalCode(getRsa_encrypt("MOBIBANK"))
        request.setIpimeNo(getRsa_encrypt(globalVariable.imei))
        request.setCustomerCode(getRsa_encrypt(etStudentId.text.toString()))
        request.setBillType(getRsa_encrypt(billType))
        request.setBillTypedesc(getRsa_encrypt(billTypeName))
        request.setCustomerName(getRsa_encrypt(studentName))
        request.setNickName(getRsa_encrypt(etNickName.text.toString()))
        request.setMobile(getRsa_encrypt(etMobileNo.text.toString()))
        request.setEmail(getRsa_encrypt(etEmailAddress.text.toString()))
        request.setStatus(getRsa_encrypt("Y"))
        request.setAuthorization(globalVariable.authorization)
        menuViewModel.submitBillerRequest(
            ApiHeaderProvider.createHeaders(globalVariable),
            request
        )
    }


    // Builds the encrypted fee payment request and submits it.
    private fun sendFeePaymentRequest() {

        // The request goes to loadBillerList, whose reply fills billers in the billerList
        // observer. showDropdownPicker calls this right after an institute is picked.
        val request: BillPaymentRequest2 = CommonUtils.showDialog(pDialog)
        CommonUtils.saveAndShow(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            request
        )

        request.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        request.setTerminalCode(RsaEncryptor.encrypt("MOBIBANK"))
        request.setIpimeNo(RsaEncryptor.encrypt(globalVariable.imei))
        request.setCustomerCode(RsaEncryptor.encrypt(etStudentId.text.toString()))
        request.setBillType(RsaEncryptor.encrypt(billType))
        request.setBillTypedesc(RsaEncryptor.encrypt(billTypeName))
        request.setCustomerName(RsaEncryptor.encrypt(studentName))
        request.setNickName(RsaEncryptor.encrypt(etNickName.text.toString()))
        request.setMobile(RsaEncryptor.encrypt(etMobileNo.text.toString()))
        request.setEmail(RsaEncryptor.encrypt(etEmailAddress.text.toString()))
        request.setStatus(RsaEncryptor.encrypt("Y"))

        request.setAuthorization(globalVariable.authorization)
        menuViewModel.loadBillerList(ApiHeaderProvider.create(globalVariable), request)

    }

    // Builds the same encrypted request and sends it as the payment confirmation.
    private fun sendFeePaymentConfirmation() {

        // Same fields as sendFeePaymentRequest, but sent to updateBeneficiary. It runs only after
        // a "0" payee validation reply.
        val request: BillPaymentRequest2 = CommonUtils.showDialog(pDialog)
        CommonUtils.saveAndShow(
            globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            request
        )

        request.setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
        request.setTerminalCode(RsaEncryptor.encrypt("MOBIBANK"))
        request.setIpimeNo(RsaEncryptor.encrypt(globalVariable.imei))
        request.setCustomerCode(RsaEncryptor.encrypt(etStudentId.text.toString()))
        request.setBillType(RsaEncryptor.encrypt(billType))
        request.setBillTypedesc(RsaEncryptor.encrypt(billTypeName))
        request.setCustomerName(RsaEncryptor.encrypt(studentName))
        request.setNickName(RsaEncryptor.encrypt(etNickName.text.toString()))
        request.setMobile(RsaEncryptor.encrypt(etMobileNo.text.toString()))
        request.setEmail(RsaEncryptor.encrypt(etEmailAddress.text.toString()))
        request.setStatus(RsaEncryptor.encrypt("Y"))

        request.setAuthorization(globalVariable.authorization)
        menuViewModel.updateBeneficiary(ApiHeaderProvider.create(globalVariable), request)

    }

    // Sends the "UBP" request for the university fee payment.
    private fun sendUbpFeePayment() {
        // Passes "UBP" to the request helper. The reply to fetchMenu fills bills through the
        // menuList observer.
        val request: TransferRequest = CardScreenUtils.showAlertPresenter(this.pDialog)

        UiHelper.saveContactInfo(
            this.globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            request,
            "UBP",
            "getRsa_encrypt(\"UBP\")"
        )

        request.setAuthorization(this.globalVariable.authorization)
        this.menuViewModel.fetchMenu(ApiHeaderProvider.create(this.globalVariable), request)
    }
    // Steps back from the confirmation screen, otherwise returns to the dashboard
    private fun onBackClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        if (billInfoConfirmLayout.visibility == View.VISIBLE) {

            // Hide confirmation layout
            billInfoConfirmLayout.visibility = View.GONE
            amountLayout.visibility = View.GONE

            // Show previous layout
            accountInfoLayout.visibility = View.VISIBLE

        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    /**
     * helpIcon is bound to the header's logout icon (iv_header_logout); tapping it runs the logout
     * dialog helper with "EDB".
     */
    private fun onHelpClick() {
        DialogHelper2.logout(this, "EDB")
    }

    /**
     * Captures the voucher layout as a bitmap and saves it. The success or failure message is
     * shown in Bangla when languageCode is "BAN" and in English otherwise.
     */
    private fun onDownloadVoucherClick() {
        if (ImageHelper.saveImage(
                this,
                ImageHelper.captureLayout(otpLayout)
            )
        ) {
            val message =
                if ("BAN" == globalVariable.languageCode) "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7" else "Voucher saved into the Gallery"
            DialogHelper.showSuccess(this, message, globalVariable.languageCode)
        } else {
            val message =
                if ("BAN" == globalVariable.languageCode) "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7" else "Unable to store the Voucher"
            DialogHelper.showError(this, message, globalVariable.languageCode)
        }
    }

    /**
     * Shares the same voucher capture without saving it first.
     */
    private fun onShareVoucherClick() {
        val bitmap = ImageHelper.captureLayout(otpLayout)
        AmountFormatter.shareBitmap(bitmap, this@UniversityFeePayment)
    }

    /**
     * This and the three home handlers below are identical: each opens EducationDashboard through
     * NavigationHelper.
     */
    private fun onSuccessHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onSummaryHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onErrorHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    /**
     * Swaps the receipt for the add-payee form. The student ID and name that form sends are those
     * of the payment just made.
     */
    private fun onAddBillerSuccess() {
        amountLayout.visibility = View.GONE
        emailFormLayout.visibility = View.VISIBLE
    }

    private fun onPayClick() {
        requestCustomerInfo()
    }

    // Sends the encrypted session data to look up the customer info for the bill type
    private fun requestCustomerInfo() {
        // Sends transaction type "UBP" with the current billType as sub-type; only authorization
        // is left unencrypted. The reply lands in limitInfoLiveData.
        pDialog.show()
        val request = SupportTicketRequest().apply {
            setAuthorization(globalVariable.getAuthorization())
            setMailId(getRsa_encrypt(globalVariable.mailId))
            setSessionId(getRsa_encrypt(globalVariable.sessionId))
            setCustomerCode(getRsa_encrypt(globalVariable.customerCode))
            setTransType(getRsa_encrypt("UBP"))
            setSubType(getRsa_encrypt(billType))
        }

        customerInfoViewModelData.limitInfo(
            RequestHeaderBuilder.buildHeaders(globalVariable),
            request
        )
    }

    /**
     * Opens the saved-payee picker only when the current institute has payees. Before any
     * institute is picked the list is empty and an error is shown instead.
     */
    private fun onBillerFieldClick() {
        if (billers.isNotEmpty()) showBillerPicker() else DialogHelper.showError(
            this,
            "No Biller List Found",
            globalVariable.languageCode
        )
    }

    // Position 0 clears the selected account
    private fun onAccountSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // Position 0 is the placeholder. Any other position maps straight into accountOptions, so
        // position 1 is the first source account. The balance row stays hidden until the new
        // balance arrives.
        if (position > 0) {
            accountNo = accountOptions[position].code.toString()
            accountLayout.visibility = View.GONE
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.languageCode)
            } else {
                soureceAccountBalance()
            }
        } else {
            accountLayout.visibility = View.GONE
            accountNo = ""
        }
    }

    private fun onSubmitDialogClick() {
        submitPayment()
    }

    /**
     * The month picker writes into actStudent and the year picker into actBiller;
     * requestBillInquiry and submitPayment read both fields.
     */
    private fun onMonthClick() {
        ImageHelper.showMonthPicker(this, actStudent)
    }

    private fun onYearClick() {
        ImageHelper.showYearPicker(this, actBiller)
    }
    /**
     * Full-screen, non-cancelable picker over billers with a search box. Choosing a payee writes
     * its customer code into the student ID field and closes the dialog. Only a choice or the
     * close icon dismisses it.
     */
    fun showBillerPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_biller_picker)
        dialog.setCancelable(false)
        val window: Window? = dialog.getWindow()
        val wlp: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        // Size is set to fill the screen here; the params are applied after dialog.show() at the
        // end.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val etBillTypeValue: TextInputEditText = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText

        val dropdownRecycler: RecyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        dropdownRecycler.setLayoutManager(LinearLayoutManager(this))
        dropdownRecycler.setItemAnimator(DefaultItemAnimator())

        val mAdapter = BillerListAdaptar(billers, dialog, object :
            BillerListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillerModel) {
                etStudentId.setText(item.customerCode.toString())
                dialog.dismiss()
            }

        })


        dropdownRecycler.setAdapter(mAdapter)
        mAdapter.notifyDataSetChanged()

        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty search restores the full payee list, and any text filters it.
                if (s!!.isEmpty()) {
                    mAdapter.filterList(billers)
                } else {
                    val filteredText: String = s.toString()
                    mAdapter.fillter(filteredText)
                }
            }

        })

        ivClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, wlp)


    }

    /**
     * Institute picker over bills. A choice stores billType, billTypeName and billTypeCode and
     * reveals the institute header with its logo. It also starts the saved-payee request and
     * relabels the ID field by the image id's prefix.
     */
    fun showDropdownPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        val window: Window? = dialog.getWindow()
        val wlp: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val etBillTypeValue: TextInputEditText = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val dropdownRecycler: RecyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        val tvSelectBill: TextView = dialog.findViewById<View>(R.id.tv_select_bill) as TextView
        val billTypeInputLayout: TextInputLayout = dialog.findViewById<View>(R.id.bill_type_input) as TextInputLayout

        dropdownRecycler.setLayoutManager(LinearLayoutManager(this))
        dropdownRecycler.setItemAnimator(DefaultItemAnimator())

        //popup language--- english and bangla
        if ("BAN" == globalVariable.getLanguage()) {
            tvSelectBill.text = getString(R.string.select_institute_bangla)
            billTypeInputLayout.hint = getString(R.string.search_institute_bangla)
        } else {
            billTypeInputLayout.hint = getString(R.string.search_institute)
            tvSelectBill.text = getString(R.string.select_institute)
        }


        val mAdapter = DropdownListAdaptar(bills, dialog, object :
            DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {

                actBillType.setText(item.menuTitle)
                billType = item.code.toString()
                billTypeName = item.menuTitle.toString()
                billTypeCode = item.imageId.toString()
                inputValueParamLayout.setVisibility(View.VISIBLE)
                billTypeTitle.setText(item.menuTitle.toString())
                billTypeLayout.setVisibility(View.VISIBLE)
                // The logo URL is built from the image id and code: imageId "A1" and code "B2"
                // give baseUrl + "access/v1/menuimage-new/A1/B2". An empty image id shows the
                // default person icon instead.
                val imageUrl: String =
                    ApiConfig.baseUrl + "access/v1/menuimage-new/" + item.imageId + "/" + item.code
                // Loads the saved payees for the newly chosen institute so the picker arrow can
                // list them.
                sendFeePaymentRequest()
                if (item.imageId == "") {
                    billTypeLogo.setImageResource(R.drawable.ic_baseline_person_24)

                } else {
                    billTypeLogo.loadImage(imageUrl, billTypeLogo.context.createCircularProgress())
                }

                // Prefix "REF" labels the ID field and the confirm and receipt rows as reference
                // id, and "REG" labels them as registration number. Other codes only reset the
                // field hint to student ID and leave the row labels as they were. Year and month
                // are hidden in every branch.
                if (billTypeCode.startsWith("REF")) {
                    nickNameLayout.setHint(
                        getString(R.string.reference_id)
                    )
                    yearMonthLayout.setVisibility(View.GONE)
                    studentIdLabelSuccessText.setText(getString(R.string.reference_id))
                    studentIdLabelConfirmText.setText(getString(R.string.reference_id))

                } else if (billTypeCode.startsWith("REG")) {
                    yearMonthLayout.setVisibility(View.GONE)
                    nickNameLayout.setHint(getString(R.string.registration_no))
                    studentIdLabelSuccessText.setText(getString(R.string.registration_no))
                    studentIdLabelConfirmText.setText(getString(R.string.registration_no))

                } else {
                    yearMonthLayout.setVisibility(View.GONE)
                    nickNameLayout.setHint(getString(R.string.student_id))
                }


                dialog.dismiss()
            }

        })

        dropdownRecycler.setAdapter(mAdapter)
        mAdapter.notifyDataSetChanged()

        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Same filtering as the payee picker: empty text restores all institutes, and any
                // text filters them.
                if (s!!.isEmpty()) {
                    mAdapter.filterList(bills)
                } else {
                    val filteredText: String = s.toString()
                    mAdapter.fillter(filteredText)
                }
            }

        })

        ivClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog, wlp)


    }








}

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
import app.payment.UniversityFeePaymentClickListener
import app.payment.UniversityFeePaymentHiltActivity
import app.payment.UniversityFeePaymentPressListener
import app.payment.UniversityFeePaymentTapListener
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import imaging.ImageHelper
import ui.listeners.WelcomeItemClickListener
import app.observers.UiHelper
import java.util.Calendar

class UniversityFeePayment : UniversityFeePaymentHiltActivity() {
    private lateinit var contactNoLayout: LinearLayout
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
    private val accountOptions = ArrayList<CodeDesOptions>()
    private lateinit var successTransactionIdText: TextView
    private lateinit var successDateText: TextView
    private lateinit var addAccountToBeneficiaryText: TextView
    private lateinit var remarksMessageText: TextView
    private lateinit var checkLimitText: TextView
    private lateinit var studentIdLabelSuccessText: TextView
    private lateinit var studentIdLabelConfirmText: TextView



    private var accountNo: String = ""
    private var selectedMonth: String = ""
    private var selectedYear: String = ""
    private var chargeText: String = ""
    private var accessToken: String = ""
    private var billAmount: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_fee_payment)

        // This cast needs the application class to be GlobalVariable; any other application type
        // throws ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        // This must come after globalVariable is assigned, because the dialog config is read from
        // it.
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
        accountInfoLayout = findViewById(R.id.university_input_layout)
        billInfoConfirmLayout = findViewById(R.id.university_bill_info_confirm_layout)
        amountLayout = findViewById(R.id.university_bill_pay_success)
        otpLayout = findViewById(R.id.success_voucher_layout)
        goHomeLayout = findViewById(R.id.btn_go_home)
        addBillerBeneficiaryGoHomeLayout = findViewById(R.id.btn_add_biller_beneficiary_go_home)
        emailFormLayout = findViewById(R.id.utility_bill_pay_add_biller)
        summaryLayout = findViewById(R.id.utility_add_biller_success_layout)
        utilityBtnValidateLayout = findViewById(R.id.utility_btn_validate_layout)
        utilityBtnProceedLayout = findViewById(R.id.utility_btn_proceed_layout)
        etTotalAmount = findViewById(R.id.et_total_amount)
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
        // The limit link starts hidden and is given its click listener further down.
        checkLimitText.visibility = View.GONE
        studentIdLabelSuccessText = findViewById(R.id.tv_university_success_student_id_label)
        studentIdLabelConfirmText = findViewById(R.id.tv_university_confirm_student_id_label)


        // The toolbar must be installed as the action bar before its title text is set.
        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.university_bill_payment)

        // The integer passed to each listener selects which action that listener runs. The same
        // number on different listener classes refers to different actions.
        backIcon.setOnClickListener(UniversityFeePaymentTapListener(this,0))

        // The input parameter section starts hidden for every launch.
        inputValueParamLayout.visibility = View.GONE

        ImageHelper.prepareActivity(this)
        ImageHelper.configureActivity(this)

        // With no session token, the session-expired notice is shown. Nothing here returns early,
        // so the setup below still runs.
        if (globalVariable.sessionToken().isEmpty()) {
            val navigationHelper = NavigationHelper
            navigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        helpIcon.setOnClickListener(UniversityFeePaymentClickListener(this,3))
        checkLimitText.setOnClickListener(UniversityFeePaymentPressListener(this,3))


        // The fee payment request is sent only when a network is available. Otherwise the
        // no-internet dialog appears and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.dialogConfig())
        } else {
            sendUbpFeePayment()
        }

        ivArrow.setOnClickListener(UniversityFeePaymentTapListener(this,4))

        // The placeholder takes index 0, so real accounts start at index 1 and the size check
        // below only counts accounts added after it.
        UiHelper.addCodeOption("Select Account", "", accountOptions)

        // Each real account is shown by its title and keyed by its account number, in the same
        // order as sourceAccountList().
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

        // A size above 1 means the source account list had at least one entry. The default account
        // is preselected and becomes accountNo.
        if (accountOptions.size > 1) {
            // Passing false as the filter flag sets the text without opening the dropdown's
            // filtered suggestion list.
            accountDropdown.setText(globalVariable.defaultAccountNumber(), false)
            accountLayout.visibility = View.GONE
            accountNo = globalVariable.defaultAccountNumber()

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNoInternetDialog(this, globalVariable.dialogConfig())
            } else {
                // The balance is fetched only for the preselected default account, and only when
                // the network check passes. Otherwise the no-internet dialog is shown instead.
                soureceAccountBalance()
            }

        } else {
            // With no source accounts, the dropdown shows the placeholder at index 0 and accountNo
            // is left empty.
            UiHelper.setDropdownItemText(accountDropdown, 0, false)
            accountLayout.visibility = View.GONE
            accountNo = ""
        }

        // Selecting an account is handled by the shared welcome item listener with code 8.
        accountDropdown.onItemClickListener =
            WelcomeItemClickListener(this,8)


        // Month spinner
        // Defaults to the previous month; in January this is December of the previous year.

        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so reading it as a one-based number gives the previous
        // month. In March it returns 2, which becomes "02" (February) of the same year.
        var currentMonth = calendar[Calendar.MONTH]
        var currentYear: Int

        // January returns 0, which has no one-based meaning, so it maps to 12 and the year drops
        // by one. In January 2025 this yields year "2024", month "12".
        if (currentMonth == 0) {
            currentMonth = 12
            currentYear = calendar[Calendar.YEAR] - 1
        } else {
            currentYear = calendar[Calendar.YEAR]
        }

        selectedYear = currentYear.toString()
        // Pads to two digits, so 2 becomes "02" and 11 stays "11". The 10.toInt() is just 10.
        selectedMonth = if (currentMonth < 10.toInt()) {
            "0$currentMonth"
        } else {
            (currentMonth).toString()
        }

        // The year goes into actBiller and the month into actStudent, matching the sp_year_value
        // and sp_month_value views bound to them above.
        actBiller.setText(selectedYear)
        actStudent.setText(selectedMonth)

        Log.d("month", currentMonth.toString())




        actBillType.setOnClickListener(UniversityFeePaymentPressListener(this, 4))


        actStudent.setOnClickListener(UniversityFeePaymentTapListener(this,5))

        actBiller.setOnClickListener(UniversityFeePaymentClickListener(this, 4))

        validateButton.setOnClickListener(UniversityFeePaymentPressListener(this, 5))

        btnPay.setOnClickListener(UniversityFeePaymentTapListener(this, 6))

        // Button listeners
        submitButton.setOnClickListener(UniversityFeePaymentClickListener(this, 0))

        downloadVoucherButton.setOnClickListener(UniversityFeePaymentPressListener(this, 0))

        btnSelect.setOnClickListener(UniversityFeePaymentTapListener(this, 1))

        goHomeLayout.setOnClickListener(UniversityFeePaymentClickListener(this, 1))

        homeButton.setOnClickListener(UniversityFeePaymentPressListener(this, 1))

        btnResend.setOnClickListener(UniversityFeePaymentTapListener(this, 2))

        addBillerBeneficiaryGoHomeLayout.setOnClickListener(UniversityFeePaymentClickListener(this, 2))

        addAccountToBeneficiaryText.setOnClickListener(UniversityFeePaymentPressListener(this, 2))

        addBillerButton.setOnClickListener(UniversityFeePaymentTapListener(this, 3))

        // Back press handler
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // A new intent to EducationDashboard is built on every back press, but it is used only
            // when the confirm layout is not showing.
            override fun handleOnBackPressed() {
                val educationGoHome = Intent(this@UniversityFeePayment, EducationDashboard::class.java)
                // When the confirmation step is visible, back returns to the input form. It hides
                // both the confirm layout and amountLayout, so the user stays on this screen
                // instead of leaving.
                if (billInfoConfirmLayout.visibility == View.VISIBLE) {
                    billInfoConfirmLayout.visibility = View.GONE
                    amountLayout.visibility = View.GONE
                    accountInfoLayout.visibility = View.VISIBLE
                }
                else{
                    // In every other state, back leaves for the education dashboard through
                    // NavigationHelper rather than finishing with the default behaviour.
                    val navigationHelper = NavigationHelper
                    navigationHelper.navigate(educationGoHome, this@UniversityFeePayment)
                }
            }
        })

        // These run last, after every lateinit view above has been assigned. Reading one before
        // assignment would throw UninitializedPropertyAccessException.
        observeEvents()
        fontset()
    }
}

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
import permission.PermissionChecker
import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

// Insurance bill payment screen: binds its views, fills the source account list
// and steps back from the confirmation view on back press.
class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {

    // region View References
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView

    private lateinit var insurance_input_layout: LinearLayout
    private lateinit var metlife_bill_payment_confirm_layout: LinearLayout
    private lateinit var metlife_payment_success_layout: LinearLayout

    private lateinit var purposeInput: TextInputLayout
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var sp_purpose_value: MaterialAutoCompleteTextView
    private lateinit var sp_bill_type_value: MaterialAutoCompleteTextView
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var policyNumberInput: TextInputEditText
    private lateinit var billTypeValue: TextInputEditText
    private lateinit var amountInput: TextInputEditText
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

    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private var billers = arrayListOf<BillerModel>()

    private var accountNo: String? = null
    private var takafulCopId: String? = null
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_bill_payment)

        // ==================== INITIALIZATION ====================
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createDialog(this, globalVariable.getLanguage())

        // ==================== VIEW BINDING ====================
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        purposeInput = findViewById(R.id.account_input)
        sp_account_value = findViewById(R.id.sp_account_value)
        layout_balance = findViewById(R.id.layout_balance)
        tvTitle = findViewById(R.id.tv_available_balance)
        sp_bill_type_value = findViewById(R.id.sp_bill_type_value)
        helpImage = findViewById(R.id.iv_bill_type_logo)
        billTypeLabel = findViewById(R.id.bill_type_title)
        billerLayout = findViewById(R.id.bill_type_view_layout)
        input_value_param_layout = findViewById(R.id.input_value_param_layout)

        billerInputLayout = findViewById(R.id.sp_purpose_input)
        customerIdInputLayout = findViewById(R.id.policy_number_input)
        amountInputLayout = findViewById(R.id.mobile_no_input)
        btn_validate = findViewById(R.id.btn_validate)

        policyNumberInput = findViewById(R.id.et_policy_number_value)
        amountInput = findViewById(R.id.et_amount_value)
        billTypeValue = findViewById(R.id.et_mobile_no_ins_value)
        sp_purpose_value = findViewById(R.id.sp_purpose_value)

        insurance_input_layout = findViewById(R.id.insurance_input_layout)
        metlife_bill_payment_confirm_layout = findViewById(R.id.metlife_bill_payment_confirm_layout)
        metlife_payment_success_layout = findViewById(R.id.metlife_payment_success_layout)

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
        spBillType = findViewById(R.id.tv_available_balance_label)
        spPurposeValue = findViewById(R.id.bill_type_input)
        iv_select_beneficiary = findViewById(R.id.iv_select_beneficiary)
        btn_add_biller = findViewById(R.id.btn_add_biller)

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
        checkLimitText.visibility= GONE

        // ============================================================
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.insurance_bill_payment)
        iv_header_back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        input_value_param_layout.visibility = GONE

        // Initialize Permission Checker
        PermissionChecker.checkPermission(this)
        PermissionChecker.requestPermission(this)

        if (globalVariable.getSessionToken().isEmpty()) {
            NavigationHelper.showMessage(this, "Your active session is expired. Please login again.")
        }

        iv_header_logout.setOnClickListener {
            UiHelper.performLogout(this)
        }

        // ==================== NETWORK CHECK ====================
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showErrorDialog(this, globalVariable.getLanguage())
        } else {
            fetchInsuranceDetails()
        }

        iv_select_beneficiary.setOnClickListener { showInfoMenu(it, 1) }

        // ==================== SELF ACCOUNT DROPDOWN ====================
        UiHelper.addCodeOption("Select Account", "", codeDesOptions)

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

        if (codeDesOptions.size > 1) {
            sp_account_value.setText(globalVariable.getSelectedAccountNo(), false)
            layout_balance.visibility = GONE
            accountNo = globalVariable.getSelectedAccountNo()
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showErrorDialog(this, globalVariable.getLanguage())
            } else {
                soureceAccountBalance()
            }
        } else {
            UiHelper.setDropdownSelection(sp_account_value, 0, false)
            layout_balance.visibility = GONE
            accountNo = ""
        }

        sp_account_value.setOnItemClickListener { _, _, position, _ ->
            val selectedItem = sp_account_value.adapter.getItem(position) as CodeDesOptions
            layout_balance.visibility = VISIBLE
            val displayText = "${selectedItem.value} ${selectedItem.key} Balance"
            tvTitle.text = displayText
            accountNo = selectedItem.key.trim()

            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showErrorDialog(this, globalVariable.getLanguage())
            } else {
                soureceAccountBalance()
            }
        }

        // ==================== BUTTON CLICK LISTENERS ====================
        sp_bill_type_value.setOnClickListener{
            if (billers.isNotEmpty()) {
                val anchorView = it
                val selectBillerDTO = billers
                showInfoMenu(
                    anchorView = anchorView,
                    option = "utilityAccountBill",
                    selectBillerDTO = selectBillerDTO
                )
            }

        }
        sp_purpose_value.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                amountInputLayout.visibility = GONE
            } else {
                amountInputLayout.visibility = VISIBLE
            }
        }

        btn_validate.setOnClickListener { validateDataAndShowConfirmationPopUp(input_value_param_layout.isVisible) }
        btn_submit.setOnClickListener {
            metlife_bill_payment_confirm_layout.visibility = GONE
            successDetailsLayout.visibility = VISIBLE
            btn_download_voucher.visibility = VISIBLE
        }
        btn_download_voucher.setOnClickListener { validateAndInitiateBillPayment(input_value_param_layout.isVisible) }
        btn_share.setOnClickListener {
            metlife_bill_payment_confirm_layout.visibility = GONE
            successDetailsLayout.visibility = GONE
            insurance_input_layout.visibility = VISIBLE
            btn_download_voucher.visibility = VISIBLE
        }
        btn_add_biller.setOnClickListener {
            onKeyboardVisibilityChanged(true)
            resetAddBillerForm()
            utilityBillPayAddBiller.visibility = VISIBLE
            billerListLayout.visibility = GONE
            btn_add_biller_beneficiary_go_home.visibility = GONE
            insurance_input_layout.visibility = GONE
        }

        btn_go_home.setOnClickListener {
            NavigationHelper.launchIntent(Intent(this, InsuranceDashboard::class.java), this)
        }

        btn_home.setOnClickListener {
            window.setSoftInputMode(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
            utilityBillPayAddBiller.visibility = GONE

            billerLayout.visibility = GONE
            input_value_param_layout.visibility = GONE
            amountInput.setText("")
            sp_account_value.setText("", false)
            billTypeValue.setText("")
            btn_validate.isEnabled = false
            amountInputLayout.visibility = GONE

            billers.clear()
            clearBillerAutoComplete()
            getAllBillers()

            getAllBillConfiguration()
        }

        btn_home_add_biller.setOnClickListener {
            utilityBillPayAddBiller.visibility = GONE
            btn_add_biller_beneficiary_go_home.visibility = VISIBLE
            billerListLayout.visibility = VISIBLE
            insurance_input_layout.visibility = GONE
        }

        btn_add_biller_beneficiary_go_home.setOnClickListener {
            getAllBillers()
            window.setSoftInputMode(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
            utilityBillPayAddBiller.visibility = GONE
            btn_add_biller_beneficiary_go_home.visibility = GONE
            billerListLayout.visibility = VISIBLE
            insurance_input_layout.visibility = GONE
        }

        tv_add_account_to_beneficiary_list.setOnClickListener {
            if (validateInputsToAddBiller()) {
                addBillerToList()
            }
        }
        // ==================== BACK PRESS HANDLING ====================
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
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
        observeEvents()
    }

}

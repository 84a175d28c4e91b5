package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.fundtransfer2.CreditCardPrimaryClickRouter
import app.fundtransfer2.CreditCardSecondaryClickRouter
import app.fundtransfer2.CreditCardTertiaryClickRouter
import app.fundtransfer2.CreditCardTransferBaseActivity
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import ui.listeners.ServiceItemClickListener
import tools.AmountTextFormatter
import imaging.ImageHelper

/**
 * Transfer screen with three stacked panels (input, confirm, success) that are switched by
 * visibility. Clicks go to router objects with integer codes, so the router class and the code
 * together pick the action: Secondary 0 on btnProceed is not Tertiary 0 on headerBackIcon.
 */
class CreditCardFundTransfer: CreditCardTransferBaseActivity() {

    private lateinit var beneficiaryManagementText: TextView
    private lateinit var remarksValueView: TextView
    private lateinit var logoImage: ImageView
    private lateinit var chargeAmountLabelText: TextView
    private lateinit var accountNumberInput: TextInputEditText
    private lateinit var transactionIdValueView: TextView
    private lateinit var amountInput: TextInputEditText
    private lateinit var totalAmountLabelText: TextView
    private lateinit var remarksInput: TextInputEditText
    private lateinit var successSourceAcLabelText: TextView
    private lateinit var otpInput: TextInputEditText
    private lateinit var successDestAcNoLabelText: TextView
    private lateinit var btnProceed: AppCompatButton
    private lateinit var sourceCardTitleView: TextView
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var destinationAccountTitleView: TextView
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var successDestBranchLabelText: TextView
    private lateinit var homeButton: AppCompatButton
    private lateinit var confirmTotalAmountView: TextView
    private lateinit var successAmountLabelText: TextView
    private lateinit var submitButton: AppCompatButton
    private lateinit var confirmDestBankView: TextView
    private lateinit var confirmLayout: LinearLayout
    private lateinit var confirmAmountText: TextView
    private lateinit var inputLayout: LinearLayout
    private lateinit var dateLabelText: TextView
    private lateinit var successLayout: LinearLayout
    private lateinit var checkLimitText: TextView
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var goHomeButton: LinearLayout
    private lateinit var confirmSourceCardNoText: TextView
    private lateinit var confirmSourceCardTitle: TextView
    private lateinit var confirmDestAcText: TextView
    private lateinit var confirmDestAcTitleText: TextView
    private lateinit var amountText: TextView
    private lateinit var confirmDestBranchText: TextView
    private lateinit var chargeText: TextView
    private lateinit var confirmVatAmountText: TextView
    private lateinit var confirmChargeView: TextView
    private lateinit var accountText: TextView
    private lateinit var bankText: TextView
    private lateinit var successDestAcNoValueText: TextView
    private lateinit var confirmVatView: TextView
    private lateinit var otpValueView: TextView
    private lateinit var purposeText: TextView
    private lateinit var dueText: TextView
    private lateinit var feeDetailText: TextView
    private lateinit var infoText: TextView
    private lateinit var dateValueText: TextView
    private lateinit var cvvLayout: TextInputLayout
    private lateinit var expiryLayout: TextInputLayout
    private lateinit var destTypeLabelText: TextView
    private lateinit var destBankLabelText: TextView
    private lateinit var destBranchLabelText: TextView
    private lateinit var confirmSourceCardNoLabelText: TextView
    private lateinit var confirmSourceCardTitleLabelText: TextView
    private lateinit var confirmDestAcLabelText: TextView
    private lateinit var confirmDestAcTitleLabelText: TextView
    private lateinit var confirmDestBankLabelText: TextView
    private lateinit var confirmDestBranchLabelText: TextView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var accountNumberInputLayout: TextInputLayout
    private lateinit var amountInput2: TextInputLayout
    private lateinit var otpLayout: TextInputLayout
    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var confirmSourceCardTitleView: TextView
    private lateinit var backIcon: ImageView
    private lateinit var bankTypeText: TextView
    private lateinit var cardAutoComplete: MaterialAutoCompleteTextView
    private lateinit var accountText2: TextView
    private lateinit var cardText: TextView
    private lateinit var ownBankText: TextView
    private lateinit var otherBankText: TextView
    private lateinit var destBeneficiaryInfoLayout: LinearLayout
    private lateinit var destTypeValueText: TextView
    private lateinit var destBankText: TextView
    private lateinit var destBranchText: TextView

    /**
     * Transfer state is kept as plain strings. Amounts start as "0" and identifiers as "", so
     * reads before the flow fills them get these values rather than null.
     */
    var accountNo = ""
    var transType = ""
    var destType = ""
    var debitAmount = "0"
    var chargeAmount = "0"
    var vatAmount = "0"
    var bankType = ""
    var cardNo = ""
    var accountType = ""
    var destAccountNo = ""
    var destAccountTitle = ""
    var bankCode = ""
    var branchCode = ""
    var bankName = ""
    var branch_name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_fund_transfer)

        // This cast only works if GlobalVariable is the application class declared for the app.
        // Any other class throws ClassCastException on every launch.
        globalVariable = applicationContext as GlobalVariable
        // The progress dialog is built before creditCardSrc() below, so it already exists when the
        // first request starts.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.dialogTheme())

        toolbar =  findViewById(R.id.toolbar)
        headerBackIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        // backIcon is bound to the header logout icon, and its click goes to Secondary code 2.
        backIcon = toolbar.findViewById(R.id.iv_header_logout)
        // Init Views
        cardAutoComplete = findViewById(R.id.sp_source_card_no_value)
        logoImage = findViewById(R.id.iv_select_beneficiary)
        beneficiaryManagementText = findViewById(R.id.tv_beneficiary_management)
        accountNumberInput = findViewById(R.id.et_account_number_value)
        amountInput = findViewById(R.id.et_amount_value)
        remarksInput = findViewById(R.id.et_remarks_value)
        otpInput = findViewById(R.id.et_otp_value)
        accountText2 = findViewById(R.id.tv_account)
        cardText = findViewById(R.id.tv_card)
        ownBankText = findViewById(R.id.tv_own_bank)
        otherBankText = findViewById(R.id.tv_other_bank)

        goHomeButton = findViewById(R.id.btn_go_home)

        destBeneficiaryInfoLayout = findViewById(R.id.destination_beneficiary_info_layout)
        destTypeValueText = findViewById(R.id.tv_destination_type_value)

        destBankText = findViewById(R.id.tv_destination_bank)
        destBranchText = findViewById(R.id.tv_destination_branch)

        btnProceed = findViewById(R.id.btn_proceed)
        btnSubmit = findViewById(R.id.btn_submit)
        homeButton = findViewById(R.id.btn_home)
        submitButton = findViewById(R.id.btn_share)
        downloadVoucherButton = findViewById(R.id.btn_download_voucher)

        successVoucherLayout = findViewById(R.id.success_voucher_layout)
        confirmLayout = findViewById(R.id.credit_card_transfer_confirm_layout)
        successLayout = findViewById(R.id.credit_card_fund_transfer_success)
        inputLayout = findViewById(R.id.credit_card_fund_transfer_input_layout)
        confirmSourceCardNoText = findViewById(R.id.tv_credit_card_confirm_source_card_no)
        confirmSourceCardTitle = findViewById(R.id.tv_credit_card_confirm_source_card_title)
        confirmDestAcText = findViewById(R.id.tv_credit_card_confirm_destination_a_c)
        confirmDestAcTitleText = findViewById(R.id.tv_credit_card_confirm_destination_a_c_title)
        // Despite its name, this is the confirm panel's destination-bank value view, not an
        // amount.
        amountText = findViewById(R.id.tv_credit_card_confirm_destination_bank)
        confirmDestBranchText = findViewById(R.id.tv_credit_card_confirm_destination_branch)
        chargeText = findViewById(R.id.tv_credit_card_confirm_charge_amount)
        confirmVatAmountText = findViewById(R.id.tv_credit_card_confirm_vat_amount)
        confirmTotalAmountView = findViewById(R.id.tv_credit_card_confirm_total_amount)
        confirmChargeView = findViewById(R.id.tv_credit_card_confirm_transfer_amount)
        // From here to the end of this block, several names do not match their ids. The bound id
        // decides the view: confirmVatView is the success destination-title value, otpValueView
        // the success destination bank, dueText the success amount, feeDetailText the transaction
        // id, infoText the remarks.
        accountText = findViewById(R.id.tv_success)
        bankText= findViewById(R.id.tv_credit_card_success_source_ac_value)
        successDestAcNoValueText = findViewById(R.id.tv_credit_card_success_destination_ac_no_value)
        confirmVatView = findViewById(R.id.tv_credit_card_success_destination_ac_title_value)
        otpValueView = findViewById(R.id.tv_credit_card_success_destination_bank)
        purposeText = findViewById(R.id.tv_credit_card_success_destination_branch)
        dueText = findViewById(R.id.tv_credit_card_success_amount_value)
        feeDetailText = findViewById(R.id.tv_credit_card_success_transaction_id_value)
        infoText = findViewById(R.id.tv_credit_card_success_remarks_value)
        dateValueText = findViewById(R.id.tv_credit_card_success_date_value)
        // cvvLayout wraps the source-card input, otpLayout the remarks input and expiryLayout the
        // OTP input. Use the ids, not the names.
        cvvLayout = findViewById(R.id.source_card_no_input)
        accountNumberInputLayout = findViewById(R.id.account_number_input)
        amountInput2 = findViewById(R.id.amount_input)
        otpLayout = findViewById(R.id.remarks_input)
        expiryLayout = findViewById(R.id.otp_input)


        confirmSourceCardTitleView = findViewById(R.id.tv_destination_type)
        bankTypeText = findViewById(R.id.tv_bank_type)
        destTypeLabelText = findViewById(R.id.tv_destination_type_label)
        destBankLabelText = findViewById(R.id.tv_destination_bank_label)
        destBranchLabelText = findViewById(R.id.tv_destination_branch_label)

        // Credit Card
        confirmSourceCardNoLabelText = findViewById(R.id.tv_credit_card_confirm_source_card_no_label)
        confirmSourceCardTitleLabelText = findViewById(R.id.tv_credit_card_confirm_source_card_title_label)

        confirmDestAcLabelText = findViewById(R.id.tv_credit_card_confirm_destination_a_c_label)
        confirmDestAcTitleLabelText = findViewById(R.id.tv_credit_card_confirm_destination_a_c_title_label)

        confirmDestBankLabelText = findViewById(R.id.tv_credit_card_confirm_destination_bank_label)
        confirmDestBranchLabelText = findViewById(R.id.tv_credit_card_confirm_destination_branch_label)

        // These are label views with mismatched names. remarksValueView is the transfer-amount
        // label, transactionIdValueView the VAT label, confirmDestBankView the transaction-id
        // label and confirmAmountText the remarks label.
        remarksValueView = findViewById(R.id.tv_credit_card_confirm_transfer_amount_label)
        chargeAmountLabelText = findViewById(R.id.tv_credit_card_confirm_charge_amount_label)
        transactionIdValueView = findViewById(R.id.tv_credit_card_confirm_vat_amount_label)
        totalAmountLabelText= findViewById(R.id.tv_credit_card_confirm_total_amount_label)
        successSourceAcLabelText = findViewById(R.id.tv_credit_card_success_source_ac_label)
        successDestAcNoLabelText = findViewById(R.id.tv_credit_card_success_destination_ac_no_label)
        sourceCardTitleView = findViewById(R.id.tv_credit_card_success_destination_ac_title_label)
        destinationAccountTitleView = findViewById(R.id.tv_credit_card_success_destination_bank_label)
        successDestBranchLabelText = findViewById(R.id.tv_credit_card_success_destination_branch_label)
        successAmountLabelText = findViewById(R.id.tv_credit_card_success_amount_label)
        confirmDestBankView = findViewById(R.id.tv_credit_card_success_transaction_id_label)
        confirmAmountText = findViewById(R.id.tv_credit_card_success_remarks_albel)
        dateLabelText = findViewById(R.id.tv_credit_card_success_date_label)
        checkLimitText = findViewById(R.id.tv_check_limit)
        // Hidden at start, but its click listener is still set further down, so whatever makes it
        // visible later gets a working link.
        checkLimitText.visibility = View.GONE

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.credit_card_transfer)
        // The toolbar title is set after setSupportActionBar. This is the custom title view inside
        // the toolbar, not the action bar title.
        headerBackIcon.setOnClickListener(CreditCardTertiaryClickRouter(this,0))

        // onCreate does not return after this call, so the network check and all listeners below
        // are still set up with an empty token.
        if (globalVariable.sessionToken().isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        backIcon.setOnClickListener(CreditCardSecondaryClickRouter(this, 2))
        // Source cards are requested only when a connection exists at creation time. Without one,
        // creditCardSrc() is not called from here and the card list stays unfilled.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.dialogTheme())
        } else {
            creditCardSrc()
        }
        ImageHelper.checkReadPermission(this)
        ImageHelper.checkWritePermission(this)
        // Picking a source card is handled through the shared item listener with code 12, not
        // through one of the credit-card routers.
        cardAutoComplete.onItemClickListener = ServiceItemClickListener(this,12)
        accountText2.setOnClickListener(CreditCardTertiaryClickRouter(this, 3))
        cardText.setOnClickListener(CreditCardSecondaryClickRouter(this,3))
        ownBankText.setOnClickListener(CreditCardPrimaryClickRouter(this,2))
        otherBankText.setOnClickListener(CreditCardTertiaryClickRouter(this,4))
        beneficiaryManagementText.setOnClickListener(CreditCardSecondaryClickRouter(this,4))
        checkLimitText.setOnClickListener(CreditCardPrimaryClickRouter(this,3))
        logoImage.setOnClickListener(CreditCardTertiaryClickRouter(this,5))
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Reads the field's whole current text rather than the changed segment in s, so
                // the formatter always sees the complete amount.
                val s1 = amountInput.text.toString()
                AmountTextFormatter
                    .format(s1, amountInput)
            }
            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })
        btnProceed.setOnClickListener(CreditCardSecondaryClickRouter(this, 0))
        btnSubmit.setOnClickListener(CreditCardPrimaryClickRouter(this,0))
        downloadVoucherButton.setOnClickListener(CreditCardTertiaryClickRouter(this,1))
        goHomeButton.setOnClickListener(CreditCardSecondaryClickRouter(this,1))
        homeButton.setOnClickListener(CreditCardPrimaryClickRouter(this,1))
        submitButton.setOnClickListener(CreditCardTertiaryClickRouter(this,2))

        // Observers are attached after every view and listener is bound, so any event they handle
        // can touch all of the views.
        observeEvents()
        fontset()
        // Enabled from creation, so the system's default back action never runs on this screen.
        // From the confirm panel back returns to the input panel. From any other state, including
        // the success panel, it goes to the dashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The intent is created on every back press, even when it is not used because the
                // confirm panel is showing.
                val intent = Intent(this@CreditCardFundTransfer, FundTransperDashboard::class.java)
                // Only the confirm panel's visibility is checked. When the success panel is
                // showing and confirm is hidden, back leaves the screen rather than resetting the
                // form.
                if (confirmLayout.visibility == View.VISIBLE) {
                    confirmLayout.visibility = View.GONE
                    successLayout.visibility = View.GONE
                    inputLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigateTo(intent,this@CreditCardFundTransfer)
                }
            }
        })
    }
}

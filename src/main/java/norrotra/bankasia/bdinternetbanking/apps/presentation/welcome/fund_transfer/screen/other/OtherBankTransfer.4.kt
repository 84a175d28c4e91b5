package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import format.AmountTextFormatter
import ui.listeners.ServiceItemClickListener
import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.welcome.OtherBankTransferActionClickListener
import app.welcome.OtherBankTransferClickListener
import app.welcome.OtherBankTransferMenuClickListener
import app.welcome.RequestHelper
import app.welcome.WelcomeBaseActivity

/**
 * One activity holds three panels: the input form (feeLayout), the confirmation panel
 * (confirmLayout) and the success panel (successLayout). Moving between steps is done by toggling
 * their visibility, not by starting new screens.
 */
class OtherBankTransfer : WelcomeBaseActivity() {
    // Input layout views
    private lateinit var feeLayout: LinearLayout
    private lateinit var accountInput: TextInputLayout
    private lateinit var accountNumberInput: TextInputLayout
    private lateinit var accountNumberInputHint: TextInputEditText
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var balanceText: TextView
    private lateinit var availableBalanceTitle: TextView
    private lateinit var availableBalance: TextView
    private lateinit var beneficiarySelectImage: ImageView
    private lateinit var beftnButton: AppCompatButton
    private lateinit var amountInput: TextInputLayout
    private lateinit var amountInputHint: TextInputEditText
    private lateinit var remarksInput: TextInputLayout
    private lateinit var remarksInputHint: TextInputEditText
    private lateinit var otpInput: TextInputLayout
    private lateinit var otpHint: TextInputEditText
    private lateinit var beftnLayout: LinearLayout
    private lateinit var npsbLayout: LinearLayout
    private lateinit var rtgsLayout: LinearLayout
    private lateinit var beftnTitle: TextView
    private lateinit var npsbTitle: TextView
    private lateinit var rtgsTitle: TextView
    private lateinit var destinationBeneficiaryInfoLayout: LinearLayout
    private lateinit var beneficiaryTypeValueTitle: TextView
    private lateinit var destinationBank: TextView
    private lateinit var destinationBranch: TextView
    private lateinit var nextButton: AppCompatButton
    //confirm view
    private lateinit var confirmLayout : LinearLayout
    private lateinit var confirmAccountTitle: TextView
    private lateinit var confirmAccountLabel: TextView
    private lateinit var confirmTransferTypeTitle : TextView
    private lateinit var confirmTitleTransferType : TextView
    private lateinit var confirmDestinationBank : TextView
    private lateinit var confirmDestinationBranch : TextView
    private lateinit var confirmDestinationBranchLabel : TextView
    private lateinit var confirmSourceAccountNo :  TextView
    private lateinit var confirmSourceAccountTitle  :  TextView
    private lateinit var confirmDestinationAcNo  :  TextView
    private lateinit var confirmDestinationBranch2  :  TextView
    private lateinit var confirmChargeAmount  :  TextView
    private lateinit var confirmChargeAmountLabel  :  TextView
    private lateinit var confirmVatAmountLabel  :  TextView
    private lateinit var confirmTransferAmountLabel  :  TextView
    private lateinit var confirmTotalAmount  : TextView
    private lateinit var confirmVatAmount  : TextView
    private lateinit var confirmTransferAmount  : TextView
    private lateinit var confirmButton: AppCompatButton
    private lateinit var confirmDownloadVoucher : AppCompatButton
    private lateinit var cancelButton : AppCompatButton
    //Success view
    private lateinit var successMessage : TextView
    private lateinit var balance : TextView
    private lateinit var successTransactionId : TextView
    private lateinit var successDeliveryStatus : TextView
    private lateinit var successTransDate: TextView
    private lateinit var successDestinationAcNo: TextView
    private lateinit var successDestinationAcTitle: TextView
    private lateinit var successDestinationBank: TextView
    private lateinit var successDestinationBranch: TextView
    private lateinit var successTransferType: TextView
    private lateinit var successTransferAmount: TextView
    private lateinit var successChargeAmount: TextView
    private lateinit var successVatAmount: TextView
    private lateinit var successAmount: TextView
    private lateinit var successAmountLabel: TextView
    private lateinit var successDateLabel: TextView
    private lateinit var successGoToHome: LinearLayout
    private lateinit var successVoucherLayout : LinearLayout
    private lateinit var successLayout : LinearLayout
    private lateinit var destinationBankLabel : TextView

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var destinationType : TextView
    private lateinit var branchLabel : TextView
    private lateinit var accountNoLabel : TextView
    private lateinit var accountTitleLabel : TextView
    private lateinit var destinationBankNameLabel : TextView
    private lateinit var destinationBankNum : TextView
    private lateinit var checkLimit : TextView
    private lateinit var transperTypeTitle : TextView
    private lateinit var transferTypeLabel : TextView
    private lateinit var transferAmountLabel : TextView
    private lateinit var chargeAmountLabel : TextView
    private lateinit var vatAmountLabel : TextView
    private lateinit var totalAmountLabel : TextView
    private lateinit var successTransactionIdLabel : TextView
    private lateinit var successDestinationLabel : TextView
    private lateinit var destinationBranchTitle : TextView
    /**
     * otherBankOption starts empty and is not filled during onCreate.
     */
    private  var otherBankOption = ArrayList<OtherBankOptions>()
    /**
     * Backing list for the account dropdown; entry 0 is the placeholder.
     */
    private var codeAccountOptions = ArrayList<CodeDesOptions>()
    private lateinit var destinationBranchLabel : TextView

    private lateinit var toolbar: Toolbar
    private lateinit var headerBack: ImageView
    private lateinit var headerTitle: TextView
    private lateinit var headerLogoutClick: ImageView
    // create global variables
    private var sourceAccountNo =""
    /**
     * An empty string means no transfer type is selected yet.
     */
    private var transperType =""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_bank_transfer)

        // This cast requires the application class to be GlobalVariable; any other Application
        // type throws ClassCastException here.
        globalVariable = (applicationContext as GlobalVariable)
        //progressbar setup
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.progressMessage())
        // Get views by ID
        toolbar = findViewById(R.id.toolbar)
        headerBack = toolbar.findViewById(R.id.iv_header_back)
        headerTitle = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutClick = toolbar.findViewById(R.id.iv_header_logout)

        accountNumberInput = findViewById(R.id.account_number_input)
        accountSpinner = findViewById(R.id.sp_account_value)
        balanceLayout = findViewById(R.id.layout_balance)
        balanceText = findViewById(R.id.tv_beneficiary_management)
        availableBalance = findViewById(R.id.tv_available_balance)
        beftnButton = findViewById(R.id.btn_proceed)
        beftnLayout = findViewById(R.id.beftn_layout)
        npsbLayout = findViewById(R.id.npsb_layout)
        rtgsLayout = findViewById(R.id.rtgs_layout)
        beftnTitle = findViewById(R.id.tv_beftn)
        npsbTitle = findViewById(R.id.tv_npsb)
        rtgsTitle = findViewById(R.id.tv_rtgs)
        accountNumberInputHint = findViewById(R.id.et_account_number_value)
        beneficiarySelectImage = findViewById(R.id.iv_select_beneficiary)
        confirmButton = findViewById(R.id.btn_submit)
        confirmDownloadVoucher = findViewById(R.id.btn_download_voucher)
        cancelButton = findViewById(R.id.btn_home)
        amountInputHint = findViewById(R.id.et_amount_value)
        remarksInputHint = findViewById(R.id.et_remarks_value)
        otpHint = findViewById(R.id.et_otp_value)
        successGoToHome = findViewById(R.id.btn_go_home)
        //success layout
        successVoucherLayout = findViewById(R.id.success_voucher_layout)

        beneficiaryTypeValueTitle = findViewById(R.id.tv_destination_type_value)
        destinationBank = findViewById(R.id.tv_destination_bank)
        destinationBranch = findViewById(R.id.tv_destination_branch)
        nextButton = findViewById(R.id.btn_share)

        destinationBeneficiaryInfoLayout = findViewById(R.id.destination_beneficiary_info_layout)
        feeLayout= findViewById(R.id.other_fund_transfer_input_layout)
        confirmLayout = findViewById(R.id.other_transfer_confirm_layout)
        successLayout = findViewById(R.id.other_bank_fund_transfer_success)


        // Confirmation views
        confirmSourceAccountNo= findViewById(R.id.tv_other_bank_confirm_source_account_no)
        confirmSourceAccountTitle= findViewById(R.id.tv_other_bank_confirm_source_account_title)
        confirmDestinationAcNo= findViewById(R.id.tv_other_bank_confirm_destination_a_c)
        confirmDestinationBranch2= findViewById(R.id.tv_other_bank_confirm_destination_a_c_title)
        confirmDestinationBank= findViewById(R.id.tv_other_bank_confirm_destination_bank)
        confirmDestinationBranch= findViewById(R.id.tv_other_bank_confirm_destination_branch)
        confirmTitleTransferType= findViewById(R.id.tv_other_bank_confirm_transper_type)
        confirmTransferAmount= findViewById(R.id.tv_other_bank_confirm_transfer_amount)
        confirmChargeAmount= findViewById(R.id.tv_other_bank_confirm_charge_amount)
        confirmVatAmount= findViewById(R.id.tv_other_bank_confirm_vat_amount)
        confirmTotalAmount= findViewById(R.id.tv_other_bank_confirm_total_amount)
        successMessage= findViewById(R.id.tv_other_bank_success_message)
        balance= findViewById(R.id.tv_other_bank_success_source_ac )
        successTransactionId= findViewById(R.id.tv_other_bank_success_source_account_title)
        successDeliveryStatus= findViewById(R.id.tv_other_bank_success_destination_ac_no)
        successTransDate= findViewById(R.id.tv_other_bank_success_destination_bank)
        successDestinationAcNo= findViewById(R.id.tv_other_bank_success_destination_branch)
        successDestinationAcTitle= findViewById(R.id.tv_other_bank_success_transper_type)
        successDestinationBank= findViewById(R.id.tv_other_bank_success_transfer_amount)
        successDestinationBranch= findViewById(R.id.tv_other_bank_success_charge_amount)
        successTransferType= findViewById(R.id.tv_other_bank_success_vat_amount)
        successTransferAmount= findViewById(R.id.tv_other_bank_success_amount)
        successChargeAmount= findViewById(R.id.tv_other_bank_success_transaction_id )
        successVatAmount= findViewById(R.id.tv_other_bank_success_date)
        successAmount= findViewById(R.id.tv_other_bank_success_destination_ac_title)
        availableBalanceTitle= findViewById(R.id.tv_available_balance_label)
        accountInput= findViewById(R.id.account_input)
        amountInput= findViewById(R.id.amount_input)
        otpInput= findViewById(R.id.otp_input)
        transperTypeTitle= findViewById(R.id.tv_transper_type)
        remarksInput= findViewById(R.id.remarks_input)
        destinationType = findViewById(R.id.tv_destination_type_label)
        branchLabel= findViewById(R.id.tv_destination_bank_label)
        destinationBranchLabel= findViewById(R.id.tv_destination_branch_label)
        accountNoLabel= findViewById(R.id.tv_other_bank_confirm_source_account_no_label)
        accountTitleLabel= findViewById(R.id.tv_other_bank_confirm_destination_a_c_label)
        destinationBankNameLabel= findViewById(R.id.tv_other_bank_confirm_destination_a_c_title_label)
        destinationBankNum= findViewById(R.id.tv_other_bank_confirm_destination_bank_label)
        confirmDestinationBranchLabel= findViewById(R.id.tv_other_bank_confirm_destination_branch_label)
        transferTypeLabel= findViewById(R.id.tv_other_bank_confirm_dtransper_type_label)
        confirmTransferAmountLabel= findViewById(R.id.tv_other_bank_confirm_transfer_amount_label)
        confirmChargeAmountLabel= findViewById(R.id.tv_other_bank_confirm_charge_amount_label)
        confirmVatAmountLabel= findViewById(R.id.tv_other_bank_confirm_vat_amount_label)
        totalAmountLabel= findViewById(R.id.tv_other_bank_confirm_total_amount_label)
        // SuccessLabel
        confirmAccountTitle= findViewById(R.id.tv_other_bank_success_source_ac_label)
        confirmTransferTypeTitle= findViewById(R.id.tv_other_bank_success_destination_ac_no_label)
        confirmAccountLabel= findViewById(R.id.tv_other_bank_success_destination_ac_title_label)
        destinationBankLabel= findViewById(R.id.tv_other_bank_success_destination_bank_label)
        destinationBranchTitle= findViewById(R.id.tv_other_bank_success_destination_branch_label)
        successDestinationLabel= findViewById(R.id.tv_other_bank_success_transper_type_label)
        transferAmountLabel= findViewById(R.id.tv_other_bank_success_transfer_amount_label)
        chargeAmountLabel= findViewById(R.id.tv_other_bank_success_charge_amount_label)
        vatAmountLabel= findViewById(R.id.tv_other_bank_success_vat_amount_label)
        successAmountLabel= findViewById(R.id.tv_other_bank_success_amount_label)
        successTransactionIdLabel= findViewById(R.id.tv_other_bank_success_transaction_id_label)
        successDateLabel= findViewById(R.id.tv_other_bank_success_date_label)
        checkLimit = findViewById(R.id.tv_check_limit)
        // checkLimit starts hidden; the click listener attached to it later has an effect only
        // once the view is made visible.
        checkLimit.visibility= View.GONE
        // Set the action bar
        setSupportActionBar(toolbar)
        headerTitle.text = getString(R.string.other_bank_transfer)
        // Back arrow and logout both use OtherBankTransferMenuClickListener, with 0 and 2
        // selecting the action.
        headerBack.setOnClickListener(OtherBankTransferMenuClickListener(this, 0))
        // Raises the account number field above its siblings in the same parent, so it is drawn on
        // top where they overlap.
        accountNumberInput.bringToFront()

        // The expiry dialog is shown, but onCreate keeps going and still wires every view and
        // listener below.
        if (globalVariable.sessionToken().isEmpty()) {
            NavigationHelper.showSessionExpiredDialog(this, "Your active session is expired. Please login again.")
        }

        headerLogoutClick.setOnClickListener(OtherBankTransferMenuClickListener(this, 2))

        /**
         *
         * account drop down
         *
         */
        UiHelper.addCodeOption("Select Account","",codeAccountOptions)
        // With an empty source account list this loop adds nothing and the spinner holds only the
        // placeholder.
        for (int: Int in 0..<globalVariable.sourceAccountList().size) {
            codeAccountOptions.add(CodeDesOptions(globalVariable.sourceAccountList()[int].accountNumber,globalVariable.sourceAccountList()[int].accountTitle))
        }
        val otherBankAccountSpinnerAdapter= ArrayAdapter<CodeDesOptions>(this,
            R.layout.dropdown_item,codeAccountOptions)
        accountSpinner.setAdapter(otherBankAccountSpinnerAdapter)

        // Entry 0 is always the "Select Account" placeholder added above, so a size above 1 means
        // at least one real source account was loaded.
        if(codeAccountOptions?.size!! >1)
        {
            // Passing false shows the default account number without filtering, so the dropdown
            // list does not pop open on start.
            accountSpinner.setText(globalVariable.defaultAccountNumber(), false)
            balanceLayout.visibility= View.GONE
            // sourceAccountNo is set here before soureceAccountBalance() runs; the other branch
            // leaves it empty, meaning no source account is chosen.
            sourceAccountNo= globalVariable.defaultAccountNumber().toString()
            accountNumberInputHint.setText("")
            destinationBeneficiaryInfoLayout.visibility= View.GONE
            // Both branches clear transperType and paint all three transfer-type tiles as
            // unselected, so the user must always pick BEFTN, NPSB or RTGS again.
            transperType = ""
            RequestHelper.setTextColor(this, R.color.black,beftnTitle)
            RequestHelper.setTextColor(this, R.color.black,npsbTitle)
            RequestHelper.setTextColor(this, R.color.black,rtgsTitle)

            // Passing null as the theme loads the drawable without theme attributes applied.
            beftnLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            npsbLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            rtgsLayout.background =  resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            // The balance is looked up only when a default account exists; with no accounts the
            // balance layout stays hidden.
            soureceAccountBalance()

        }
        else{
            // Shows the text of entry 0, the placeholder, because there is no real account to
            // preselect.
            UiHelper.setDropdownItemText(accountSpinner, 0, false)

            balanceLayout.visibility= View.GONE
            sourceAccountNo = ""
            transperType=""

            accountNumberInputHint.setText("")
            destinationBeneficiaryInfoLayout.visibility= View.GONE
            RequestHelper.setTextColor(this, R.color.black,beftnTitle)
            RequestHelper.setTextColor(this, R.color.black,npsbTitle)
            RequestHelper.setTextColor(this, R.color.black,rtgsTitle)

            beftnLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            npsbLayout.background= resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
            rtgsLayout.background =  resources.getDrawable(R.drawable.btn_round_border_transparent_unselect,  null);
        }

        // Each listener receives this activity plus a number. The class and the number together
        // select the handler, so the same number in two listener classes is not the same action;
        // for example beftnLayout uses OtherBankTransferActionClickListener with 2 while
        // rtgsLayout uses OtherBankTransferClickListener with 2.
        accountSpinner.onItemClickListener =  ServiceItemClickListener(this, 13)
        beftnLayout.setOnClickListener(OtherBankTransferActionClickListener(this, 2))
        npsbLayout.setOnClickListener(OtherBankTransferMenuClickListener(this, 3))
        rtgsLayout.setOnClickListener(OtherBankTransferClickListener(this, 2))
        balanceText.setOnClickListener(OtherBankTransferActionClickListener(this, 3))
        checkLimit.setOnClickListener(OtherBankTransferMenuClickListener(this, 4))
        beneficiarySelectImage.setOnClickListener(OtherBankTransferClickListener(this, 3))

        amountInputHint.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Not used
            }
            // Formatting runs on every keystroke. It reads the field's own current text, which at
            // this point equals s.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                amountInputHint.run {
                    AmountTextFormatter.formatAmount(text.toString(), this)
                }
            }
            override fun afterTextChanged(s: Editable) {
                // Not used
            }
        })

        beftnButton.setOnClickListener(OtherBankTransferActionClickListener(this, 4))
        confirmButton.setOnClickListener(OtherBankTransferClickListener(this, 0))
        confirmDownloadVoucher.setOnClickListener(OtherBankTransferActionClickListener(this, 0))
        successGoToHome.setOnClickListener(OtherBankTransferMenuClickListener(this, 1)) // go to home dashboard
        cancelButton.setOnClickListener(OtherBankTransferClickListener(this, 1))
        nextButton.setOnClickListener(OtherBankTransferActionClickListener(this, 1))

        observeEvents()
        fontset()
        // The callback is always enabled, so system back never simply finishes this screen. From
        // the confirmation panel it returns to the input form; from the input form or the success
        // panel it opens FundTransperDashboard instead.
        onBackPressedDispatcher.addCallback(this, object  : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // Leaving this screen always goes to the fund-transfer dashboard, not to whatever
                // screen was open before.
                val homePage = Intent(this@OtherBankTransfer, FundTransperDashboard::class.java)
                if(confirmLayout.visibility == View.VISIBLE) {
                    confirmLayout.visibility = View.GONE
                    // The success panel is hidden as well, so only the input form remains visible
                    // when going back from confirmation.
                    successLayout.visibility = View.GONE
                    feeLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigate(homePage,this@OtherBankTransfer)
                }
            }

        })
    }
}

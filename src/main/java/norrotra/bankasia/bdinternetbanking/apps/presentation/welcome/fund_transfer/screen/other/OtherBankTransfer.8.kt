package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import app.welcome.WelcomeBaseActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.StringChecker

class OtherBankTransfer : WelcomeBaseActivity() {
    /**
     * Each view model is created lazily on first access and scoped to this activity. It outlives
     * configuration changes such as rotation, so its state is not rebuilt when the views are.
     */
    val customerInfoViewModel by viewModels<CustomerInfoViewModel>()

    /**
     * These views must be bound before any read or write. Until then, any access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar_title: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var account_number_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var remarks_input: TextInputLayout
    private lateinit var otp_input: TextInputLayout
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var balanceLayout: LinearLayout
    private lateinit var tv_available_balance_label: TextView
    private lateinit var tv_beneficiary_management: TextView
    private lateinit var tv_transper_type: TextView
    private lateinit var tv_npsb: TextView
    private lateinit var tv_beftn: TextView
    private lateinit var tv_rtgs: TextView
    private lateinit var tv_destination_type_label: TextView
    private lateinit var tv_destination_bank_label: TextView
    private lateinit var tv_destination_branch_label: TextView
    private lateinit var tv_other_bank_confirm_source_account_no_label: TextView
    private lateinit var tv_other_bank_confirm_destination_bank_label: TextView
    private lateinit var tv_other_bank_confirm_destination_branch_label: TextView
    private lateinit var tv_other_bank_confirm_dtransper_type_label: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount_label: TextView
    private lateinit var tv_other_bank_confirm_charge_amount_label: TextView
    private lateinit var tv_other_bank_confirm_vat_amount_label: TextView
    private lateinit var tv_other_bank_confirm_total_amount_label: TextView
    private lateinit var tv_other_bank_success_source_ac_label: TextView
    private lateinit var tv_other_bank_success_destination_bank_label: TextView
    private lateinit var tv_other_bank_success_destination_branch_label: TextView
    private lateinit var tv_other_bank_success_transper_type_label: TextView
    private lateinit var tv_other_bank_success_transfer_amount_label: TextView
    private lateinit var tv_other_bank_success_charge_amount_label: TextView
    private lateinit var tv_other_bank_success_vat_amount_label: TextView
    private lateinit var tv_other_bank_success_amount_label: TextView
    private lateinit var tv_other_bank_success_transaction_id_label: TextView
    private lateinit var tv_other_bank_success_date_label: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var sourceAccountText: TextView
    private lateinit var confirmSourceAccountText: TextView
    private lateinit var confirmDestinationBankText: TextView
    private lateinit var confirmDestinationBranchText: TextView
    private lateinit var confirmTransferTypeText: TextView
    private lateinit var confirmTransferAmountText: TextView
    private lateinit var confirmChargeAmountText: TextView
    private lateinit var confirmVatAmountText: TextView
    private lateinit var confirmTotalAmountText: TextView
    private lateinit var successSourceAccountText: TextView
    private lateinit var successDestinationBankText: TextView
    private lateinit var successTransactionIdText: TextView
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_home: AppCompatButton

    val otpViewModel by viewModels<OtpViewModel>()

    val creditCardViewModel by viewModels<CreditCardViewModel>()

    val otherBankViewModel by viewModels<OtherBankViewModel>()


    val accountViewModel by viewModels<AccountViewModel>()

    val transactionValidationViewModel by viewModels<TransactionValidationViewModel>()

    /**
     * This is lateinit, so fontset cannot read the language until it is assigned.
     */
    private lateinit var globalVariable: GlobalVariable

    /**
     * The private setter only stops outside code from replacing the list. The ArrayList itself
     * stays mutable through the getter, so callers can still add or remove options.
     */
    var otherBankOptions: ArrayList<OtherBankOptions> = arrayListOf()
        private set
    var accountNo = ""
        private set
    /**
     * Unlike accountNo and transType, this and the fields below have public setters, so any caller
     * can overwrite them.
     */
    var availaleBalance = ""
    var transType = ""
        private set
    /**
     * The amounts are held as text, starting at "0", not as numbers.
     */
    var debitAmount = "0"
    var chargeAmount = "0"
    var vatAmount = "0"
    var accountTitle = ""
    var destAccountNo = ""
    var destAccountTitle = ""
    var type = ""
    var bankCode = ""
    var branchCode = ""
    var bankName = ""
    var branch_name = ""


    // Switches the screen's labels to Bangla when that language is selected.
    fun fontset(){

        // Only the exact value "BAN" triggers the swap. Any other value leaves the text from the
        // layout, and nothing here switches labels back. So calling this after a change away from
        // Bangla keeps the Bangla text until the views are rebuilt.
        if(globalVariable.getLanguage()=="BAN"){
            toolbar_title.text = getString(R.string.other_bank_transfer_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)
            // Unlike the other labels, this text goes through StringChecker.applyText instead of a
            // direct assignment.
            StringChecker.applyText(getString(R.string.beneficiary_management_bangla),tv_beneficiary_management)
            btn_proceed.text = getString(R.string.btn_proced_bangla)
            account_input.hint =getString(R.string.select_account_no_bangla)
            tv_transper_type.text = getString(R.string.transper_type_bangla)
            tv_npsb.text = getString(R.string.npsb_bangla)
            tv_beftn.text = getString(R.string.beftn_bangla)
            tv_rtgs.text = getString(R.string.rtgs_bangla)
            account_number_input.hint = getString(R.string.account_no_bangla)
            amount_input.hint = getString(R.string.amount_bangla)
            remarks_input.hint = getString(R.string.remark_bangla)
            tv_destination_type_label.text = getString(R.string.destination_type_bangla)
            tv_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_destination_branch_label.text = getString(R.string.destination_branch_bangla)


            // The confirm and success steps reuse the entry step's Bangla resources. Editing
            // destination_bank_bangla, transper_type_bangla or source_account_no_bangla changes
            // the same label on every step at once.
            tv_other_bank_confirm_source_account_no_label.text = getString(R.string.source_account_no_bangla)

            tv_other_bank_confirm_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_other_bank_confirm_destination_branch_label.text = getString(R.string.destination_branch_bangla)

            tv_other_bank_confirm_dtransper_type_label.text = getString(R.string.transper_type_bangla)
            tv_other_bank_confirm_transfer_amount_label.text = getString(R.string.transfer_amount_bangla)
            tv_other_bank_confirm_charge_amount_label.text = getString(R.string.charge_amount_bangla)
            tv_other_bank_confirm_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_confirm_total_amount_label.text = getString(R.string.total_amount_bangla)

            otp_input.hint = getString(R.string.otp_bangla)
            btn_submit.text = getString(R.string.submit_bangla)

            tv_other_bank_success_source_ac_label.text = getString(R.string.source_account_no_bangla)


            tv_other_bank_success_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_other_bank_success_destination_branch_label.text = getString(R.string.destination_branch_bangla)
            tv_other_bank_success_transper_type_label.text = getString(R.string.transper_type_bangla)
            tv_other_bank_success_transfer_amount_label.text = getString(R.string.transfer_amount_bangla)
            tv_other_bank_success_charge_amount_label.text = getString(R.string.charge_amount_bangla)
            tv_other_bank_success_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            // The success step's amount label takes the total-amount text, matching the confirm
            // step's total row.
            tv_other_bank_success_amount_label.text = getString(R.string.total_amount_bangla)


            tv_other_bank_success_transaction_id_label.text = getString(R.string.transaction_id_bangla)
            tv_other_bank_success_date_label.text = getString(R.string.date_bangla)

            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)
        }
    }
}

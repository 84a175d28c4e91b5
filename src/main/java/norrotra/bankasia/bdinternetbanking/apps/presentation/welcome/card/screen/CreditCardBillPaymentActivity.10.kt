package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.util.ArrayList
import app.core.util.AmountFormatter

/**
 * The generated Hilt base class injects this activity's dependencies, and the viewModels delegates
 * below get their Hilt-aware factory through it.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : Hilt_CreditCardBillPaymentActivity() {
    /**
     * Each viewModels delegate creates its model lazily on first access. The model is scoped to
     * this activity and survives configuration changes.
     */
    val accountViewModel by viewModels<AccountViewModel>()
    val otherBankViewModel by viewModels<OtherBankViewModel>()
    val creditCardViewModel by viewModels<CreditCardViewModel>()
    val otpViewModel by viewModels<OtpViewModel>()
    /**
     * Must be assigned before fontset runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var globalVariable: GlobalVariable
    val ownBankViewModel by viewModels<OwnBankViewModel>()
    /**
     * The private setter lets other classes read these fields while only this activity replaces
     * them.
     */
    var codeDesOptions: ArrayList<CodeDesOptions> = arrayListOf()
        private set
    var creditCardOptions: ArrayList<CreditCardOptions> = arrayListOf()
        private set
    var accountNo = ""
        private set
    var availaleBalance = ""
        private set
    var transType = ""
        private set
    var transTypeValue = ""
        private set
    var destType = ""
        private set
    /**
     * The amounts are kept as text and start at "0", while the other text fields start empty.
     */
    var debitAmount = "0"
        private set
    var chargeAmount = "0"
        private set
    var vatAmount = "0"
        private set
    var bankType = ""
        private set
    var accountTitle = ""
        private set
    var destAccountNo = ""
        private set
    var destAccountTitle = ""
        private set
    var type = ""
        private set

    var bankCode = ""
        private set
    var branchCode = ""
        private set
    var bankName = ""
        private set
    var branch_name = ""
        private set
    var apiOutCode = ""
        private set
    var shadowAc = ""
        private set
    var currencyType = ""
        private set
    var currencyRate = ""
        private set


    //toolbar
    private lateinit var toolbar_title: TextView

    //label
    private lateinit var account_input: TextInputLayout
    /**
     * This hint and the one on account_input are both set from card_non_bangla in the Bangla
     * branch.
     */
    private lateinit var account_number_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var remarks_input: TextInputLayout
    private lateinit var otp_input: TextInputLayout


    //dyniamic
    private lateinit var tv_beneficiary_management: TextView
    /**
     * Like every view field here, this is lateinit. Each one must be bound before fontset, which
     * touches all of them.
     */
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var tv_transper_type: TextView
    private lateinit var tv_npsb: TextView
    private lateinit var tv_own: TextView

    //Confirm Label field
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_home: AppCompatButton
    private lateinit var tv_available_balance_label: TextView
    private lateinit var tv_other_bank_confirm_source_account_no_label: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_label: TextView
    private lateinit var tv_other_bank_confirm_destination_a_c_title_label: TextView
    private lateinit var tv_other_bank_confirm_dtransper_type_label: TextView
    private lateinit var tv_other_bank_confirm_transfer_amount_label: TextView
    private lateinit var tv_other_bank_confirm_charge_amount_label: TextView
    private lateinit var tv_other_bank_confirm_vat_amount_label: TextView
    private lateinit var tv_other_bank_confirm_total_amount_label: TextView


    // confirm Success Field
    private lateinit var tv_other_bank_success_source_ac_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_no_label: TextView
    private lateinit var tv_other_bank_success_destination_ac_title_label: TextView
    private lateinit var tv_other_bank_success_transper_type_label: TextView
    private lateinit var tv_other_bank_success_transfer_amount_label: TextView
    private lateinit var tv_other_bank_success_charge_amount_label: TextView
    private lateinit var tv_other_bank_success_vat_amount_label: TextView
    private lateinit var tv_other_bank_success_amount_label: TextView
    private lateinit var tv_other_bank_success_transaction_id_label: TextView
    private lateinit var tv_other_bank_success_date_label: TextView
    private lateinit var tv_other_bank_success_currency_type_label: TextView
    private lateinit var tv_other_bank_confirm_currency_type_label: TextView
    private lateinit var tv_bdt: TextView
    private lateinit var tv_usd: TextView
    private lateinit var tv_destination_type_label: TextView
    private lateinit var tv_destination_bank_label: TextView
    private lateinit var tv_destination_branch_label: TextView


    // Applies the Bangla labels when the selected language is Bangla
    fun fontset() {
        // With the literal on the left, the comparison does not depend on how getLanguage formats
        // a null result.
        if ("BAN"== globalVariable.getLanguage()) {
            toolbar_title.text = getString(R.string.own_bank_card_payment_bangla)
            tv_beneficiary_management.text = getString(R.string.beneficiary_management_bangla)
            btn_proceed.text = getString(R.string.btn_proced_bangla)
            tv_transper_type.text = getString(R.string.transper_type_bangla)
            tv_npsb.text = getString(R.string.npsb_bangla)
            tv_own.text = getString(R.string.own_bank_bangla)
            // This runs after the plain assignment a few lines up, so whatever it writes to
            // tv_beneficiary_management is the final text.
            AmountFormatter.setStyledText(getString(R.string.beneficiary_management_bangla),tv_beneficiary_management)
            account_input.hint = getString(R.string.card_non_bangla)
            account_number_input.hint = getString(R.string.card_non_bangla)
            amount_input.hint = getString(R.string.amout_bangla)
            remarks_input.hint = getString(R.string.remark_bangla)
            otp_input.hint = getString(R.string.otp_bangla)

            //confirm label
            btn_submit.text = getString(R.string.submit_bangla)
            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)
            // The confirm labels reuse the same string resources as the success labels below, so
            // both screens read the same in Bangla.
            tv_other_bank_confirm_source_account_no_label.text =
                getString(R.string.source_account_no_bangla)
            // The destination labels use the card-number and card-title strings rather than
            // account ones.
            tv_other_bank_confirm_destination_a_c_label.text =
                getString(R.string.destination_card_no_bangla)
            tv_other_bank_confirm_destination_a_c_title_label.text =
                getString(R.string.destination_card_title_bangla)
            tv_other_bank_confirm_dtransper_type_label.text =
                getString(R.string.transper_type_bangla)
            tv_other_bank_confirm_transfer_amount_label.text =
                getString(R.string.transfer_amount_bangla)
            tv_other_bank_confirm_charge_amount_label.text =
                getString(R.string.charge_amount_bangla)
            tv_other_bank_confirm_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_confirm_total_amount_label.text = getString(R.string.total_amount_bangla)


            //SUccess Success Label

            tv_other_bank_success_source_ac_label.text = getString(R.string.source_account_no_bangla)
            tv_other_bank_success_destination_ac_no_label.text = getString(R.string.destination_card_no_bangla)
            tv_other_bank_success_destination_ac_title_label.text = getString(R.string.destination_card_title_bangla)
            tv_other_bank_success_transper_type_label.text = getString(R.string.transper_type_bangla)
            tv_other_bank_success_transfer_amount_label.text = getString(R.string.transfer_amount_bangla)
            tv_other_bank_success_charge_amount_label.text = getString(R.string.charge_amount_bangla)
            tv_other_bank_success_vat_amount_label.text = getString(R.string.vat_amount_bangla)
            tv_other_bank_success_amount_label.text = getString(R.string.total_amount_bangla)
            tv_other_bank_success_transaction_id_label.text = getString(R.string.transaction_id_bangla)
            tv_other_bank_success_date_label.text = getString(R.string.date_bangla)
            tv_bdt.text = getString(R.string.bdt_bangla)
            tv_usd.text = getString(R.string.usd_bangla)
            tv_destination_type_label.text = getString(R.string.destination_type_bangla)
            tv_destination_bank_label.text = getString(R.string.destination_bank_bangla)
            tv_destination_branch_label.text = getString(R.string.destination_branch_bangla)
            // The confirm and success currency labels share one string resource.
            tv_other_bank_confirm_currency_type_label.text = getString(R.string.currency_type_bangla)
            tv_other_bank_success_currency_type_label.text = getString(R.string.currency_type_bangla)

        }


    }
}

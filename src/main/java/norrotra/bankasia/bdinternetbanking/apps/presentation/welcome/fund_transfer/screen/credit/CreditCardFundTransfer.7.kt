package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.fundtransfer2.CreditCardTransferBaseActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardSrcOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import org.koin.android.ext.android.inject
import util.AmountValidator

/**
 * This is the credit card fund transfer screen. Every view field is lateinit, so none may be read
 * before it is bound.
 */
class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    private lateinit var backIcon: ImageView
    private lateinit var ownBankText: TextView
    private lateinit var otherBankText: TextView

    private lateinit var destBeneficiaryInfoLayout: LinearLayout
    private lateinit var destAcText: TextView
    private lateinit var destAcTitleText: TextView
    private lateinit var beneficiaryManagementText: TextView
    private lateinit var accountText: TextView
    private lateinit var cardText: TextView
    private lateinit var cardAutoComplete: MaterialAutoCompleteTextView
    /**
     * This stays null until options are assigned, which is a different state from an empty list.
     * Callers have to tell "not loaded" apart from "loaded but empty".
     */
    var creditCardOptions: ArrayList<CreditCardOptions>? = null
    private lateinit var amountInput2: TextInputLayout

    private lateinit var sourceCardNoValueView: TextInputLayout
    private lateinit var remarksValueView: TextInputLayout
    private lateinit var otpLayout: TextInputLayout
    private lateinit var purposeText: TextView
    private lateinit var btnProceed: AppCompatButton
    private lateinit var successDestBankAcNoText: TextView
    private lateinit var successSourceAcText: TextView
    private lateinit var successDestBranchText: TextView
    private lateinit var successAmountText: TextView
    private lateinit var confirmSourceCardNoText: TextView
    private lateinit var confirmSourceCardTitleText: TextView
    private lateinit var bankTypeText: TextView
    private lateinit var destTypeText: TextView
    private lateinit var destBankText: TextView
    private lateinit var destBranchText: TextView
    private lateinit var confirmDestAcText: TextView
    private lateinit var confirmDestAcTitleText: TextView
    private lateinit var confirmAmountText: TextView
    private lateinit var dateText: TextView
    private lateinit var successConfirmDestAcNoText: TextView
    private lateinit var confirmVatAmountText: TextView
    private lateinit var successConfirmDestAcTitleText: TextView
    private lateinit var confirmBankText: TextView
    private lateinit var confirmDestBankText: TextView
    private lateinit var confirmBranchText: TextView
    private lateinit var dueText: TextView
    private lateinit var chargeAmountText: TextView
    private lateinit var vatText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var confirmDestAcNoText: TextView
    private lateinit var confirmTotalAmountText: TextView
    private lateinit var confirmVoucherNoText: TextView
    private lateinit var confirmRemarksText: TextView
    private lateinit var baTranIdView: TextView
    private lateinit var remarksView: TextView
    private lateinit var confirmDateText: TextView


    private lateinit var btnSubmit: AppCompatButton
    private lateinit var toolbarTitle: TextView
    /**
     * Unlike the card options above, this starts as an empty list, so it can be iterated before
     * anything is loaded.
     */
    var creditCardSrcOptions = ArrayList<CreditCardSrcOptions>()
    /**
     * An empty string means no destination bank has been chosen yet.
     */
    private var destinationBankCode: String = ""
    var destType = ""
    /**
     * The amounts are kept as strings that default to "0". Reading them before any calculation
     * therefore parses as zero rather than failing on an empty string.
     */
    var debitAmount = "0"
    var chargeAmount = "0"
    var vatAmount = "0"
    private var transferRemarks = ""

    /**
     * Koin's inject is lazy, so each view model below is resolved only on first access. That
     * access has to happen while the Koin context is running.
     */
    val customerInfoViewModel by inject<CustomerInfoViewModel>()
    var cardNo = ""
    val transactionValidationViewModel by inject<TransactionValidationViewModel>()
    val accountViewModel by inject<AccountViewModel>() // Use injected AccountViewModel
    val creditCardViewModel by inject<CreditCardViewModel>()
    val otpViewModel by inject<OtpViewModel>()
    private var accountType = ""
    var destAccountNo = ""
    var destAccountTitle = ""
    private var destAccountType = ""

    var branch_name = ""
    var bankName = ""
    /**
     * This must be assigned before fontset() runs. Reading it earlier throws
     * UninitializedPropertyAccessException, and the same holds for every lateinit view that
     * fontset() touches.
     */
    private lateinit var globalVariable: GlobalVariable

    // Switches the screen's labels to Bangla when that language is selected
    fun fontset() {
        // The constant sits on the left, so a null language code compares false instead of
        // throwing. Any code other than "BAN" leaves the texts as they are, and nothing here
        // switches them back once they are set.
        if ("BAN" == globalVariable.languageCode()) {
            toolbarTitle.text=getString(R.string.credit_card_transfer_bangla)
            // This label goes through AmountValidator.applyText rather than a direct text
            // assignment like the others, so changes to its wording must go through that helper.
            AmountValidator.applyText(
                getString(R.string.beneficiary_management_bangla),
                beneficiaryManagementText
            )
            accountText.text = getString(R.string.account_bangla)
            cardText.text=getString(R.string.card_bangla)
            btnProceed.text=getString(R.string.btn_proced_bangla)
            ownBankText.text=getString(R.string.own_bank_bangla)
            otherBankText.text=getString(R.string.other_bank_bangal)
            amountInput2.hint=getString(R.string.amount_bangla)
            remarksValueView.hint=getString(R.string.remark_bangla)
            sourceCardNoValueView.hint=getString(R.string.source_card_no_bangla)
            otpLayout.hint=getString(R.string.otp_bangla)
            purposeText.text=getString(R.string.destination_type_bangla)
            bankTypeText.text=getString(R.string.bank_type_bangla)
            destTypeText.text=getString(R.string.destination_type_bangla)
            destBankText.text=getString(R.string.destination_bank_bangla)
            destBranchText.text=getString(R.string.destination_branch_bangla)
            btnSubmit.text=getString(R.string.submit_bangla)
            confirmSourceCardNoText.text=getString(R.string.source_card_no_bangla)
            confirmSourceCardTitleText.text=getString(R.string.source_card_title_bangla)
            confirmDestBankText.text=getString(R.string.destination_bank_bangla)
            confirmBranchText.text=getString(R.string.destination_branch_bangla)
            dueText.text=getString(R.string.transfer_amount_bangla)
            chargeAmountText.text=getString(R.string.charge_amount_bangla)
            vatText.text=getString(R.string.vat_amount_bangla)
            totalAmountText.text=getString(R.string.total_amount_bangla)
            successSourceAcText.text=getString(R.string.source_card_no_bangla)
            successDestBankAcNoText.text=getString(R.string.destination_bank_bangla)
            successDestBranchText.text=getString(R.string.destination_branch_bangla)
            confirmTotalAmountText.text=getString(R.string.total_amount_bangla)
            confirmVoucherNoText.text=getString(R.string.transaction_id_bangla)
            confirmRemarksText.text=getString(R.string.remark_bangla)
            confirmDateText.text=getString(R.string.date_bangla)
        }
    }

    private lateinit var customerAcView: TextView


}

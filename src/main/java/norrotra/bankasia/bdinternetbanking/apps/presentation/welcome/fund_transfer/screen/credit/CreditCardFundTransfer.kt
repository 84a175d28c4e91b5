package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import app.ui.click.CardOptionsAdapter

import app.response.ApiHeaderProvider

import app.fundtransfer2.CreditCardTransferBaseActivity

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import crypto.RsaEncryptor

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardSrcOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.observers.UiHelper

import input.InputChecks

import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import utils.Validation

// Credit card fund transfer screen: submits the transfer request, validates the
// form fields and checks the OTP.
class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    //region *** Lateinit Views ***
    private lateinit var toolbar: Toolbar
    private lateinit var headerBackIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var backIcon: ImageView
    private lateinit var cardAutoComplete: MaterialAutoCompleteTextView
    private lateinit var sourceCardTitleView: TextView
    private lateinit var balanceText: TextView
    private lateinit var ownBankText: TextView
    private lateinit var otherBankText: TextView
    private lateinit var inputLayout: LinearLayout
    private lateinit var destTypeLabelText: TextView
    private lateinit var destTypeValueText: TextView
    private lateinit var accountText: TextView
    private lateinit var bankTypeText: TextView
    private lateinit var cardImage: ImageView
    private lateinit var accountNumberInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var otpInput: TextInputEditText
    private lateinit var btnSubmit: AppCompatButton
    private lateinit var btnProceed: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var destBeneficiaryInfoLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var successVoucherLayout: LinearLayout
    private lateinit var goHomeButton: LinearLayout
    private lateinit var destBankLabelText: TextView
    private lateinit var bankText: TextView
    private lateinit var cardText: TextView
    private lateinit var destBranchLabelText: TextView
    private lateinit var branchText: TextView
    private lateinit var amountText: TextView
    private lateinit var amountLimit: TextView
    private lateinit var remarkLimit: TextView
    private lateinit var confirmSourceCardTitleLabelText: TextView
    private lateinit var confirmSourceCardTitleView: TextView
    private lateinit var confirmSourceCardNoLabelText: TextView
    private lateinit var confirmSourceCardNoText: TextView
    private lateinit var confirmDestAcTitleLabelText: TextView
    private lateinit var confirmDestAcTitleText: TextView
    private lateinit var confirmDestAcLabelText: TextView
    private lateinit var confirmDestAcText: TextView
    private lateinit var confirmDestBankLabelText: TextView
    private lateinit var confirmDestBankView: TextView
    private lateinit var confirmDestBranchLabelText: TextView
    private lateinit var confirmDestBranchText: TextView
    private lateinit var accountNumberInputLayout: TextInputLayout
    private lateinit var amountInput2: TextInputLayout
    private lateinit var remarks: TextInputLayout
    private lateinit var otpLayout: TextInputLayout
    private lateinit var cardNumberLayout: TextInputLayout
    private lateinit var confirmAmountText: TextView
    private lateinit var confirmChargeView: TextView
    private lateinit var confirmVatAmountText: TextView
    private lateinit var confirmTotalAmountView: TextView
    private lateinit var confirmVatView: TextView
    private lateinit var confirmDueAmountText: TextView
    private lateinit var dateLabelText: TextView
    private lateinit var dateValueText: TextView
    private lateinit var balanceTextView: TextView
    private lateinit var sourceCardNoLabelText: TextView
    private lateinit var sourceCardNoText: TextView
    private lateinit var amountLabelText: TextView
    private lateinit var amountValueText: TextView
    private lateinit var chargeAmountLabelText: TextView
    private lateinit var chargeText: TextView
    private lateinit var totalAmountLabelText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var vatLabelText: TextView
    private lateinit var vatAmountText: TextView
    private lateinit var destAcTitleText: TextView
    private lateinit var bankNameText: TextView
    private lateinit var branchNameText: TextView
    private lateinit var accountNoText: TextView
    private lateinit var rmrkText: TextView
    private lateinit var transactionIdValueView: TextView
    private lateinit var pDialog: SweetAlertDialog
    //endregion

    private var creditCardSrcOptions = ArrayList<CreditCardSrcOptions>()
    private var accountNo: String = ""
    private var destinationBankCode: String = ""
    private var transType: String = ""
    private var destType: String = ""
    private var debitAmount: String = "0"
    private var chargeAmount: String = "0"
    private var vatAmount: String = "0"
    private var bankType: String = ""
    private var transferRemarks: String = ""
    private var cardNo: String = ""
    private var accountType: String = ""
    private var destAccountNo: String = ""
    private var destAccountTitle: String = ""
    private var bankCode: String = ""
    /**
     * This holds the bank code that is validated and sent. bankCode is a separate field and is not
     * used by either.
     */
    private var bankCode2: String = ""
    private var branchCode: String = ""
    private var bankName: String = ""
    private var branchName: String = ""

    // ViewModels
    val creditCardViewModel by viewModels<CreditCardViewModel>()

    private lateinit var globalVariable: GlobalVariable
    private lateinit var dialog: Dialog
    private lateinit var adapter: CardOptionsAdapter
    private lateinit var creditCardOptions: ArrayList<CreditCardOptions>
    /**
     * Builds the transfer request from the current form and screen state and hands it to the view
     * model. Nothing is returned here. Its only caller in this file is verifyOtp, and only after
     * the OTP field is non-empty and the network is up.
     */
    private fun submitTransfer() {
        // Every request field except the channel id is RSA-encrypted before it is sent
        val requestModel = UiHelper.showAlert(pDialog).apply {
            cardType = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            mobileNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)
            UiHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", this)
            mpinNo = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            // The OTP is read from the input at submission time and trimmed. verifyOtp has already
            // rejected an empty field, but the format is not checked.
            otpNew = RsaEncryptor.getRsa_encrypt(otpInput.text.toString().trim())
            opercode = RsaEncryptor.getRsa_encrypt("001")
            accNo = RsaEncryptor.getRsa_encrypt(accountNo)
            cardNo = RsaEncryptor.getRsa_encrypt(this@CreditCardFundTransfer.cardNo)
            // The typed amount is trimmed and passed through Validation.replaceComma before
            // encryption. The encrypted value is therefore not the raw text from the field.
            amount = RsaEncryptor.getRsa_encrypt(Validation.replaceComma(amountInput.text.toString().trim()))
            // The request's bank code comes from bankCode2, not bankCode. validateAndProceed
            // checks bankCode2 for the same reason, so the two must stay in step.
            bankcode = RsaEncryptor.getRsa_encrypt(bankCode2)
            branchCode = RsaEncryptor.getRsa_encrypt(this@CreditCardFundTransfer.branchCode)
            destinationAc = RsaEncryptor.getRsa_encrypt(destAccountNo)
            destiNm = RsaEncryptor.getRsa_encrypt(destAccountTitle)
            remarks = RsaEncryptor.getRsa_encrypt(remarksInput.text.toString().trim())
            bankType = RsaEncryptor.getRsa_encrypt(this@CreditCardFundTransfer.bankType)
            // The request's transType field is filled from destType, not from the transType
            // property. Keep this mapping if either property is renamed.
            transType = RsaEncryptor.getRsa_encrypt(destType)
            otherTransType = RsaEncryptor.getRsa_encrypt("CREDIT")
            // debitAmount starts as "0", so "0" is what goes out here when nothing assigned it
            // earlier.
            withdrawlCharge = RsaEncryptor.getRsa_encrypt(Validation.replaceComma(debitAmount))
            channelId = globalVariable.channelId
        }

        // Headers are built from globalVariable at call time, so they reflect the session values
        // current at submission.
        creditCardViewModel.creditCardDoExecute(
            ApiHeaderProvider.getHeaders(globalVariable),
            requestModel
        )
    }

    /**
     * Checks the form fields in a fixed order and shows only the message for the first one that
     * fails. Reordering the branches changes which message the user sees. A valid form does not
     * submit here. It goes to checkServiceStatus, and submission happens later through verifyOtp.
     */
    private fun validateAndProceed(transfer: CreditCardFundTransfer, view: View) {
        val message = when {
            !Validation.isValid(transfer.cardNo) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে কার্ড নাম্বার লিখুন।"
                else
                    "Please Enter Card Number"

            !Validation.isValid(transfer.destType) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ডেস্টিনেশন টাইপ সিলেক্ট করুন।"
                else
                    "Please Select Destination Type"

            !Validation.isValid(transfer.bankType) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ব্যাংক টাইপ সিলেক্ট করুন।"
                else
                    "Please Select Bank Type"

            !Validation.isValid(transfer.destAccountNo) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ডেস্টিনেশন হিসাব নং সিলেক্ট করুন।"
                else
                    "Please Select Destination Account"

            !Validation.isValid(transfer.bankCode2) ->
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে ডেস্টিনেশন ব্যাংক নাম সিলেক্ট করুন।"
                else
                    "Please Select Bank Name"

            // This is the only check that reads a view directly rather than stored state. It is
            // also the only one that moves focus, which puts the user on the amount field.
            !InputChecks.isAmountEntered(transfer.amountInput, Validation) -> {
                transfer.amountInput.requestFocus()
                if ("BAN" == transfer.globalVariable.language)
                    "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                else
                    "Please Enter Amount"
            }

            else -> null
        }
        // On any validation message the method stops, so the network is never checked for an
        // invalid form.
        if (message != null) {
            DialogHelper.showMessage(transfer, message, transfer.globalVariable.language)
            return
        }

        // Network availability is checked only after every field passes. Without a network, the
        // service status check is skipped.
        if (!NetworkUtils.isNetworkAvailable(transfer)) {
            DialogHelper.showNoInternet(transfer, transfer.globalVariable.language)
        } else {
            transfer.checkServiceStatus()
        }
    }

    /**
     * An empty OTP focuses the field, shows a message and stops. Otherwise the transfer is
     * submitted only when the network is available.
     */
    private fun verifyOtp(transfer: CreditCardFundTransfer, view: View) {

        // Only a zero length is rejected here. Any non-empty text, whatever its length or
        // characters, goes on to submission.
        if (CardScreenUtils.getTextLength(transfer.otpInput) == 0) {
            transfer.otpInput.requestFocus()
            DialogHelper.showMessage(
                transfer,
                if ("BAN" == transfer.globalVariable.language){
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    "Please Enter OTP"
                },
                transfer.globalVariable.language
            )
            // Returning here keeps submitTransfer from running with an empty OTP.
            return
        }

        if (!NetworkUtils.isNetworkAvailable(transfer)) {
            DialogHelper.showNoInternet(transfer, transfer.globalVariable.language)
        } else {
            // This is the only path to submitTransfer in this file.
            transfer.submitTransfer()
        }
    }
}

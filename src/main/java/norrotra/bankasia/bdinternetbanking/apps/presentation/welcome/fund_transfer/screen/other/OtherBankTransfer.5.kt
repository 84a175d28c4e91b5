package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText

import app.welcome.WelcomeBaseActivity

import app.request.SupportTicketRequest as TransactionLimitRequest
import app.response.ApiHeaderProvider
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import helper.InfoDialogHelper
import app.core.util.NavigationHelper

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankDestinationListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import imaging.ImageHelper

import crypto.RsaEncryptor

/**
 * Activity for transfers to another bank. The input form, confirmation and success layouts share
 * this screen, and visibility alone decides which one is shown.
 */
class OtherBankTransfer : WelcomeBaseActivity() {
    private val transactionValidationViewModel: TransactionValidationViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val otherBankViewModel: OtherBankViewModel by viewModels()
    private val creditCardViewModel: CreditCardViewModel by viewModels()
    val customerInfoViewModel: CustomerInfoViewModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()
    private var otherBankOptions = ArrayList<OtherBankOptions>()
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private var sourceAccountNo = ""
    private var availableBalance2 = ""
    private var transType = ""
    private var bankCode = ""
    /**
     * Fee, VAT and charge start as the string "0" so they read as zero before any value arrives.
     * The source account, transaction type and bank code start empty, and the checks below treat
     * empty as not yet chosen.
     */
    private var feeCode = "0"
    private var vatAmount = "0"
    private var chargeAmount = "0"
    private var accountTitle = ""
    private var accountNumber = ""
    /**
     * Stays null until an adapter is assigned, so every read has to handle null.
     */
    private var destinationListAdapter: OtherBankDestinationListAdaptar? = null

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var balanceLayout: LinearLayout
    private lateinit var confirmButton: AppCompatButton
    private lateinit var balanceView: TextView

    private lateinit var beftnLayout: LinearLayout
    private lateinit var npsbLayout: LinearLayout
    private lateinit var rtgsLayout: LinearLayout
    private lateinit var cardLayout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private lateinit var destinationBeneficiaryInfoLayout: LinearLayout

    private lateinit var accountNumberInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var otpInput: TextInputEditText

    private lateinit var qrCodeImage: ImageView

    private lateinit var accountTypeText: TextView
    private lateinit var accountNameView: TextView
    private lateinit var accountNumberValueView: TextView
    private lateinit var amountValueText: TextView
    private lateinit var amountLabelText: TextView
    private lateinit var reviewValueText: TextView

    private lateinit var other_fund_transfer_input_layout: LinearLayout
    private lateinit var other_transfer_confirm_layout: LinearLayout
    private lateinit var other_bank_fund_transfer_success: LinearLayout

    private lateinit var confirmValueText: TextView
    private lateinit var bankNameView: TextView
    private lateinit var branchNameView: TextView
    private lateinit var bankCodeText: TextView
    private lateinit var balanceValue: TextView
    private lateinit var confirmDebitAmount: TextView
    private lateinit var confirmChargeAmount: TextView
    private lateinit var confirmChargeAmountValue: TextView
    private lateinit var feeText: TextView
    private lateinit var chargeText: TextView
    private lateinit var vatText: TextView
    private lateinit var limitCheckText: TextView
    private lateinit var beftnFeeText: TextView
    private lateinit var beftnLabel: TextView
    private lateinit var otpHintText: TextView
    private lateinit var destinationBranchLabel: TextView
    private lateinit var destinationBranchValue: TextView
    private lateinit var confirmDestinationBranch: TextView
    private lateinit var confirmAccountTitleLabel: TextView
    private lateinit var bankNameLabel: TextView
    private lateinit var bankNameValue: TextView

    private lateinit var creditCardTypeText: TextView
    private lateinit var bankLabelText: TextView
    private lateinit var confirmDestinationAcNo: TextView
    private lateinit var branchValue: TextView
    private lateinit var confirmDestinationBankLabel: TextView
    private lateinit var destinationTypeLabel: TextView
    private lateinit var successDestinationBankLabel: TextView
    private lateinit var availableBalance: TextView
    private lateinit var availableBalanceView: TextView
    private lateinit var availableBalanceTitle: TextView
    private lateinit var confirmAccountLabel: TextView
    private lateinit var amountText: TextView
    private lateinit var confirmChargeAmountLabel: TextView
    private lateinit var confirmVatAmountLabel: TextView
    private lateinit var bankChoiceText: TextView
    private lateinit var bankChoiceTextHolder: TextView
    private lateinit var creditCardFeeText: TextView
    private lateinit var confirmSourceAccountTitle: TextView
    private lateinit var confirmAccountTitle: TextView
    private lateinit var confirmRoutingText: TextView
    private lateinit var successAmountText: TextView
    private lateinit var successChargeText: TextView
    private lateinit var successVatText: TextView

    /**
     * pDialog and globalVariable are lateinit, so reading them before they are assigned throws.
     * transType is sent as held, and onTransactionLimitClick refuses to call this while it is
     * empty.
     */
    private fun fetchTransactionLimit() {
        // This method shows the progress dialog but never dismisses it. Whatever handles the
        // customerInfoViewModel result has to close it.
        pDialog.show()
        val request = TransactionLimitRequest()
        // Only the token is sent without RsaEncryptor. Every other field set on this request is
        // encrypted before sending.
        request.token = globalVariable.token
        request.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        request.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        request.customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
        request.serviceType = RsaEncryptor.getRsa_encrypt("OT")
        request.transType = RsaEncryptor.getRsa_encrypt(transType)
        customerInfoViewModel.getTransactionLimit(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    // From the confirmation step, go back to the input form; otherwise leave the screen.
    private fun onBackClick() {
        val intent = Intent(this, FundTransperDashboard::class.java)
        // Leaving the confirmation step also hides the success layout, so only the input form
        // stays visible. The intent built above is used only in the else branch.
        if (other_transfer_confirm_layout.visibility == View.VISIBLE) {
            other_transfer_confirm_layout.visibility = View.GONE
            other_bank_fund_transfer_success.visibility = View.GONE
            other_fund_transfer_input_layout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    private fun openBeneficiaryPicker() {
        InfoDialogHelper.showInfo(this, "OT")
    }

    private fun saveVoucher() {
        val bitmap: Bitmap = ImageHelper.captureView(success_voucher_layout)
        // The boolean from saveBitmap alone decides between the success and error dialogs. A false
        // return only shows the error and does not retry.
        if (ImageHelper.saveBitmap(this, bitmap)) {

            // Any language value other than "BAN" falls through to the English text. The same
            // check picks the message in every dialog in this class.
            if ("BAN" == globalVariable.language) {
                DialogHelper.showSuccess(
                    this,
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                    globalVariable.language
                )
            } else {
                DialogHelper.showSuccess(
                    this,
                    "Voucher saved into the Gallery",
                    globalVariable.language
                )
            }
        } else {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Unable to store the Voucher",

                    globalVariable.language
                )
            }
        }
    }

    private fun navigateToFundTransfer() {
        val intent = Intent(this, FundTransperDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun returnToFundTransfer() {
        val intent = Intent(this, FundTransperDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    /**
     * Unlike saveVoucher, this saves through AmountFormatter.saveImage and shows no success or
     * error dialog here.
     */
    private fun saveVoucherImage()
    {
        val bitmap: Bitmap = ImageHelper.captureView(success_voucher_layout)
        AmountFormatter.saveImage(bitmap, this)
    }

    private fun navigateToWelcomeDashboard() {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        // The dashboard receives the extra "BENE" with value "OTBENE", and both strings must match
        // what the receiving screen reads. This starts the activity directly instead of going
        // through NavigationHelper.
        intent.putExtra("BENE", "OTBENE")
        startActivity(intent)
    }

    private fun onTransactionLimitClick() {
        // An empty transType stops here with an error and sends no request.
        if (!AmountFormatter.isNotEmpty(transType)) {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u09b8\u09be\u0995\u09b6\u09be\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Please Select Transaction Type",
                    globalVariable.language
                )
            }
        } else {
            fetchTransactionLimit()
        }
    }

    // Needs a source account and a transaction type before the account dialog opens.
    private fun onDestinationSelectClick() {
        // The source account is checked before the transaction type. If both are missing, the user
        // sees only the source-account message.
        if (!AmountFormatter.isNotEmpty(sourceAccountNo)) {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Please Select Source Account",
                    globalVariable.language
                )
            }
        } else if (AmountFormatter.isNotEmpty(transType)) {
            showCustomDialogAccount()
        } else {
            if ("BAN" == globalVariable.language) {
                DialogHelper.showError(
                    this,
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u09b8\u09be\u0995\u09b6\u09be\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    globalVariable.language
                )
            } else {
                DialogHelper.showError(
                    this,
                    "Please Select Transaction Type",
                    globalVariable.language
                )
            }
        }
    }

}

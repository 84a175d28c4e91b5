package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import common.AmountValidator
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankDestinationListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import app.observers.UiHelper
import util.DateUtil
import app.welcome.RequestHelper
import app.welcome.WelcomeBaseActivity

// Screen for transferring funds to an account at another bank.
class OtherBankTransfer : WelcomeBaseActivity() {

    // UI Views
    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var destinationListAdapter: OtherBankDestinationListAdaptar
    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var titleText: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var accountInput: TextInputLayout
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var balanceText: TextView
    private lateinit var eftBtn: AppCompatButton
    private lateinit var npsbBtn: AppCompatButton
    private lateinit var rtgsBtn: AppCompatButton
    private lateinit var otpBtn: AppCompatButton
    private lateinit var returnBtn: AppCompatButton
    private lateinit var accountTypeText: TextView
    private lateinit var beftnLayout: LinearLayout
    private lateinit var npsbLayout: LinearLayout
    private lateinit var rtgsLayout: LinearLayout
    private lateinit var feeLayout: LinearLayout
    private lateinit var successLayout: LinearLayout
    private lateinit var destinationBeneficiaryInfoLayout: LinearLayout
    private lateinit var accountNumberInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var otpInput: TextInputEditText
    private lateinit var dynamicImage: ImageView
    private lateinit var beftnLabel: TextView
    private lateinit var tvNpsb: TextView
    private lateinit var tvRtgs: TextView
    private lateinit var beftnFeeText: TextView
    private lateinit var npsbFee: TextView
    private lateinit var rtgsFee: TextView
    private lateinit var beneficiaryLay: LinearLayout
    private lateinit var cardLayout: LinearLayout
    private lateinit var confirmLayout: LinearLayout
    private lateinit var beneficiaryNameValue: TextView
    private lateinit var beneficiaryText: TextView
    private lateinit var destinationTypeLabel: TextView
    private lateinit var bankChoiceText: TextView
    private lateinit var bankChoiceTextHolder: TextView
    private lateinit var otpTitle: TextView
    private lateinit var otpBankName: TextView
    private lateinit var otpBankNameDetails: TextView
    private lateinit var otpAvailableBalanceTitle: TextView
    private lateinit var otpAvailableBalanceDetails: TextView
    private lateinit var otpAccountType: TextView
    private lateinit var otpAccountNumber: TextView
    private lateinit var otpMethodTitle: TextView
    private lateinit var otpMethodName: TextView
    private lateinit var otpDebitAmountTitle: TextView
    private lateinit var otpDebitAmount: TextView
    private lateinit var otpFeeTitle: TextView
    private lateinit var otpFeeAmount: TextView
    private lateinit var otpChargeTitle: TextView
    private lateinit var otpChargeAmount: TextView
    private lateinit var otpTotalAmount: TextView
    private lateinit var otpHintText: TextView
    private lateinit var accountTypeText2: TextView
    private lateinit var accountNum: TextView
    private lateinit var availableBalanceTitle: TextView
    private lateinit var availableBalanceValue: TextView
    private lateinit var otpPasswordInputLay: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var accountNumberInputLayout: TextInputLayout
    private lateinit var beneficiaryNumberLay: TextInputLayout
    private lateinit var successPageTitle: TextView
    private lateinit var successTransitionLabel: TextView
    private lateinit var successTransitionDateLabel: TextView
    private lateinit var successFromAcTitle: TextView
    private lateinit var successFromAcTransactionLabel: TextView
    private lateinit var successToAcTitle: TextView
    private lateinit var successToBankNameLabel: TextView
    private lateinit var successTransactionBankNameValue: TextView
    private lateinit var successToBranchLabel: TextView
    private lateinit var successTransactionBranchNameValue: TextView
    private lateinit var successTransactionAcNumberName: TextView
    private lateinit var successTransactionAcNumberValue: TextView
    private lateinit var successAmountTitle: TextView
    private lateinit var successDebitAmountLabel: TextView
    private lateinit var successDebitAmountValue: TextView
    private lateinit var successPageBtn: TextView
    private lateinit var successViewReportBtn: TextView
    private lateinit var feeAmount: TextView
    private lateinit var vatAmountText: TextView
    private lateinit var confirmChargeAmountLabel: TextView
    private lateinit var confirmVatAmountLabel: TextView
    private lateinit var amountText: TextView
    private lateinit var amountLabel: TextView
    private lateinit var confirmTotalBankCharge: TextView
    private lateinit var confirmTotalBankAmountValue: TextView
    private lateinit var chargeText: TextView
    private lateinit var numberText: TextView
    private var otherBankOptions = ArrayList<OtherBankOptions>()
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private var sourceAccountNo = ""
    private var availableBalance2 = ""
    private var transType = ""
    private var destType = ""
    private var feeCode = "0"
    private var vatAmount = "0"
    private var chargeAmount = "0"
    private var bankType = ""
    private var sourceAccountNo2 = ""
    private var accountNumber = ""
    private var beneficiaryAddress = ""
    private var beneficiaryName = ""
    private var availableBalance3 = ""
    private var branchCode = ""
    private var bankAddress = ""
    private var destRoutingCode = ""

    // ViewModels
    private val otherBankViewModelLazy: Lazy<*>
    private val accountViewModelLazy: Lazy<*>
    private val beneficiaryViewModelLazy: Lazy<*>
    private val customerInfoViewModelLazy: Lazy<*>
    private val balanceViewModelLazy: Lazy<*>
    private val creditCardViewModelLazy: Lazy<*>

    /**
     * Sends the request through destinationAccount with transType encrypted into it, so transType
     * must be set first; onEftSelected sets it to "EFT" just before calling this. The request is
     * built by CardScreenUtils with the progress dialog attached.
     */
    private fun requestOtherBankOtp() {
        val request = CardScreenUtils.createTransferRequest(progressDialog)
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        request.setTransactionType(RsaEncryptor.getRsa_encrypt(transType))
        request.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        // The access token is the one field here set without RsaEncryptor.
        request.setAuthorization(globalVariable.authorization)
        otherBankViewModel.destinationAccount(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    /**
     * Carries the same fields as requestOtherBankOtp, but starts from a bare TransferRequest with
     * no progress dialog attached and goes to destinationAccountListTrans instead.
     */
    private fun resendOtherBankOtp() {
        val request = TransferRequest()
        RequestHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        request.setTransactionType(RsaEncryptor.getRsa_encrypt(transType))
        request.setStatus(RsaEncryptor.getRsa_encrypt("Y"))
        request.setAuthorization(globalVariable.authorization)
        otherBankViewModel.destinationAccountListTrans(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    /**
     * Reads amountInput and the current sourceAccountNo, bankType, destType and transType at call
     * time, so they must be set before this runs; any still at its "" default is encrypted and
     * sent as is.
     */
    private fun creditCardchargeCalculation() {
        val request = UiHelper.createCreditCardRequest(progressDialog)
        request.setTerminalId(RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        request.setImei(RsaEncryptor.getRsa_encrypt(globalVariable.imei()))
        UiHelper.setMailId(globalVariable, "getRsa_encrypt(globalVariable.mailId)", request)
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId()))
        // The date comes from the device clock at the moment of the call.
        request.setCurrentDate(RsaEncryptor.getRsa_encrypt(DateUtil.geCurrendDateNew()))
        request.setRemarks(RsaEncryptor.getRsa_encrypt(""))
        request.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        request.setAccountNo(RsaEncryptor.getRsa_encrypt(sourceAccountNo))
        // The amount text goes through AmountValidator.formatAmount before encryption, so the
        // formatted form is sent rather than the raw input.
        request.setAmount(RsaEncryptor.getRsa_encrypt(AmountValidator.formatAmount(amountInput.text.toString())))
        request.setBankType(RsaEncryptor.getRsa_encrypt(bankType))
        request.setDestType(RsaEncryptor.getRsa_encrypt(destType))
        request.setTransactionType(RsaEncryptor.getRsa_encrypt(transType))
        request.setAuthorization(globalVariable.authorization)
        creditCardViewModel.creditCardChargeCalculation(ApiHeaderProvider.buildHeaders(globalVariable), request)
    }

    /**
     * Click and selection handlers live here and take the activity explicitly, so every piece of
     * state they touch is reached through the transfer argument.
     */
    companion object {

        private fun onOtpConfirmClicked(transfer: OtherBankTransfer, view: View) {
            // An empty OTP never reaches the network check; the field is refocused and a prompt is
            // shown instead.
            if (CardScreenUtils.textLength(transfer.otpInput) != 0) {
                // Connectivity is checked only once an OTP is present, right before
                // otherBankdoExecute.
                if (!NetworkUtils.isConnected(transfer)) {
                    DialogHelper.showError(transfer, transfer.globalVariable.language())
                } else {
                    transfer.otherBankdoExecute()
                }
            } else {
                transfer.otpInput.requestFocus()
                val languageCode = if ("BAN" == transfer.globalVariable.language()) transfer.globalVariable.language() else transfer.globalVariable.language()
                // The message is picked by whether the language is "BAN"; any other code gets the
                // English text.
                val message = if ("BAN" == transfer.globalVariable.language()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP"
                DialogHelper.showMessage(transfer, message, languageCode)
            }
        }

        /**
         * Position 0 is treated as no selection. Any higher position indexes codeDesOptions
         * directly, so that list must line up with the adapter positions, with index 0 holding the
         * placeholder entry.
         */
        private fun onDestinationBankSelected(transfer: OtherBankTransfer, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (position > 0) {
                // The chosen entry's code becomes sourceAccountNo, which onEftSelected later
                // requires to be non-empty.
                transfer.sourceAccountNo = transfer.codeDesOptions[position].code.toString()
                transfer.layoutBalance.visibility = View.GONE

                transfer.accountNumberInput.setText("")
                transfer.destinationBeneficiaryInfoLayout.visibility = View.GONE
                // The transfer method and all destination details are cleared, so a method or
                // beneficiary chosen for the previous selection is not carried over. The user must
                // pick EFT, NPSB or RTGS again.
                transfer.transType = ""
                transfer.accountNumber = ""
                transfer.beneficiaryAddress = ""
                transfer.availableBalance3 = ""
                transfer.bankAddress = ""
                transfer.branchCode = ""
                transfer.destRoutingCode = ""

                // All three method labels and backgrounds go back to the unselected look, matching
                // the cleared transType.
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.beftnLabel)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvNpsb)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvRtgs)

                transfer.beftnLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.npsbLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.rtgsLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)

                // The balance lookup runs only for a real selection, and only after the reset
                // above.
                transfer.soureceAccountBalance()

            } else {
                transfer.layoutBalance.visibility = View.GONE

                transfer.accountNumberInput.setText("")
                transfer.destinationBeneficiaryInfoLayout.visibility = View.GONE
                transfer.transType = ""
                // Unlike the selected branch, this one also clears sourceAccountNo, which blocks
                // onEftSelected until a new choice is made.
                transfer.sourceAccountNo = ""
                transfer.accountNumber = ""
                transfer.beneficiaryAddress = ""
                transfer.availableBalance3 = ""
                transfer.bankAddress = ""
                transfer.branchCode = ""
                transfer.destRoutingCode = ""

                RequestHelper.applyTextColor(transfer, R.color.black, transfer.beftnLabel)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvNpsb)
                RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvRtgs)

                transfer.beftnLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.npsbLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                transfer.rtgsLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
            }

        }

        /**
         * A selected source is required first. Without a network connection, only the error dialog
         * is shown and no state changes.
         */
        private fun onEftSelected(transfer: OtherBankTransfer, view: View) {
            if (transfer.sourceAccountNo.length != 0) {

                if (!NetworkUtils.isConnected(transfer)) {
                    DialogHelper.showError(transfer, transfer.globalVariable.language())
                } else {
                    // transType must be set before requestOtherBankOtp, which encrypts it into the
                    // request.
                    transfer.transType = "EFT"

                    // Destination details from a previously chosen method are dropped before the
                    // new request goes out.
                    transfer.accountNumber = ""
                    transfer.beneficiaryAddress = ""
                    transfer.availableBalance3 = ""
                    transfer.bankAddress = ""
                    transfer.branchCode = ""
                    transfer.destRoutingCode = ""

                    transfer.accountNumberInput.setText("")
                    transfer.destinationBeneficiaryInfoLayout.visibility = View.GONE

                    // Only the BEFTN option is highlighted; NPSB and RTGS are set back to
                    // unselected.
                    RequestHelper.applyTextColor(transfer, R.color.app_color, transfer.beftnLabel)
                    RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvNpsb)
                    RequestHelper.applyTextColor(transfer, R.color.black, transfer.tvRtgs)

                    transfer.beftnLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_select, null)
                    transfer.npsbLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)
                    transfer.rtgsLayout.background = ResourcesCompat.getDrawable(transfer.resources, R.drawable.btn_round_border_transparent_unselect, null)

                    transfer.requestOtherBankOtp()
                }

            } else {
                val languageCode = if ("BAN" == transfer.globalVariable.language()) transfer.globalVariable.language() else transfer.globalVariable.language()
                val message = if ("BAN" == transfer.globalVariable.language()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Source Account"
                DialogHelper.showMessage(transfer, message, languageCode)
            }

        }
    }

}

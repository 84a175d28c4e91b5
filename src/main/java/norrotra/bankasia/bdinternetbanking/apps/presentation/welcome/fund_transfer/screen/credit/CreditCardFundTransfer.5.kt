package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardSrcOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.ui.click.CardOptionsAdapter
import app.fundtransfer2.CreditCardTransferBaseActivity
import helper.AppUtils
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import imaging.ImageHelper
import app.response.ApiHeaderProvider
import app.request.SupportTicketRequest
import crypto.RsaEncryptor

import org.koin.android.ext.android.inject

// Part of the credit card fund transfer screen: its view fields and the handlers
// that drive the input, confirmation and voucher steps.
class CreditCardFundTransfer : CreditCardTransferBaseActivity() {

    private lateinit var submitButton: AppCompatButton
    private lateinit var cardAutoComplete: MaterialAutoCompleteTextView
    private lateinit var destBeneficiaryInfoLayout: LinearLayout
    private lateinit var cardNoText : TextView
    private lateinit var success_voucher_layout : LinearLayout
    private lateinit var credit_card_fund_transfer_input_layout: LinearLayout
    private lateinit var credit_card_fund_transfer_success: LinearLayout
    private lateinit var credit_card_transfer_confirm_layout: LinearLayout
    private lateinit var globalVariable: GlobalVariable
    /**
     * Selection fields start empty. validateInputs uses AppUtils.hasValue on cardNo, destType and
     * bankType before the flow continues.
     */
    private var accountNo:String =""
    private var bankType:String =""
    private var bankCode:String =""
    private var branchCode:String =""
    private var bankName:String =""
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Resolved by Koin on first access, not when the activity is constructed.
     */
    val creditCardViewModel by inject<CreditCardViewModel>()
    private var creditCardSrcOptions : ArrayList<CreditCardSrcOptions> = ArrayList()
    private var destType:String =""
    private var cardNo:String =""
    private var destAccountNo:String =""
    private var destAccountTitle:String =""
    /**
     * Amounts are kept as text and start at "0" until a real value is assigned.
     */
    private var debitAmount = "0"
    private var chargeAmount = "0"
    private var vatAmount = "0"
    private lateinit var cvvLayout : TextInputLayout
    private var bankCode2:String =""
    private lateinit var dialog: Dialog
    private lateinit var expiryLayout: TextInputLayout
    private lateinit var accountNumberInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var remarksInput: TextInputEditText
    private lateinit var otpInput: TextInputEditText
    private lateinit var amountInput2: TextInputLayout
    private lateinit var accountNumberInputLayout: TextInputLayout
    private lateinit var otpLayout: TextInputLayout
    private lateinit var confirmDestBranchText : TextView
    private lateinit var confirmAmountText : TextView
    private lateinit var confirmDestAcText : TextView
    private lateinit var confirmVatAmountText : TextView
    private lateinit var confirmSourceCardNoText : TextView
    private lateinit var confirmSourceText : TextView
    private lateinit var accountText : TextView
    private lateinit var confirmVatView : TextView
    private lateinit var bankText : TextView
    private lateinit var amountText : TextView
    private lateinit var confirmChargeView : TextView
    private lateinit var otpValueView : TextView
    private lateinit var destTypeValueText : TextView
    private lateinit var confirmDestAcTitleText : TextView
    private lateinit var confirmDestBankView : TextView
    private lateinit var balanceText : TextView
    private lateinit var chargeText : TextView
    private lateinit var purposeText : TextView
    private lateinit var dueText : TextView
    private lateinit var infoText : TextView
    private lateinit var feeDetailText : TextView
    private lateinit var otpHintText : TextView
    private lateinit var checkLimitText: TextView
    private lateinit var goHomeButton: LinearLayout
    private lateinit var headerBackIcon : ImageView
    private lateinit var adapter: CardOptionsAdapter

    /**
     * cancel() also runs any cancel listener set on the dialog, unlike a plain dismiss.
     */
    private fun onDismissclicked(view: View) { dialog.cancel() }

    /**
     * Cancel and back-to-dashboard share one target, so both leave this flow for the fund transfer
     * dashboard.
     */
    private fun onCancelClicked(view: View) = NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)

    private fun onBackToDashboard(view: View)= NavigationHelper.navigate(Intent(this, FundTransperDashboard::class.java), this)

    /**
     * Back steps from the confirmation view to the input view instead of leaving the screen. From
     * the input or voucher view it returns to the fund transfer dashboard.
     */
    private fun onBackClicked(view: View){
        val intent = Intent(this,FundTransperDashboard::class.java)
        if(credit_card_transfer_confirm_layout.visibility==View.VISIBLE){
            credit_card_transfer_confirm_layout.visibility=View.GONE
            credit_card_fund_transfer_success.visibility=View.GONE
            credit_card_fund_transfer_input_layout.visibility=View.VISIBLE
        }
        else{
            NavigationHelper.navigate(intent,this)
        }
    }

    private fun onHelpClicked(view: View)= DialogHelper2.showInfo(this,"CT")

    /**
     * Renders the voucher layout as it is currently drawn. Whatever that view shows at tap time is
     * what gets saved.
     */
    private fun onVoucherSaveClicked(view: View) {
        if (ImageHelper.saveToGallery(this, ImageHelper.viewToBitmap(success_voucher_layout))) {
            // Only an exact "BAN" selects the Bengali text. Any other language value falls back to
            // English.
            val message = if ("BAN" == globalVariable.selLanguage) {
                "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
            } else {
                "Voucher saved into the Gallery"
            }
            DialogHelper.showSuccess(this, message, globalVariable.selLanguage)
        } else {
            val message = if ("BAN" == globalVariable.selLanguage) {
                "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
            } else {
                "Unable to store the Voucher"
            }
            DialogHelper.showError(this, message, globalVariable.selLanguage)
        }
    }

    private fun shareVoucher(view: View) {
        // Uses the same layout as the save action, so the shared image matches the saved voucher.
        val bitmap = ImageHelper.viewToBitmap(success_voucher_layout)
        AppUtils.shareBitmap(bitmap, this)
    }

    private fun onDestinationAccountClicked(view: View) {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        // This extra is read by the dashboard, which decides where to go from it.
        intent.putExtra("BENE", "CBENE")
        startActivity(intent)
    }

    private fun onRequestInfoClicked(view: View) { requestCustomerInfo() }

    /**
     * The progress dialog is shown before the request is sent. The limit lookup uses the bank type
     * selected at the time of the call, so the result follows the current selection.
     */
    private fun requestCustomerInfo() {
        pDialog.show()
        // Every field except authorization is RSA-encrypted before sending. Authorization is
        // passed unchanged, as it is in checkServiceStatus.
        val supportTicketRequest = SupportTicketRequest().apply {
            authorization = globalVariable.authorization
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            customerCode = RsaEncryptor.getRsa_encrypt(globalVariable.customerCode)
            transType = RsaEncryptor.getRsa_encrypt("CREDIT")
            subType = RsaEncryptor.getRsa_encrypt(bankType)
        }
        customerInfoViewModel.limitInfo(ApiHeaderProvider.buildHeaders(globalVariable), supportTicketRequest)
    }

    /**
     * Checks card number, destination type, then bank type, in that order. Only the first missing
     * value is reported. When all three are set, the account dialog opens and the early return
     * skips the error dialog.
     */
    private fun validateInputs(view: View) {
        var toastMessage = ""
        if(!AppUtils.hasValue(cardNo)){
            if("BAN"== globalVariable.selLanguage){
                toastMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09be\u09b0\u09cd\u09a1 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
            }
            else{
                toastMessage = "Please Enter Card Number"
            }
        }else if(!AppUtils.hasValue(destType)){
            if("BAN"== globalVariable.selLanguage){
                toastMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a1\u09c7\u09b8\u09cd\u099f\u09bf\u09a8\u09c7\u09b6\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
            }
            else{
                toastMessage = "Please Select Destination Type"
            }
        }else if(!AppUtils.hasValue(bankType)){
            if("BAN"== globalVariable.selLanguage){
                toastMessage = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09cd\u09af\u09be\u0982\u0995 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
            }
            else{
                toastMessage = "Please Select Bank Type"
            }
        }else{
            showCustomDialogAccount()
            return
        }
        DialogHelper.showError(this,toastMessage, globalVariable.selLanguage)
    }

    /**
     * Asks whether the credit transfer service is currently available. The request type and codes
     * are fixed values, so only the session, user and company fields vary between calls.
     */
    private fun checkServiceStatus() {
        pDialog.show()
        val serviceOnOfReq = ServiceOnOfReq().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            compCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            actType = RsaEncryptor.getRsa_encrypt("IBSRV")
            actCode = RsaEncryptor.getRsa_encrypt("CREDIT")
            serviceId = RsaEncryptor.getRsa_encrypt("CREDIT")
            authorization= globalVariable.authorization

        }
        // Logged at error level, so it also appears when lower log levels are filtered out.
        Log.e("Credit Card Transfer","Called serviceOnOffCheck")
        transactionValidationViewModel.serviceOnOffCheck(ApiHeaderProvider.buildHeaders(globalVariable), serviceOnOfReq)
    }

}

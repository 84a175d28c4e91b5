package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.core.util.DialogHelper
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import norrotra.bankasia.bdinternetbanking.databinding.ActivityCreditCardBillPaymentBinding
import imaging.ImageHelper
import java.util.UUID.randomUUID
import app.helpers.CommonUtils
import app.core.util.DialogHelper2
import util.MessageHelper
import app.core.util.NavigationHelper

@AndroidEntryPoint
class CreditCardBillPaymentActivity : BaseActivityV2<ActivityCreditCardBillPaymentBinding, CreditCardBillPaymentActivityVModel>(
    ActivityCreditCardBillPaymentBinding::inflate
)
{
    override val viewModel: CreditCardBillPaymentActivityVModel by viewModels()
    private lateinit var credit_card_payment_input_layout: LinearLayout
    private lateinit var dialog: Dialog
    private lateinit var globalVariable: GlobalVariable
    private lateinit var other_bank_fund_transfer_success: LinearLayout
    private lateinit var other_transfer_confirm_layout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private var accountNo = ""
    private var transType = ""
    private var bankType = ""
    private var currencyType = ""



    private fun showCustomDialogAccount (){
        dialog = DialogHelper.showDialog(
            R.layout.credit_card_bill_payment_confirmation,
            this
        )

        val yes  = dialog.findViewById<LinearLayout>(R.id.bill_payment_confirmation_yes)
        val no = dialog.findViewById<LinearLayout>(R.id.bill_payment_confirmation_no)


        yes.setOnClickListener {
            dialog.setOnCancelListener { finish() }
            // After a confirm, any later cancel also finishes the activity: this delayed cancel
            // closes the dialog after 5000 ms, and the listener then calls finish(). "No" cancels
            // before this listener is set, so it only dismisses the dialog.
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.cancel()
            }, 5000)

            // The PIN dialog opens right away, so it runs alongside the 5-second countdown.
            placeCreditCardBillRequest()
        }


        no.setOnClickListener {
            dialog.cancel()
        }
    }

    override fun cancelProgressDialog() {
        super.cancelProgressDialog()

        // The isInitialized check avoids UninitializedPropertyAccessException when a progress
        // dialog closes before globalVariable is assigned. The auto-logout flag is read from a new
        // GlobalVariable instance.
        if (this::globalVariable.isInitialized && GlobalVariable().isAutoLogout()) {
            finish()
        }
    }


    override fun onSubmit(pin: String) {

        // Each PIN submission gets a fresh random UUID, so a retry is sent with a different id.
        val uuid = randomUUID().toString()
        val customerAccountNo = mBinding.creBillPaymentCustomerAccountNo.text.toString()
        val invoiceNo =	mBinding.creBillPaymentInvoiceNo.text.toString()


        // The form values are read when the PIN is submitted, not when Proceed was pressed.
        mModel.creditCardBillPayment(this@CreditCardBillPaymentActivity, fundTransfer(pin, uuid, customerAccountNo, invoiceNo)){ data ->

            data?.let { payment ->
                mBinding.trxDate.text = payment.trxDate
                mBinding.trxAmount.text = payment.trxAmount
                mBinding.issuerName.text = payment.issuerName
                mBinding.bankAccountNo.text = payment.bankAccountNo
                mBinding.invoiceNo.text = payment.invoiceNo
                mBinding.cardNo.text = payment.cardNo
                mBinding.bankRefNo.text = payment.bankRefNo
                mBinding.internalRefNo.text = payment.internalRefNo
                mBinding.txnStatusCode.text = payment.txnStatusCode
                mBinding.txnLifecycleId.text = payment.txnLifecycleId
                mBinding.ministatementTxnType.text = payment.ministatementTxnType
                mBinding.customerAccountNo.text = payment.customerAccountNo

            }


                // These panel changes sit outside the let block, so they run even when data is
                // null. In that case the voucher fields keep their previous text.
                mBinding.otherBankFundTransferConfirmLayout.visibility = View.GONE
                mBinding.otherBankFundTransferSuccess.visibility = LinearLayout.VISIBLE
                mBinding.creditCardPaymentInputLayout.visibility = LinearLayout.GONE

        }


    }



    private fun placeCreditCardBillRequest() {
        // init must run before the dialog opens. The activity registers as the PIN listener, so
        // the entered PIN comes back through onSubmit.
        AdditionalFunctionsHelper.apply {
            init(globalVariable)
            openPinDialog(this@CreditCardBillPaymentActivity, getString(R.string.you_can_enter_pin_number))
            setPinListener(this@CreditCardBillPaymentActivity)
        }
    }



    companion object {

        fun onBackPressedClick(
            activity: CreditCardBillPaymentActivity,
            view: View,
        ) {
            val intent = Intent(activity, CardDashboard::class.java)
            // While the confirmation panel is showing, Back returns to the input form instead of
            // leaving the screen.
            if(activity.other_transfer_confirm_layout.visibility == View.VISIBLE) {
                activity.other_transfer_confirm_layout.visibility = View.GONE
                activity.other_bank_fund_transfer_success.visibility = View.GONE
                activity.credit_card_payment_input_layout.visibility = View.VISIBLE
            } else {
                NavigationHelper.navigate(intent, activity)
            }
        }

        // Checks the selections in order and reports the first missing one, else asks for confirmation
        fun onProceedClick(activity: CreditCardBillPaymentActivity, view: View) {
            val message: String
            if (!CommonUtils.hasValue(activity.accountNo)) {
                // Messages use the localized text when the language is "BAN" and English
                // otherwise.
                message = if ("BAN" == activity.globalVariable.getLanguage()) {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09cc\u09b0\u09cd\u09b8 \u09b9\u09bf\u09b8\u09be\u09ac \u09a8\u0982 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
                } else {
                    "Please Select Source Account"
                }
            } else if (!CommonUtils.hasValue(activity.transType)) {
                message = if ("BAN" == activity.globalVariable.getLanguage()) {
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u099f\u09cd\u09b0\u09be\u09a8\u09b8\u09be\u0995\u09b6\u09be\u09a8 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964"
                } else {
                    "Please Select Transfer Type"
                }
            } else {
                // A currency is required only when bankType is "OW". Any other bank type goes to
                // confirmation with currencyType still empty.
                if (activity.bankType != "OW" || CommonUtils.hasValue(activity.currencyType)) {
                    activity.showCustomDialogAccount()
                    return
                }
                // This message is English for both languages, unlike the other checks.
                message = "Please Select Currency Type"
            }
            MessageHelper.showError(activity, message, activity.globalVariable.getLanguage())
        }

        fun onHomeClick(activity: CreditCardBillPaymentActivity, view: View) {
            val intent = Intent(activity, WelcomeDashboardActivity::class.java)
            // The dashboard receives "CRBENE" under the "BENE" key.
            intent.putExtra("BENE", "CRBENE")
            activity.startActivity(intent)
        }

        fun onBackButtonClick2(activity: CreditCardBillPaymentActivity, view: View) {
            val intent = Intent(activity, CardDashboard::class.java)
            NavigationHelper.navigate(intent, activity)
        }

        fun onCbpLogClick(activity: CreditCardBillPaymentActivity, view: View) {
            DialogHelper2.logEvent(activity, "CBP")
        }

        fun onSaveVoucherClick(activity: CreditCardBillPaymentActivity, view: View) {
            // The boolean result of saveToGallery decides whether the success or the error message
            // is shown.
            if (ImageHelper.saveToGallery(activity, ImageHelper.getBitmapFromView(activity.success_voucher_layout))) {
                val message = if ("BAN" == activity.globalVariable.getLanguage()) {
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                } else {
                    "Voucher saved into the Gallery"
                }
                MessageHelper.showSuccess(activity, message, activity.globalVariable.getLanguage())
            } else {
                val message = if ("BAN" == activity.globalVariable.getLanguage()) {
                    "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"
                } else {
                    "Unable to store the Voucher"
                }
                MessageHelper.showError(activity, message, activity.globalVariable.getLanguage())
            }
        }

        fun onShareVoucherClick(activity: CreditCardBillPaymentActivity, view: View) {
            // The voucher is captured from the layout as it is currently drawn.
            val bitmap: Bitmap = ImageHelper.getBitmapFromView(activity.success_voucher_layout)
            CommonUtils.shareImage(bitmap, activity)
        }

        fun openCardDashboard(activity: CreditCardBillPaymentActivity, view: View){
            val intent = Intent(activity, CardDashboard::class.java)
            NavigationHelper.navigate(intent, activity)
        }

    }
}

package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.insurance.BaseInsuranceBillPaymentActivity
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import app.response.ApiHeaderProvider

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.view_model.InsuranceViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import imaging.ImageHelper
import crypto.RsaEncryptor

/**
 * Insurance bill payment screen: account and policy selection, a service availability check, and
 * saving or sharing the voucher.
 */
class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {

    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var backIcon: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var helpImage: ImageView

    val insuranceViewModel: InsuranceViewModel by viewModels()


    private lateinit var globalVariable: GlobalVariable


    private lateinit var bill_type_input: TextInputLayout


    private lateinit var btn_validate: AppCompatButton
    private lateinit var pDialog: SweetAlertDialog


    val otpViewModel: OtpViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val viewModel2: MenuViewModel by viewModels()
    val transactionValidationViewModel: TransactionValidationViewModel by viewModels()



    fun fontset () {


        // Only "BAN" swaps the labels; any other language changes just the company hint and leaves
        // the other views with their layout text.
        if ("BAN" == globalVariable.language) {

            toolbar_title.setText(getString(R.string.insurance_bill_payment_bangla))
            tv_available_balance_label.setText(getString(R.string.available_balance_bangla))
            btn_validate.setText(getString(R.string.validate_bangla))
            account_input.setHint(getString(R.string.select_account_no_bangla))

            bill_type_input.setHint(getString(R.string.insurance_company_bangla))

            btn_home.setText(getString(R.string.home_bangla))
            btn_submit.setText(getString(R.string.submit_bangla))

            btn_download_voucher.setText(getString(R.string.download_voucher_bangla))

        } else {

            bill_type_input.setHint(getString(R.string.insurance_company))

        }

    }


    private lateinit var billTypeValue: TextInputEditText
    private lateinit var amountEdit: ImageView

    private var codeDesOptions: ArrayList<CodeDesOptions> = arrayListOf()
    private var codeDesOptions2: ArrayList<CodeDesOptions> = arrayListOf()
    var billModels: ArrayList<BillModel> = arrayListOf()
    private var billers: ArrayList<BillerModel> = arrayListOf()

    var accountTitle: String = ""
    var accountNo: String = ""
    var availaleBalance: String = ""

    var billType: String = ""
    var billTypeName: String = ""
    var totalAmount: String = ""
    var policyType: String = ""
    var policyTypeCode: String = ""
    var encryptPolicyNo: String = ""
    var billCode: String = ""

    var companyName: String = ""
    var policyAmount: String = ""
    var insurerName: String = ""
    var premierDate: String = ""

    var policyStatus: String = ""

    var companyName2: String = ""
    var dueDate: String = ""

    var maturityDate: String = ""
    var imageId: String = ""

    var loanDate: String = ""

    var loanAmount: String = ""
    var onAccountOf: String = ""
    var poName: String = ""
    var pendingRequest: String = ""

    var receiptHeading1: String = ""

    var aplAmount: String = ""

    var dueDateNext1: String = ""
    var billCategory: String = ""

    var dueDateNext3: String = ""
    var agentCode: String = ""
    var takafulCopId: String = ""
    var branchCode: String = ""
    var menuTitle: String = ""
    var referenceNumber: String = ""

    var extraReference : String = ""


    private lateinit var billTypeViewLayout: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var amount_input: TextInputLayout
    private lateinit var account_input: TextInputLayout
    private lateinit var billNumberText: TextView
    private lateinit var dueDateText: TextView
    private lateinit var customerIdInputLayout: TextInputLayout

    private lateinit var sourceAccountInput: MaterialAutoCompleteTextView
    private lateinit var accountDropdown: MaterialAutoCompleteTextView
    private lateinit var balanceText: TextView
    private lateinit var confirmPayAmountText: TextView
    private lateinit var layout_balance: LinearLayout
    private lateinit var  addAccountToBeneficiaryText :TextView


    private lateinit var billTypeTitle: TextView
    private lateinit var billerListLayout: LinearLayout
    private lateinit var address: TextView
    private lateinit var billerDropdown: MaterialAutoCompleteTextView
    private lateinit var billerInputLayout: TextInputLayout
    private lateinit var policyNumberButton: AppCompatButton
    private lateinit var toolbar: Toolbar
    private lateinit var utilityBillPayAddBiller: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout


    private lateinit var noAmountPolicyTypes: Array<String>


    private lateinit var addAddBillerGoHomeLayout: LinearLayout



    // Asks the server whether the bill service is currently switched on
    private fun serviceOnOffCheck() {


        // The progress dialog is shown before the request is built and sent.
        pDialog.show()

        val serviceOnOfRequest = ServiceOnOfReq()

        // Each identity field is RSA-encrypted on its own before it is placed on the request.
        serviceOnOfRequest.mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
        serviceOnOfRequest.sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
        serviceOnOfRequest.compCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)


        // The action type is the fixed "IBBILLSRV" tag, while actCode and serviceId both carry
        // billType, so billType must be set before this check runs.
        serviceOnOfRequest.actType = RsaEncryptor.getRsa_encrypt("IBBILLSRV")
        serviceOnOfRequest.actCode = RsaEncryptor.getRsa_encrypt(billType)
        serviceOnOfRequest.serviceId = RsaEncryptor.getRsa_encrypt(billType)

        // Unlike the other fields, the auth token is sent without RSA encryption.
        serviceOnOfRequest.authorization = globalVariable.authToken


        Log.e("InsurencePayment","Called serviceOnOffCheck")


        transactionValidationViewModel.serviceOnOffCheck(ApiHeaderProvider.getRegister(globalVariable), serviceOnOfRequest)

    }



    private fun onBillerClick(view: View) {

        // The picker opens only when billers has entries; otherwise a fixed English message is
        // shown.
        if (billers.size > 0) {

            showBillerPicker()

        } else {

            DialogHelper.showErrorDialog(this, "No Biller List Found", globalVariable.language)
        }
    }


    private fun onBillTypeClick(view: View) {

        showBillTypeDialog()
    }



    private fun onCodeDesItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 is skipped, so choosing it keeps the previous policyType and amount
        // visibility.
        if (position > 0) {

            // The option's code goes into policyType and its desc into policyTypeCode; the amount
            // check below tests the code.
            policyType = codeDesOptions2[position].code.toString()
            policyTypeCode = codeDesOptions2[position].desc.toString()


            // Policy types 1 and 2 take no amount input
            if (policyType == "1" || policyType == "2") {

                amount_input.visibility = View.GONE
            } else {

                amount_input.visibility = View.VISIBLE

            }
        }
    }

    private fun onAccountItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 clears the account, so a later submit sees an empty accountNo instead of the
        // last account chosen.
        if (position > 0) {
            accountNo = codeDesOptions[position].code.toString()

            // The old balance is hidden first, so it never shows beside a newly chosen account
            // while offline or while the new balance loads.
            layout_balance.visibility = View.GONE

            // accountNo is already stored, so going offline keeps the selection but leaves the
            // balance hidden.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showNetworkWarning(this,globalVariable.language)
                return
            }

            soureceAccountBalance()
        } else {
            layout_balance.visibility = View.GONE
            accountNo = ""
        }
    }



    private fun onDownloadVoucherClick(view: View) {

        // METLIFE bills show the invoice dialog instead of saving a picture of the voucher layout.
        if ("METLIFE" == billType){

            showInvoiceDialog()

        } else {

            // The bitmap is taken from success_voucher_layout as it is currently drawn, so the
            // voucher must be filled in and laid out first.
            val printLayoutBitmap = ImageHelper.getBitmapFromView(success_voucher_layout)
            // The save result picks a success or an error message, and "BAN" picks the Bangla text
            // for either.
            if (ImageHelper.saveBitmapToGallery(this, printLayoutBitmap)) {

                if ("BAN" == globalVariable.language) {

                    DialogHelper.showSuccessDialog(this, "ভাউচারটি গ্যালারিতে সেভ করা হয়েছে", globalVariable.language)
                }else{


                    DialogHelper.showSuccessDialog(this, "Voucher saved into the Gallery", globalVariable.language)
                }
            } else {

                if ("BAN" == globalVariable.language) {

                    DialogHelper.showErrorDialog(this, "ভাউচারটি গ্যালারিতে সেভ করতে ব্যর্থ হয়েছে", globalVariable.language)
                }else{

                    DialogHelper.showErrorDialog(this, "Unable to store the Voucher", globalVariable.language)
                }
            }

        }
    }


    // Share voucher section


    private fun onShareVoucherClick(view: View) {

        // METLIFE bills open the invoice dialog here as well, so nothing is shared directly for
        // them.
        if ("METLIFE" == billType){

            showInvoiceDialog()

        } else {

            // This uses the same capture of the voucher layout as the download path.
            val printLayoutBitmap = ImageHelper.getBitmapFromView(success_voucher_layout)

            // pass it to AmountFormatter
            AmountFormatter.shareBitmap(printLayoutBitmap, this)
        }

    }

}

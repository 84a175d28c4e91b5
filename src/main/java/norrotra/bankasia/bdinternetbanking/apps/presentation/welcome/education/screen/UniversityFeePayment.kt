package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.welcome.RequestHelper
import app.response.ApiHeaderProvider
import app.helpers.CommonUtils
import app.core.util.NetworkUtils
import util.showErrorDialog
import util.showErrorMessage
import app.observers.UiHelper
import app.payment.UniversityFeePaymentHiltActivity

import crypto.RsaEncryptor.getRsa_encrypt

class UniversityFeePayment : UniversityFeePaymentHiltActivity() {
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var helpIcon: ImageView
    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var accountDropdown: MaterialAutoCompleteTextView
    private lateinit var actStudent: MaterialAutoCompleteTextView
    private lateinit var actBiller: MaterialAutoCompleteTextView
    private lateinit var actBillType: MaterialAutoCompleteTextView
    private lateinit var validateButton: AppCompatButton
    private lateinit var btnSelect: AppCompatButton
    private lateinit var etStudentId: TextInputEditText
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var billDetailsLayout: LinearLayout
    private var bills = java.util.ArrayList<BillModel>()
    private var billers = java.util.ArrayList<BillerModel>()
    private var accountOptions = java.util.ArrayList<CodeDesOptions>()
    private lateinit var billTypeInputLayout: TextInputLayout
    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var addBillerButton: AppCompatButton
    private var selectedSourceAccount = ""
    private var accountNo = ""
    private var selectedBiller = ""
    private var selectedBillerCode = ""
    private var billerName = ""
    private var billType = ""
    private var billTypeName = ""
    private var billTypeCode = ""
    private var selectedMonth = ""
    private var selectedYear = ""
    private var studentName = ""
    private var feeText = ""
    private var chargeText = ""
    private var accessToken = ""
    private var billAmount = ""
    private var dueDate = ""
    private var statusText = ""
    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmBillAmountText: TextView
    private lateinit var confirmStudentIdText: TextView
    private lateinit var confirmStudentNameText: TextView
    private lateinit var confirmBillTypeText: TextView
    private lateinit var confirmSemesterNameText: TextView
    private lateinit var confirmStudentEmailText: TextView
    private lateinit var infoConfirmText: TextView
    private lateinit var confirmContactNoText: TextView
    private lateinit var otpInfoLabel: TextView
    private lateinit var goHomeInfoLabel: TextView
    private lateinit var successDateText: TextView
    private lateinit var studentIdLabelSuccessText: TextView
    private lateinit var successTransactionIdText: TextView
    private lateinit var successDueAmountText: TextView
    private lateinit var studentIdLabelConfirmText: TextView
    private lateinit var infoSuccessLabel: TextView
    private lateinit var successPaidAmountText: TextView
    private lateinit var confirmReferenceNoText: TextView
    private lateinit var addAccountToBeneficiaryText: TextView
    private lateinit var dueAmountText: TextView
    private lateinit var remarksMessageText: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var nickNameMessageText: TextView
    private lateinit var billTypeTitle: TextView
    private lateinit var btnResend: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var homeButton: AppCompatButton
    private lateinit var billTypeLayout: LinearLayout
    private lateinit var accountInfoLayout: LinearLayout
    private lateinit var billInfoConfirmLayout: LinearLayout
    private lateinit var otpLayout: LinearLayout
    private lateinit var goHomeLayout: LinearLayout
    private lateinit var addBillerBeneficiaryGoHomeLayout: LinearLayout
    private lateinit var emailFormLayout: LinearLayout
    private lateinit var summaryLayout: LinearLayout
    private lateinit var amountLayout: LinearLayout
    private lateinit var utilityBtnValidateLayout: LinearLayout
    private lateinit var utilityBtnProceedLayout: LinearLayout
    private lateinit var accountLayout: LinearLayout
    private lateinit var nickNameLayout: TextInputLayout
    private lateinit var etEmailAddress: TextInputEditText
    private lateinit var etMobileNo: TextInputEditText

    private lateinit var billTypeLayout2: LinearLayout
    private lateinit var feeLayout: LinearLayout
    private lateinit var contactNoLayout: LinearLayout
    private lateinit var errorLayout: LinearLayout
    private lateinit var successIcon: ImageView
    private lateinit var stampIcon: ImageView
    private lateinit var etNickName: TextInputEditText
    private lateinit var btnPay: AppCompatButton
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var dialog: Dialog
    private lateinit var globalVariable: GlobalVariable
    /**
     * Holds the validated payment amount; it stays 0.00 until onAmountButtonClick accepts an
     * entry.
     */
    private var amount: Double = 0.00
    private lateinit var etTotalAmount: TextInputEditText

    private var dueAmountValue = ""

    private var amountText = ""
    private var contactNo = ""
    private var nickNameText = ""
    private var mobileText = ""
    private var bankTransId = ""

    /**
     * Each view model and manager is created on first access through lazy and then reused for the
     * life of this activity.
     */
    private val accountViewModelDelegate = lazy { AccountViewModel(this) }
    private val otpViewModelDelegate = lazy { OtpViewModel(this) }
    private val menuViewModelDelegate = lazy { MenuViewModel(this) }
    private val billViewModelDelegate = lazy { BillViewModel(this) }
    private val sessionDelegate = lazy { SessionManager(this) }
    private val configDelegate = lazy { ConfigManager(this) }
    private val customerInfoViewModel = lazy { CustomerInfoViewModel(this) }

    /**
     * Builds the transaction OTP request from the session fields and sends it through the OTP view
     * model with an auth-context header built from globalVariable.
     */
    private fun sentOtp(){
        val request = CardScreenUtils.showDialogHolder(pDialog)
        CardScreenUtils.saveEncodedSecond(globalVariable,"getRsa_encrypt(globalVariable.mailId)",request)
        UiHelper.saveFourValues(globalVariable,"getRsa_encrypt(globalVariable.sessionId)",request,"","getRsa_encrypt(\"\")","","getRsa_encrypt(\"\")","","getRsa_encrypt(\"\")")
        CardScreenUtils.saveEncodedFirst(globalVariable,"getRsa_encrypt(globalVariable.customerCode)",request)

        request.authorization = globalVariable.authorization

        getOtpViewModel().sendTransOtp(
            ApiHeaderProvider.createAuthContext(globalVariable),
            request
        )
    }

    private fun onOtpButtonClick(view: View){
        when {
            // The OTP field is checked before connectivity, so an empty entry is reported even
            // while offline.
            CardScreenUtils.getTextLength(etOtpValue) == 0 -> {
                etOtpValue.requestFocus()
                // When globalVariable.language is "BAN" the prompt is the escaped Bengali text;
                // any other value gets the English message.
                showErrorDialog(this,if("BAN" == globalVariable.language) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0993\u09af\u09bc\u09be\u09a8 \u099f\u09be\u0987\u09ae \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter OTP",globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> showErrorMessage(this,globalVariable.language)
            else -> submitPayment()
        }
    }
    /**
     * A nick name is required before submitUniversityFee() is called; the network check follows
     * the input check.
     */
    private fun onNickNameButtonClick(view: View){
        when {
            CardScreenUtils.getTextLength(etNickName) == 0 -> {
                etNickName.requestFocus()
                showErrorDialog(this,"Please Enter Nick Name",globalVariable.language)
            }
            !NetworkUtils.isNetworkAvailable(this) -> showErrorMessage(this,globalVariable.language)
            else -> submitUniversityFee()
        }
    }

    /**
     * Checks run in order and only the first failing one shows a dialog: account, bill type,
     * student ID, then network. checkServiceStatus() is reached only when all pass.
     */
    private fun onProceedButtonClick(view: View){
        when {
            accountNo.isEmpty()-> {
                showErrorDialog(this,"Please Select Source Account",globalVariable.language)
            }
            billType.isEmpty()-> {
                showErrorDialog(this,"Please Select Bill Type",globalVariable.language)
            }
            CardScreenUtils.getTextLength(etStudentId) == 0 -> {
                etStudentId.requestFocus()
                showErrorDialog(this,"Please Enter Student ID",globalVariable.language)
            }
            // Connectivity is tested last so input errors are reported even without a network.
            !NetworkUtils.isNetworkAvailable(this) -> showErrorMessage(this,globalVariable.language)
                else -> checkServiceStatus()
        }
    }

    private fun onAmountButtonClick(view: View){
       val value = dueAmountValue.toDouble()
        when {
            CardScreenUtils.getTextLength(etTotalAmount) == 0 -> {
                showErrorDialog(this,"Amount is Empty!",globalVariable.language)
            }
            // An entry equal to the due amount passes; only amounts strictly above it are
            // rejected, e.g. due 1500.00 allows 1500 but not 1500.01.
            etTotalAmount.text.toString().toDouble() > value -> {
                etTotalAmount.requestFocus()
                showErrorDialog(this,"The amount can not be more than the due amount.",globalVariable.language)
            }
            // Anything below 1.0 is rejected, which covers zero, negatives and fractions such as
            // 0.50.
            etTotalAmount.text.toString().toDouble() < 1.0 -> {
                etTotalAmount.requestFocus()
                showErrorDialog(this,"0 or Minus Amount Not Allowed!",globalVariable.language)
            }
            else -> {
                // amount is assigned only after all three checks pass, so it never holds a
                // rejected value.
                amount = etTotalAmount.text.toString().toDouble()
                when {
                    !NetworkUtils.isNetworkAvailable(this) -> showErrorMessage(this,globalVariable.language)
                    else -> {
                        // The proceed row is hidden and the validate row shown before the OTP
                        // request goes out, so the user cannot start a second OTP send from the
                        // same button.
                        utilityBtnProceedLayout.visibility = View.GONE
                        utilityBtnValidateLayout.visibility = View.VISIBLE
                        sentOtp()
                    }
                }
            }
        }
    }

    /**
     * Requests the balance of the account in accountNo, so accountNo must be set before this is
     * called.
     */
    private fun soureceAccountBalance(){
        val request = CardScreenUtils.showAlertPresenter(pDialog)
        RequestHelper.saveMailId(globalVariable,"getRsa_encrypt(globalVariable.mailId)",request)
        RequestHelper.saveSessionId(globalVariable,"getRsa_encrypt(globalVariable.sessionId)",request)
        UiHelper.saveAccountInfo(globalVariable,"getRsa_encrypt(globalVariable.companycode)",request,"","getRsa_encrypt(\"\")")
        RequestHelper.saveAccountNo(accountNo,"getRsa_encrypt(accountNo)",request)
        request.authorization = globalVariable.authorization
        getAccountViewModel().fetchBalance(
            ApiHeaderProvider.createAuthContext(globalVariable),
            request
        )
    }
    /**
     * Every value placed on the request goes through getRsa_encrypt, including the fixed terminal
     * code and status flag; only authorization is assigned unencrypted.
     */
    private fun submitUniversityFee(){
        var request = CommonUtils.showDialog(pDialog)
        CommonUtils.saveAndShow(globalVariable,"getRsa_encrypt(globalVariable.mailId)",request)
        request.sessionId = getRsa_encrypt(globalVariable.sessionId)
        request.terminalCode = getRsa_encrypt("MOBIBANK")
        request.ipimeNo = getRsa_encrypt(globalVariable.imei)
        // The student ID typed into etStudentId is sent in the customerCode field.
        request.customerCode = getRsa_encrypt(etStudentId.text.toString())
        request.loanAmount = getRsa_encrypt(billType)
        request.billTypedesc = getRsa_encrypt(billTypeName)
        request.customerName = getRsa_encrypt(studentName)
        request.nickName = getRsa_encrypt(etNickName.text.toString())
        request.mobile = getRsa_encrypt(etMobileNo.text.toString())
        request.email = getRsa_encrypt(etEmailAddress.text.toString())
        // The status flag is always sent as "Y" from this screen.
        request.status = getRsa_encrypt("Y")
        request.authorization = globalVariable.authorization
        getMenuViewModel().submitRequest(
            ApiHeaderProvider.createHeaders(globalVariable),
            request
        )
    }


}

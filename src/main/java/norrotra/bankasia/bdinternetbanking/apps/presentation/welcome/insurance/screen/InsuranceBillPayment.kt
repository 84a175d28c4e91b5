package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText

import app.response.ApiHeaderProvider
import app.insurance.BaseInsuranceBillPaymentActivity
import crypto.RsaEncryptor
import datetime.DateUtil
import app.cheque.DialogActionListener
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import listeners.RetryClickListener
import app.request.BillPaymentRequest2
import app.observers.UiHelper
import app.core.util.AmountFormatter

/**
 * Screen for insurance bill payment. It collects the policy number, amount, mobile number and OTP,
 * sends the bill requests, and shows the receipt dialog.
 */
class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var et_policy_number_value: TextInputEditText
    private lateinit var et_amount_value: TextInputEditText
    private lateinit var et_mobile_no_ins_value: TextInputEditText
    private lateinit var et_otp_value: TextInputEditText

    private var accountNo: String? = null
    private var billType: String? = null
    private var billTypeName: String? = null
    private var policyType: String? = null
    private var billTypeDesc: String? = null

    /**
     * These values are echoed back one by one in sendPolicyPaymentRequest, so each must hold what
     * is to be paid before that call. The invoice dialog also reads several of them.
     */
    private var encryptPolicyNo: String? = null
    private var companyCode: String? = null
    private var companyName: String? = null
    private var policyAmount: String? = null
    private var policyPremierAmount: String? = null
    private var premierDate: String? = null
    private var policyStatus: String? = null
    private var instAmount: String? = null
    private var dueDate: String? = null
    private var maturedate: String? = null
    private var tdrstatus: String? = null
    private var loanDate: String? = null
    private var loanAmount: String? = null

    private var onAccountOf: String? = null
    private var poName: String? = null
    private var receiptHeading: String? = null
    private var receiptHeading1: String? = null

    private var aplAmount: String? = null
    private var dueDateNext1: String? = null

    private var dueDateNext2: String? = null
    private var dueDateNext3: String? = null

    private var agentCode: String? = null
    private var takaofCopid: String? = null

    private var branchCode: String? = null
    private var payAmount: String? = null
    private var controlNumber: String? = null

    private var policyFields: Array<String>? = null
    /**
     * The request carries only the auth token, so this call needs no user input.
     */
    private fun sendBillPaymentRequest() {
        // shows the progress dialog and creates the request
        val billPaymentRequest = CommonUtils.showAndCreateRequest(pDialog)
        billPaymentRequest.Authorization = globalVariable.authToken
        // The policy type list uses createHeader, while both payment calls use createAuthHeader.
        val auth = ApiHeaderProvider.createHeader(globalVariable)
        insuranceViewModel.fetchPolicyTypeList(
            auth,
            billPaymentRequest
        )
    }

    /**
     * Sends the typed policy number, mobile number and amount for the premium step. Unlike the
     * other two requests, it does not create its request through showAndCreateRequest.
     */
    private fun sendPremiumPaymentRequest() {
        val premiumPayReq = BillPaymentRequest2()
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", premiumPayReq)
        premiumPayReq.companyCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
        premiumPayReq.sessionId = (RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        premiumPayReq.billType = (RsaEncryptor.getRsa_encrypt(billType))
        premiumPayReq.policyType = (RsaEncryptor.getRsa_encrypt(policyType))
        premiumPayReq.policyNo = (RsaEncryptor.getRsa_encrypt(et_policy_number_value.text.toString()))
        premiumPayReq.mobileNo = (RsaEncryptor.getRsa_encrypt(et_mobile_no_ins_value.text.toString()))
        premiumPayReq.policyPremierAmount =
            (RsaEncryptor.getRsa_encrypt(et_amount_value.text.toString()))
        premiumPayReq.accountNo = (RsaEncryptor.getRsa_encrypt(accountNo))
        premiumPayReq.Authorization = globalVariable.authToken
        val auth = ApiHeaderProvider.createAuthHeader(globalVariable)
        insuranceViewModel.fetchInsuranceBillInfo(auth, premiumPayReq)
    }


    /**
     * Builds the final payment. The OTP, mobile number and policy number come from the input
     * fields, and everything else comes from stored values.
     */
    private fun sendPolicyPaymentRequest() {
        // shows the progress dialog and creates the request
        val policyPayReq = CommonUtils.showAndCreateRequest(pDialog)
        CommonUtils.saveAndShow(globalVariable, "getRsa_encrypt(globalVariable.mailId)", policyPayReq)
        policyPayReq.sessionId = (RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        // terminal id
        policyPayReq.terminalCode = (RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        policyPayReq.ipimeNo= (RsaEncryptor.getRsa_encrypt(globalVariable.imei))
        policyPayReq.billType = (RsaEncryptor.getRsa_encrypt(billType))
        policyPayReq.policyType = (RsaEncryptor.getRsa_encrypt(policyType))
        policyPayReq.policyNo = (RsaEncryptor.getRsa_encrypt(et_policy_number_value.text.toString()))
        // Both the typed policy number and the stored encryptPolicyNo are sent, each through the
        // RSA encryptor.
        policyPayReq.encryptPolicyNo = (RsaEncryptor.getRsa_encrypt(encryptPolicyNo))
        policyPayReq.mobileNo= (RsaEncryptor.getRsa_encrypt(et_mobile_no_ins_value.text.toString()))
        policyPayReq.accountNo = (RsaEncryptor.getRsa_encrypt(accountNo))
        policyPayReq.otp = (RsaEncryptor.getRsa_encrypt(et_otp_value.text.toString()))
        // This sends the stored policyPremierAmount, not the amount field the premium request
        // sent. Editing the amount after the premium step does not change what is paid.
        policyPayReq.policyPremierAmount = (RsaEncryptor.getRsa_encrypt(policyPremierAmount))
        policyPayReq.companyCode = (RsaEncryptor.getRsa_encrypt(companyCode))
        policyPayReq.companyName = (RsaEncryptor.getRsa_encrypt(companyName))
        policyPayReq.policyAmount = (RsaEncryptor.getRsa_encrypt(policyAmount))
        policyPayReq.premierDate = (RsaEncryptor.getRsa_encrypt(premierDate))
        policyPayReq.policyStatus = (RsaEncryptor.getRsa_encrypt(policyStatus))
        policyPayReq.instAmount = (RsaEncryptor.getRsa_encrypt(instAmount))
        policyPayReq.dueDate = (RsaEncryptor.getRsa_encrypt(dueDate))
        policyPayReq.maturedate = (RsaEncryptor.getRsa_encrypt(maturedate))
        policyPayReq.tdrstatus = (RsaEncryptor.getRsa_encrypt(tdrstatus))
        policyPayReq.loanDate = (RsaEncryptor.getRsa_encrypt(loanDate))
        policyPayReq.loanAmount = (RsaEncryptor.getRsa_encrypt(loanAmount))
        policyPayReq.onAccountOf = (RsaEncryptor.getRsa_encrypt(onAccountOf))
        policyPayReq.poName = (RsaEncryptor.getRsa_encrypt(poName))
        policyPayReq.receiptHeading = (RsaEncryptor.getRsa_encrypt(receiptHeading))
        policyPayReq.receiptHeading1 = (RsaEncryptor.getRsa_encrypt(receiptHeading1))
        policyPayReq.aplAmount = (RsaEncryptor.getRsa_encrypt(aplAmount))
        policyPayReq.dueDateNext1 = (RsaEncryptor.getRsa_encrypt(dueDateNext1))
        policyPayReq.dueDateNext2 = (RsaEncryptor.getRsa_encrypt(dueDateNext2))
        policyPayReq.dueDateNext3 = (RsaEncryptor.getRsa_encrypt(dueDateNext3))
        policyPayReq.agentCode = (RsaEncryptor.getRsa_encrypt(agentCode))
        policyPayReq.takaofCopid = (RsaEncryptor.getRsa_encrypt(takaofCopid))
        policyPayReq.branchCode = (RsaEncryptor.getRsa_encrypt(branchCode))
        policyPayReq.payMode = (RsaEncryptor.getRsa_encrypt("MOBIBANK"))
        policyPayReq.remarks = (RsaEncryptor.getRsa_encrypt(""))
        policyPayReq.payAmount = (RsaEncryptor.getRsa_encrypt(payAmount))
        policyPayReq.Authorization = globalVariable.authToken
        val auth = ApiHeaderProvider.createAuthHeader(globalVariable)
        insuranceViewModel.payInsuranceBill(auth, policyPayReq)
    }

    /**
     * Builds the receipt dialog from the stored fields and the policy number field.
     */
    private fun showInvoiceDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.metlife_insurance_bill_invoice)
        dialog.setCancelable(true)
        val lWindowParams = WindowManager.LayoutParams()
        // Copies the window's current attributes so that only width and height change and the
        // theme's other settings are kept.
        lWindowParams.copyFrom(dialog.window?.attributes)
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        val btnCancel: AppCompatButton = dialog.findViewById(R.id.btn_reportCancel)
        val btnShareReceipt:AppCompatButton = dialog.findViewById(R.id.btn_share_receipt)
        val tvBillType: TextView = dialog.findViewById(R.id.tv_bill_type)
        val tvBillNoPalli: TextView = dialog.findViewById(R.id.tv_bill_no_palli)
        val tvPaymentId: TextView = dialog.findViewById(R.id.tv_payment_id)
        val tvTotalAmount: TextView = dialog.findViewById(R.id.tv_bill_amount_bill)
        val tvDate: TextView = dialog.findViewById(R.id.tv_tr_date)
        val tvTransactionId: TextView = dialog.findViewById(R.id.tv_transaction_id)
        val tvBillAmount: TextView = dialog.findViewById(R.id.tv_bill_amount)
        val tvPayMode: TextView = dialog.findViewById(R.id.tv_account_no)
        val tvMobile: TextView = dialog.findViewById(R.id.tv_policy_owner_name)
        val tvEmail: TextView = dialog.findViewById(R.id.tv_payment_method)
        val tvDueDate: TextView = dialog.findViewById(R.id.tv_due_date)
        val tvNextDueDate: TextView = dialog.findViewById(R.id.tv_next_due_date)
        val tvControlNumber: TextView = dialog.findViewById(R.id.tv_control_number)

        tvBillType.text = billTypeName
        // Copies the typed policy number into the receipt so that it matches what the user
        // entered.
        UiHelper.copyInputText(et_policy_number_value,tvBillNoPalli)
        tvPaymentId.text = billTypeDesc
        // The total shows policyPremierAmount, while the bill amount below shows payAmount, so the
        // two can differ.
        tvTotalAmount.text = AmountFormatter.formatAmount(policyPremierAmount)
        // The receipt date is the device's current date when the dialog opens, not a date from the
        // payment response.
        tvDate.text = DateUtil.currentDate()
        tvTransactionId.text = agentCode
        tvBillAmount.text = AmountFormatter.formatAmount(payAmount)
        tvPayMode.text = accountNo
        tvMobile.text = poName
        tvEmail.text = billTypeDesc
        tvControlNumber.text = controlNumber
        // Due dates are shown only when policyType is "1". Any other type, including null, gets
        // the masked placeholder instead of dates.
        if (policyType == "1") {
            tvDueDate.text = DateUtil.formatDate(dueDate)
            tvNextDueDate.text = DateUtil.formatDate(dueDateNext1)
        } else {
            tvDueDate.text = "XXXXXX"
            tvNextDueDate.text = "XXXXXX"
        }

        btnCancel.setOnClickListener(DialogActionListener(dialog, 2))
        btnShareReceipt.setOnClickListener(RetryClickListener(dialog, this,9))
        dialog.show()
        // Width and height are applied only after show(), so the full-width size is what the
        // displayed window ends up using.
        dialog.window!!.attributes = lWindowParams
    }

}

package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model.EducationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.payment.UniversityFeePaymentHiltActivity
import app.request.BillPaymentRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor

import java.util.ArrayList

class UniversityFeePayment : UniversityFeePaymentHiltActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var contactNoLayout: LinearLayout
    private lateinit var billTypeLayout2: LinearLayout
    private lateinit var feeLayout: LinearLayout
    private lateinit var accountLayout: LinearLayout
    private lateinit var errorLayout: LinearLayout
    private lateinit var availableBalanceText: TextView
    private lateinit var billAmountLabel : TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var bill_type_input: TextInputLayout
    private lateinit var btn_validate: AppCompatButton
    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_home: AppCompatButton
    private lateinit var btn_download_voucher: AppCompatButton
    private var amount: Double = 0.0
    private lateinit var toolbar: Toolbar
    private lateinit var toolbar_title: TextView
    private var bills: ArrayList<BillModel> = arrayListOf()
    private var accountNo = ""
    private var billType = ""
    private var billTypeCode = ""
    private var studentName = ""
    private var studentEmail = ""
    private var contactNo = ""
    private var semesterName = ""
    private var tokenType = ""
    private var bankTransId = ""

    private var referenceNo = ""
    private var transId = ""
    private var accessToken = ""
    private var billAmount = ""
    private var dueDate = ""
    private var vatAmt = ""
    private var totalAmount = ""

    /**
     * viewModels creates the view model lazily, on first access to value.
     */
    private val accountViewModelDelegate = viewModels<TransactionValidationViewModel>()

    private val customerInfoViewModel = viewModels<CustomerInfoViewModel>()
    /**
     * Delegating to the Lazy resolves the view model when this property is first read.
     */
    private val customerInfoViewModelData by customerInfoViewModel

    private lateinit var dialog: Dialog
    private lateinit var et_student_id_value: TextInputEditText
    private lateinit var sp_year_value: MaterialAutoCompleteTextView
    private lateinit var sp_month_value: MaterialAutoCompleteTextView
    private lateinit var actBillType: MaterialAutoCompleteTextView
    private lateinit var et_otp_value: TextInputEditText
    private lateinit var payeeLabel: TextView
    private lateinit var accountDropdown: MaterialAutoCompleteTextView
    private lateinit var studentNameLabel : TextView
    private lateinit var studentEmailLabel : TextView
    private lateinit var billTypeLabel : TextView
    private lateinit var feeLabel : TextView
    private lateinit var confirmStudentEmailText: TextView
    private lateinit var confirmContactNoText: TextView
    private lateinit var confirmSemesterNameText: TextView
    private lateinit var confirmBillAmountText: TextView
    private lateinit var confirmReferenceNoText: TextView
    private lateinit var backIcon: ImageView
    private lateinit var helpIcon: ImageView

    private fun checkServiceStatus() {
        // The progress dialog is shown here, but this method never dismisses it.
        pDialog.show()
        val finalData = ServiceOnOfReq().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            compCode = RsaEncryptor.getRsa_encrypt(globalVariable.companycode)
            actType = RsaEncryptor.getRsa_encrypt("IBBILLSRV")
            // The selected billType is sent as both actCode and serviceId.
            actCode = RsaEncryptor.getRsa_encrypt(billType)
            serviceId = RsaEncryptor.getRsa_encrypt(billType)
            // authorization is copied as stored, while every other field goes through
            // RsaEncryptor.
            authorization = globalVariable.authorization
        }
        Log.e("InsurencePayment","Called serviceOnOffCheck with $finalData")
        getTransactionValidationViewModel().serviceOnOff(
            ApiHeaderProvider.createHeaders(globalVariable),
            finalData)
    }

    private fun requestBillInquiry() {
        pDialog.show()
        val billInquiryRequest = BillPaymentRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            terminalIdAlt = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            imeiNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)

            // Student ID, year and month are read from the inputs each time a request is built.
            // submitPayment reads them again, so any edit made after the inquiry changes what the
            // payment sends.
            studentId = RsaEncryptor.getRsa_encrypt(et_student_id_value.text.toString())
            year = RsaEncryptor.getRsa_encrypt(sp_year_value.text.toString())
            month = RsaEncryptor.getRsa_encrypt(sp_month_value.text.toString())
            // Inside apply, an unqualified billType means the request's own property. The
            // qualified this@UniversityFeePayment reads the activity's value instead; without it,
            // the field would be encrypted back into itself.
            this.billType = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.billType)
            authorization = globalVariable.authorization
        }

        getEducationViewModel().universityBillInfo(
            ApiHeaderProvider.createHeaders(globalVariable),
            billInquiryRequest
        )
    }

    private fun submitPayment() {
        pDialog.show()
        // For fixed-amount bills, both billAmount and totalAmount are overwritten from amount, cut
        // to a whole number (1500.75 becomes "1500"). This must run before the request below is
        // built, because the request reads these two fields.
        if(isFixedAmount()){
            totalAmount = amount.toInt().toString() ; billAmount = amount.toInt().toString()
        }
        val paymentRequest = BillPaymentRequest().apply {
            mailId = RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            sessionId = RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            terminalIdAlt = RsaEncryptor.getRsa_encrypt("MOBIBANK")
            imeiNo = RsaEncryptor.getRsa_encrypt(globalVariable.imei)

            otp = RsaEncryptor.getRsa_encrypt(et_otp_value.text.toString())
            accountNo = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.accountNo)
            companyId = RsaEncryptor.getRsa_encrypt("001")

            // These must match the values sent with the inquiry, along with the reference and
            // transaction IDs it returned.
            studentId = RsaEncryptor.getRsa_encrypt(et_student_id_value.text.toString())
            year = RsaEncryptor.getRsa_encrypt(sp_year_value.text.toString())
            month = RsaEncryptor.getRsa_encrypt(sp_month_value.text.toString())
            billType = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.billType)

            // These request properties share names with activity fields, so each value is read
            // through this@UniversityFeePayment for the same reason as above.
            studentName = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.studentName)
            studentEmail = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.studentEmail)
            contactNo = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.contactNo)
            semesterName = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.semesterName)
            tokenType = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.tokenType)
            accessToken = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.accessToken)
            billAmount = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.billAmount)
            referenceNo = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.referenceNo)
            transId = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.transId)
            bankTransId = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.bankTransId)
            dueDate = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.dueDate)
            vatAmt = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.vatAmt)
            totalAmount = RsaEncryptor.getRsa_encrypt(this@UniversityFeePayment.totalAmount)
            authorization = globalVariable.authorization
        }
        getEducationViewModel().universityBillPayment(
            ApiHeaderProvider.createHeaders(globalVariable),
            paymentRequest
        )
    }

    /**
     * Returns 0.0 for null or unparsable text. For example, "12.5" gives 12.5, "1e3" gives 1000.0,
     * and "1,200" gives 0.0 and logs the error.
     */
    fun parseAmount(amountStr: String?): Double {
        return try {
            amountStr?.toDouble() ?: 0.0
        } catch (e: Exception) {
            Log.e("Value Convert Err:", e.toString())
            0.0
        }
    }

    /**
     * Returns the activity's own list rather than a copy, so a caller that changes it changes this
     * screen's state.
     */
    fun getBills(): ArrayList<BillModel> {
        return bills
    }

    fun getCustomerInfoViewModel(): CustomerInfoViewModel {
        return customerInfoViewModelData
    }

    fun getTransactionValidationViewModel(): TransactionValidationViewModel {
        return accountViewModelDelegate.value
    }

    /**
     * Must run after the views are bound, or reading a lateinit view throws. Only "BAN" replaces
     * the labels; any other language resets just the institute hint and leaves the rest as they
     * are.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbar_title.text =
                getString(R.string.university_fee_payment_bangla)
            tv_available_balance_label.text =
                getString(R.string.available_balance_bangla)
            btn_validate.text = getString(R.string.validate_bangla)

            account_input.hint =
                getString(R.string.select_account_no_bangla)
            bill_type_input.hint =
                getString(R.string.select_institute_bangla)
            btn_home.text = getString(R.string.home_bangla)
            btn_submit.text = getString(R.string.submit_bangla)
            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
        } else {
            bill_type_input.setHint(R.string.select_institute)
        }
    }

    private fun dismissDialogOnCancel(view: View) {
        dialog.dismiss()
    }
    private fun dismissDialog(view: View) {
        dialog.dismiss()
    }
}

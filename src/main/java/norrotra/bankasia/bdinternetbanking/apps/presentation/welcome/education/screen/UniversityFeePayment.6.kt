package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.payment.UniversityFeePaymentHiltActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.welcome.RequestHelper
import app.core.util.AmountFormatter
import app.core.util.CheckLimitDialog
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.observers.UiHelper

// Screen for paying university fees.
class UniversityFeePayment : UniversityFeePaymentHiltActivity(){

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog : SweetAlertDialog

    /**
     * Most values, amounts included, are kept as text and start empty. Only amount is a Double,
     * starting at 0.00.
     */
    private var billType = ""; private var billTypeName = ""
    private var accountNo = ""; private var amountText = ""
    private var bankTransId = ""; private var transId = ""
    private var billTypeCode = ""; private var sourceAccountNo = ""
    private var studentName = ""; private var studentEmail = ""
    private var contactNo = ""; private var semesterName = ""
    private var tokenType = ""; private var accessToken = ""
    private var referenceNo = ""; private var accountTitle = ""
    private var availableBalance = ""; private var amount = 0.00
    private var dueDate = ""; private var totalAmount = ""
    private var billAmount = ""; private var vatAmount = ""

    private lateinit var layout_balance : LinearLayout
    private lateinit var utility_btn_proceed_layout : LinearLayout; private lateinit var utility_btn_validate_layout : LinearLayout
    private lateinit var university_input_layout : LinearLayout
    private lateinit var university_bill_info_confirm_layout :LinearLayout; private lateinit var university_bill_pay_success :LinearLayout
    private lateinit var utility_bill_pay_add_biller : LinearLayout; private lateinit var utility_add_biller_success_layout : LinearLayout
    private lateinit var accountDropdown : MaterialAutoCompleteTextView
    private lateinit var et_student_id_value : TextInputEditText
    private lateinit var tv_available_balance : TextView
    private lateinit var et_total_amount : TextView
    private lateinit var tv_remarks_message : TextView
    private lateinit var tv_success : TextView
    private lateinit var tv_university_confirm_source_account_no : TextView
    private lateinit var tv_university_confirm_bill_type : TextView
    private lateinit var tv_university_confirm_student_id : TextView
    private lateinit var tv_university_confirm_student_name : TextView
    private lateinit var tv_university_confirm_student_email : TextView
    private lateinit var tv_university_confirm_semester_name : TextView
    private lateinit var tv_university_confirm_contact_no : TextView
    private lateinit var tv_university_confirm_reference_no : TextView
    private lateinit var tv_university_confirm_bill_amount : TextView
    private lateinit var tv_university_success_source_ac : TextView
    private lateinit var tv_university_success_bill_type : TextView
    private lateinit var tv_university_success_student_id : TextView
    private lateinit var tv_university_success_student_name : TextView
    private lateinit var tv_university_success_bill_amount : TextView
    private lateinit var btnPay: AppCompatButton
    private lateinit var downloadVoucherButton : AppCompatButton
    private lateinit var backIcon : ImageView

    // Binds the view models' results to the screen's layouts and dialogs.
    private fun observeEvents() {

        // Every result handler follows one scheme. outCode "0" is success, "2" shows outMessage
        // through NavigationHelper, and any other code shows an error dialog. The progress dialog
        // is dismissed on every path.
        accountViewModel.accountBalance.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    pDialog.dismiss()
                    layout_balance.visibility = View.VISIBLE

                    RequestHelper.appendBalance(it, StringBuilder(), ' ', tv_available_balance)

                    // The account title and formatted balance are kept for later steps; the
                    // balance view itself is filled by RequestHelper.appendBalance.
                    accountTitle = it.accountTitle.toString()
                    availableBalance = AmountFormatter.formatAmount(it.availaleBalance.toString())
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        menuViewModel.menuList.observe(this@UniversityFeePayment) {
            // The list is rebuilt only when RequestHelper.isListValid returns false. It is cleared
            // first so that a repeated emission replaces the entries instead of adding duplicates.
            if (!RequestHelper.isListValid(pDialog, it, "it")) {
                bills.clear()
                repeat(it.size) { i ->
                    bills.add(
                        BillModel(
                            softCode = it[i].softCode.toString(),
                            menuTitleE = it[i].menuTitleE.toString(),
                            itemid = it[i].itemid.toString()
                        )
                    )
                }
            }
        }

        universityBillViewModel.billInfo.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    studentName = it.studentName.toString()
                    studentEmail = it.studentEmail.toString()
                    contactNo = it.contactNo.toString()
                    semesterName = it.semesterName.toString()
                    tokenType = it.tokenType.toString()
                    accessToken = it.accessToken.toString()
                    referenceNo = it.referenceNo.toString()
                    transId = it.transId.toString()
                    bankTransId = it.bankTransId.toString()
                    dueDate = it.dueDate.toString()

                    // The local vals shadow the bill fields of the same names, so the fields are
                    // set below through "this.". The total is the bill amount plus VAT; for
                    // example a bill of 1000.0 with VAT 150.0 gives 1150.0.
                    val billAmount: Double = parseAmount(it.billAmount.toString())
                    val vatAmt: Double = parseAmount(it.vatAmt.toString())
                    val totalAmount: Double = billAmount + vatAmt
                    Log.e("Green", "billAmount: $billAmount vatAmt: $vatAmt totalAmount: $totalAmount")

                    Log.e("Green", "bill type: $billTypeCode")
                    // Amounts are stored as Double.toString() text, so 1150.0 is kept as "1150.0",
                    // not "1,150.00"; formatting happens only when shown through AmountFormatter.
                    this.billAmount = billAmount.toString()
                    this.vatAmount = vatAmt.toString()
                    this.totalAmount = totalAmount.toString()

                    // When isBillValid is set, the fetched total is shown and only the proceed
                    // button row is visible. Otherwise the validate row is shown and the bill is
                    // requested again, with the progress dialog left open.
                    if (isBillValid) {
                        pDialog.dismiss()
                        et_total_amount.text = this.totalAmount
                        utility_btn_proceed_layout.visibility = View.VISIBLE
                        utility_btn_validate_layout.visibility = View.GONE
                    } else {
                        utility_btn_proceed_layout.visibility = View.GONE
                        utility_btn_validate_layout.visibility = View.VISIBLE

                        requestBillData()
                    }
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }
        }

        otpViewModel.otpResult.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showOtpDialog(
                this@UniversityFeePayment,
                it.outMessage, globalVariable.dialogStyle
            )

            // The screen moves to the confirm step on any OTP result, whatever its outCode; the
            // dialog only reports outMessage.
            university_input_layout.visibility = View.GONE
            university_bill_info_confirm_layout.visibility = View.VISIBLE

            // These rows are looked up on every OTP result, before their visibility is set below.
            student_email_layout = findViewById(R.id.student_email_layout)
            semester_name_layout = findViewById(R.id.semester_name_layout)
            contact_no_layout = findViewById(R.id.contact_no_layout)
            reference_no_layout = findViewById(R.id.reference_no_layout)

            // Rows without a value, or with the text "null", stay hidden.
            if (studentEmail.isNotEmpty() && studentEmail.uppercase() != "NULL")
                student_email_layout.visibility = View.VISIBLE else student_email_layout.visibility = View.GONE

            if (semesterName.isNotEmpty() && semesterName.uppercase() != "NULL")
                semester_name_layout.visibility = View.VISIBLE else semester_name_layout.visibility = View.GONE

            if (contactNo.isNotEmpty() && contactNo.uppercase() != "NULL")
                contact_no_layout.visibility = View.VISIBLE else contact_no_layout.visibility = View.GONE

            if (referenceNo.isNotEmpty() && referenceNo.uppercase() != "NULL")
                reference_no_layout.visibility = View.VISIBLE else reference_no_layout.visibility = View.GONE

            // When isBillValid is set, the amount shown for confirmation comes from the amount
            // field, not from the bill plus VAT computed when the bill info arrived.
            if (isBillValid) {
                totalAmount = amount.toString()
                billAmount = amount.toString()
            }

            tv_university_confirm_source_account_no.text = sourceAccountNo
            tv_university_confirm_bill_type.text = billTypeName
            UiHelper.copyInputText(et_student_id_value, tv_university_confirm_student_id)
            tv_university_confirm_student_name.text = studentName
            tv_university_confirm_student_email.text = studentEmail
            tv_university_confirm_semester_name.text = semesterName
            tv_university_confirm_contact_no.text = contactNo
            tv_university_confirm_reference_no.text = referenceNo

            tv_university_confirm_bill_amount.text = AmountFormatter.formatBillAmount(billAmount)
        }

        // On success all three bill layouts are hidden and only the add-biller success layout with
        // the server's remarks is shown.
        menuViewModel.billPaymentResult.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    pDialog.dismiss()
                    university_input_layout.visibility = View.GONE
                    university_bill_info_confirm_layout.visibility = View.GONE
                    university_bill_pay_success.visibility = View.GONE

                    utility_bill_pay_add_biller.visibility = View.GONE
                    utility_add_biller_success_layout.visibility = View.VISIBLE
                    tv_remarks_message.text = it.outMessage
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        // On success the validation state is reset. Codes other than "0" and "2" only close the
        // progress dialog and show no message.
        menuViewModel.procedureResult.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {
                    resetValidation()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                }
            }

        }

        menuViewModel.electricityBills.observe(this@UniversityFeePayment) {
            if (!RequestHelper.isListValid(pDialog, it, "it")) {
                // The list is cleared and rebuilt on each emission. The last BillerModel argument
                // is always passed as an empty string.
                billerList.clear()
                repeat(it.size) { i ->
                    billerList.add(
                        BillerModel(
                            it[i].nickName.toString(),
                            it[i].customerCode.toString(),
                            it[i].customerName.toString(),
                            it[i].billtype.toString(),
                            it[i].billtypedes.toString(),
                            it[i].mobileno.toString(),
                            it[i].emailid.toString(),
                            it[i].status.toString(),
                            ""
                        )
                    )
                }
            }
        }

        // On success the input and confirm layouts are hidden and the receipt shows the same
        // source account, bill type, student and amount that were confirmed, plus the server's
        // transaction id and date.
        universityBillViewModel.paymentResult.observe(this@UniversityFeePayment) {
            when (it.outCode) {

                "0" -> {

                    pDialog.dismiss()

                    university_input_layout.visibility = View.GONE
                    university_bill_info_confirm_layout.visibility = View.GONE
                    university_bill_pay_success.visibility = View.VISIBLE

                    tv_success.text = it.outMessage
                    tv_university_success_source_ac.text = sourceAccountNo
                    tv_university_success_bill_type.text = billTypeName
                    UiHelper.copyInputText(et_student_id_value, tv_university_success_student_id)
                    tv_university_success_student_name.text = studentName
                    tv_university_success_bill_amount.text = AmountFormatter.formatBillAmount(billAmount)
                    tv_university_success_transaction_id.text = it.transactionId
                    tv_university_success_date.text = it.date
                    // After a successful payment the user is offered to add this biller to the
                    // list.
                    tv_add_account_to_beneficiary_list.visibility = View.VISIBLE
                    AmountFormatter.applyLabel(getString(R.string.add_this_biller), tv_add_account_to_beneficiary_list)

                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        customerInfoViewModel.limitResult.observe(this@UniversityFeePayment) {
            // The progress dialog is dismissed before the outCode is checked, so every outcome
            // closes it.
            pDialog.dismiss()
            when (it.outCode) {

                "0" -> {
                    // "UBP" is the limit type passed to the limit dialog for this payment.
                    CheckLimitDialog.showLimit(this, "UBP", it)
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        // Every errorResponse stream is handled the same way: close the progress dialog and show
        // the error message.
        customerInfoViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        universityBillViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        transactionViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        menuViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        accountViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        otpViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

        // Only outCode "0" continues to refreshBillData, and the progress dialog stays open for
        // that request.
        transactionValidationViewModel.serviceOnOff.observe(this@UniversityFeePayment) {
            Log.e("ServiceOnOf --", "ServiceOnOfResponse ")
            when (it.outCode) {

                "0" -> {
                    refreshBillData()
                }

                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showMessage(this, it.outMessage.toString())
                }

                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, it.outMessage, globalVariable.dialogStyle)
                }
            }

        }

        transactionValidationViewModel.errorResponse.observe(this@UniversityFeePayment) {
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, it.message, globalVariable.dialogStyle)
        }

    }

}

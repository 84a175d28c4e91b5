package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import app.payment.UniversityFeePaymentHiltActivity

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import dagger.hilt.android.AndroidEntryPoint

import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model.EducationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import imaging.ImageHelper

import java.util.ArrayList

import app.response.RequestHeaderBuilder

import app.request.SupportTicketRequest

import crypto.RsaEncryptor.getRsa_encrypt

import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

@AndroidEntryPoint
class UniversityFeePayment : UniversityFeePaymentHiltActivity() {

    private var amount = 0.0
    private var billers = ArrayList<BillerModel>()
    private var accountOptions = ArrayList<CodeDesOptions>()

    private lateinit var studentNameLabel: TextView
    private lateinit var studentEmailLabel: TextView
    private lateinit var studentIdLabelConfirmText: TextView
    private lateinit var studentIdLabelSuccessText: TextView
    private lateinit var successDateText: TextView
    private lateinit var successTransactionIdText: TextView

    private lateinit var globalVariable: GlobalVariable
    private lateinit var layout_balance: LinearLayout
    private lateinit var etTotalAmount: TextInputEditText
    private lateinit var dialog: Dialog
    private lateinit var errorLayout: LinearLayout
    private lateinit var summaryLayout: LinearLayout
    private lateinit var utility_bill_pay_add_biller: LinearLayout
    private lateinit var goHomeLayout: LinearLayout
    private lateinit var success_voucher_layout: LinearLayout
    private lateinit var university_bill_pay_success: LinearLayout
    private lateinit var university_bill_info_confirm_layout: LinearLayout
    private lateinit var university_input_layout: LinearLayout
    private lateinit var yearMonthLayout: LinearLayout
    private lateinit var addBillerBeneficiaryGoHomeLayout: LinearLayout
    private lateinit var billTypeLayout: LinearLayout
    private lateinit var inputValueParamLayout: LinearLayout
    private lateinit var feeLayout: LinearLayout
    private lateinit var contactNoLayout: LinearLayout
    private lateinit var utilityBtnValidateLayout: LinearLayout
    private lateinit var utilityBtnProceedLayout: LinearLayout
    private lateinit var billTypeLayout2: LinearLayout
    private lateinit var btnSelect: AppCompatButton
    private lateinit var btnPay: AppCompatButton
    private lateinit var sp_month_value: MaterialAutoCompleteTextView
    private lateinit var sp_year_value: MaterialAutoCompleteTextView
    private lateinit var actBillType: MaterialAutoCompleteTextView
    private lateinit var addBillerButton: AppCompatButton
    private lateinit var payeeLabel: TextView
    private lateinit var billTypeLabel: TextView
    private lateinit var feeLabel: TextView
    private lateinit var homeButton: AppCompatButton
    private lateinit var billTypeLogo: ImageView
    private lateinit var billTypeTitle: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var downloadVoucherButton: AppCompatButton
    private lateinit var toolbar: Toolbar
    private lateinit var btnResend: AppCompatButton
    private lateinit var submitButton: AppCompatButton
    private lateinit var etStudentId: TextInputEditText

    private var userPayAmount: String = ""
    private var nickNameText: String = ""
    private var bankTransId: String = ""
    private var studentName: String = ""
    private var chargeText: String = ""
    private var mobileText: String = ""
    private var accountNo: String = ""
    private var selectedBillerCode: String = ""
    private var selectedMonth: String = ""
    private var billType: String = ""
    private var selectedYear: String = ""
    private var selectedBiller: String = ""
    private var billerName: String = ""
    private var contactNo: String = ""
    private var feeText: String = ""
    private var semesterName: String = ""
    private var referenceNo: String = ""

    private lateinit var pDialog: SweetAlertDialog

    private val educationViewModel: EducationViewModel by viewModels()
    private val elevtricityViewModel: ElevtricityViewModel by viewModels()

    private val menuViewModel: MenuViewModel by viewModels()

    private val accountViewModel: AccountViewModel by viewModels()

    private val otpViewModel: OtpViewModel by viewModels()

    /**
     * This is recomputed on every read, so it always matches the current billType. For example,
     * billType "GREENREG" gives true and any other value gives false.
     */
    private val isGreenReg: Boolean
        get() = billType == "GREENREG"

    private var studentEmailText: String = ""

    private var otpReference: String = ""
    private var otpSummaryBillNo: String = ""

    private var accessToken: String = ""

    private lateinit var confirmSourceAccountNoText: TextView
    private lateinit var confirmSemesterNameText: TextView
    private lateinit var confirmReferenceNoText: TextView
    private lateinit var confirmStudentEmailText: TextView
    private lateinit var confirmStudentIdText: TextView
    private lateinit var confirmStudentNameText: TextView
    private lateinit var confirmBillTypeText: TextView
    private lateinit var confirmContactNoText: TextView
    private var selectedSourceAccount: String = ""

    private var dueAmountValue: String = ""

    // Steps back from the confirmation screen, otherwise returns to the dashboard
    private fun onBackClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        // Only the confirmation step steps back inside this screen. From any other state,
        // including the success panel, back leaves for EducationDashboard.
        if (university_bill_info_confirm_layout.visibility == View.VISIBLE) {

            // Hide confirmation layout
            university_bill_info_confirm_layout.visibility = View.GONE
            // The success panel is hidden as well, so that only the input form is visible after
            // stepping back.
            university_bill_pay_success.visibility = View.GONE

            // Show previous layout
            university_input_layout.visibility = View.VISIBLE

        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    private fun onHelpClick() {
        DialogHelper2.openScreen(this, "EDB")
    }

    private fun onDownloadVoucherClick() {
        // The success voucher layout is rendered to a bitmap at click time. saveImage reports
        // whether storing it worked, and that result picks the success or error dialog.
        if (ImageHelper.PermissionChecker.saveImage(
                this,
                ImageHelper.PermissionChecker.captureLayout(success_voucher_layout)
            )
        ) {
            // The text is chosen by languageCode. "BAN" selects the Bangla message and any other
            // code falls back to English.
            val message =
                if ("BAN" == globalVariable.languageCode) "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7" else "Voucher saved into the Gallery"
            DialogHelper.showSuccess(this, message, globalVariable.languageCode)
        } else {
            val message =
                if ("BAN" == globalVariable.languageCode) "\u09ad\u09be\u0989\u099a\u09be\u09b0\u099f\u09bf \u0997\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09bf\u09a4\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7" else "Unable to store the Voucher"
            DialogHelper.showError(this, message, globalVariable.languageCode)
        }
    }

    private fun onShareVoucherClick() {
        // Sharing captures the voucher layout as it looks right now. No stored copy is reused, and
        // nothing is saved first.
        val bitmap = ImageHelper.PermissionChecker.captureLayout(success_voucher_layout)
        AmountFormatter.StringChecker.shareBitmap(bitmap, this@UniversityFeePayment)
    }

    private fun onSuccessHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onSummaryHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onErrorHomeClick() {
        val intent = Intent(this, EducationDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onAddBillerSuccess() {
        // The success panel is swapped for the add-biller panel, so only one of the two is visible
        // at a time.
        university_bill_pay_success.visibility = View.GONE
        utility_bill_pay_add_biller.visibility = View.VISIBLE
    }

    private fun onPayClick() {
        requestCustomerInfo()
    }

    // Sends the encrypted session data to look up the customer info for the bill type
    private fun requestCustomerInfo() {
        // The progress dialog is shown before the request goes out. This method never dismisses
        // it.
        pDialog.show()
        // Each session field is RSA-encrypted on its own, while authorization is sent as returned
        // by globalVariable.
        val request = SupportTicketRequest().apply {
            authorization = globalVariable.getAuthorization()
            mailId = getRsa_encrypt(globalVariable.mailId)
            sessionId = getRsa_encrypt(globalVariable.sessionId)
            customerCode = getRsa_encrypt(globalVariable.customerCode)
            // transType is fixed to "UBP". subType follows the current billType, so the bill type
            // must be chosen before Pay is pressed.
            transType = getRsa_encrypt("UBP")
            subType = getRsa_encrypt(billType)
        }

        customerInfoViewModel.customerInfo(
            RequestHeaderBuilder.buildHeaders(globalVariable),
            request
        )
    }

    private fun onBillerFieldClick() {
        // The biller list opens only when billers holds at least one entry. The empty-list message
        // is fixed English text, and languageCode is only passed through to the dialog helper.
        if (billers.isNotEmpty()) showBillers() else DialogHelper.showError(
            this,
            "No Biller List Found",
            globalVariable.languageCode
        )
    }

    // Position 0 clears the selected account
    private fun onAccountSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // Position indexes accountOptions directly, so the adapter must be built from this same
        // list in the same order. Index 0 is never read as an account.
        if (position > 0) {
            accountNo = accountOptions[position].code.toString()
            // The balance panel is hidden first so the previous account's figures are not left on
            // screen. It stays hidden when the network check fails.
            layout_balance.visibility = View.GONE
            // accountNo is already updated at this point, so an offline selection still counts as
            // the chosen account. Only the balance lookup is skipped.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogHelper.showInfo(this, globalVariable.languageCode)
            } else {
                soureceAccountBalance()
            }
        } else {
            layout_balance.visibility = View.GONE
            // Clearing accountNo keeps an earlier selection from being reused once the placeholder
            // row is picked again.
            accountNo = ""
        }
    }

    private fun onSubmitDialogClick() {
        proceedPayment()
    }

    private fun onMonthClick() {
        // Month and year use different helpers: showDropDown for the month field and
        // showDropDownList for the year field.
        ImageHelper.PermissionChecker.showDropDown(this, sp_month_value)
    }

    private fun onYearClick() {
        ImageHelper.PermissionChecker.showDropDownList(this, sp_year_value)
    }
}

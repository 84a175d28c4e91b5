package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton

import app.core.util.BaseActivity2 as BaseActivity

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import common.HelpNavigator
import common.ImageShareHelper
import app.core.util.NavigationHelper

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.view_model.InsuranceViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import imaging.ImageHelper

import java.util.ArrayList

/**
 * The screen switches between the input, confirmation, success and add-biller layouts by
 * visibility. Back navigation reads that visibility to decide where to go.
 */
class InsuranceBillPayment : BaseActivity() {
    private lateinit var header: TextView
    private lateinit var help: LinearLayout
    private lateinit var billerListLayout: LinearLayout
    private lateinit var backBtn: ImageView
    private lateinit var billerInputLayout: TextInputLayout
    private lateinit var customerIdInputLayout: TextInputLayout
    private lateinit var mobileInputLayout: TextInputLayout
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var policyNumberInput: TextInputEditText
    private lateinit var nickNameInput: TextInputEditText
    private lateinit var beneficiaryMobileInput: TextInputEditText
    private lateinit var emailAddressInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var customerIdEditText: TextInputEditText
    private lateinit var otpInput: TextInputEditText
    private lateinit var insurance_input_layout: LinearLayout
    private lateinit var metlife_bill_payment_confirm_layout: LinearLayout
    private lateinit var metlife_payment_success_layout: LinearLayout
    private lateinit var otpLayout: LinearLayout
    private lateinit var amountLayout: LinearLayout
    private lateinit var billTypeTitle: TextView
    private lateinit var billTypeSubtitle: TextView
    private lateinit var billerNameText: TextView
    private lateinit var billAmountText: TextView
    private lateinit var dueDateText: TextView
    private lateinit var billNumberText: TextView
    private lateinit var totalText: TextView
    private lateinit var policyText: TextView
    private lateinit var dateText: TextView
    private lateinit var paymentIdText: TextView
    private lateinit var balanceText: TextView
    private lateinit var billTypeLabel: TextView
    private lateinit var billTypeViewLayout: TextView
    private lateinit var inputValueParamLayout: TextView
    private lateinit var policyStatusText: TextView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var onNextButton: AppCompatButton
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var addBillerButton: AppCompatButton
    private lateinit var dialog: Dialog
    private lateinit var payButton: AppCompatButton
    private lateinit var confirmButton: AppCompatButton
    private lateinit var backButton: AppCompatButton
    private lateinit var doneButton: AppCompatButton
    private lateinit var utility_bill_pay_add_biller: LinearLayout
    private lateinit var billerLayout: LinearLayout
    private lateinit var paymentStateLayout: LinearLayout
    private lateinit var billerDropdown: MaterialAutoCompleteTextView
    private lateinit var feesText: TextView
    private lateinit var ivLogo: ImageView
    /**
     * The lists start empty rather than lateinit, so code that reads them before loading iterates
     * nothing instead of throwing.
     */
    private var codeDesOptions = ArrayList<CodeDesOptions>()
    private var billModels = ArrayList<BillModel>()
    private var billers = ArrayList<BillerModel>()

    /**
     * Each view model is created lazily on first access, is scoped to this activity and outlives
     * configuration changes.
     */
    private val txnViewModel by viewModels<TransactionValidationViewModel>()
    private val accountViewModel by viewModels<AccountViewModel>()
    private val otpViewModel by viewModels<OtpViewModel>()
    private val billViewModel by viewModels<MenuViewModel>()
    private val insuranceViewModel: InsuranceViewModel by viewModels()

    /**
     * These fields start as empty strings rather than lateinit, so reading one before it is set
     * cannot throw.
     */
    private var dueDate = ""
    private var premierDate = ""
    private var maturityDate = ""
    private var loanAmount = ""
    private var loanDate = ""
    private var policyStatus = ""
    private var pendingRequest = ""
    private var aplAmount = ""
    private var dueDateNext1 = ""
    private var dueDateNext2 = ""
    private var dueDateNext3 = ""
    private var menuTitle = ""
    private var paymentNote = ""
    private var onAccountOf = ""
    private var policyAmount = ""
    private var agentCode = ""
    private var takafulCopId = ""
    private var billCode = ""
    private var branchCode = ""
    private var imageId = ""
    private var companyName = ""
    private var billType = ""
    private var destinationAccount = ""
    private var billReference = ""
    private var billPeriod = ""
    private var policyType = ""
    private var imgUrl = ""
    private var accountNo = ""
    private var availableBalance = ""
    private var dues = ""
    private var customerAmount = ""
    private var poName = ""
    private var encryptPolicyNo = ""
    private var insuranceType = ""
    private var billTypeName = ""
    private var billTotal = ""
    private var billStatus = ""
    private var referenceNumber = ""

    /**
     * The codes are held as strings, so they only match a policy type that is also stored as a
     * string.
     */
    private var noAmountPolicyTypes = arrayOf("1", "2")

    private fun onDialogCloseClick(view: View) {
        // dialog is lateinit, so this throws UninitializedPropertyAccessException if no dialog was
        // assigned yet.
        dialog.dismiss()
    }

    private fun onDialogDismissClick(view: View) {
        dialog.dismiss()
    }

    // Steps back from the confirmation screen to the input form; otherwise leaves for the dashboard.
    private fun onBackClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        // Only the confirmation layout's visibility decides. When the success layout is showing
        // and the confirmation layout is not, back leaves for the dashboard rather than returning
        // to the form.
        if (metlife_bill_payment_confirm_layout.visibility == View.VISIBLE) {
            metlife_bill_payment_confirm_layout.visibility = View.GONE
            // The success layout is hidden as well so the input form never shows alongside it.
            metlife_payment_success_layout.visibility = View.GONE
            insurance_input_layout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigate(intent, this)
        }
    }

    private fun cancelDialog(reportDialog: Dialog, view: View) {
        // cancel() runs the dialog's cancel listener, if one is set, before dismissing. A plain
        // dismiss() would skip it.
        reportDialog.cancel()
    }

    private fun onHelpClick(view: View) {
        HelpNavigator.openHelp(this, "INBP")
    }

    // Captures the receipt layout of the dialog as an image and hands it on for sharing.
    private fun onShareReportClick(reportDialog: Dialog, view: View) {
        // findViewById returns null when the dialog has no report_layout_image view, and the
        // non-null cast then throws. A view of another type throws ClassCastException.
        val layout = reportDialog.findViewById<View>(R.id.report_layout_image) as LinearLayout
        val bitmap: Bitmap = ImageHelper.viewToBitmap(layout)
        ImageShareHelper.shareImage(bitmap, this)
    }

    private fun onHomeClick(view: View) {
        // This handler, onBackToDashboardClick, onDoneClick and onFinishClick all open
        // InsuranceDashboard through NavigationHelper.
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onBackToDashboardClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onDoneClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun onFinishClick(view: View) {
        val intent = Intent(this, InsuranceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun showAddBillerLayout(view: View) {
        // Only the success layout is hidden here. The input and confirmation layouts keep whatever
        // visibility they already had.
        metlife_payment_success_layout.visibility = View.GONE
        utility_bill_pay_add_biller.visibility = View.VISIBLE
    }
}

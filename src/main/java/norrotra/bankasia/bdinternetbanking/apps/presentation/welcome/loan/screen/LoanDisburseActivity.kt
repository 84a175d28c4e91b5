/*
 * onCreate binds the views, gets LoanViewModel and a progress dialog, shows the selected loan and
 * registers the observers. A submit click checks that there is a loan and a connection; then
 * loanDisburse fills a LoanModel and calls the view model. Results come back only through the two
 * LiveData observers, which dismiss the progress dialog and show the outcome. The selected loan
 * lives on GlobalVariable, so it stays set across visits to this screen until a success clears it.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import dagger.hilt.android.AndroidEntryPoint

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanResultDataModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.response.ApiHeaderProvider

/**
 * Loan disbursement: shows the loan applied for (GlobalVariable's selected loan) and, on submit,
 * asks the bank to open the loan and pay its amount into the chosen account. A successful
 * disbursement clears the selected loan.
 */
@AndroidEntryPoint
class LoanDisburseActivity : Hilt_LoanDisburseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var loanViewModel: LoanViewModel
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var tv_loan_type_value: TextView
    private lateinit var tv_loan_purpose_value: TextView
    private lateinit var tv_loan_amount_value: TextView
    private lateinit var tv_loan_tenure_value: TextView
    private lateinit var tv_account_value: TextView
    private lateinit var btn_disburse: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_disburse)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        tv_loan_type_value = findViewById(R.id.tv_loan_type_value)
        tv_loan_purpose_value = findViewById(R.id.tv_loan_purpose_value)
        tv_loan_amount_value = findViewById(R.id.tv_loan_amount_value)
        tv_loan_tenure_value = findViewById(R.id.tv_loan_tenure_value)
        tv_account_value = findViewById(R.id.tv_account_value)
        btn_disburse = findViewById(R.id.btn_disburse)

        globalVariable = applicationContext as GlobalVariable
        // ViewModelProvider keeps the same LoanViewModel across this activity's configuration
        // changes, so a reply that arrives after a rotation reaches the new observers.
        loanViewModel = ViewModelProvider(this)[LoanViewModel::class.java]
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.bankCode)

        setSupportActionBar(toolbar)
        toolbar_title.text = "Loan Disbursement"
        iv_header_logout.visibility = View.INVISIBLE

        // The display is filled once, here. The submit handler reads selectedLoan again rather
        // than relying on what is shown.
        showSelectedLoan(globalVariable.selectedLoan)

        btn_disburse.setOnClickListener {
            val loan = globalVariable.selectedLoan
            // A missing application is reported even when offline; a request is sent only when
            // both checks pass.
            if (loan == null) {
                DialogHelper.showMessageDialog(this, "Please apply for a loan first", globalVariable.bankCode)
            } else if (NetworkUtils.isConnected(this)) {
                loanDisburse(loan)
            } else {
                DialogHelper.showNetworkDialog(this, globalVariable.bankCode)
            }
        }

        iv_header_back.setOnClickListener {
            NavigationHelper.openActivity(Intent(this, LoanDashboardActivity::class.java), this)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigationHelper.openActivity(Intent(this@LoanDisburseActivity, LoanDashboardActivity::class.java), this@LoanDisburseActivity)
            }
        })

        observeViewModel()
    }

    private fun showSelectedLoan(loan: LoanResultDataModel?) {
        if (loan == null) {
            tv_loan_type_value.text = "No loan application found"
            tv_loan_purpose_value.text = ""
            tv_loan_amount_value.text = ""
            tv_loan_tenure_value.text = ""
            tv_account_value.text = ""
        } else {
            tv_loan_type_value.text = loan.loanType
            tv_loan_purpose_value.text = "Purpose: " + loan.loanPurpose
            tv_loan_amount_value.text = "Amount: " + loan.amount
            tv_loan_tenure_value.text = "Tenure (Months): " + loan.tenure
            tv_account_value.text = "Account: " + loan.accountNo
        }
    }

    private fun loanDisburse(loan: LoanResultDataModel) {
        // Dismissed by the loanDisburseResponse or error_response observer.
        pDialog.show()
        // Only the session fields and the application's five fields are set, and the list and
        // settlement fields keep their empty defaults. Values go as the text typed on the
        // application screen, for example amount "50000" and tenure "12".
        val model = LoanModel()
        model.authorization = globalVariable.authorization
        model.mailId = globalVariable.mailId
        model.sessionId = globalVariable.sessionId
        model.customerCode = globalVariable.customerCode
        model.loanType = loan.loanType
        model.loanPurpose = loan.loanPurpose
        model.amount = loan.amount
        model.tenure = loan.tenure
        model.accountNo = loan.accountNo

        // The auth headers come from the same GlobalVariable as the body's session fields.
        val authContext = ApiHeaderProvider.buildAuthContext(globalVariable)
        loanViewModel.loanDisburse(authContext, model)
    }

    fun observeViewModel() {
        // Observing with this activity as owner delivers updates only while it is started and
        // stops at its destruction.
        loanViewModel.error_response.observe(this) { error ->
            if (error != null) {
                pDialog.dismiss()
                DialogHelper.showMessageDialog(this, error.outMessage, globalVariable.bankCode)
            }
        }

        // The response is used without a null check, so only non-null replies can be posted here.
        loanViewModel.loanDisburseResponse.observe(this) { response ->
            pDialog.dismiss()
            // outCode "0": the loan is open and its amount paid in; "2": the session expired.
            if ("0" == response.outCode) {
                // Clearing both the loan and the display means a second submit can't resend the
                // same application; the next click reports that no application was found.
                globalVariable.selectedLoan = null
                showSelectedLoan(null)
                DialogHelper.showSuccessDialog(this, response.outMessage, globalVariable.bankCode)
            } else if ("2" == response.outCode) {
                NavigationHelper.showSessionExpired(this, response.outMessage)
            } else {
                // Any other outCode, for example "1", shows the server's message and leaves the
                // selected loan set, so the customer can submit it again.
                DialogHelper.showMessageDialog(this, response.outMessage, globalVariable.bankCode)
            }
        }
    }
}

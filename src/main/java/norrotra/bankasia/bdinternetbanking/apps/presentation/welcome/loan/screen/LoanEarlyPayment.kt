/*
 * One activity runs a list-then-pay loop over LoanViewModel. onCreate wires the views and requests
 * the loan list, and the list observer fills the account dropdown. Picking an item fixes
 * selectedLoan, and the submit button sends the payment through accountClosing. loanList and the
 * dropdown adapter are always rebuilt together from the same response, so a dropdown position
 * indexes loanList directly. Every request shows pDialog, and every response or error observer
 * dismisses it. A successful payment clears the amount and requests the list again, which also
 * resets the selection.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import dagger.hilt.android.AndroidEntryPoint

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.response.ApiHeaderProvider

/**
 * Early payment: the customer picks one of the loans, sees its outstanding principal and interest,
 * and pays part of it ahead of the instalments (a partial settlement, flag "P"). After a payment
 * the list is loaded again, so the new outstanding amount shows.
 */
@AndroidEntryPoint
class LoanEarlyPayment : Hilt_LoanEarlyPayment() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var loanViewModel: LoanViewModel
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var sp_loan_account: MaterialAutoCompleteTextView
    private lateinit var tv_loan_amount_value: TextView
    private lateinit var tv_loan_int_amount_value: TextView
    private lateinit var et_payment_amount: TextInputEditText
    private lateinit var btn_submit: Button

    /**
     * Starts empty and is replaced, not changed in place, by each list response; its order matches
     * the dropdown's entries.
     */
    var loanList: List<LoanListResponseModel> = ArrayList()
    /**
     * Null until an item is picked, and null again after every list reload; submit refuses to pay
     * while it is null.
     */
    var selectedLoan: LoanListResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_early_payment)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        sp_loan_account = findViewById(R.id.sp_loan_account)
        tv_loan_amount_value = findViewById(R.id.tv_loan_amount_value)
        tv_loan_int_amount_value = findViewById(R.id.tv_loan_int_amount_value)
        et_payment_amount = findViewById(R.id.et_payment_amount)
        btn_submit = findViewById(R.id.btn_submit)

        // The application object must be a GlobalVariable, or this cast throws ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        loanViewModel = ViewModelProvider(this)[LoanViewModel::class.java]
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.bankCode)

        setSupportActionBar(toolbar)
        toolbar_title.text = "Loan Early Payment"
        iv_header_logout.visibility = View.INVISIBLE

        sp_loan_account.setOnItemClickListener { _, _, position, _ ->
            selectedLoan = loanList[position]
            tv_loan_amount_value.text = "Principal Amount: " + selectedLoan?.amount
            tv_loan_int_amount_value.text = "Interest Amount: " + selectedLoan?.intAmount
        }

        btn_submit.setOnClickListener {
            val loan = selectedLoan
            // Only blank input is refused here. The trimmed text goes to the server as typed, with
            // no numeric check, so " 500 " is sent as "500".
            val amount = et_payment_amount.text.toString().trim()
            // Checks run in order (loan, then amount, then network), so only the first failing one
            // shows its dialog.
            if (loan == null) {
                DialogHelper.showMessageDialog(this, "Please select loan account", globalVariable.bankCode)
            } else if (amount.isEmpty()) {
                DialogHelper.showMessageDialog(this, "Please enter amount", globalVariable.bankCode)
            } else if (NetworkUtils.isConnected(this)) {
                earlyPayment(loan, amount)
            } else {
                DialogHelper.showNetworkDialog(this, globalVariable.bankCode)
            }
        }

        iv_header_back.setOnClickListener {
            NavigationHelper.openActivity(Intent(this, LoanDashboardActivity::class.java), this)
        }
        // Both the toolbar back icon and the system back press open the loan dashboard rather than
        // only finishing this activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigationHelper.openActivity(Intent(this@LoanEarlyPayment, LoanDashboardActivity::class.java), this@LoanEarlyPayment)
            }
        })

        // Without a connection no list is requested, so the dropdown stays empty and submit can
        // only report a missing loan.
        if (NetworkUtils.isConnected(this)) {
            getLoanList()
        } else {
            DialogHelper.showNetworkDialog(this, globalVariable.bankCode)
        }
        // LiveData keeps its latest value, so observers registered after the request still receive
        // the response.
        observeViewModel()
    }

    private fun getLoanList() {
        pDialog.show()
        val model = LoanModel()
        model.customerCode = globalVariable.customerCode
        model.actStateFlag = " "
        model.authorization = globalVariable.authorization

        val authContext = ApiHeaderProvider.buildAuthContext(globalVariable)
        loanViewModel.getLoanList(authContext, model)
    }

    private fun earlyPayment(loan: LoanListResponseModel, amount: String) {
        pDialog.show()
        val model = LoanModel()
        model.authorization = globalVariable.authorization
        model.mailId = globalVariable.mailId
        model.sessionId = globalVariable.sessionId
        model.customerCode = globalVariable.customerCode
        // The loan is identified to the server by the picked entry's accountNo, accountType and
        // branchCode.
        model.loanAccount = loan.accountNo.toString()
        model.accountType = loan.accountType.toString()
        model.branchCode = loan.branchCode.toString()
        model.amount = amount
        model.settlementFlag = "P"

        val authContext = ApiHeaderProvider.buildAuthContext(globalVariable)
        // The answer arrives on accountClosingResponse, or on error_response if the request fails.
        loanViewModel.accountClosing(authContext, model)
    }

    fun observeViewModel() {
        loanViewModel.error_response.observe(this) { error ->
            if (error != null) {
                pDialog.dismiss()
                DialogHelper.showMessageDialog(this, error.outMessage, globalVariable.bankCode)
            }
        }

        loanViewModel.loanListResponse.observe(this) { list ->
            pDialog.dismiss()
            loanList = list
            // Each reload clears the selection and the shown amounts, because old positions may
            // not match the new list.
            selectedLoan = null
            sp_loan_account.setText("", false)
            tv_loan_amount_value.text = ""
            tv_loan_int_amount_value.text = ""
            sp_loan_account.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, list.map { it.accountNo }))
            // The adapter is set even for an empty list, so the dropdown shows no entries next to
            // the message.
            if (list.isEmpty()) {
                DialogHelper.showMessageDialog(this, "No Loan Data Found!", globalVariable.bankCode)
            }
        }

        loanViewModel.accountClosingResponse.observe(this) { response ->
            pDialog.dismiss()
            // On "0" the amount is cleared and the list is fetched again, so the figures shown are
            // the server's new ones. On "2" the user is sent to the session-expired flow.
            if ("0" == response.outCode) {
                et_payment_amount.setText("")
                DialogHelper.showSuccessDialog(this, response.outMessage, globalVariable.bankCode)
                getLoanList()
            } else if ("2" == response.outCode) {
                NavigationHelper.showSessionExpired(this, response.outMessage)
            } else {
                DialogHelper.showMessageDialog(this, response.outMessage, globalVariable.bankCode)
            }
        }
    }
}

/*
 * Three dropdown listeners record the picks in loanType, loanPurpose and accountNo. The apply
 * button validates them and the two text fields, then shows a confirmation dialog, and only its
 * confirm button writes to GlobalVariable and moves on. Nothing is sent to the bank from this
 * screen. If GlobalVariable holds no source accounts, there is no account to pick and validation
 * stops at the account check.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanResultDataModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

/**
 * Loan application: the customer picks the loan type, the purpose and the account to pay the loan
 * into, enters amount and tenure, and confirms them in a dialog. The confirmed application becomes
 * GlobalVariable's selected loan (with loanType and loanPurpose) and the disbursement screen opens
 * to send it.
 */
class LoanApplicationActivity : BaseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var sp_loan_type: MaterialAutoCompleteTextView
    private lateinit var sp_loan_purpose: MaterialAutoCompleteTextView
    private lateinit var sp_account_value: MaterialAutoCompleteTextView
    private lateinit var et_loan_amount: TextInputEditText
    private lateinit var et_loan_tenure: TextInputEditText
    private lateinit var btn_apply: Button

    /**
     * The dropdown lists these in this order, and onLoanMenuClick reads the picked entry back by
     * position from this same list.
     */
    private val loanTypes = arrayListOf("Nano Loan", "Personal Loan")
    private val loanPurposes = arrayListOf("Business", "Education", "Medical", "Household", "Others")
    /**
     * This is filled in onCreate in the order of sourceAccountList, so a position in the account
     * dropdown indexes this list.
     */
    private val accountOptions = ArrayList<CodeDesOptions>()

    /**
     * These stay empty until the matching dropdown is picked; validateApplication treats empty as
     * not chosen.
     */
    var loanType: String = ""
    var loanPurpose: String = ""
    var accountNo: String = ""

    fun onLoanMenuClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        loanType = loanTypes[position]
    }

    fun onLoanItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        loanPurpose = loanPurposes[position]
    }

    fun onLoanItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only the account's code is kept; the title shown with it is neither stored nor sent.
        accountNo = accountOptions[position].code.toString()
    }

    /**
     * The confirm button of the application dialog: keeps the application as the selected loan and
     * opens the disbursement screen.
     */
    fun onDialogButtonClick(dialog: AlertDialog, view: View?) {
        dialog.dismiss()
        // These are kept on GlobalVariable on their own as well as inside selectedLoan.
        globalVariable.loanType = loanType
        globalVariable.loanPurpose = loanPurpose
        // This replaces any earlier application not yet disbursed. Amount and tenure are stored
        // trimmed, so " 50000 " becomes "50000".
        globalVariable.selectedLoan = LoanResultDataModel(
            loanType,
            loanPurpose,
            et_loan_amount.text.toString().trim(),
            et_loan_tenure.text.toString().trim(),
            accountNo
        )
        // The disbursement screen reads selectedLoan when it opens, so it must be set before this
        // call.
        NavigationHelper.openActivity(Intent(this, LoanDisburseActivity::class.java), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_application)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        sp_loan_type = findViewById(R.id.sp_loan_type)
        sp_loan_purpose = findViewById(R.id.sp_loan_purpose)
        sp_account_value = findViewById(R.id.sp_account_value)
        et_loan_amount = findViewById(R.id.et_loan_amount)
        et_loan_tenure = findViewById(R.id.et_loan_tenure)
        btn_apply = findViewById(R.id.btn_apply)
        // The Application instance, cast to GlobalVariable, carries the application to the
        // disbursement screen and holds the accounts and bank code used here.
        globalVariable = applicationContext as GlobalVariable

        setSupportActionBar(toolbar)
        toolbar_title.text = "Loan Application"
        iv_header_logout.visibility = View.INVISIBLE

        sp_loan_type.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, loanTypes))
        sp_loan_type.setOnItemClickListener { parent, view, position, id ->
            onLoanMenuClick(parent, view, position, id)
        }
        sp_loan_purpose.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, loanPurposes))
        sp_loan_purpose.setOnItemClickListener { parent, view, position, id ->
            onLoanItemSelected(parent, view, position, id)
        }
        // The customer's own accounts, as the app holds them for the payment screens.
        for (account in globalVariable.sourceAccountList) {
            // Each account becomes a code/description pair, with the account number as the code
            // and the title as the description.
            accountOptions.add(CodeDesOptions(account.accountNumber, account.accountTitle))
        }
        sp_account_value.setAdapter(ArrayAdapter(this, R.layout.dropdown_item, accountOptions))
        sp_account_value.setOnItemClickListener { parent, view, position, id ->
            onLoanItemClick(parent, view, position, id)
        }

        // Tapping apply stores nothing; only the confirm button in the dialog does.
        btn_apply.setOnClickListener { validateApplication() }

        // Back, from the toolbar or the system, opens the dashboard rather than popping the stack,
        // and nothing entered here is kept.
        iv_header_back.setOnClickListener {
            NavigationHelper.openActivity(Intent(this, LoanDashboardActivity::class.java), this)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigationHelper.openActivity(Intent(this@LoanApplicationActivity, LoanDashboardActivity::class.java), this@LoanApplicationActivity)
            }
        })
    }

    private fun validateApplication() {
        when {
            // The checks run in this order and stop at the first failure, so with no type and no
            // amount only the type message shows. Amount and tenure are checked only for being
            // blank, not parsed.
            loanType.isEmpty() -> DialogHelper.showMessageDialog(this, "Please select loan type", globalVariable.bankCode)
            loanPurpose.isEmpty() -> DialogHelper.showMessageDialog(this, "Please select loan purpose", globalVariable.bankCode)
            accountNo.isEmpty() -> DialogHelper.showMessageDialog(this, "Please select account", globalVariable.bankCode)
            et_loan_amount.text.toString().trim().isEmpty() -> DialogHelper.showMessageDialog(this, "Please enter loan amount", globalVariable.bankCode)
            et_loan_tenure.text.toString().trim().isEmpty() -> DialogHelper.showMessageDialog(this, "Please enter tenure", globalVariable.bankCode)
            else -> showConfirmDialog()
        }
    }

    private fun showConfirmDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loan_application_confirm, null)
        // The dialog is not cancelable, so only its cancel or confirm button closes it.
        val dialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create()
        // The dialog shows the same trimmed values that onDialogButtonClick then stores.
        dialogView.findViewById<TextView>(R.id.tv_confirm_details).text =
            "Loan Type: " + loanType +
                "\nPurpose: " + loanPurpose +
                "\nAmount: " + et_loan_amount.text.toString().trim() +
                "\nTenure (Months): " + et_loan_tenure.text.toString().trim() +
                "\nAccount: " + accountNo
        dialogView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        // Confirm passes the dialog so that onDialogButtonClick can dismiss it before moving on.
        dialogView.findViewById<Button>(R.id.btn_confirm).setOnClickListener { onDialogButtonClick(dialog, it) }
        dialog.show()
    }
}
